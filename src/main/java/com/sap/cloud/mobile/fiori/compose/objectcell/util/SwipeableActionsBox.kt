/*
 * Turns a horizontal drag into a pixel offset stored in one Animatable, and that offset drives
 * everything else. It moves the content layer through absoluteOffset. ActionFinder uses it with
 * the measured width to pick the action under it, and it is compared with the threshold to choose
 * the background colour. Because absoluteOffset ignores layout direction, a positive offset always
 * moves the content to the right, so the start and end actions are first mapped to the left and
 * right sides. When the drag stops, the same offset decides whether to run the action and where
 * the row settles.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.util

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A row that can be dragged sideways to reveal swipe actions behind it.
 *
 * Dragging toward the end reveals [startActions], dragging toward the start reveals [endActions].
 * Until the drag passes [swipeThreshold] the revealed area shows [swipeUntilThresholdColor]; past it,
 * the action's own background. Releasing past the threshold runs the action's onSwipe, and the row
 * then follows the action's [ReleaseTo].
 */
@Composable
fun SwipeableActionsBox(
  modifier: Modifier = Modifier,
  swipeThreshold: Dp = 40.dp,
  startActions: List<SwipeAction> = emptyList(),
  endActions: List<SwipeAction> = emptyList(),
  swipeUntilThresholdColor: Color = Color.DarkGray,
  content: @Composable BoxScope.() -> Unit,
) = Box(modifier) {
  // The drag callback is not a suspend context, so each snapTo runs in this scope instead.
  val scope = rememberCoroutineScope()
  // This is the offset in pixels. It is remembered, so it survives recomposition, and reading it
  // during composition makes the body recompose as it snaps or animates.
  val offset = remember { Animatable(0f) }
  // Stays 0 until onSizeChanged first reports a width, so before layout both actionAt and the
  // Extend target work with a width of 0.
  var layoutWidth by remember { mutableIntStateOf(0) }
  // For example, the default 40dp at density 2.0 gives 80px.
  val thresholdPx = with(LocalDensity.current) { swipeThreshold.toPx() }
  val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
  // In LTR, dragging right (positive offset) uncovers the left side, which holds startActions. In
  // RTL the start side is the right side, so the lists swap.
  val leftActions = if (isRtl) endActions else startActions
  val rightActions = if (isRtl) startActions else endActions
  // A new finder is built only when either list changes.
  val actionFinder = remember(leftActions, rightActions) { ActionFinder(leftActions, rightActions) }

  val visibleAction = actionFinder.actionAt(offset.value, layoutWidth)
  // The test is strict, so an offset exactly equal to the threshold still shows
  // swipeUntilThresholdColor.
  val thresholdCrossed = abs(offset.value) > thresholdPx

  val draggableState = rememberDraggableState { delta ->
    val target = offset.value + delta
    // A drag is only allowed toward a side that has actions. For example, with no right actions, a
    // delta of -5 from offset 0 gives target -5, which is not allowed, so the offset stays at 0.
    val allowed = (target > 0f && leftActions.isNotEmpty()) || (target < 0f && rightActions.isNotEmpty())
    scope.launch { offset.snapTo(if (allowed) target else 0f) }
  }

  // The background layer is emitted before the content, so it is drawn underneath. matchParentSize
  // gives it the size of the outer Box, which is set by the content.
  visibleAction?.let { action ->
    Box(
      modifier = Modifier
        .matchParentSize()
        .background(if (thresholdCrossed) action.value.background else swipeUntilThresholdColor)
    ) {
      // The icon sits on the side being uncovered, inset by 16dp.
      Box(
        modifier = Modifier
          .align(if (action.isOnRightSide) Alignment.CenterEnd else Alignment.CenterStart)
          .padding(horizontal = 16.dp)
      ) {
        action.value.icon()
      }
    }
  }

  Box(
    modifier = Modifier
      .onSizeChanged { layoutWidth = it.width }
      .absoluteOffset { IntOffset(offset.value.roundToInt(), 0) }
      .draggable(
        state = draggableState,
        orientation = Orientation.Horizontal,
        onDragStopped = {
          val action = actionFinder.actionAt(offset.value, layoutWidth)
          if (action != null && abs(offset.value) > thresholdPx) {
            // onSwipe runs before any settle animation. onDragStopped suspends on animateTo until
            // the animation ends.
            action.value.onSwipe()
            when (action.value.releaseTo) {
              // Extend slides the content fully off the side. For example, a right-side action at
              // width 1080 animates to -1080.
              ReleaseTo.Extend -> offset.animateTo(
                if (action.isOnRightSide) -layoutWidth.toFloat() else layoutWidth.toFloat()
              )
              ReleaseTo.Reset -> offset.animateTo(0f)
              // The row stays at the offset where the user let go.
              ReleaseTo.Current -> Unit
            }
          } else {
            // If no action was found or the threshold was not crossed, the row springs back to 0.
            offset.animateTo(0f)
          }
        }
      ),
    content = content
  )
}
