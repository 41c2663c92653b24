package com.sap.cloud.mobile.fiori.compose.objectcell.util

/**
 * The swipe action under the current drag offset, and on which side of the row it is revealed.
 */
internal data class SwipeActionMeta(
  val value: SwipeAction,
  val isOnRightSide: Boolean,
)
