/*
 * Lays out four circular, enabled icon buttons from the leading edge, vertically centered, with a
 * 4dp spacer between neighbours. Each button gets its own remembered interaction source, an empty
 * click handler, and colors, styles and text styles from one defaults object (filled, tonal,
 * standard, then standard with two overridden colors). Every button's slot holds
 * DefaultFioriIconButtonContent, which gets its own empty click handler.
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

/**
 * Shows a filled, a tonal and two standard icon buttons in a Row,
 * the last one with custom content colors.
 */
internal object FioriIconButtonRowContent : @Composable () -> Unit {
    /**
     * Because the object implements a composable function type, callers can pass it wherever a
     * composable lambda is expected, and invoking it emits the whole row.
     */
    @GeneratedOrTest
    @Composable
    override fun invoke() {
        // CenterVertically keeps each button on the row's vertical midline even if their heights
        // differ.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // remember keeps the same source across recompositions; building a new one each time
            // would reset any in-progress press tracking for this button.
            val interactionSource1 = remember { MutableInteractionSource() }
            // Colors, styles and text styles all come from the filled defaults, so the three
            // inputs describe one variant; the click handler is empty, so a tap triggers nothing
            // beyond FioriIconButton's own handling.
            FioriIconButton(
                modifier = Modifier,
                null,
                onClick = {},
                enabled = true,
                shape = CircleShape,
                colors = FioriFilledIconButtonDefaults.colors(),
                styles = FioriFilledIconButtonDefaults.styles(),
                textStyles = FioriFilledIconButtonDefaults.textStyles(),
                interactionSource = interactionSource1
            ) {
                // This handler is separate from the button's onClick and is also a no-op.
                DefaultFioriIconButtonContent(
                    onClick = {}
                )
            }
            // Three such gaps separate four buttons; none follows the last one.
            Spacer(modifier = Modifier.width(4.dp))
            // Separate sources per button keep one button's interactions out of the others.
            val interactionSource2 = remember { MutableInteractionSource() }
            // Tonal variant: identical setup, only the defaults object changes.
            FioriIconButton(
                modifier = Modifier,
                null,
                onClick = {},
                enabled = true,
                shape = CircleShape,
                colors = FioriTonalIconButtonDefaults.colors(),
                styles = FioriTonalIconButtonDefaults.styles(),
                textStyles = FioriTonalIconButtonDefaults.textStyles(),
                interactionSource = interactionSource2
            ) {
                DefaultFioriIconButtonContent(
                    onClick = {}
                )
            }
            // Same 4dp gap before the standard button.
            Spacer(modifier = Modifier.width(4.dp))
            val interactionSource3 = remember { MutableInteractionSource() }
            // Standard variant with unmodified default colors, for comparison with the next
            // button.
            FioriIconButton(
                modifier = Modifier,
                null,
                onClick = {},
                enabled = true,
                shape = CircleShape,
                colors = FioriStandardIconButtonDefaults.colors(),
                styles = FioriStandardIconButtonDefaults.styles(),
                textStyles = FioriStandardIconButtonDefaults.textStyles(),
                interactionSource = interactionSource3
            ) {
                DefaultFioriIconButtonContent(
                    onClick = {}
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            val interactionSource4 = remember { MutableInteractionSource() }
            // Also uses the standard defaults, but passes the same theme color for both content
            // and pressed content; every other color parameter keeps its default.
            FioriIconButton(
                modifier = Modifier,
                null,
                onClick = {},
                enabled = true,
                shape = CircleShape,
                colors =
                    FioriStandardIconButtonDefaults.colors(
                        // changing the content colors of this button
                        contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                        pressedContentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                    ),
                styles = FioriStandardIconButtonDefaults.styles(),
                textStyles = FioriStandardIconButtonDefaults.textStyles(),
                interactionSource = interactionSource4
            ) {
                // Content matches the other buttons, so the only visible difference from the
                // previous one comes from the colors argument.
                DefaultFioriIconButtonContent(
                    onClick = {}
                )
            }
        }
    }
}
