package com.sap.cloud.mobile.fiori.compose.cardcell.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellContent
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles
import com.sap.cloud.mobile.fiori.compose.skeleton.PlacePlaceHolder
import com.sap.cloud.mobile.fiori.compose.skeleton.objectCardPlaceHolder
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * FioriCardCellList is a variation of FioriObjectCellList. Each cell in the list is rendered as
 * object cell content inside an object card placeholder.
 *
 * @param modifier Modifier to be applied to the object cell list
 * @param cellList data source for object cell
 * @param onClick optional click handler that handles when object cell is tapped
 * @param colors cell colors configuration
 * @param textStyles text style for text display in object cell components
 * @param cellStyles style attribute for cell components
 * @param type CellType enum to denote whether multiple cells are displayed or not
 */

@Composable
fun FioriCardCellList(
    modifier: Modifier = Modifier,
    cellList: List<FioriCardCellData>,
    onClick: ((Int, FioriCardCellData) -> Unit) = { _, cellCommonData -> cellCommonData.setDisplayReadIndicator(false) },
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    cellStyles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
    type: CellType = CellType.CARD
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each cell is wrapped in the object card placeholder. Cells stack top to bottom in list
        // order.
        cellList.forEachIndexed { index, data ->
            PlacePlaceHolder(objectCardPlaceHolder) {
                // A divider goes after every cell but the last, so three cells get dividers after
                // indices 0 and 1 only. A single cell gets none, and an empty list renders an
                // empty Column.
                var showDivider = index != (cellList.size - 1)
                // ASSISTANT cells never get a divider, whatever their position.
                if (type == CellType.ASSISTANT) {
                    showDivider = false
                }
                // The click lambda captures this cell's index and data object. The default handler
                // sets displayReadIndicator to false on that same object.
                FioriObjectCellContent(
                    cellData = data,
                    index = index,
                    showDivider = showDivider,
                    onClick = { onClick(index, data) },
                    colors = colors,
                    textStyles = textStyles,
                    styles = cellStyles,
                    cellType = type
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun FioriCardCellListMarkdownPreview() {

    // Each text field has its own MarkdownData setting, so Markdown headers, the table and
    // emphasis are given per field.
    val cellList = listOf(
        FioriCardCellData(
            headline = "# This is Header\r\n\n",
            subheadline = "## This is SubHeader\r\n| Table | Column0| Column1|\r\n|---|---|---|\r\n| Row0| (0,0)|(0,1)|\r\n| Row1| (1,0)|(1,1)|\r\n| Row1| (2,0)|(2,1)|\r\n",
            footnote = "Footer contains *highlight* and ***Italian style*** string",
            headlineMarkdownData = MarkdownData(true),
            subheadlineMarkdownData = MarkdownData(true),
            footnoteMarkdownData = MarkdownData(true)
        )
    )
    FioriHorizonTheme {
        // Only footnoteMaxLines is overridden; the other styles keep their defaults.
        FioriCardCellList(
            cellList = cellList,
            cellStyles = FioriObjectCellDefaults.styles(footnoteMaxLines = 10)
        )
    }
}
