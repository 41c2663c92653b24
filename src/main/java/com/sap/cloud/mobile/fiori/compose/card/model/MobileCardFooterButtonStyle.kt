/*
 * Lists the three visual styles a footer button can take.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

enum class MobileCardFooterButtonStyle {
    CONTAINED, TONAL, TEXT;

}
