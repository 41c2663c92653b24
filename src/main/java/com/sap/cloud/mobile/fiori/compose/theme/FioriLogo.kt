/*
 * Pairs a logo painter with an optional map of extra tagged values.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.graphics.painter.Painter

data class FioriLogo(
    val painter: Painter,
    val tag: Map<String, Any>? = null
)
