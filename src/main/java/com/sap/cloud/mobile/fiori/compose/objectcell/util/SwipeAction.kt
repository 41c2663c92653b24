package com.sap.cloud.mobile.fiori.compose.objectcell.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * An action revealed by swiping on a row.
 *
 * @param onSwipe The callback on swipe revelation.
 * @param icon A widget drawn in the middle of the swipe action.
 * @param background The color of this action's background.
 * @param weight The proportion of the row's width that this action will reveal when swiped.
 * @param isUndo Whether this swipe action is a fill-up swipe for undo operation.
 * @param releaseTo Defines the state when the user release a swipe, [Extend], [Reset] or [Current].
 */
class SwipeAction(
  val onSwipe: () -> Unit,
  val icon: @Composable () -> Unit,
  val background: Color,
  val weight: Double = 1.0,
  val isUndo: Boolean = false,
  val releaseTo: ReleaseTo = ReleaseTo.Extend,
) {
  /**
   * ActionFinder divides each weight by the total weight, so a zero or negative weight would give
   * NaN or negative widths.
   */
  init {
    require(weight > 0) { "invalid weight $weight; must be greater than zero" }
  }

  /**
   * Returns a copy of this action; the copy keeps this action's [releaseTo].
   */
  fun copy(
    onSwipe: () -> Unit = this.onSwipe,
    icon: @Composable () -> Unit = this.icon,
    background: Color = this.background,
    weight: Double = this.weight,
    isUndo: Boolean = this.isUndo,
  ): SwipeAction = SwipeAction(onSwipe, icon, background, weight, isUndo, releaseTo)
}
