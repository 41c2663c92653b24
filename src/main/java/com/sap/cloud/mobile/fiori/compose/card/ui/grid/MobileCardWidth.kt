/*
 * Names the two card width variants, basic and large.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

enum class MobileCardWidth {
    BASIC,
    LARGE
}
