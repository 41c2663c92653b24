package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum for setting image type.
 *
 *  @constructor Create ImageType in which an image can be loaded from a local resource,imported from a URL, vector(drawable) or loading from a Composable
 *  RESOURCE is used for loading the image from local resource.
 *  URL is used for importing the image from a URL.
 *  DRAWABLE is used for load vector image
 *  PAINTER is using for @Composable builder icon
 */
public enum class ImageType {
    /**
     * Each type pairs with one ImageThumbnail field, in this order: resId, url, drawable,
     * painterBuilder.
     */
    RESOURCE,
    URL,
    DRAWABLE,
    PAINTER
}
