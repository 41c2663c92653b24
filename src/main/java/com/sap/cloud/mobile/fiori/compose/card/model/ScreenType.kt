package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Screen type enum class
 */
enum class ScreenType {
    /**
     * Constants are listed from smallest to largest, so ordinals follow size.
     */
    SMALL,
    MEDIUM,
    LARGE
}
