/*
 * Lazily holds a composable that paints the accept drawable tinted by the caller, the same as the
 * -10 and -11 values.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

val `ComposableSingletons$FioriIconButtonKt-12`: @Composable (modifier: Modifier, value: Color) -> Unit by lazy {
    // painterResource resolves the drawable during composition, so this lambda must be invoked
    // from composable code.
    @Composable { modifier: Modifier, tint: Color ->
        Icon(painter =
        painterResource(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
            contentDescription = "icon button",
            modifier = modifier,
            tint = tint
        )
    }
}
