package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.Modifier

/**
 * A modifier for controlling the ways the screen can be rendered.
 */
fun Modifier.maxWidth(fraction: Float = 1f) = this.then(
    MaxWidthModifier(fraction = fraction)
)
