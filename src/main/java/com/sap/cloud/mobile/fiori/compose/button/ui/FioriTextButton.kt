/*
 * Renders a text-style button whose colors follow a semantic type. The public FioriTextButton
 * picks a semantic default palette, lets each color the caller specified override it, and hands
 * the merged set to a private overload. That overload picks text and icon colors from the button's
 * focus, press and enabled state, packs them into a ButtonColor with a transparent background, and
 * renders SelfAdaptedFioriButton with zero elevation supplied through LocalElevationProvider. The
 * remaining private composables are previews, each calling the public entry point with one
 * variation of content, semantic type, colors, fonts or styles.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Public entry point. semanticType only chooses the fallback palette and is not forwarded, so any
 * color specified in colors wins over it. With every parameter left at its default, the Tint
 * palette applies.
 */
@Composable
public fun FioriTextButton(
    modifier: Modifier = Modifier,
    buttonContent: FioriButtonContent = FioriButtonContent(title = "Button"),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Tint,
    colors: FioriTextButtonColor = FioriTextButtonDefault.color(),
    shapes: FioriButtonShape = FioriTextButtonDefault.shape(),
    fonts: FioriButtonFont = FioriTextButtonDefault.font(),
    styles: FioriTextButtonStyles = FioriTextButtonDefault.styles(),
    onClick: () -> Unit = {}
) {
    // Each branch builds a text, icon, focused-border and state-layer palette from the Horizon
    // theme attributes: Negative and Tint have their own palettes, and every other semantic type
    // takes the else palette. Ripple color and alphas are not passed here, so they keep the
    // parameter defaults of FioriTextButtonDefault.color().
    val defaultColor = when (semanticType) {
        FioriButtonSemanticType.Negative -> FioriTextButtonDefault.color(
            textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            focusedTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            focusedBorderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            stateLayerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorR4,
            iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            focusedIconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
        )
        FioriButtonSemanticType.Tint -> FioriTextButtonDefault.color(
            textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
            focusedTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
            focusedBorderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
            stateLayerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorR3,
            iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
            focusedIconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7
        )
        else -> FioriTextButtonDefault.color(
            textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            focusedTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            focusedBorderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
            stateLayerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorR2,
            iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            focusedIconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
        )
    }
    // Merging works per color, and a non-Unspecified value in colors wins. For example, colors
    // with only stateLayerColor = Color.Cyan and the text color left Unspecified keep Cyan for the
    // state layer, while the text under Tint becomes sapFioriColorT4.
    val mergedColors = colors.mergeFioriTextButtonColor(defaultColor)
    // Every argument is named and matches the private overload's parameters exactly, so Kotlin
    // picks that overload, which needs no default arguments. The public one would need
    // semanticType defaulted, so this call delegates rather than recursing.
    FioriTextButton(
        modifier = modifier,
        buttonContent = buttonContent,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = mergedColors,
        fonts = fonts,
        styles = styles,
        shapes = shapes,
        onClick = onClick
    )
}

@Composable
private fun FioriTextButton(
    modifier: Modifier,
    buttonContent: FioriButtonContent,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    colors: FioriTextButtonColor,
    shapes: FioriButtonShape,
    fonts: FioriButtonFont,
    styles: FioriTextButtonStyles,
    onClick: () -> Unit
) {
    // Focus or press counts as interacting. Reading these State values makes the button recompose
    // when they change, which swaps text and icon between their normal and focused colors.
    val isInteracting = interactionSource.collectIsFocusedAsState().value ||
        interactionSource.collectIsPressedAsState().value
    val backgroundColor = Color.Transparent
    var textColor = if (isInteracting) colors.focusedTextColor().value else colors.textColor().value
    var iconColor = if (isInteracting) colors.focusedIconColor().value else colors.iconColor().value
    // Ripple, state-layer and border colors stay the same across interaction and enabled state;
    // only the text and icon colors vary.
    val rippleColor = colors.rippleColor().value
    val stateLayerColor = colors.stateLayerColor().value
    val focusedBorderColor = colors.focusedBorderColor().value
    // A tint set on the content's icon replaces the palette icon color in both normal and
    // interacting states. It is applied before the disabled step, so a disabled button still fades
    // it.
    buttonContent.icon?.tint?.let {
        iconColor = it
    }
    // copy(alpha = ...) replaces the alpha rather than multiplying it. With disabledAlpha 0.5, an
    // opaque text color and a half-transparent one both end up at alpha 0.5.
    if (!enabled) {
        textColor = textColor.copy(alpha = colors.disabledAlpha().value)
        iconColor = iconColor.copy(alpha = colors.disabledAlpha().value)
    }
    // Background and disabled cover are fixed to Transparent, so the text button has no fill of
    // its own. The state-layer color is passed as the cover color, together with the hovered,
    // focused and disabled alphas, for SelfAdaptedFioriButton to apply.
    val buttonColor = ButtonColor(
        backgroundColor = backgroundColor,
        focusedBorderColor = focusedBorderColor,
        fontColor = textColor,
        coverColor = stateLayerColor,
        rippleColor = rippleColor,
        disableCoverColor = Color.Transparent,
        tint = iconColor,
        hoveredAlpha = colors.hoveredAlpha().value,
        focusedAlpha = colors.focusedAlpha().value,
        disabledAlpha = colors.disabledAlpha().value,
    )
    // Default and hover elevation are both zero. The value reaches SelfAdaptedFioriButton only
    // through LocalElevationProvider, not as a parameter.
    val buttonElevation = FioriButtonElevation(
        defaultElevation = 0.dp, hoverElevation = 0.dp,
    )
    CompositionLocalProvider(LocalElevationProvider provides buttonElevation) {
        // Title, description, icon and icon placement come straight from buttonContent. The same
        // interactionSource read above is passed on, so the color choice tracks the interactions
        // this button reports.
        SelfAdaptedFioriButton(
            onClick = onClick,
            fonts = fonts,
            styles = styles,
            colors = buttonColor,
            shape = shapes.buttonShape().value,
            modifier = modifier,
            title = buttonContent.title,
            description = buttonContent.description,
            icon = buttonContent.icon,
            displayIconAtStart = buttonContent.displayIconAtStart,
            enabled = enabled,
            interactionSource = interactionSource,
        )
    }
}

// Each color comes from the receiver unless it is unspecified, then from [from]; alphas always from the receiver.
@Composable
private fun FioriTextButtonColor.mergeFioriTextButtonColor(from: FioriTextButtonColor): FioriTextButtonColor {
    // If a color is Color.Unspecified in both the receiver and from, it stays Unspecified in the
    // result. For example, receiver rippleColor Green with from Unspecified gives Green, and
    // receiver Unspecified with from Red gives Red.
    return DefaultFioriTextButtonColor(
        textColor = if (textColor().value != Color.Unspecified) textColor().value else from.textColor().value,
        focusedTextColor = if (focusedTextColor().value != Color.Unspecified) {
                focusedTextColor().value
                } else {
                from.focusedTextColor().value
                },
        focusedBorderColor = if (focusedBorderColor().value != Color.Unspecified) {
                focusedBorderColor().value
                } else {
                from.focusedBorderColor().value
                },
        stateLayerColor = if (stateLayerColor().value != Color.Unspecified) stateLayerColor().value else from.stateLayerColor().value,
        rippleColor = if (rippleColor().value != Color.Unspecified) rippleColor().value else from.rippleColor().value,
        hoveredAlpha = hoveredAlpha().value,
        focusedAlpha = focusedAlpha().value,
        disabledAlpha = disabledAlpha().value,
        iconColor = if (iconColor().value != Color.Unspecified) iconColor().value else from.iconColor().value,
        focusedIconColor = if (focusedIconColor().value != Color.Unspecified) {
                focusedIconColor().value
                } else {
                from.focusedIconColor().value
                },
    )
}

/**
 * Previews a titled button with the arrow icon at the default icon position, centered in a
 * full-size column under the Horizon theme.
 */
@Composable
@GeneratedOrTest
private fun PreviewLabelSymbolButton() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    icon = com.sap.cloud.mobile.fiori.compose.common.FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right,
                    )
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Places the accept icon after the title through displayIconAtStart = false. Unlike the other
 * previews, it is not wrapped in FioriHorizonTheme or a Column.
 */
@Composable
@GeneratedOrTest
private fun PreviewSymbolLabelButton() {
    FioriTextButton(
        buttonContent = FioriButtonContent(
            title = "button",
            displayIconAtStart = false,
            icon = com.sap.cloud.mobile.fiori.compose.common.FioriIcon(
                resId = R.drawable.ic_sap_icon_accept,
            )
        ),
        onClick = { }
    )
}

/**
 * Shows a title-only button with the default Tint palette, fonts and styles.
 */
@Composable
@GeneratedOrTest
private fun PreviewLabelOnlyButton() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Renders the same title-only content as the label-only preview; no size, font or style argument
 * is changed here.
 */
@Composable
@GeneratedOrTest
private fun PreviewEnlargedSizeButton() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                ),
                onClick = {},
            )
        }
    }
}

/**
 * Passes an empty description and no semantic type, so the default Tint palette applies.
 */
@Composable
@GeneratedOrTest
private fun PreviewSemanticNegative() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    description = ""
                ),
                onClick = {},
            )
        }
    }
}

/**
 * With enabled = false, the Tint text color is drawn at the disabledAlpha from
 * FioriTextButtonDefault.color(), and the flag is also forwarded to SelfAdaptedFioriButton.
 */
@Composable
@GeneratedOrTest
private fun PreviewSemanticNegativeDisabled() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Swipe",
                ),
                enabled = false,
                onClick = {},
            )
        }
    }
}

/**
 * Copies defaultFioriButtonFont() with fontSize 30.sp and wraps the copy through
 * FioriTextButtonDefault.font, leaving colors and styles at their defaults.
 */
@Composable
@GeneratedOrTest
private fun PreviewCustomFontSize() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = true,
                    icon = com.sap.cloud.mobile.fiori.compose.common.FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right
                    )
                ),
                onClick = {},
                fonts = FioriTextButtonDefault.font(defaultFioriButtonFont().copy(fontSize = 30.sp)),
            )
        }
    }
}

/**
 * The custom styles raise the minimum height to 50.dp and the inner horizontal padding to 20.dp,
 * and size the icon at 30.dp by 30.dp. The icon is placed after the title.
 */
@Composable
@GeneratedOrTest
private fun PreviewCustomStyleButton() {
    FioriHorizonTheme {
        val buttonStyles = FioriTextButtonDefault.styles(
            minHeight = 50.dp,
            innerHorizontalPadding = 20.dp,
            symbolWidth = 30.dp,
            symbolHeight = 30.dp
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = false,
                    icon = com.sap.cloud.mobile.fiori.compose.common.FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right
                    )
                ),
                styles = buttonStyles,
                onClick = {},
            )
        }
    }
}

@Composable
@GeneratedOrTest
private fun PreviewNegative() {
    FioriHorizonTheme {
        // description is a non-null literal typed as String?, so orEmpty() yields "Description".
        // The semantic type stays at the Tint default.
        val description: String? = "Description"

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Confirm",
                    description = description.orEmpty()
                ),
                onClick = {},
            )
        }
    }
}

@Composable
@GeneratedOrTest
private fun PreviewNeutral() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon tint sapFioriColorSemanticNegative overrides the Tint icon color in every
            // state, while the title keeps the Tint text colors.
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = true,
                    icon = com.sap.cloud.mobile.fiori.compose.common.FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right,
                        tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
                    )
                ),
                onClick = {},
            )
            Spacer(modifier = Modifier.size(16.dp))
            // A plain title-only button sits below a 16.dp spacer for comparison with the
            // tinted-icon button above.
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Basic",
                ),
                onClick = {},
            )
        }
    }
}

@Composable
@GeneratedOrTest
private fun PreviewTint() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Tint is passed explicitly, which equals the default, so both buttons render as calls
            // without semanticType would.
            FioriTextButton(
                semanticType = FioriButtonSemanticType.Tint,
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = true,
                    icon = FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right
                    )
                ),
                onClick = {},
            )
            Spacer(modifier = Modifier.size(16.dp))
            FioriTextButton(
                semanticType = FioriButtonSemanticType.Tint,
                buttonContent = FioriButtonContent(
                    title = "Basic",
                ),
                onClick = {},
            )
        }
    }
}

@Composable
@GeneratedOrTest
private fun PreviewTintColors() {
    FioriHorizonTheme {
        // None of these colors is Color.Unspecified, so the merge keeps them over the Tint
        // palette. The title is red normally and turns yellow while focused or pressed; disabled,
        // it would be drawn at alpha 0.5.
        val colors = FioriTextButtonDefault.color(
            textColor = Color.Red,
            focusedTextColor = Color.Yellow,
            focusedBorderColor = Color.Blue,
            stateLayerColor = Color.Magenta,
            hoveredAlpha = 1f,
            focusedAlpha = 1f,
            disabledAlpha = 0.5f,
            iconColor = Color.Black,
            focusedIconColor = Color.Black,
            rippleColor = Color.Green
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                semanticType = FioriButtonSemanticType.Tint,
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = true,
                    icon = FioriIcon(resId = R.drawable.ic_sap_icon_arrow_right)
                ),
                colors = colors,
                onClick = {},
            )
        }
    }
}

@Composable
@GeneratedOrTest
private fun PreviewCustomStateLayerButton() {
    FioriHorizonTheme {
        // Only the state layer and focused border are set here. The other colors fall back to the
        // Tint palette wherever color() leaves them as Color.Unspecified.
        val buttonColors = FioriTextButtonDefault.color(
            stateLayerColor = Color.Cyan,
            focusedBorderColor = Color.Red
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FioriTextButton(
                buttonContent = FioriButtonContent(
                    title = "Display",
                    displayIconAtStart = true,
                    icon = FioriIcon(
                        resId = R.drawable.ic_sap_icon_arrow_right
                    )
                ),
                colors = buttonColors,
                onClick = {},
            )
        }
    }
}
