package com.sap.cloud.mobile.fiori.compose.attachment.ui

/**
 * The interactive view type. There can be multiple variation on the visual design, but has one interactive spot
 */
enum class FioriAttachmentItemEventType {
    /**
     * Reordering these entries changes their ordinals and any ordinal-based handling.
     */
    DELETE, CLICK, LONG_CLICK
}
