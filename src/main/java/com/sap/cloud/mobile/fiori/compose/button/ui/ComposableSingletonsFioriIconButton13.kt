/*
 * Renders six FioriIconButton variants side by side in one Row, vertically centred and separated
 * by 4dp spacers. From left to right they use the filled, tonal and standard defaults, then a
 * standard button with a themed content colour, then a filled button with a one-character label,
 * then a filled button with a long label at a fixed width. Each button gets its own remembered
 * interaction source and its own trailing content from ComposableSingletonsFioriIconButton.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

@GeneratedOrTest
@Composable
internal fun ComposableSingletonsFioriIconButton13() {
    // Empty base modifier that every button's modifier is built from.
    val mode = Modifier
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Reassigned before each button, so only the last button gets the width constraint;
        // Modifier chains are immutable, so the mode.width call later does not alter earlier
        // buttons.
        var modifier = mode
        val label = "Label"
        val onClick = { }
        val enabled = true
        val shape = CircleShape
        val colors = FioriFilledIconButtonDefaults.colors()
        val styles = FioriFilledIconButtonDefaults.styles()
        val textStyles = FioriFilledIconButtonDefaults.textStyles()
        // Remembered so the same source survives recomposition, and kept separate per button so
        // pressing one button does not report a press on the others.
        val interactionSource0 =
            remember { MutableInteractionSource() }
        // Arguments are positional, so their order must match FioriIconButton's parameter list
        // exactly.
        FioriIconButton(
            modifier, label, onClick, enabled, shape, colors, styles, textStyles,
            interactionSource0, ComposableSingletonsFioriIconButton.lambda14
        )
        // Fixed 4dp gap between neighbouring buttons in the Row.
        Spacer(Modifier.width(4.dp))
        modifier = mode
        val label2 = "Label"
        val onClick2 = { }
        val enabled2 = true
        val shape2 = CircleShape
        // Tonal defaults, in contrast to the filled defaults of the first button.
        val colors2 = FioriTonalIconButtonDefaults.colors()
        val styles2 = FioriTonalIconButtonDefaults.styles()
        val textStyles2 = FioriTonalIconButtonDefaults.textStyles()
        val interactionSource1 =
            remember { MutableInteractionSource() }
        FioriIconButton(
            modifier, label2, onClick2, enabled2, shape2, colors2, styles2, textStyles2,
            interactionSource1, ComposableSingletonsFioriIconButton.lambda15
        )
        Spacer(Modifier.width(4.dp))
        modifier = mode
        val label3 = "Label"
        val onClick3 = { }
        val enabled3 = true
        val shape3 = CircleShape
        val colors3 = FioriStandardIconButtonDefaults.colors()
        val styles3 = FioriStandardIconButtonDefaults.styles()
        val textStyles3 = FioriStandardIconButtonDefaults.textStyles()
        val interactionSource2 =
            remember { MutableInteractionSource() }
        FioriIconButton(
            modifier, label3, onClick3, enabled3, shape3, colors3, styles3, textStyles3,
            interactionSource2, ComposableSingletonsFioriIconButton.lambda16
        )
        Spacer(Modifier.width(4.dp))
        modifier = mode
        val label4 = "Label"
        val onClick4 = { }
        val enabled4 = true
        val shape4 = CircleShape
        // Both content colour and pressed content colour take the theme's sapFioriColorT4, so the
        // two states get the same colour while other colours keep their standard defaults.
        val colors4 = FioriStandardIconButtonDefaults.colors(
            contentColor = MaterialTheme.getFioriHorizonAttributes()
                .sapFioriColorT4,
            pressedContentColor = MaterialTheme.getFioriHorizonAttributes()
                .sapFioriColorT4
        )
        val styles4 = FioriStandardIconButtonDefaults.styles()
        val textStyles4 = FioriStandardIconButtonDefaults.textStyles()
        val interactionSource3 =
            remember { MutableInteractionSource() }
        FioriIconButton(
            modifier, label4, onClick4, enabled4, shape4, colors4, styles4, textStyles4,
            interactionSource3, ComposableSingletonsFioriIconButton.lambda17
        )
        Spacer(Modifier.width(4.dp))
        modifier = mode
        // A one-character label on the filled style, set beside the longer labels.
        val label5 = "L"
        val onClick5 = { }
        val enabled5 = true
        val shape5 = CircleShape
        val colors5 = FioriFilledIconButtonDefaults.colors()
        val styles5 = FioriFilledIconButtonDefaults.styles()
        val textStyles5 = FioriFilledIconButtonDefaults.textStyles()
        val interactionSource4 =
            remember { MutableInteractionSource() }
        FioriIconButton(
            modifier, label5, onClick5, enabled5, shape5, colors5, styles5, textStyles5,
            interactionSource4, ComposableSingletonsFioriIconButton.lambda18
        )
        Spacer(Modifier.width(4.dp))
        // Only this last button is fixed at 60dp wide, which leaves the long label less room than
        // the other buttons have.
        modifier = mode.width(60.dp)
        val label6 = "Long item 1"
        val onClick6 = { }
        val enabled6 = true
        val shape6 = CircleShape
        val colors6 = FioriFilledIconButtonDefaults.colors()
        val styles6 = FioriFilledIconButtonDefaults.styles()
        val textStyles6 = FioriFilledIconButtonDefaults.textStyles()
        val interactionSource5 =
            remember { MutableInteractionSource() }
        FioriIconButton(
            modifier, label6, onClick6, enabled6, shape6, colors6, styles6, textStyles6,
            interactionSource5, ComposableSingletonsFioriIconButton.lambda19
        )
    }
}
