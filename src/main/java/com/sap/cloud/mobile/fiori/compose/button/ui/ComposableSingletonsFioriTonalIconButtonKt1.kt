/*
 * Holds a composable lambda that draws the accept drawable as a Material 3 Icon, with the modifier
 * and tint supplied by whoever invokes it.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Both arguments go straight to Icon, so the caller controls size, placement and colour, and the
 * painter is resolved through painterResource during composition.
 */
internal val ComposableSingletonsFioriTonalIconButtonKt1: @Composable (Modifier, Color) -> Unit =
    { modifier: Modifier, tint: Color ->
        Icon(
            painter = painterResource(R.drawable.ic_sap_icon_accept),
            contentDescription = "",
            modifier = modifier,
            tint = tint
        )
    }
