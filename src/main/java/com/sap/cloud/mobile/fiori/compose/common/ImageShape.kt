package com.sap.cloud.mobile.fiori.compose.common

/**
 * An enum for controlling the ways the image can be rendered.
 */
public enum class ImageShape() {
    /**
     * ROUNDEDCORNER is the default shape for ImageThumbnail.
     */
    ROUNDEDCORNER,
    CIRCLE,
    NOCLIPPING
}
