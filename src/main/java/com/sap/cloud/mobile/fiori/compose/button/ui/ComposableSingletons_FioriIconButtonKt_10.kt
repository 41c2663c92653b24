/*
 * Holds a lazily created composable that draws the accept icon with the caller's modifier and
 * tint.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

val `ComposableSingletons$FioriIconButtonKt-10`: @Composable (modifier: Modifier, value: Color) -> Unit by lazy {
    // The type calls the second parameter value; here it is tint, which works because lambda
    // parameters bind by position.
    @Composable { modifier: Modifier, tint: Color ->
        Icon(painter =
           painterResource(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
           contentDescription = "icon button",
           modifier = modifier,
           tint = tint
        )
    }
}
