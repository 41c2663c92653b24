/*
 * Renders one sample icon button that is enabled, circular and carries a long text label, with its
 * colors, styles and text styles taken from FioriFilledIconButtonDefaults. The composable invoke
 * builds an interaction source and passes everything to FioriIconButton. The button's icon slot
 * receives a modifier and a tint and draws the accept drawable with them.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/* <b>SAP Fiori colors, shape, styles but with long label.</b> */
internal object ComposableSingletonsFioriIconButtonKt24 {

    @GeneratedOrTest
    @Composable
    operator fun invoke() {
                val shape = CircleShape
                // remember keeps the same MutableInteractionSource across recompositions, so
                // interaction state tracked through it survives each rerun.
                val interactionSource = remember { MutableInteractionSource() }
                FioriIconButton(
                    modifier = Modifier,
                    iconButtonText = "Long Label",
                    onClick = {},
                    enabled = true,
                    shape = shape,
                    colors = FioriFilledIconButtonDefaults.colors(),
                    styles = FioriFilledIconButtonDefaults.styles(),
                    textStyles = FioriFilledIconButtonDefaults.textStyles(),
                    interactionSource = interactionSource,
                    icon = { modifier, color -> Icon(painter = painterResource(id = R.drawable.ic_sap_icon_accept), contentDescription = "icon button", modifier, color) }
                )
    }
}
