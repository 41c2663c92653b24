package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * enum define the type supported for Card Media Header
 */
enum class MobileCardMediaType {
    /**
     * Display a static image in the media header
     */
    IMAGE
}
