/*
 * Provides one composable lambda that draws the accept drawable as a Material 3 Icon, applying the
 * caller's modifier and tinting it with the caller's color.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

internal object ComposableSingletonsFioriStandardIconButtonKt1 {
    /**
     * The description passed here is empty text, not the "icon button" label used by the shared
     * icon button lambdas.
     */
    @GeneratedOrTest
    internal val lambda_1: @Composable (Modifier, Color) -> Unit = { modifier, color ->
        Icon(
            painter = painterResource(id = R.drawable.ic_sap_icon_accept),
            contentDescription = "",
            modifier = modifier,
            tint = color
        )
    }
}
