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

internal object ComposableSingletonsFioriStandardIconButtonKt2 {
    /**
     * Has the same body as lambda_1 in the sibling object, empty description included, but editing
     * one does not change the other.
     */
    @GeneratedOrTest
    internal val lambda_2: @Composable (Modifier, Color) -> Unit = { modifier, color ->
        Icon(
            painter = painterResource(id = R.drawable.ic_sap_icon_accept),
            contentDescription = "",
            modifier = modifier,
            tint = color
        )
    }
}
