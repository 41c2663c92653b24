package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum representing display modes for the [MobileCardState].
 */
enum class MobileCardStateDisplayMode {
    /**
     * Display the State card in the Body.
     */
    BODY,

    /**
     * Display the State card in the Header and Body.
     */
    HEADER_BODY,

    /**
     * Display the State card in the Body and Footer.
     */
    BODY_FOOTER,

    /**
     * Display the State card as the entire Card.
     */
    ENTIRE_CARD
}
