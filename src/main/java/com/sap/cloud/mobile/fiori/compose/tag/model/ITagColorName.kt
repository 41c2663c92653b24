/*
 * Sealed contract for tag color presets, each giving composable foreground and background colors.
 */
package com.sap.cloud.mobile.fiori.compose.tag.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

public sealed interface ITagColorName {
    @Composable
    public fun foregroundColor(): Color

    @Composable
    public fun backgroundColor(): Color
}
