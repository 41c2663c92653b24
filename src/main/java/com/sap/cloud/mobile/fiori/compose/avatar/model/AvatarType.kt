package com.sap.cloud.mobile.fiori.compose.avatar.model

/**
 * Avatar Type:
 * 1. TEXT - Avatar to show initial as text
 * 2. IMAGE - Avatar to show an image
 * 3. ICON - Avatar to display default or selected icon
 */
enum class AvatarType {
    /**
     * Enum valueOf matches these names exactly and throws on any other string.
     */
    TEXT, IMAGE, ICON
}
