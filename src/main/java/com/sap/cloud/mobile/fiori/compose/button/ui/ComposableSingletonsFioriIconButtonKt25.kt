/*
 * Supplies icon content shaped like the (modifier, color) lambda that FioriIconButton's icon slot
 * takes, drawing the accept drawable with whatever the caller passes.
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
internal object ComposableSingletonsFioriIconButtonKt25 {

    @GeneratedOrTest
    @Composable
    operator fun invoke(modifier: Modifier, color: Color) {
                // Arguments after painter are positional, so their order must match Icon's painter
                // overload: contentDescription, modifier, then tint.
                Icon(painter = painterResource(id = R.drawable.ic_sap_icon_accept), contentDescription = "icon button", modifier, color)
    }
}
