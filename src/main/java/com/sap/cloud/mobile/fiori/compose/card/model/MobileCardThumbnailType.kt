package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum representing options for the [MobileCardThumbnail].
 */
enum class MobileCardThumbnailType {

    /**
     * Image.
     */
    IMAGE,

    /**
     * Avatar.
     */
    AVATAR,

    /**
     * Icon.
     */
    ICON,

    /**
     * Composable.
     */
    COMPOSABLE
}
