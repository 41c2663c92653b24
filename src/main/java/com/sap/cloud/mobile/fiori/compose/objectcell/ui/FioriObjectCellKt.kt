/*
 * Renders an object cell in Jetpack Compose, either wrapped in a swipe container or drawn plain,
 * depending on a swipeable flag. It has two overloads. The deprecated one takes a
 * FioriObjectCellUiState and by default marks it read on click. The newer one takes
 * FioriObjectCellData and fixes the cell type to OBJECT. In their swipeable branches, both build
 * two SwipeAction values from icons, colors and styles, hand them crossed to SwipeableActionsBox,
 * and draw FioriObjectCellContent inside it.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.Image
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.util.ReleaseTo
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeAction
import com.sap.cloud.mobile.fiori.compose.objectcell.util.SwipeableActionsBox

/**
 * Reads the swipe flag from uiState.stateData; its default progress slot draws nothing, unlike the
 * newer overload, whose default draws a spinner.
 */
@Composable
@Deprecated(
  message = "put the state holder out of FioriObjectCell, so Please use new FioriObjectCell",
)
fun FioriObjectCell(
  uiState: FioriObjectCellUiState,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = remember(uiState) {
    {
      // The default click handler is remembered per uiState and mutates its isRead flag, so a
      // caller passing its own onClick no longer gets this marking unless it sets isRead itself.
      uiState.isRead = true
    }
  },
  onLongPress: (() -> Unit)? = {},
  onSwipeToStart: (() -> Unit)? = null,
  onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
  onSwipeToEnd: (() -> Unit)? = null,
  onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
  progress: @Composable () -> Unit = {},
  colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
  textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
  styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
) {

  // When the flag is false, no SwipeAction is built and the content is drawn directly with no
  // swipe wrapper.
  if (uiState.stateData.cellSwipeable) {
    // Release mode maps EXTEND to ReleaseTo.Extend and any other SwipeRelease value to Reset. The
    // onSwipe lambda is remembered with onSwipeToEnd as its key, so it is rebuilt only when that
    // callback changes, and a null callback turns the swipe into a no-op.
    val endAction = SwipeAction(
      icon = { Image(painter = onSwipeToEndIcon, contentDescription = null) },
      background = colors.swipeToEndBackgroundColor(),
      releaseTo = if (styles.swipeToEnd() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
      onSwipe = remember(onSwipeToEnd) { { onSwipeToEnd?.invoke() } },
    )

    // Mirrors endAction for the other direction, using the swipe-to-start icon, background color,
    // release style and callback.
    val startAction = SwipeAction(
      icon = { Image(painter = onSwipeToStartIcon, contentDescription = null) },
      background = colors.swipeToStartBackgroundColor(),
      releaseTo = if (styles.swipeToStart() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
      onSwipe = remember(onSwipeToStart) { { onSwipeToStart?.invoke() } },
    )

    // Swiping toward the end reveals the start actions and vice versa
    SwipeableActionsBox(
      modifier = modifier,
      swipeThreshold = styles.swipeUntilThreshold(),
      startActions = listOf(endAction),
      endActions = listOf(startAction),
      swipeUntilThresholdColor = colors.swipeUntilThresholdColor(),
    ) {
      // Receives the same arguments as the non-swipeable branch, so the two paths differ only in
      // the surrounding box.
      FioriObjectCellContent(
        uiState = uiState,
        modifier = modifier,
        onClick = onClick,
        onLongPress = onLongPress,
        progress = progress,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
      )
    }
  } else {
    FioriObjectCellContent(
      uiState = uiState,
      modifier = modifier,
      onClick = onClick,
      onLongPress = onLongPress,
      progress = progress,
      colors = colors,
      textStyles = textStyles,
      styles = styles,
    )
  }
}


/**
 * Callers own the cell data and decide what clicks do: onClick and onLongPress default to null,
 * and progress defaults to a CircularProgressIndicator.
 */
@Composable
fun FioriObjectCell(
  modifier: Modifier = Modifier,
  cellData: FioriObjectCellData,
  onClick: (() -> Unit)? = null,
  onLongPress: (() -> Unit)? = null,
  onSwipeToStart: (() -> Unit)? = null,
  onSwipeToStartIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_delete_filled)),
  onSwipeToEnd: (() -> Unit)? = null,
  onSwipeToEndIcon: Painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_add)),
  progress: @Composable () -> Unit = { CircularProgressIndicator() },
  colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
  textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
  styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
) {

  // Every call of this overload renders with CellType.OBJECT.
  val type = CellType.OBJECT
  // Swipe support comes from cellData.cellSwipeable, not from a state holder.
  if (cellData.cellSwipeable) {
    // Same mapping as the deprecated overload: EXTEND gives ReleaseTo.Extend, anything else gives
    // Reset, and the remembered onSwipe does nothing when onSwipeToEnd is null.
    val endAction = SwipeAction(
      icon = { Image(painter = onSwipeToEndIcon, contentDescription = null) },
      background = colors.swipeToEndBackgroundColor(),
      releaseTo = if (styles.swipeToEnd() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
      onSwipe = remember(onSwipeToEnd) { { onSwipeToEnd?.invoke() } },
    )

    val startAction = SwipeAction(
      icon = { Image(painter = onSwipeToStartIcon, contentDescription = null) },
      background = colors.swipeToStartBackgroundColor(),
      releaseTo = if (styles.swipeToStart() == SwipeRelease.EXTEND) ReleaseTo.Extend else ReleaseTo.Reset,
      onSwipe = remember(onSwipeToStart) { { onSwipeToStart?.invoke() } },
    )

    // Swiping toward the end reveals the start actions and vice versa
    SwipeableActionsBox(
      modifier = modifier,
      swipeThreshold = styles.swipeUntilThreshold(),
      startActions = listOf(endAction),
      endActions = listOf(startAction),
      swipeUntilThresholdColor = colors.swipeUntilThresholdColor(),
    ) {
      // cellType is passed here as well, so the swiped content also renders as OBJECT.
      FioriObjectCellContent(
        modifier = modifier,
        cellData = cellData,
        onClick = onClick,
        onLongPress = onLongPress,
        progress = progress,
        cellType = type,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
      )
    }
  } else {
    // Takes identical arguments to the swipeable branch, so toggling cellSwipeable changes only
    // the wrapper, not the cell's content.
    FioriObjectCellContent(
      modifier = modifier,
      cellData = cellData,
      onClick = onClick,
      onLongPress = onLongPress,
      progress = progress,
      cellType = type,
      colors = colors,
      textStyles = textStyles,
      styles = styles,
    )
  }
}
