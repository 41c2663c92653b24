package com.sap.cloud.mobile.fiori.compose.common

/**
 * Fiori component icon supported format.
 *
 * Possible values are: RESOURCE, BITMAP, IMAGEVECTOR, PAINTER.
 * */
enum class IconType {
    /**
     * Tells which source a Fiori component reads its icon from.
     */
    RESOURCE,
    BITMAP,
    IMAGEVECTOR,
    PAINTER,
}
