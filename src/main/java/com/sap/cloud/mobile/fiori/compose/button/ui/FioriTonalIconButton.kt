/*
 * Builds tonal icon buttons by turning a semantic type and a caller color set into one resolved
 * color set, then handing everything to FioriIconButton for drawing and input. Both public
 * overloads call getColors first and pass their other arguments through unchanged. One overload
 * takes a composable icon slot and the other takes a FioriIcon. getColors asks one helper per
 * color slot. Each helper keeps a caller color that is not Color.Unspecified, and otherwise picks
 * an attribute from MaterialTheme.getFioriHorizonAttributes() based on the semantic type, so the
 * result depends on the theme of the current composition, such as the FioriHorizonTheme used by
 * the previews.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSymbols
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * A Tonal Icon Button.
 *
 * This is the public icon button API that takes FioriButtonSemanticType.
 *
 * @param modifier the modifier to apply to this layout
 * @param label (optional) [String] the label to show below the button.
 * @param onClick (optional) [Function0]<[Unit]> called when button is clicked. Will not run when [enabled] is set
 * to false. Default is an empty function.
 * @param enabled (optional) Boolean when false, this component will be disabled and will not respond to input events.
 * Default is true
 * @param shape (optional) Shape the shape of this button's container
 * @param semanticType (optional) [FioriButtonSemanticType] the semantic type for button coloring
 * @param colors (optional) [FioriTonalIconButtonColors] to apply the colors of the text, container and label
 * @param styles (optional) [FioriTonalIconButtonStyles] to apply the styles of the text, container and label
 * @param textStyles (optional) [FioriTonalIconButtonTextStyles] to apply the text styles of the label
 * @param interactionSource (optional) [MutableInteractionSource] the mutable interaction source for this button
 * @param iconContent (mandatory) to receive the Icon. The Modifier is required on the Icon.
 * Color can be specified or [LocalContentColor.current] should be used as color to align with text and stay black for
 * loaded bitmaps
 */
@Composable
fun FioriTonalIconButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriTonalIconButtonColors = FioriTonalIconButtonDefaults.colors(),
    styles: FioriTonalIconButtonStyles = FioriTonalIconButtonDefaults.styles(),
    textStyles: FioriTonalIconButtonTextStyles = FioriTonalIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconContent: @Composable (modifier: Modifier, color: Color) -> Unit,
) {

    // Fills every Unspecified slot of colors from the theme, based on semanticType, before
    // drawing. For example, a Negative button whose containerColor is Unspecified gets
    // sapFioriColorSemanticNegativeBackground as its container.
    val computedColors = getColors(semanticType, colors)

    // Only colors differs from what the caller passed. Modifier, label, enabled, shape, styles,
    // textStyles, interactionSource and iconContent go through as given, so click suppression when
    // disabled and the label layout are handled inside FioriIconButton.
    FioriIconButton(
        modifier = modifier,
        label = label,
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = computedColors,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        iconContent = iconContent,
    )
}

/**
 * A Tonal Icon Button.
 *
 * This is the public icon button API that takes FioriButtonSemanticType.
 *
 * @param icon (mandatory) [FioriIcon] the icon to be drawn in the button.
 * @param modifier the modifier to apply to this layout
 * @param label (optional) [String] the label to show below the button.
 * @param onClick (optional) [Function0]<[Unit]> called when button is clicked. Will not run when [enabled] is set
 * to false. Default is an empty function.
 * @param enabled (optional) Boolean when false, this component will be disabled and will not respond to input events.
 * Default is true.
 * @param shape (optional) Shape the shape of this button's container
 * @param semanticType (optional) [FioriButtonSemanticType] the semantic type for button coloring
 * @param colors (optional) [FioriTonalIconButtonColors] to apply the colors of the text, container and label
 * @param styles (optional) [FioriTonalIconButtonStyles] to apply the styles of the text, container and label
 * @param textStyles (optional) [FioriTonalIconButtonTextStyles] to apply the text styles of the label
 * @param interactionSource (optional) [MutableInteractionSource] the mutable interaction source for this button
 */
@Composable
fun FioriTonalIconButton(
    icon: FioriIcon,
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriTonalIconButtonColors = FioriTonalIconButtonDefaults.colors(),
    styles: FioriTonalIconButtonStyles = FioriTonalIconButtonDefaults.styles(),
    textStyles: FioriTonalIconButtonTextStyles = FioriTonalIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // Uses the same resolution as the slot-based overload, so both overloads give identical colors
    // for the same semanticType and colors arguments.
    val computedColors = getColors(semanticType, colors)

    // Delegates to the FioriIcon form of FioriIconButton, which draws the icon itself instead of
    // calling a caller lambda.
    FioriIconButton(
        icon = icon,
        modifier = modifier,
        label = label,
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = computedColors,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
    )
}

/**
 * Merges caller colors with theme fallbacks slot by slot and returns a new
 * FioriTonalIconButtonColors; the passed object is only read. Six slots fall back by semantic
 * type, focusBorderColor falls back to defaultBorderColor() for every type, and the three disabled
 * slots are copied without any fallback. It is composable because the helpers read MaterialTheme,
 * which is only reachable during composition.
 */
@Composable
private fun getColors(
    type: FioriButtonSemanticType,
    colors: FioriTonalIconButtonColors,
): FioriTonalIconButtonColors {

    val containerColor = getContainerColor(colors, type)
    val contentColor = getContentColor(colors, type)
    // Disabled colors are copied as given, with no helper and no semantic type applied. Every
    // semantic type therefore shares the same disabled container, content and label colors, and an
    // Unspecified value passes through still Unspecified.
    val disabledContainerColor = colors.disabledContainerColor().value
    val disabledContentColor = colors.disabledContentColor().value
    // The two ripple slots are resolved separately. Their theme fallbacks are the same for each
    // type, so they only differ when the caller sets one of them.
    val labeledRippleColor = getLabeledRippleColor(colors, type)
    val iconOnlyRippleColor = getIconOnlyRippleColor(colors, type)
    val labelColor = getLabelColor(colors, type)
    val disabledLabelColor = colors.disabledLabelColor().value
    val focusBackgroundColor = getFocusBackgroundColor(colors, type)
    // This is the only resolved slot that takes no type, so each semantic type gets the same focus
    // border unless the caller overrides it.
    val focusBorderColor = getFocusBorderColor(colors)

    // Named arguments tie each resolved value to its slot. Every argument has the type Color, so a
    // swapped positional argument would still compile and silently recolor the button.
    val computedColors = FioriTonalIconButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        labeledRippleColor = labeledRippleColor,
        iconOnlyRippleColor = iconOnlyRippleColor,
        labelColor = labelColor,
        disabledLabelColor = disabledLabelColor,
        focusBackgroundColor = focusBackgroundColor,
        focusBorderColor = focusBorderColor,
    )
    return computedColors
}

/**
 * Returns the caller's focus border color when it is set, and otherwise the result of
 * defaultBorderColor(). Unlike the other helpers, this fallback never looks at the semantic type.
 */
@Composable
private fun getFocusBorderColor(colors: FioriTonalIconButtonColors) =
    if (colors.focusBorderColor().value != Color.Unspecified) {
        colors.focusBorderColor().value
    } else {
        defaultBorderColor()
    }

/**
 * The focus background fallback is a theme color copied with alpha set to 0.12f. For example,
 * sapFioriColorS4 keeps its red, green and blue values but is drawn at 12 percent opacity over
 * what lies behind it. A caller value is used exactly as passed, including its own alpha.
 */
@Composable
private fun getFocusBackgroundColor(
    colors: FioriTonalIconButtonColors,
    type: FioriButtonSemanticType,
) = if (colors.focusBackgroundColor().value != Color.Unspecified) {
    colors.focusBackgroundColor().value
} else {
    // This when is an expression with no else branch, so it must cover every
    // FioriButtonSemanticType. Adding a type will not compile until this helper, and each of the
    // others in this file, gets a branch for it.
    when (type) {
        // None, Neutral, Accent, Positive and Emphasized share one fallback in every helper here,
        // so these five types look the same unless the caller passes colors.
        FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorS4.copy(
            alpha = 0.12f
        )

        // Negative and Tint reuse sapFioriColorR4 and sapFioriColorR3, the same attributes as
        // their ripple fallbacks, but at 0.12f alpha.
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4.copy(alpha = 0.12f)
        FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3.copy(alpha = 0.12f)
    }
}

/**
 * The label color fallback matches getContentColor type by type, so by default the text below the
 * button uses the same color as the content color.
 */
@Composable
private fun getLabelColor(
    colors: FioriTonalIconButtonColors,
    type: FioriButtonSemanticType,
) = if (colors.labelColor().value != Color.Unspecified) {
    colors.labelColor().value
} else {
    when (type) {
        FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative
        // Tint uses sapFioriColorT4 here, the same attribute getContentColor picks for Tint.
        FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
    }
}

/**
 * The icon-only ripple falls back exactly like getLabeledRippleColor: the five shared types get
 * sapFioriColorR2, Negative gets sapFioriColorR4 and Tint gets sapFioriColorR3.
 */
@Composable
private fun getIconOnlyRippleColor(
    colors: FioriTonalIconButtonColors,
    type: FioriButtonSemanticType,
) = if (colors.iconOnlyRippleColor().value != Color.Unspecified) {
    colors.iconOnlyRippleColor().value
} else {
    when (type) {
        FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR2
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4
        FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3
    }
}

/**
 * Resolved apart from the icon-only ripple. If the caller sets only one of the two ripple slots,
 * the other still takes the theme fallback for the type, so the two can end up different.
 */
@Composable
private fun getLabeledRippleColor(
    colors: FioriTonalIconButtonColors,
    type: FioriButtonSemanticType,
) = if (colors.labeledRippleColor().value != Color.Unspecified) {
    colors.labeledRippleColor().value
} else {
    when (type) {
        FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR2
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4
        FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3
    }
}

/**
 * For Negative, the content fallback sapFioriColorSemanticNegative is paired with the container
 * fallback sapFioriColorSemanticNegativeBackground chosen in getContainerColor.
 */
@Composable
private fun getContentColor(
    colors: FioriTonalIconButtonColors,
    type: FioriButtonSemanticType,
) = if (colors.contentColor().value != Color.Unspecified) {
    colors.contentColor().value
} else {
    when (type) {
        FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative
        FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
    }
}

/**
 * The caller value wins whenever it is anything but Color.Unspecified. For example,
 * Color.Transparent gives a transparent container rather than the theme color.
 */
@Composable
private fun getContainerColor(colors: FioriTonalIconButtonColors, type: FioriButtonSemanticType) =
    if (colors.containerColor().value != Color.Unspecified) {
        colors.containerColor().value
    } else {
        when (type) {
            // Trace: Positive with an Unspecified containerColor takes this branch and gets
            // sapFioriColorS4, the same container as Neutral.
            FioriButtonSemanticType.None, FioriButtonSemanticType.Neutral, FioriButtonSemanticType.Accent, FioriButtonSemanticType.Positive, FioriButtonSemanticType.Emphasized -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorS4
            FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegativeBackground
            // Tint is the only type that falls back to sapFioriColorS5 for the container.
            FioriButtonSemanticType.Tint -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorS5
        }
    }

/**
 * Shows each semantic type in four rows that alternate between enabled and disabled, so both
 * states appear together. The first and third rows are the same, as are the second and fourth.
 * Buttons that set no semanticType use the Neutral default.
 */
@Composable
@GeneratedOrTest
private fun PreviewTonalIconButtons() {
    // Sets the theme in which the color helpers resolve their fallbacks through
    // MaterialTheme.getFioriHorizonAttributes().
    FioriHorizonTheme {
        Column {
            // Each item below is one Row of five buttons, spread out with Arrangement.SpaceAround.
            LazyColumn(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // Accent takes the same fallback branch as Neutral in every helper, so
                        // this button and the next one have the same colors and differ only in
                        // label.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = true,
                            label = "Enabled",
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            label = "Clicked go to https://www.google.com",
                            enabled = true,
                        )
                        // Tint with no label, showing the sapFioriColorS5 container and
                        // sapFioriColorT4 content fallbacks.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = true,
                        )
                        // Negative is the only type whose container, content and label all fall
                        // back to semantic negative attributes.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = true,
                        )
                    }
                }
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // Every button in this row receives the same disabled slots, because
                        // getColors copies them without regard to semanticType.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = false,
                            label = "Enabled",
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            label = "Clicked go to https://www.google.com",
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = false,
                        )
                    }
                }
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = true,
                            label = "Enabled",
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            label = "Clicked go to https://www.google.com",
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = true,
                        )
                    }
                }
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = false,
                            label = "Enabled",
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            label = "Clicked go to https://www.google.com",
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = false,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = false,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows caller overrides. Each button sets one or two color slots, or a style, and every slot it
 * leaves out still falls back to the theme for its semantic type.
 */
@Composable
@GeneratedOrTest
private fun PreviewTonalIconButtonsCustom() {
    FioriHorizonTheme {
        Column {
            LazyColumn(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // Overrides only containerColor. Content, label, ripple and focus colors
                        // still come from the Accent fallbacks.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = true,
                            label = "Enabled",
                            colors = FioriTonalIconButtonDefaults.colors(
                                containerColor = Color.Red,
                            ),
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            label = "Clicked go to https://www.google.com",
                            enabled = true,
                            colors = FioriTonalIconButtonDefaults.colors(disabledLabelColor = Color.Green),
                        )
                        // A yellow container with Tint; contentColor is not set, so it still falls
                        // back to sapFioriColorT4.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = true,
                            colors = FioriTonalIconButtonDefaults.colors(containerColor = Color.Yellow),
                        )
                        // Changes only styles. Colors come from
                        // FioriTonalIconButtonDefaults.colors() and resolve through the Negative
                        // branches as in the first preview.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = true,
                            styles = FioriTonalIconButtonDefaults.styles(
                                innerVerticalPadding = 8.dp,
                            ),
                        )
                        // Both container and content are overridden, so for this Positive button
                        // only the label, ripple and focus slots come from the theme. CircleShape
                        // here is the same as the default shape.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = true,
                            shape = CircleShape,
                            colors = FioriTonalIconButtonDefaults.colors(
                                containerColor = Color.Gray,
                                contentColor = Color.Cyan,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Repeats the first row with ShapeDefaults.ExtraLarge instead of the default CircleShape. Shape
 * only reaches FioriIconButton and plays no part in getColors, so colors resolve as in the first
 * preview.
 */
@Composable
@GeneratedOrTest
private fun PreviewTonalIconButtonsCustomShape() {
    FioriHorizonTheme {
        Column {
            LazyColumn(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // The shape is passed per button, so each call in this row repeats
                        // ShapeDefaults.ExtraLarge.
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            shape = ShapeDefaults.ExtraLarge,
                            semanticType = FioriButtonSemanticType.Accent,
                            enabled = true,
                            label = "Enabled",
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            shape = ShapeDefaults.ExtraLarge,
                            label = "Clicked go to https://www.google.com",
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            shape = ShapeDefaults.ExtraLarge,
                            semanticType = FioriButtonSemanticType.Tint,
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            shape = ShapeDefaults.ExtraLarge,
                            semanticType = FioriButtonSemanticType.Negative,
                            label = "Deleted",
                            enabled = true,
                        )
                        FioriTonalIconButton(
                            icon = FioriIcon(FioriSymbols.SAP_ICON_ADD),
                            shape = ShapeDefaults.ExtraLarge,
                            semanticType = FioriButtonSemanticType.Positive,
                            enabled = true,
                        )
                    }
                }
            }
        }
    }
}
