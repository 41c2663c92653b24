/*
 * Draws the accept drawable as icon content, applying the caller's modifier1 and color unchanged,
 * in the two-argument form an icon slot expects.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/* Icon content: the accept icon drawn with the given modifier and tint. */
internal object ComposableSingletonsFioriIconButtonKt26 {

    @GeneratedOrTest
    @Composable
    operator fun invoke(modifier1: Modifier, color: Color) {
                // modifier1 and color go in by position, right after contentDescription, matching
                // Icon's modifier-then-tint parameter order.
                Icon(painter = painterResource(id = R.drawable.ic_sap_icon_accept), contentDescription = "icon button", modifier1, color)
    }
}
