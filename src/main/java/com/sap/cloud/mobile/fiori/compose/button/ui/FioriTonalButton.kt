/*
 * Draws a tonal Fiori button whose colors depend on a semantic type, and previews it in several
 * setups. The public composable picks base colors for Negative, Tint or any other type from the
 * Horizon theme attributes and merges the caller's colors over them. The private composable then
 * reads each color, alpha and shape value once and passes them, with the title, description and
 * icon, to SelfAdaptedFioriButton. Every parameter of the public composable has a default, so a
 * bare call shows a neutral button labelled "Button" that does nothing when clicked.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Reads MaterialTheme.fioriHorizonAttributes, so the result depends on the enclosing theme.
 * Shapes, fonts, styles, the interaction source and onClick pass through unchanged; only the
 * colors are adjusted here.
 */
@Composable
fun FioriTonalButton(
    modifier: Modifier = Modifier,
    buttonContent: FioriButtonContent = FioriButtonContent("Button"),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriButtonColor = FioriTonalButtonDefault.color(),
    shapes: FioriButtonShape = FioriTonalButtonDefault.shape(),
    fonts: FioriButtonFont = FioriTonalButtonDefault.font(),
    styles: FioriTonalButtonStyles = FioriTonalButtonDefault.styles(),
    onClick: () -> Unit = {},
) {
    // Base colors of the semantic type; colors passed by the caller are merged over them.
    val tintTonal: FioriButtonColor = when (semanticType) {
        // Each branch passes five colors by position and only textColor by name, so their order
        // must match the parameters of FioriTonalButtonDefault.color. Negative uses the semantic
        // negative colors for its fill and text.
        FioriButtonSemanticType.Negative ->
            FioriTonalButtonDefault.color(
                MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegativeBackground,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
                defaultBorderColor(),
                MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorR4,
                textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
            )

        // Tint uses T7 for both the second color and the text, as the Negative branch does with
        // its own color. Neutral and any other type fall to the else branch, which uses S4, T1 and
        // R2.
        FioriButtonSemanticType.Tint ->
            FioriTonalButtonDefault.color(
                MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
                defaultBorderColor(),
                MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorR3,
                textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7
            )

        else ->
            FioriTonalButtonDefault.color(
                MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                defaultBorderColor(),
                MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
                MaterialTheme.fioriHorizonAttributes.sapFioriColorR2,
                textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
    }

    // The caller's colors go first and the semantic base second.
    InternalFioriTonalButton(
        modifier = modifier,
        buttonContent = buttonContent,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = mergeFioriButtonColor(colors, tintTonal),
        shapes = shapes,
        fonts = fonts,
        styles = styles,
        onClick = onClick,
    )
}

/**
 * Converts the color, shape and content models into the plain values SelfAdaptedFioriButton takes,
 * so that composable never sees the semantic type.
 */
@Composable
private fun InternalFioriTonalButton(
    modifier: Modifier,
    buttonContent: FioriButtonContent,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    colors: FioriButtonColor,
    shapes: FioriButtonShape,
    fonts: FioriButtonFont,
    styles: FioriTonalButtonStyles,
    onClick: () -> Unit,
) {
    // Each color accessor returns a state, and reading .value here means a change to that state
    // recomposes this function. An icon that carries its own tint keeps it. For example,
    // FioriIcon(R.drawable.ic_sap_icon_accept) with no tint falls back to colors.iconColor().
    val fioriButtonColor = ButtonColor(
        backgroundColor = colors.backgroundColor().value,
        fontColor = colors.textColor().value,
        rippleColor = colors.rippleColor().value,
        coverColor = colors.stateLayerColor().value,
        focusedBorderColor = colors.focusedBorderColor().value,
        tint = if (buttonContent.icon?.tint != null) buttonContent.icon.tint!! else colors.iconColor().value,
        hoveredAlpha = colors.hoveredAlpha().value,
        focusedAlpha = colors.focusedAlpha().value,
        disabledAlpha = colors.disabledAlpha().value,
    )

    // displayIconAtStart decides on which side of the title the icon is placed, and the shape
    // comes from shapes.buttonShape().
    SelfAdaptedFioriButton(
        onClick = onClick,
        enabled = enabled,
        interactionSource = interactionSource,
        modifier = modifier,
        fonts = fonts,
        styles = styles,
        title = buttonContent.title,
        description = buttonContent.description,
        icon = buttonContent.icon,
        displayIconAtStart = buttonContent.displayIconAtStart,
        colors = fioriButtonColor,
        shape = shapes.buttonShape().value,
    )
}

/**
 * Title with the icon after it, since displayIconAtStart is false, inside FioriHorizonTheme.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewLabelSymbolButton() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent(
                "Button",
                icon = FioriIcon(R.drawable.ic_sap_icon_accept),
                displayIconAtStart = false
            ),
            onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
@Preview
private fun PreviewSymbolLabelButton() {
    // Unlike the other previews, this one is not wrapped in FioriHorizonTheme, so the theme
    // attributes are read from whatever MaterialTheme is in effect.
    FioriTonalButton(
        buttonContent = FioriButtonContent(
            "button",
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            displayIconAtStart = false
        ),
        onClick = {}
    )
}

/**
 * Title only, with no icon, using every default color, shape and font.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewLabelOnlyButton() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {}
        )
    }
}

/**
 * fillMaxWidth stretches the button across the preview width.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewEnlargedSizeButton() {
    FioriHorizonTheme {
        FioriTonalButton(
            modifier = Modifier.fillMaxWidth(),
            buttonContent = FioriButtonContent("Button"), onClick = {}
        )
    }
}

@GeneratedOrTest
@Composable
@Preview
private fun PreviewSemanticNegativeButton() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            semanticType = FioriButtonSemanticType.Negative
        )
    }
}

/**
 * enabled = false shows how disabledAlpha changes the Negative colors.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewSemanticNegativeButtonDisable() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            enabled = false,
            semanticType = FioriButtonSemanticType.Negative
        )
    }
}

/**
 * Passes the default shape, font and styles explicitly, so it should look like the label-only
 * preview.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewCustomStyleButton() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            shapes = FioriTonalButtonDefault.shape(),
            fonts = FioriTonalButtonDefault.font(),
            styles = FioriTonalButtonDefault.styles()
        )
    }
}

/**
 * Tint branch, using the S5 and T7 theme colors.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewTintTonal() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            semanticType = FioriButtonSemanticType.Tint
        )
    }
}

@GeneratedOrTest
@Composable
@Preview
private fun PreviewNegativeTonal() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            semanticType = FioriButtonSemanticType.Negative
        )
    }
}

@GeneratedOrTest
@Composable
@Preview
private fun PreviewNeutralTonal() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            semanticType = FioriButtonSemanticType.Neutral
        )
    }
}

/**
 * Only borderColor is set on the caller's colors, and the merge applies it over the Neutral base.
 */
@GeneratedOrTest
@Composable
@Preview
private fun PreviewNeutralTonalColors() {
    FioriHorizonTheme {
        FioriTonalButton(
            buttonContent = FioriButtonContent("Button"), onClick = {},
            semanticType = FioriButtonSemanticType.Neutral,
            colors = FioriTonalButtonDefault.color(
                borderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorR6
            )
        )
    }
}
