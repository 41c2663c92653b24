/*
 * Renders contact data items as a lazily composed vertical list, drawing each one with
 * FioriObjectCellContent using the contact cell type. Items whose cellSwipeable flag is set are
 * wrapped in SwipeableActionsBox with two swipe actions built from the caller's callbacks, icons,
 * colors and styles. Other items are drawn directly, with a divider after every item except the
 * last. Every callback receives the item's position and the data object itself, and the default
 * click handler only turns off the read indicator.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriContactCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.util.ReleaseTo
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeAction
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeableActionsBox

/**
 * FioriContactCellList
 *
 * [FioriContactCellList] displays a list of contact cells.
 *
 * @param modifier The modifier to be applied to the cell.
 * @param cellList A list of objects to display in the list block.
 * @param onClick Called when the block is clicked.
 * @param onLongPress Called when the block is long clicked. The default value is 'null'.
 * @param colors Provides the color [FioriObjectCellColors] used to represent background or foreground of different content.
 * @param textStyles Provides the text style [FioriObjectCellTextStyles] used to represent text content for title or description.
 * @param styles indicates the style [FioriObjectCellStyles] being used for the content
 */
@Composable
public fun FioriContactCellList(
    modifier: Modifier = Modifier,
    cellList: List<FioriContactCellData>,
    onSwipeToStart: ((index: Int, cellCommonData: FioriContactCellData) -> Unit)? = null,
    onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
    onSwipeToEnd: ((index: Int, cellCommonData: FioriContactCellData) -> Unit)? = null,
    onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
    onClick: (index: Int, cellCommonData: FioriContactCellData) -> Unit =
        { _: Int, cellCommonData: FioriContactCellData ->
            cellCommonData.setDisplayReadIndicator(false)
        },
    onLongPress: ((index: Int, cellCommonData: FioriContactCellData) -> Unit)? = null,
    progress: @Composable () -> Unit = {},
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
) {
    // All items share the contact cell type, so this list never mixes cell layouts.
    val type = CellType.CONTACT
    // The LazyColumn has no modifier of its own; the caller's modifier goes to each item instead.
    LazyColumn {
        // Keys come from item.hashCode(), and lazy list keys must be unique, so no two items in
        // cellList may have equal hash codes; the index passed to callbacks is the item's position
        // in cellList.
        itemsIndexed(cellList, key = { _, item -> item.hashCode() }) { index, cellCommonData ->
            if (cellCommonData.cellSwipeable) {
                // The release behaviour is Extend only when the style returns SwipeRelease.EXTEND;
                // any other value resets the cell. If onSwipeToEnd is null, the swipe still shows
                // but does nothing.
                val swipeEndAction = SwipeAction(
                    onSwipe = { onSwipeToEnd?.invoke(index, cellCommonData) },
                    icon = { Image(painter = onSwipeToEndIcon, contentDescription = null) },
                    background = colors.swipeToEndBackgroundColor(),
                    releaseTo = if (styles.swipeToEnd() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset
                )

                // Built the same way as the end action, from the to-start callback, icon,
                // background color and release style.
                val swipeStartAction = SwipeAction(
                    onSwipe = { onSwipeToStart?.invoke(index, cellCommonData) },
                    icon = { Image(painter = onSwipeToStartIcon, contentDescription = null) },
                    background = colors.swipeToStartBackgroundColor(),
                    releaseTo = if (styles.swipeToStart() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset
                )
                // The to-end action is passed as startActions and the to-start action as
                // endActions. The threshold and its color both come from the styles and colors
                // objects.
                SwipeableActionsBox(
                    modifier = modifier,
                    endActions = listOf(swipeStartAction),
                    startActions = listOf(swipeEndAction),
                    swipeThreshold = styles.swipeUntilThreshold(),
                    swipeUntilThresholdColor = colors.swipeUntilThresholdColor()
                ) {
                    // No showDivider is passed here, so swipeable cells take
                    // FioriObjectCellContent's default. A null onLongPress still becomes a
                    // non-null lambda that does nothing.
                    FioriObjectCellContent(
                        modifier = modifier, cellData = cellCommonData,
                        index = index,
                        onClick = { onClick(index, cellCommonData) },
                        onLongPress = { onLongPress?.invoke(index, cellCommonData) },
                        progress = progress,
                        cellType = type,
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles
                    )
                }
            } else {
                // For a list of 3 items, indexes 0 and 1 get a divider and index 2 does not.
                val showDivider = index != (cellList.size - 1)
                // Takes the same arguments as the swipeable branch, plus the computed showDivider.
                FioriObjectCellContent(
                    modifier = modifier, cellData = cellCommonData,
                    index = index,
                    showDivider = showDivider,
                    onClick = { onClick(index, cellCommonData) },
                    onLongPress = { onLongPress?.invoke(index, cellCommonData) },
                    progress = progress,
                    cellType = type,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles
                )
            }
        }
    }

}
