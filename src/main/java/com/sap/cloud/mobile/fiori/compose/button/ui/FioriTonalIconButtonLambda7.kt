/*
 * Holds one composable lambda that shows six tonal icon buttons in a top-aligned, horizontally
 * centred column. All six use the same accept drawable and get custom colors through
 * `FioriTonalIconButtonDefaults.colors`. The buttons come in disabled/enabled pairs: one pair
 * without a label, one with a label and a Magenta label color, and one with a label plus an icon
 * that carries its own Red tint. Spacers of 4 dp follow only the first three buttons.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * Sample column of tonal icon buttons using custom colors.
 */
internal object FioriTonalIconButtonLambda7 {
    @GeneratedOrTest
    val lambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The disabled button comes first so it can be compared with its enabled twin below.
            // `disabledContainerColor` is Yellow at alpha 0.5, which is half as opaque as the
            // enabled Yellow container.
            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept),
                enabled = false,
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f)
                )
            )
            // `spacerSize` is declared after the first button because it is first used here.
            // `4f.dp` gives a 4 dp gap.
            val spacerSize = 4f
            Spacer(modifier = Modifier.height(spacerSize.dp))

            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept),
                enabled = true,
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f)
                )
            )
            Spacer(modifier = Modifier.height(spacerSize.dp))

            // `labelColor` is set only once a label is present. The unlabelled pair above leaves
            // it out.
            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept),
                enabled = false,
                label = "Label",
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f),
                    labelColor = Color.Magenta
                )
            )
            Spacer(modifier = Modifier.height(spacerSize.dp))

            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept),
                enabled = true,
                label = "Label",
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f),
                    labelColor = Color.Magenta
                )
            )

            // This icon sets `tintColor` to Red while `colors` still passes `iconColor` Green, so
            // this pair shows which of the two the button applies. No Spacer comes before it, so
            // it sits directly under the previous button.
            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept, tintColor = Color.Red),
                enabled = false,
                label = "Label",
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f),
                    labelColor = Color.Magenta
                )
            )

            // This is the enabled twin of the Red-tinted button above, with identical colors. It
            // also has no Spacer before it.
            FioriTonalIconButton(
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept, tintColor = Color.Red),
                enabled = true,
                label = "Label",
                colors = FioriTonalIconButtonDefaults.colors(
                    containerColor = Color.Yellow,
                    iconColor = Color.Green,
                    disabledContainerColor = Color.Yellow.copy(alpha = 0.5f),
                    labelColor = Color.Magenta
                )
            )
        }
    }
}
