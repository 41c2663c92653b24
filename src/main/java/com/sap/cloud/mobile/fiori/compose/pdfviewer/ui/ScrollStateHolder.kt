package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

/**
 * Keeps a reference to a nullable FioriPDFScrollerState.
 */
class ScrollStateHolder {
    /**
     * Stays null until a scroller state is assigned.
     */
    var scrollState: FioriPDFScrollerState? = null
}
