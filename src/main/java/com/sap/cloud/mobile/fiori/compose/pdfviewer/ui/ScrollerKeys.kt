/*
 * Holds the string keys for the scroller's page count, current page, page size, zoom ratios and
 * window position.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

internal object ScrollerKeys {
    val TOTAL_PAGES     = "total_pages"
    val CURRENT_PAGE    = "current_page"
    val PAGE_WIDTH      = "page_width"
    val PAGE_HEIGHT     = "page_height"
    val ZOOM_RATIOS     = "zoom_ratios"
    val WINDOW_LEFT     = "window_left"
    val WINDOW_TOP      = "window_top"
}
