package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData

/**
 * Data used for building MobileCard Body by passing in a list of [MobileCardBodyRowData].
 *
 * If the main body section of the card contains data that are conceptually items in an ordered list, then you can use CardCells to help with
 * display formatting and layout.
 *
 * [CellStackLayout] is a Composable that arranges multiple [FioriCardCell] components vertically, with optional separators between each cell.
 *
 * You can use these CardCells in a CellStackLayout as such:
 * CellStackLayout(
 * cellCount = cardCellDatas.size,
 * separatorController = CellSeparatorController(2.dp, Colors.LightGrey),
 * onCardClick = { index -> _cellClickedIndex.value = index },
 * clickableCardCellIndices = cardCellDatas.mapIndexedNotNull { index, cell ->
 * if (cell.onClick != null) index else null
 * }.toSet()
 * ) { index ->
 * MobileCardBody(data = cardCellDatas[index])
 * }
 *
 * @param rows list of data objects for the card body. Defaults to an empty list.
 * @param onCardCellClick callback to be invoked when a FioriCardCell is clicked, providing the index of the clicked cell.
 */
data class MobileCardBodyData(
    val rows: List<MobileCardBodyRowData> = emptyList(),
    val onCardCellClick: ((Int, FioriCardCellData) -> Unit)? = null
)
