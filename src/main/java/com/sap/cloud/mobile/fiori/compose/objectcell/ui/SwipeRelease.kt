package com.sap.cloud.mobile.fiori.compose.objectcell.ui

/**
 * Enumeration which defines the state when the user release a swipe.
 */
enum class SwipeRelease {
  /**
   * When user release the swipe, the swipable portion of the ObjectCell will extend to reveal the SwipeActions.
   */
  EXTEND,

  /**
   * When user release the swipe, the swipable portion of the ObjectCell will reset back to its original state,
   * i.e., the SwipeActions are not revealed.
   */
  RESET,
}
