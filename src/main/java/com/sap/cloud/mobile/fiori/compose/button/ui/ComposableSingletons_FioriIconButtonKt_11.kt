/*
 * Provides a composable lambda, built once on first read, that renders the accept drawable as an
 * icon.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

val `ComposableSingletons$FioriIconButtonKt-11`: @Composable (modifier: Modifier, value: Color) -> Unit by lazy {
    // Screen readers always get the fixed description "icon button"; the modifier and tint come
    // from the caller unchanged.
    @Composable { modifier: Modifier, tint: Color ->
            Icon(
                painter = painterResource(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                contentDescription = "icon button",
                modifier = modifier,
                tint = tint
            )
    }
}
