/*
 * Supplies the pieces FioriIconButton is built from, plus its previews; the suppression covers
 * rememberRipple. focusChangeListener returns a callback that writes the border width and colour
 * states on each focus change. iconOnlyMode draws the clickable icon-only body, labelSemantics
 * gives a labelled button its description, and InnerCircleShapeBuilder traces a capsule path. The
 * preview composables draw the filled and standard variants side by side in eight combinations of
 * label, enabled state and icon type.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/** Width of the focus border of an icon button. */
private val FOCUS_BORDER_WIDTH = 2.dp

/**
 * Focus listener of [FioriIconButton]: while focused the border is drawn and the label backdrop takes
 * [focusBackgroundColor]; without focus the border width goes back below zero (no border).
 */
internal fun focusChangeListener(
    focusBackgroundColor: Color,
    borderWidth: MutableState<Dp>,
    borderColor: MutableState<Color>
): (FocusState) -> Unit = { state ->
    if (state.isFocused) {
        borderWidth.value = FOCUS_BORDER_WIDTH
        borderColor.value = focusBackgroundColor
    } else {
        // Each focus change overwrites both states, so the latest event alone decides the look,
        // and repeated unfocused events just rewrite the same pair.
        borderWidth.value = Dp(-1f)
        borderColor.value = Color.Transparent
    }
}

/**
 * The icon-only body of [FioriIconButton]: a clickable box of the container size in [shape], with the
 * icon of the icon size in its centre.
 */
@Composable
internal fun iconOnlyMode(
    modifier: Modifier,
    shape: Shape,
    styles: FioriIconButtonStyles,
    contentEnabled: Color,
    contentDisabled: Color,
    onClick: () -> Unit,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    iconContent: @Composable (Modifier, Color) -> Unit
) {
    // clip comes before clickable, so the bounded ripple is drawn inside the shape rather than
    // across the square container.
    Box(
        modifier = modifier
            .size(styles.containerSize().value)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The box centres the icon, which is sized by iconSize. Its tint follows enabled, so the
        // disabled look comes only from contentDisabled.
        iconContent(Modifier.size(styles.iconSize().value), if (enabled) contentEnabled else contentDisabled)
    }
}

/** The labelled button reads as its label. */
internal fun labelSemantics(label: String): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = label
}

/** A capsule: a rounded rectangle whose corner radius is half the shorter side. */
internal val InnerCircleShapeBuilder: Path.(Size, LayoutDirection) -> Unit = { size, _ ->
    val radius = minOf(size.width, size.height) / 2
    addRoundRect(RoundRect(0f, 0f, size.width, size.height, CornerRadius(radius, radius)))
}

/* Preview data of FioriIconButton.kt */

internal val aIcon = FioriIcon(resId = R.drawable.ic_sap_icon_accept)

/**
 * Draws one row with a filled and a standard button built from their defaults. iconComposable
 * chooses between the overload that takes an icon lambda and the overload that takes the shared
 * FioriIcon.
 */
@Composable
private fun PreviewIconButtonRow(label: String?, enabled: Boolean, iconComposable: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Destructuring each Triple keeps the colours, styles and text styles of one variant
        // together, so the two variants never mix.
        listOf(
            Triple(FioriFilledIconButtonDefaults.colors(), FioriFilledIconButtonDefaults.styles(), FioriFilledIconButtonDefaults.textStyles()),
            Triple(FioriStandardIconButtonDefaults.colors(), FioriStandardIconButtonDefaults.styles(), FioriStandardIconButtonDefaults.textStyles()),
        ).forEach { (colors, styles, textStyles) ->
            if (iconComposable) {
                // The lambda applies the modifier and tint it is handed, so the icon's size and
                // enabled colour come from the button.
                FioriIconButton(Modifier, label, {}, enabled, CircleShape, colors, styles, textStyles, MutableInteractionSource()) { modifier, tint ->
                    Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
                }
            } else {
                FioriIconButton(aIcon, Modifier, label, {}, enabled, CircleShape, colors, styles, textStyles, MutableInteractionSource())
            }
        }
    }
}

/**
 * The eight previews below cover each combination of no label or "Label", enabled or disabled, and
 * FioriIcon or composable icon. These first four have no label.
 */
@Composable
internal fun IconButtons() = PreviewIconButtonRow(null, enabled = true, iconComposable = false)

@Composable
internal fun IconButtonsWithIconCompose() = PreviewIconButtonRow(null, enabled = true, iconComposable = true)

@Composable
internal fun DisabledIconButtons() = PreviewIconButtonRow(null, enabled = false, iconComposable = false)

@Composable
internal fun DisabledIconButtonsWithIconCompose() = PreviewIconButtonRow(null, enabled = false, iconComposable = true)

/**
 * From here on each preview passes "Label", mirroring the four unlabelled ones above.
 */
@Composable
internal fun IconLabelButtons() = PreviewIconButtonRow("Label", enabled = true, iconComposable = false)

@Composable
internal fun IconLabelButtonsWithIconComposable() = PreviewIconButtonRow("Label", enabled = true, iconComposable = true)

@Composable
internal fun DisabledIconLabelButtons() = PreviewIconButtonRow("Label", enabled = false, iconComposable = false)

@Composable
internal fun DisabledIconLabelButtonsWithIconComposable() = PreviewIconButtonRow("Label", enabled = false, iconComposable = true)
