/*
 * Shows six disabled icon buttons in one row, all drawing the same accept drawable. The buttons
 * differ only in which defaults object supplies their colors, styles and textStyles (filled, tonal
 * or standard), in one set of colour overrides, in content description length and in width. This
 * lets the variants be compared side by side. invoke calls composables and remember, so it can
 * only run inside a composition.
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

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Because invoke is an operator, the object can be called like a function:
 * ComposableSingletonsFioriIconButtonKt14().
 */
internal object ComposableSingletonsFioriIconButtonKt14 {

    @GeneratedOrTest
    @Composable
    operator fun invoke() {
        // Arrangement.Start packs the children toward the start edge without spreading them, so
        // the only gaps are the explicit spacers.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Every button gets an empty onClick and enabled = false. Each remembers its own
            // MutableInteractionSource. No remember call is conditional, so their order stays
            // fixed across recompositions and each source is kept.
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                modifier = Modifier,
                contentDescription = "Label",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriFilledIconButtonDefaults.colors(),
                styles = FioriFilledIconButtonDefaults.styles(),
                textStyles = FioriFilledIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() }
            )
            // A fixed 4.dp horizontal gap between neighbouring buttons; none follows the last
            // button.
            Spacer(modifier = Modifier.width(4.dp))
            // Same as the first button, except that colors, styles and textStyles come from the
            // tonal defaults.
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                modifier = Modifier,
                contentDescription = "Label",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriTonalIconButtonDefaults.colors(),
                styles = FioriTonalIconButtonDefaults.styles(),
                textStyles = FioriTonalIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Standard defaults with no overrides, placed before the customised standard button
            // for comparison.
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                modifier = Modifier,
                contentDescription = "Label",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriStandardIconButtonDefaults.colors(),
                styles = FioriStandardIconButtonDefaults.styles(),
                textStyles = FioriStandardIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Overrides only disabledContainerColor and disabledIconColor of the standard
            // defaults. Both are the theme's sapFioriColorT4 with copy(alpha = 0.5f), which keeps
            // its red, green and blue and halves nothing but sets alpha to 0.5. Every other colour
            // keeps its default from colors().
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                modifier = Modifier,
                contentDescription = "Label",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriStandardIconButtonDefaults.colors(
                    disabledContainerColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
                        .copy(alpha = 0.5f),
                    disabledIconColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
                        .copy(alpha = 0.5f)
                ),
                styles = FioriStandardIconButtonDefaults.styles(),
                textStyles = FioriStandardIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Repeats the first filled button with the one-character description "L" instead of
            // "Label".
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                modifier = Modifier,
                contentDescription = "L",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriFilledIconButtonDefaults.colors(),
                styles = FioriFilledIconButtonDefaults.styles(),
                textStyles = FioriFilledIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Filled button with a longer description and a fixed 60.dp width. The modifier is
            // passed by name, so giving it last does not change the result.
            FioriIconButton(
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                contentDescription = "Long item 1",
                onClick = {},
                enabled = false,
                shape = CircleShape,
                colors = FioriFilledIconButtonDefaults.colors(),
                styles = FioriFilledIconButtonDefaults.styles(),
                textStyles = FioriFilledIconButtonDefaults.textStyles(),
                interactionSource = remember { MutableInteractionSource() },
                modifier = Modifier.width(60.dp)
            )
        }
    }
}
