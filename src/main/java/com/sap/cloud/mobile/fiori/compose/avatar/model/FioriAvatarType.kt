package com.sap.cloud.mobile.fiori.compose.avatar.model

/**
 * <p>
 * FioriAvatarType class holds different types for FioriAvatar.
 * </p>
 */
enum class FioriAvatarType {
    /**
     * Declaration order sets each entry's ordinal, so reordering changes ordinals.
     */
    SINGLE,

    GROUP,

    DOUBLE
}
