/*
 * Internal choice between laying content out horizontally or vertically.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

internal enum class LayoutOrientation {
    Horizontal,
    Vertical
}
