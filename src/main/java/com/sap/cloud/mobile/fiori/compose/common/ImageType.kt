package com.sap.cloud.mobile.fiori.compose.common

/**
 * An enum for supporting the various image types.
 */
public enum class ImageType {
    /**
     * Every ImageThumbnail must name one of these, since imageType has no default.
     */
    RESOURCE,
    DRAWABLE,
    BITMAP,
    URL,
    PAINTER
}
