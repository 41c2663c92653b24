package com.sap.cloud.mobile.fiori.compose.nativefileviewer

/**
 * Fixed texts of the native file viewer activity.
 */
internal object Strings {
    const val FIORI_NATIVE_FILE_VIEWER_PRINT_ICON_CONTENT_DESCRIPTION = "Print"
}
