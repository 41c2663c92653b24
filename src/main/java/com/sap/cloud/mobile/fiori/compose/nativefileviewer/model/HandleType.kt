package com.sap.cloud.mobile.fiori.compose.nativefileviewer.model

/**
 * How the native file viewer renders and operates on a file.
 */
enum class HandleType {
    PDF,
    Text,
    Image,
    Video,
    Audio,
    Zip,
    Other,
    Customized
}
