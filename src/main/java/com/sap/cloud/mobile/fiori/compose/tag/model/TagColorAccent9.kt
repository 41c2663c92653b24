/*
 * Supplies accent 9 tag colors, reading both foreground and background from the current
 * MaterialTheme's Horizon attributes, so both calls work only inside a composition.
 */
package com.sap.cloud.mobile.fiori.compose.tag.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Color Accent name — color tag item based from [ITagColorName]
 */
public object TagColorAccent9 : ITagColorName {

    /**
     * TagColorOutline reuses this same foreground token.
     */
    @Composable
    override fun foregroundColor() = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent9

    @Composable
    override fun backgroundColor() = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9
}
