/*
 * Resolves the INDIGO preset's tag colors from the theme's fifth accent pair.
 */
package com.sap.cloud.mobile.fiori.compose.tag.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

internal object TagColorAccent5 : ITagColorName {
    /**
     * Composable because the color is looked up through MaterialTheme while composing.
     */
    @Composable
    override fun foregroundColor(): Color {
        return MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent5
    }

    /**
     * Same accent index as the foreground, keeping the two colors paired.
     */
    @Composable
    override fun backgroundColor(): Color {
        return MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground5
    }
}
