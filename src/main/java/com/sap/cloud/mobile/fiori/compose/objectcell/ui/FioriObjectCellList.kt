/*
 * Two composables render object cells in a lazy vertical list, each calling back with the cell's
 * position and data. The deprecated overload shares one select-box flag across its cells and
 * writes it into each item as the item is composed. The newer overload keeps no selection state of
 * its own. It keeps a content state per item key in a map, asks for more data as the list end
 * comes near, and wraps swipeable cells in a SwipeableActionsBox whose two sides map to the two
 * swipe callbacks.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.util.ReleaseTo
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeAction
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeableActionsBox

/**
 * The selection flag is shared by every cell, so the default long press switches select mode for
 * the whole list and not just the pressed cell. The default long-press lambda is remembered
 * against that state object, so it stays the same instance while the same MutableState is passed
 * in.
 */
@Deprecated(message = "put the state holder out of FioriObjectCellList, so Please use new FioriObjectCellList")
@Composable
fun FioriObjectCellList(
    modifier: Modifier = Modifier,
    objectCellList: List<FioriObjectCellUiState>,
    onSwipeToStart: ((Int, FioriObjectCellUiState) -> Unit)? = null,
    onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
    onSwipeToEnd: ((Int, FioriObjectCellUiState) -> Unit)? = null,
    onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
    enableSelectBox: MutableState<Boolean> = remember { mutableStateOf(false) },
    onClick: (FioriObjectCellUiState) -> Unit = { it.isRead = true },
    onLongPress: (FioriObjectCellUiState) -> Unit = remember(enableSelectBox) {
        {
            // Each item reads this value while it is composed, so flipping it recomposes the items
            // and shows or hides the select box on all of them.
            enableSelectBox.value = !enableSelectBox.value
        }
    },
    progress: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp)
        )
    },
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
) {

    // The caller's modifier is applied to each cell, not to the LazyColumn itself.
    LazyColumn {
        // LazyColumn needs every key to be unique, so the items passed in must each have a
        // distinct hashCode.
        itemsIndexed(
            items = objectCellList,
            key = { _, item ->
                item.hashCode()
            },
        ) { index, objectCellUiState ->
            objectCellUiState.displaySelectBox = enableSelectBox.value

            // Each callback is remembered against the callback and the item, and the swipe
            // callbacks also against the index. A cell that moves to a new position therefore gets
            // new swipe lambdas that report its new index.
            FioriObjectCell(
                modifier = modifier,
                uiState = objectCellUiState,
                onClick = remember(onClick, objectCellUiState) {
                    { onClick(objectCellUiState) }
                },
                onLongPress = remember(onLongPress, objectCellUiState) {
                    { onLongPress(objectCellUiState) }
                },
                onSwipeToStart = remember(onSwipeToStart, index, objectCellUiState) {
                    { onSwipeToStart?.invoke(index, objectCellUiState) }
                },
                onSwipeToStartIcon = onSwipeToStartIcon,
                onSwipeToEnd = remember(onSwipeToEnd, index, objectCellUiState) {
                    { onSwipeToEnd?.invoke(index, objectCellUiState) }
                },
                onSwipeToEndIcon = onSwipeToEndIcon,
                progress = progress,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
            )
        }
    }
}

/**
 * Selection and read state belong to the caller's data here. By default a click only calls
 * setDisplayReadIndicator(false) on the clicked item, and a long press does nothing unless
 * onLongPress is supplied.
 */
@Composable
fun FioriObjectCellList(
    modifier: Modifier = Modifier,
    cellList: List<FioriObjectCellData>,
    loadMore: (() -> Unit)? = null,
    onSwipeToStart: ((Int, FioriObjectCellData) -> Unit)? = null,
    onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
    onSwipeToEnd: ((Int, FioriObjectCellData) -> Unit)? = null,
    onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
    onClick: (Int, FioriObjectCellData) -> Unit = { _, cellCommonData ->
        cellCommonData.setDisplayReadIndicator(false)
    },
    onLongPress: ((Int, FioriObjectCellData) -> Unit)? = null,
    progress: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp)
        )
    },
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),

    ) {

    // Content state of each cell, kept per item key
    val stateMap =
        remember { mutableStateMapOf<Int, FioriCellContentState>() }

    // As in the deprecated overload, the caller's modifier is applied to each cell.
    LazyColumn {
        // The list key and the stateMap key are the same hashCode, so a cell's content state
        // follows its key. Items must have distinct hash codes.
        itemsIndexed(
            items = cellList,
            key = { _, item ->
                item.hashCode()
            },
        ) { index, cellCommonData ->
            val state = stateMap.getOrPut(cellCommonData.hashCode()) {
                // The content state is created the first time an item is composed. Later
                // compositions of that item reuse the map entry, even if it has moved to
                // another position.
                rememberFioriCellContentState()
            }

            // Request more items once the end of the list is within reach
            if (index >= cellList.size - styles.startToLoad()) {
                // This runs during composition for every item in the trailing window, so loadMore
                // can be called several times before new data arrives. For example, with 20 items
                // and startToLoad() of 5, composing each of indices 15 to 19 calls it once. If
                // startToLoad() is at least the list size, every item calls it.
                loadMore?.invoke()
            }

            // Every cell in this list is drawn as an object cell.
            val cellType = CellType.OBJECT
            // Only items with cellSwipeable set are wrapped in swipe handling. The others go
            // straight to the same content call below.
            if (cellCommonData.cellSwipeable) {
                // The sides are crossed on purpose: the start-side action uses the swipe-to-end
                // callback, icon and background, and the end-side action uses the swipe-to-start
                // ones. For each direction, only SwipeRelease.EXTEND maps to ReleaseTo.Extend, and
                // any other value maps to ReleaseTo.Reset.
                SwipeableActionsBox(
                    modifier,
                    startActions = listOf(
                        SwipeAction(
                            onSwipe = { onSwipeToEnd?.invoke(index, cellCommonData) },
                            icon = { Image(painter = onSwipeToEndIcon, contentDescription = null) },
                            background = colors.swipeToEndBackgroundColor(),
                            releaseTo = if (styles.swipeToEnd() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset
                        )
                    ),
                    endActions = listOf(
                        SwipeAction(
                            onSwipe = { onSwipeToStart?.invoke(index, cellCommonData) },
                            icon = { Image(painter = onSwipeToStartIcon, contentDescription = null) },
                            background = colors.swipeToStartBackgroundColor(),
                            releaseTo = if (styles.swipeToStart() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset
                        )
                    ),
                    swipeThreshold = styles.swipeUntilThreshold(),
                    swipeUntilThresholdColor = colors.swipeUntilThresholdColor(),
                    content = {
                        FioriObjectCellContent(
                            modifier = modifier,
                            cellData = cellCommonData,
                            index = index,
                            showDivider = index != cellList.size - 1,
                            onClick = { onClick(index, cellCommonData) },
                            onLongPress = { onLongPress?.invoke(index, cellCommonData) },
                            progress = progress,
                            cellType = cellType,
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles,
                            cellContentState = state
                        )
                    }
                )
            } else {
                // The arguments match the swipeable branch. The divider is hidden only on the last
                // index: with 3 items, index 2 has no divider and indices 0 and 1 do.
                FioriObjectCellContent(
                    modifier = modifier,
                    cellData = cellCommonData,
                    index = index,
                    showDivider = index != cellList.size - 1,
                    onClick = { onClick(index, cellCommonData) },
                    onLongPress = { onLongPress?.invoke(index, cellCommonData) },
                    progress = progress,
                    cellType = cellType,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles,
                    cellContentState = state
                )
            }
        }
    }
}
