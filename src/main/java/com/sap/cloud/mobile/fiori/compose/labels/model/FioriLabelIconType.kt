package com.sap.cloud.mobile.fiori.compose.labels.model

/**
 * Enum defining the supported label icon types.
 *
 * Defines the types of icons that can be used in a Label component.
 */
enum class FioriLabelIconType {
    /**
     * Use an icon as the label icon type.
     */
    ICON,

    /**
     * Use an image as the label icon type.
     */
    IMAGE,

    /**
     * Use an avatar as the label icon type.
     */
    AVATAR
}
