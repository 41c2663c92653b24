package com.sap.cloud.mobile.fiori.compose.cardcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellContent
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles

/**
 * UI implementation of a Fiori card cell.
 * @param modifier The modifier to be applied to the FioriCardCell.
 * @param cellData The set of data backing the Fiori cell, encapsulated
 * in an instance of [FioriCardCellData].
 * @param onClick Action to perform when the Cell is clicked.
 * @param colors Color definition of [FioriCardCell]. See [FioriObjectCellColors].
 * @param textStyles Text style definition of [FioriCardCell]. See [FioriObjectCellTextStyles].
 * @param styles Style definition of [FioriCardCell]. See [FioriObjectCellStyles].
 */
@Composable
fun FioriCardCell(
    modifier: Modifier = Modifier,
    cellData: FioriCardCellData,
    onClick: (() -> Unit)? = null,
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles()
) {
    // Rendering is delegated to the shared object-cell content. The only thing this function adds
    // is cellType = CellType.CARD; every other argument, including a null onClick and the default
    // colors, text styles and styles, is passed through unchanged. Any card-specific look
    // therefore depends on how FioriObjectCellContent handles CellType.CARD.
    FioriObjectCellContent(modifier = modifier, cellData = cellData, onClick = onClick, cellType = CellType.CARD, colors = colors, textStyles = textStyles, styles = styles)
}
