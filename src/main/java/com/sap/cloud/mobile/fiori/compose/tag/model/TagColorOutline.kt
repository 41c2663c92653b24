/*
 * Supplies outline tag colors: the text reuses the accent 9 foreground from the current theme, and
 * the fill is transparent.
 */
package com.sap.cloud.mobile.fiori.compose.tag.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Outline name — color tag item based from [ITagColorName]
 */
public object TagColorOutline : ITagColorName {

    @Composable
    override fun foregroundColor() = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent9

    @Composable
    override fun backgroundColor() = Color.Transparent
}
