/*
 * Holds a composable lambda that draws the accept drawable in a Material 3 Icon, with its modifier
 * and tint given by the caller.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

/**
 * The lambda forwards both arguments to Icon unchanged, so callers set size, layout and colour,
 * and the painter is loaded by painterResource during composition.
 */
internal val ComposableSingletonsFioriTonalIconButtonKt5: @Composable (Modifier, Color) -> Unit =
    { modifier: Modifier, tint: Color ->
        Icon(
            painter = painterResource(R.drawable.ic_sap_icon_accept),
            contentDescription = "",
            modifier = modifier,
            tint = tint
        )
    }
