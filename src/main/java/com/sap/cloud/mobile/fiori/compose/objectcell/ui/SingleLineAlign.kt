package com.sap.cloud.mobile.fiori.compose.objectcell.ui

/**
 * Vertical alignment of [FioriObjectCell] which has single-line subheadline or footnote.
 */
enum class SingleLineAlign {
  /**
   * The elements like avatar, text, and swipe icon will all be vertically centered.
   */
  CENTER,

  /**
   * The elements like avatar and swipe icon will be aligned with the center of the headline.
   * The swipe icon will be aligned with the center of the headline.
   */
  UPLINE,
}
