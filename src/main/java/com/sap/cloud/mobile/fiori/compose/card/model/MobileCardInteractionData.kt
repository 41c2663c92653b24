package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * By default only the whole card is clickable; onCardClick defaults to an empty lambda, while the
 * other handlers default to null.
 */
data class MobileCardInteractionData(
    val interactionMode: MobileCardInteractionMode = MobileCardInteractionMode.CARD_CONTAINER,
    // Card container clickable is enabled by default
    val cardClickable: Boolean = true,
    val onCardClick: (() -> Unit)? = {},
    // Combined header and body area clickable
    val headerBodyClickable: Boolean = false,
    val onHeaderBodyClick: (() -> Unit)? = null,
    // Separate header and body clickable properties
    val headerClickable: Boolean = false,
    val onHeaderClick: (() -> Unit)? = null,
    val bodyClickable: Boolean = false,
    val onBodyClick: (() -> Unit)? = null
)
