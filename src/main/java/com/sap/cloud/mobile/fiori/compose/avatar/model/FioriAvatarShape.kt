package com.sap.cloud.mobile.fiori.compose.avatar.model

/**
 * <p>
 * FioriAvatarShape class holds different shape types for FioriAvatar.
 * </p>
 */
enum class FioriAvatarShape {
    /**
     * Rounded corner square.
     */
    ROUNDEDCORNER,

    /**
     * Circle.
     */
    CIRCLE
}
