package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * The icon type to decide which widget to show
 * RESOURCE: Resource icon
 * URL: https icon url
 * DRAWABLE: Local drawable icon
 * BITMAP: Bitmap icon
 * PAINTER: Resource icon in Painter
 */
@ExperimentalFioriApi
public enum class IconType {
    /**
     * Entries are listed without parameters, so only the name and ordinal tell them apart.
     */
    RESOURCE,
    URL,
    DRAWABLE,
    BITMAP,
    PAINTER
}
