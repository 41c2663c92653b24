package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Material Design filled button.
 *
 * Buttons help people initiate actions, from sending an entry to checking out.
 * Filled buttons are high-emphasis buttons. They are used for important, final actions that complete a flow such as:
 * - Save
 * - Send
 * - Confirm
 * - Next
 *
 * @param modifier the [Modifier] to be applied to this filled button.
 * @param buttonContent The content which contains a title of the button, an icon resource id, a content description
 * of an icon, and an indicator to determine the position of the icon. Defaults to
 * FioriButtonContent(title = "Button").
 * @param enabled controls the enabled state of this button. When `false`, this button will not be
 * clickable and will appear disabled to accessibility services.
 * @param interactionSource a [MutableInteractionSource] of interactions for this [FioriFilledButton]. [Interaction]s can be emitted by
 * [FioriFilledButton], such as [PressInteraction]s.
 * @param colors the color scheme of this filled button.
 * @param shapes the shape for this filled button.
 * @param fonts the font style of label.
 * @param styles the styles of this filled button.
 * @param onClick callback to be invoked when this button is clicked.
 * @see [FioriFilledButtonDefault]
 */
@Composable
fun FioriFilledButton(
    modifier: Modifier = Modifier,
    buttonContent: FioriButtonContent = FioriButtonContent(title = "Button"),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: FioriButtonColor = FioriFilledButtonDefault.color(),
    shapes: FioriButtonShape = FioriFilledButtonDefault.shape(),
    fonts: FioriButtonFont = FioriFilledButtonDefault.font(),
    styles: FioriFilledButtonStyles = FioriFilledButtonDefault.styles(),
    onClick: () -> Unit = {},
) {
    // Each color and alpha is read once per composition and then handed on as plain values inside
    // ButtonColor.
    val backgroundColor = colors.backgroundColor().value
    val textColor = colors.textColor().value
    val stateLayerColor = colors.stateLayerColor().value
    val rippleColor = colors.rippleColor().value
    val focusedBorderColor = colors.focusedBorderColor().value
    // A tint set on the icon itself overrides the scheme's icon color; the scheme value is used
    // when there is no icon or the icon has no tint.
    val iconColor = buttonContent.icon?.tint ?: colors.iconColor().value
    val hoveredAlpha = colors.hoveredAlpha().value
    val focusedAlpha = colors.focusedAlpha().value
    val disabledAlpha = colors.disabledAlpha().value
    // Arguments are positional, so their order must follow ButtonColor's parameter order. The
    // state layer color fills two of the slots here.
    val buttonColor = ButtonColor(
        backgroundColor, focusedBorderColor, textColor, stateLayerColor, rippleColor, stateLayerColor, iconColor,
        hoveredAlpha, focusedAlpha, disabledAlpha
    )

    SelfAdaptedFioriButton(
        onClick = onClick,
        fonts = fonts,
        styles = styles,
        modifier = modifier,
        title = buttonContent.title,
        description = buttonContent.description,
        icon = buttonContent.icon,
        displayIconAtStart = buttonContent.displayIconAtStart,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shapes.buttonShape().value,
        colors = buttonColor
    )
}

@GeneratedOrTest
@Composable
private fun PreviewLabelSymbolButton() {
    FioriHorizonTheme {
        FioriFilledButton(
            buttonContent = FioriButtonContent(
                title = "button",
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                displayIconAtStart = false
            ),
            onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewSymbolLabelButton() {
    FioriFilledButton(
        buttonContent = FioriButtonContent(
            title = "button",
            icon = FioriIcon(R.drawable.ic_sap_icon_accept)
        ),
        onClick = {}
    )
}

@GeneratedOrTest
@Composable
private fun PreviewLabelOnlyButton() {
    FioriHorizonTheme {
        FioriFilledButton(
            buttonContent = FioriButtonContent(title = "button"),
            onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewEnlargedSizeButton() {
    FioriHorizonTheme {
        FioriFilledButton(
            buttonContent = FioriButtonContent(title = "Enlarged button"),
            onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewCustomStyleButton() {
    FioriHorizonTheme {
        // The value passed here is the same as the default for styles, so the result matches an
        // unstyled button until the argument is changed.
        FioriFilledButton(
            buttonContent = FioriButtonContent(title = "Custom style button"),
            styles = FioriFilledButtonDefault.styles(),
            onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewCustomStateLayerButton() {
    FioriHorizonTheme {
        // The value passed here is the same as the default for colors, so the state layer matches
        // the default button until the argument is changed.
        FioriFilledButton(
            buttonContent = FioriButtonContent(title = "Custom state layer button"),
            colors = FioriFilledButtonDefault.color(),
            onClick = {}
        )
    }
}
