/*
 * Lays out six FioriIconButton instances in a single start-aligned, vertically centred Row,
 * separated by 4.dp spacers, all showing the same accept drawable with a no-op click, enabled
 * state and circle shape. The buttons differ only in their defaults set (filled, tonal or
 * standard), an overridden content color, the length of the content description and one fixed
 * width. Each button obtains its own colors, styles and textStyles from the matching defaults
 * object, so switching a button's variant means changing all three calls together.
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
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@GeneratedOrTest
internal object FioriIconButtonLambda5 {
  @JvmField
  val lambda: @Composable () -> Unit = {
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Each button remembers its own MutableInteractionSource, so pressing one button does
          // not drive the pressed state of another, and the same source survives recomposition.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier,
            contentDescription = "Label",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles()
          )
          Spacer(Modifier.width(4.dp))
          // Same as the first button except that all three style inputs come from the tonal
          // defaults.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier,
            contentDescription = "Label",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriTonalIconButtonDefaults.colors(),
            styles = FioriTonalIconButtonDefaults.styles(),
            textStyles = FioriTonalIconButtonDefaults.textStyles()
          )
          Spacer(Modifier.width(4.dp))
          // Standard defaults with no overrides, the baseline for the recoloured button that
          // follows.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier,
            contentDescription = "Label",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriStandardIconButtonDefaults.colors(),
            styles = FioriStandardIconButtonDefaults.styles(),
            textStyles = FioriStandardIconButtonDefaults.textStyles()
          )
          Spacer(Modifier.width(4.dp))
          // Standard defaults with contentColor and pressedContentColor both set to
          // sapFioriColorT4, so the icon keeps that color while pressed instead of switching to
          // the default pressed color.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier,
            contentDescription = "Label",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriStandardIconButtonDefaults.colors(
                contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                pressedContentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
            ),
            styles = FioriStandardIconButtonDefaults.styles(),
            textStyles = FioriStandardIconButtonDefaults.textStyles()
          )
          Spacer(Modifier.width(4.dp))
          // Filled variant again with a one-character content description, set against the
          // five-character "Label" used above.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier,
            contentDescription = "L",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles()
          )
          Spacer(Modifier.width(4.dp))
          // Filled variant with a longer description and a 60.dp width modifier; it is the only
          // button in the row given an explicit size.
          FioriIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            modifier = Modifier.width(60.dp),
            contentDescription = "Long item 1",
            onClick = {},
            enabled = true,
            shape = CircleShape,
            interactionSource = remember { MutableInteractionSource() },
            colors = FioriFilledIconButtonDefaults.colors(),
            styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles()
          )
        }
  }
}
