package com.sap.cloud.mobile.fiori.compose.card.model

// Interaction mode for MobileCard
enum class MobileCardInteractionMode {
    // Default mode: single container is clickable
    CARD_CONTAINER,

    // Header and body grouped into one surface, footer separate
    COMBINED_HB_FOOTER_SPLIT,

    // Split mode: header/body separated from footer
    HEADER_BODY_FOOTER_SPLIT,

    // Split mode: header separated from body
    HEADER_BODY_SPLIT,
}
