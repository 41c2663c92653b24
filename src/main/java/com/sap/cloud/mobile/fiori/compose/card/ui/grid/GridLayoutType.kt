/*
 * Selects whether grid end margins are symmetric (LIST) or fixed (CAROUSEL).
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

enum class GridLayoutType {
    LIST, CAROUSEL
}
