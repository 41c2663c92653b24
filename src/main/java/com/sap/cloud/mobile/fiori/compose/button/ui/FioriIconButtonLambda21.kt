/*
 * Builds a composable lambda that lays out six FioriIconButton instances in one horizontal row,
 * vertically centered and packed from the start, with a 4 dp Spacer between neighbours. The first
 * three buttons take colors, styles and textStyles from the filled, tonal and standard defaults
 * objects in turn, so they differ only in variant. The fourth reuses the standard variant with two
 * content colors overridden. The last two repeat the filled variant with shorter and longer text.
 * Every button draws the same accept drawable through its icon slot, which hands in the modifier
 * and tint to apply.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Declared as a value of composable function type, so it can be passed wherever a no-argument
 * composable content lambda is expected and invoked directly.
 */
internal val FioriIconButtonLambda21: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // remember keeps one interaction source per button across recompositions, and giving each
        // button its own source keeps the pressed state of one from showing on another.
        val interactionSource1 = remember { MutableInteractionSource() }
        // The five leading positional arguments are identical for all six buttons; only the named
        // arguments and the text vary between them.
        FioriIconButton(
            Modifier,
            "Label",
            { },
            false,
            CircleShape,
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles(),
            interactionSource = interactionSource1,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
        // Fixed 4 dp gap; Arrangement.Start adds no spacing of its own, so these spacers are the
        // only gaps between buttons.
        Spacer(modifier = Modifier.width(4.dp))
        val interactionSource2 = remember { MutableInteractionSource() }
        FioriIconButton(
            Modifier,
            "Label",
            { },
            false,
            CircleShape,
            colors = FioriTonalIconButtonDefaults.colors(),
            styles = FioriTonalIconButtonDefaults.styles(),
            textStyles = FioriTonalIconButtonDefaults.textStyles(),
            interactionSource = interactionSource2,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
        Spacer(modifier = Modifier.width(4.dp))
        val interactionSource3 = remember { MutableInteractionSource() }
        FioriIconButton(
            Modifier,
            "Label",
            { },
            false,
            CircleShape,
            colors = FioriStandardIconButtonDefaults.colors(),
            styles = FioriStandardIconButtonDefaults.styles(),
            textStyles = FioriStandardIconButtonDefaults.textStyles(),
            interactionSource = interactionSource3,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
        Spacer(modifier = Modifier.width(4.dp))
        val interactionSource4 = remember { MutableInteractionSource() }
        // Same as the third button except for colors: enabledContentColor and pressedContentColor
        // both become sapFioriColorT4 from fioriHorizonAttributes at alpha 0.5, and every other
        // color parameter keeps its default.
        FioriIconButton(
            Modifier,
            "Label",
            { },
            false,
            CircleShape,
            colors = FioriStandardIconButtonDefaults.colors(
                enabledContentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4.copy(alpha = 0.5f),
                pressedContentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4.copy(alpha = 0.5f),
            ),
            styles = FioriStandardIconButtonDefaults.styles(),
            textStyles = FioriStandardIconButtonDefaults.textStyles(),
            interactionSource = interactionSource4,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
        Spacer(modifier = Modifier.width(4.dp))
        val interactionSource5 = remember { MutableInteractionSource() }
        // Same filled setup as the first button, but with the one-character text "L" instead of
        // "Label".
        FioriIconButton(
            Modifier,
            "L",
            { },
            false,
            CircleShape,
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles(),
            interactionSource = interactionSource5,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
        Spacer(modifier = Modifier.width(4.dp))
        val interactionSource6 = remember { MutableInteractionSource() }
        // Same filled setup again with "Long Label", the longest text in the row.
        FioriIconButton(
            Modifier,
            "Long Label",
            { },
            false,
            CircleShape,
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles(),
            interactionSource = interactionSource6,
            icon = { modifier, tint ->
                Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
            }
        )
    }
}
