package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.Image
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
 * A specific type of cell that must be used in the `FioriObjectCollection`.
 * Use it when displaying the minimum required for a hierarchical content list.
 * It is mainly used to display a contact list, but it can be also used for other objects.
 *
 * @param modifier  Modifier to be applied to the Composable
 * @param cellData The default data to populate the container [FioriContactCellData].
 * @param onClick Optional action on tap/press.
 * @param onLongPress Optional action on long press.
 * @param onSwipeToStart Optional action on swipe to start.
 * @param onSwipeToStartIcon An icon on swipe to start.
 * Defaults to a delete icon.
 * @param onSwipeToEnd Optional action on swipe to end.
 * @param onSwipeToEndIcon An icon on swipe to end.
 * Defaults to a "+" icon.
 * @param progress To be displayed as an overlay on top of the Cell (e.g., a progress bar).
 * @param colors The default colors to render object cell color.
 * @param textStyles The default text styles to render object cell typography.
 * @param styles The default styles to render object cell custom attributes.
 * @see [FioriContactCellData]
 * @see [FioriObjectCollection]
 * @see [FioriObjectCellDefaults]
 */
@Composable
fun FioriContactCell(
    modifier: Modifier = Modifier,
    cellData: FioriContactCellData,
    onClick: (() -> Unit)? = null,
    onLongPress: (() -> Unit)? = null,
    onSwipeToStart: (() -> Unit)? = null,
    onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
    onSwipeToEnd: (() -> Unit)? = null,
    onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
    progress: @Composable () -> Unit = {},
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles()
) {
    val type = CellType.CONTACT
    // When cellSwipeable is false, no swipe actions are built, so onSwipeToStart, onSwipeToEnd and
    // their icons are ignored.
    if (cellData.cellSwipeable) {
        // Only SwipeRelease.EXTEND maps to ReleaseTo.Extend; any other value resets. The null-safe
        // call still makes a swipe action when onSwipeToEnd is null; that swipe then runs nothing.
        val toEnd = SwipeAction(
            background = colors.swipeToEndBackgroundColor(),
            releaseTo = if(styles.swipeToEnd() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
            onSwipe = { onSwipeToEnd?.invoke() },
            icon = { Image(painter = onSwipeToEndIcon, contentDescription = null) }
        )
        val toStart = SwipeAction(
            background = colors.swipeToStartBackgroundColor(),
            releaseTo = if(styles.swipeToStart() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
            onSwipe = { onSwipeToStart?.invoke() },
            icon = { Image(painter = onSwipeToStartIcon, contentDescription = null) }
        )
        // The to-end action goes in startActions and the to-start action in endActions. Swapping
        // the lists would pair each callback, icon and background with the opposite list.
        SwipeableActionsBox(
            modifier = modifier,
            startActions = listOf(toEnd),
            endActions = listOf(toStart),
            swipeThreshold = styles.swipeUntilThreshold(),
            swipeUntilThresholdColor = colors.swipeUntilThresholdColor()
        ) {
            // The arguments here must
            // stay identical to the non-swipeable branch, or the cell would render differently
            // depending on cellSwipeable.
            FioriObjectCellContent(
                modifier = modifier,
                cellData  = cellData,
                onClick = onClick,
                onLongPress = onLongPress,
                progress    = progress,
                cellType = type,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
        }
    } else {
        // Same content as the swipeable branch, without the swipe wrapper.
        FioriObjectCellContent(
            modifier = modifier,
            cellData  = cellData,
            onClick = onClick,
            onLongPress = onLongPress,
            progress    = progress,
            cellType = type,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        )
    }
}
