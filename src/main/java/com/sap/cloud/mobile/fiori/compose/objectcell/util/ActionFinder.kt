/*
 * Maps a horizontal swipe offset to the swipe action it reveals. The sign of the offset picks the
 * side, and that side's actions split the row width in proportion to their weights. Zero offset or
 * an empty side gives null.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.util

internal data class ActionFinder(private val left: List<SwipeAction>, private val right: List<SwipeAction>) {

  fun actionAt(offset: Float, totalWidth: Int): SwipeActionMeta? =
    if (offset == 0f) {
      null
    } else {
      // A negative offset selects the right-hand actions. The distance is capped at the row width.
      val isRight = offset < 0f
      val offAbs = Math.abs(offset).coerceAtMost(totalWidth.toFloat())
      actionAt(if (isRight) right else left, offAbs, totalWidth)?.let { action ->
        SwipeActionMeta(action, isRight)
      }
    }

  private fun actionAt(actions: List<SwipeAction>, offset: Float, totalWidth: Int): SwipeAction? {
    return if (actions.isEmpty()) {
      null
    } else {
      var start = 0.0
      val totalWeight = actions.fold(0.0) { a, action -> a + action.weight }
      for (action in actions) {
        // Each action's slice is its share of the total weight. For example, weights 1 and 3 over
        // width 200 give boundaries 50 and 200, so offset 120 returns the second action.
        val width = action.weight / totalWeight * totalWidth
        val end = start + width
        if (offset <= end) return action
        start = end
      }
      throw IllegalStateException("Couldn't find any swipe action. Width=$totalWidth, offset=$offset, actions=$actions")
    }
  }
}
