package com.sap.cloud.mobile.fiori.compose.appbar.model

/**
 *  Enumeration for the shape of the Symbol Image.
 *  This shape is used only when an image is created from a custom FioriImage.
 */
enum class SymbolShape {
    /**
     * Rectangle is the ActionImage default, so it applies unless a shape is passed with a
     * FioriImage.
     */
    Circle,
    RoundedCorner,
    Rectangle
}
