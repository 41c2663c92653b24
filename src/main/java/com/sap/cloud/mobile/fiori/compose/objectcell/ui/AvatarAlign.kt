package com.sap.cloud.mobile.fiori.compose.objectcell.ui

/**
 * This class represents the alignment of the avatar with the content
 *
 */
enum class AvatarAlign {
    /**
     * Code that switches on this enum must cover all three values.
     */
    CENTER, UPLINE, DEFAULT
}
