/*
 * Draws the accept drawable as a single Material 3 Icon. The caller's modifier decides its size
 * and placement, and the caller's color is used as the tint.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

internal object ComposableSingletonsFioriIconButtonKt15 {

    @GeneratedOrTest
    @Composable
    operator fun invoke(modifier: Modifier, color: Color) {
        // The content description is a fixed string, so every call reports the same text to
        // accessibility services whatever the tint.
        Icon(
            painter = painterResource(id = R.drawable.ic_sap_icon_accept),
            contentDescription = "icon button",
            modifier = modifier,
            tint = color
        )
    }
}
