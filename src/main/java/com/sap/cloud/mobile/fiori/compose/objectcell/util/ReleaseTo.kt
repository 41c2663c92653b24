package com.sap.cloud.mobile.fiori.compose.objectcell.util

/**
 * Swipe action will be Performed according to ReleaseTo enum
 *  *
 *  * Extend: Fully Expand to swipe Items
 *  * Reset: switch to Normal State
 *  * Current: When in the middle
 */
enum class ReleaseTo {
  /**
   * Extend is the default for SwipeAction.releaseTo, and SwipeAction.copy keeps the original's.
   */
  Extend, Reset, Current
}
