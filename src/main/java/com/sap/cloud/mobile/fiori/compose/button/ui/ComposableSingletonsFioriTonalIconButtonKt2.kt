/*
 * Holds a composable lambda that renders the accept drawable as a Material 3 Icon, taking its
 * modifier and tint from the caller.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Neither argument is changed before it reaches Icon, so size, layout and colour come only from
 * the caller, and painterResource resolves the painter during composition.
 */
internal val ComposableSingletonsFioriTonalIconButtonKt2: @Composable (Modifier, Color) -> Unit =
    { modifier: Modifier, tint: Color ->
        Icon(
            painter = painterResource(R.drawable.ic_sap_icon_accept),
            contentDescription = "",
            modifier = modifier,
            tint = tint
        )
    }
