/*
 * Holds one composable lambda in a singleton object that lays out four disabled icon buttons, left
 * to right, in a vertically centred row. The buttons are separated by 4 dp spacers. Each button
 * takes its colours, styles and text styles from the filled, tonal or standard defaults object.
 * Its click handler comes from a matching object, and its icon content from the shared singletons
 * holder. Each button remembers its own interaction source, so pressed and focus state is never
 * shared between buttons.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@GeneratedOrTest
internal object FioriIconButtonLambda4 {

    // Row of disabled filled, tonal and standard icon buttons
    val init: @Composable () -> Unit = {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

                // Filled variant. Compose keys each remember call by its position in the
                // composition, so each of the four interaction sources stays with its slot across
                // recompositions. Reordering or removing a button would move those sources to
                // other buttons.
                FioriIconButton(onClick = FioriIconButtonLambda4_1_2, modifier = Modifier, enabled = false, shape = CircleShape, colors = com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButtonDefaults.colors(), styles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButtonDefaults.styles(), textStyles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButtonDefaults.textStyles(), interactionSource = remember { MutableInteractionSource() }, content = FioriIconButtonSingletons.`lambda-8`)
                // No weights are used and the row is arranged from the start, so the three spacers
                // add exactly 3 × 4 = 12 dp between buttons. There is no trailing gap after the
                // last button.
                Spacer(modifier = Modifier.width(width = 4.dp))

                FioriIconButton(onClick = FioriIconButtonLambda4_1_4, modifier = Modifier, enabled = false, shape = CircleShape, colors = com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalIconButtonDefaults.colors(), styles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalIconButtonDefaults.styles(), textStyles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalIconButtonDefaults.textStyles(), interactionSource = remember { MutableInteractionSource() }, content = FioriIconButtonSingletons.`lambda-9`)
                Spacer(modifier = Modifier.width(width = 4.dp))

                FioriIconButton(onClick = FioriIconButtonLambda4_1_6, modifier = Modifier, enabled = false, shape = CircleShape, colors = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.colors(), styles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.styles(), textStyles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.textStyles(), interactionSource = remember { MutableInteractionSource() }, content = FioriIconButtonSingletons.`lambda-10`)
                Spacer(modifier = Modifier.width(width = 4.dp))

                // Uses the same standard defaults as the third button, but overrides the container
                // colour. The theme's sapFioriColorT4 is copied with alpha 0.5f, so the container
                // is drawn at half opacity.
                FioriIconButton(onClick = FioriIconButtonLambda4_1_8, modifier = Modifier, enabled = false, shape = CircleShape, colors = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.colors(containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4.copy(alpha = 0.5f)), styles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.styles(), textStyles = com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults.textStyles(), interactionSource = remember { MutableInteractionSource() }, content = FioriIconButtonSingletons.`lambda-11`)
            }
        }
}
