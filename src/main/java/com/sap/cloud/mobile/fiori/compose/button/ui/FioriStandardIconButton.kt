/*
 * Provides circular Fiori icon buttons, with an optional label, that work out their colors from a
 * semantic type and then hand drawing to FioriIconButton. Each overload first runs getColors. It
 * builds a new FioriStandardIconButtonColors in which any caller color that is not
 * Color.Unspecified wins. Each remaining color falls back to a theme attribute picked by the
 * semantic type, or to Transparent or defaultBorderColor for fields that ignore the type. The two
 * current overloads take the icon either as a FioriIcon or as a composable lambda, and both fix
 * the shape to CircleShape. Two deprecated overloads still accept a shape: one drops it and
 * delegates, the other forwards it.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.rememberFioriIcon
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * An improved Fiori icon button that can optionally add a label. By default, a button with only an
 * icon is displayed.
 *
 * @param modifier the [Modifier] to be applied to this StandardIconButton
 * @param label text to be used next to the icon.
 * @param enabled whether the component is enabled or disabled
 * @param onClick callback to be called when the button is clicked.
 * @param semanticType semantic type that determines the button's appearance.
 * @param colors Colors of the shape and label.
 * @param styles styles of the button component such as paddings.
 * @param textStyles text styles of the label.
 * @param interactionSource a hoisted [MutableInteractionSource] for observing and emitting
 * [Interaction]s for this StandardIconButton. You can use this to change the StandardIconButton's appearance or preview the
 * StandardIconButton in different states.
 * @param iconContent an image drawn within the button shape. It must have the icon size set. Also, a
 * tint color modifier should be applied to set the image's default color.
 *
 */
@Composable
fun FioriStandardIconButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(),
    styles: FioriStandardIconButtonStyles = FioriStandardIconButtonDefaults.styles(),
    textStyles: FioriStandardIconButtonTextStyles = FioriStandardIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconContent: @Composable (Modifier, Color) -> Unit
) {
    // Colors are resolved again on each recomposition through MaterialTheme, so the fallbacks
    // follow the current theme. The caller's colors object is only read; a new resolved object is
    // built and passed on.
    val typeColors = getColors(type = semanticType, colors = colors)
    // CircleShape is fixed here, which is why this overload has no shape parameter. iconContent is
    // passed on unchanged, so the lambda itself must apply the size and tint, as the doc above
    // requires.
    FioriIconButton(
        modifier = modifier,
        label = label,
        enabled = enabled,
        onClick = onClick,
        shape = CircleShape,
        colors = typeColors,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        iconContent = iconContent
    )
}

/**
 * An improved Fiori icon button that can optionally add a label. By default, a button with only an
 * icon is displayed.
 *
 * @param icon the [FioriIcon] to display
 * @param modifier the [Modifier] to be applied to this StandardIconButton
 * @param label text to be used next to the icon.
 * @param enabled whether the component is enabled or disabled
 * @param onClick callback to be called when the button is clicked.
 * @param semanticType semantic type that determines the button's appearance.
 * @param colors Colors of the shape and label.
 * @param styles styles of the button component such as paddings.
 * @param textStyles text styles of the label.
 * @param interactionSource a hoisted [MutableInteractionSource] for observing and emitting
 * [Interaction]s for this StandardIconButton. You can use this to change the StandardIconButton's appearance or preview the
 * StandardIconButton in different states.
 *
 */
@Composable
fun FioriStandardIconButton(
    icon: FioriIcon,
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(),
    styles: FioriStandardIconButtonStyles = FioriStandardIconButtonDefaults.styles(),
    textStyles: FioriStandardIconButtonTextStyles = FioriStandardIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Resolves colors the same way as the lambda overload. The only difference is that the icon
    // arrives as a FioriIcon, and drawing it is left to the FioriIconButton overload that takes
    // one.
    val typeColors = getColors(type = semanticType, colors = colors)
    FioriIconButton(
        icon = icon,
        modifier = modifier,
        label = label,
        enabled = enabled,
        onClick = onClick,
        shape = CircleShape,
        colors = typeColors,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource
    )
}


/**
 * The [shape] is ignored; the button is always drawn with a circle shape.
 */
@Deprecated(
    message = "Standard icon button cannot support shapes other than CircleShape.",
    replaceWith = ReplaceWith("FioriStandardIconButton(modifier = modifier, label = label, onClick = onClick, enabled = enabled, semanticType = semanticType, colors = colors, styles = styles, textStyles = textStyles, interactionSource = interactionSource, iconContent = iconContent)"),
    level = DeprecationLevel.ERROR
)
/**
 * Because the level is ERROR, source that calls this overload no longer compiles. The body keeps
 * the old behavior by discarding shape and delegating.
 */
@Composable
fun FioriStandardIconButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(),
    styles: FioriStandardIconButtonStyles = FioriStandardIconButtonDefaults.styles(),
    textStyles: FioriStandardIconButtonTextStyles = FioriStandardIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconContent: @Composable (Modifier, Color) -> Unit
) {
    // This is a positional call with no Shape among its ten arguments, and the sixth argument is a
    // FioriButtonSemanticType. It therefore resolves to the first, non-deprecated lambda overload
    // and does not recurse into itself. The argument order must keep matching that overload's
    // parameter order, or the call will bind to the wrong parameters or stop compiling.
    FioriStandardIconButton(
        modifier,
        label,
        onClick,
        enabled,
        semanticType,
        colors,
        styles,
        textStyles,
        interactionSource,
        iconContent
    )
}

/**
 * Only a warning, so existing callers still compile. Unlike the ERROR overload, this one does not
 * replace shape with CircleShape; it forwards whatever shape it receives to FioriIconButton.
 */
@Deprecated(
    message = "Standard icon button cannot support shapes other than CircleShape.",
    replaceWith = ReplaceWith("FioriStandardIconButton(icon = icon, modifier = modifier, label = label, onClick = onClick, enabled = enabled, semanticType = semanticType, colors = colors, styles = styles, textStyles = textStyles, interactionSource = interactionSource)"),
    level = DeprecationLevel.WARNING
)
@Composable
fun FioriStandardIconButton(
    icon: FioriIcon,
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    semanticType: FioriButtonSemanticType = FioriButtonSemanticType.Neutral,
    colors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(),
    styles: FioriStandardIconButtonStyles = FioriStandardIconButtonDefaults.styles(),
    textStyles: FioriStandardIconButtonTextStyles = FioriStandardIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Uses the same getColors resolution as every other overload, just inline.
    FioriIconButton(
        icon = icon,
        modifier = modifier,
        label = label,
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        colors = getColors(type = semanticType, colors = colors),
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource
    )
}

@Composable
private fun getColors(
    type: FioriButtonSemanticType,
    colors: FioriStandardIconButtonColors
): FioriStandardIconButtonColors {
    // The container fallback ignores the semantic type: an unspecified container is Transparent
    // for every type.
    val containerColor = getContainerColor(colors)

    // Depends on the type. For example, with an Unspecified override and type Negative this yields
    // sapFioriColorSemanticNegative. Emphasized or Neutral reach the else branch and get
    // sapFioriColorT1.
    val contentColor = getContentColor(colors, type)

    val disabledContainerColor = getDisabledContainerColor(colors)

    // Copied as is: if the caller's disabledContentColor is Color.Unspecified, then Unspecified is
    // what FioriIconButton receives.
    val disabledContentColor = colors.disabledContentColor().value

    // The labeled and icon-only ripple colors have identical fallbacks. They are kept as separate
    // fields so a caller can override one without the other.
    val labeledRippleColor = getLabeledRippleColor(colors, type)

    val iconOnlyRippleColor = getIconOnlyRippleColor(colors, type)

    val labelColor = getLabelColor(colors, type)

    // Like disabledContentColor, this has no default; Color.Unspecified stays Unspecified.
    val disabledLabelColor = colors.disabledLabelColor().value

    // The only fallback that changes alpha: it reuses the ripple hue for the type at 0.12 alpha.
    val focusBackgroundColor = getFocusBackgroundColor(colors, type)

    val focusBorderColor = getFocusBorderColor(colors)

    // Named arguments keep each of the ten Color values bound to the right field, whatever the
    // constructor's parameter order is.
    return FioriStandardIconButtonColors(
        containerColor = containerColor,
        disabledContainerColor = disabledContainerColor,
        labeledRippleColor = labeledRippleColor,
        iconOnlyRippleColor = iconOnlyRippleColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        labelColor = labelColor,
        disabledLabelColor = disabledLabelColor,
        focusBackgroundColor = focusBackgroundColor,
        focusBorderColor = focusBorderColor
    )
}

/**
 * An unspecified focus border falls back to defaultBorderColor(), whatever the semantic type.
 */
@Composable
private fun getFocusBorderColor(colors: FioriStandardIconButtonColors) =
    if (colors.focusBorderColor().value != Color.Unspecified) {
        colors.focusBorderColor().value
    } else {
        defaultBorderColor()
    }

/**
 * The fallback is the type's ripple color at 12% alpha. For example, Tint with no override gives
 * sapFioriColorR3.copy(alpha = 0.12f), a translucent form of the same color the Tint ripple uses.
 * Negative maps to R4, and every other type maps to R2.
 */
@Composable
private fun getFocusBackgroundColor(
    colors: FioriStandardIconButtonColors,
    type: FioriButtonSemanticType
) = if (colors.focusBackgroundColor().value != Color.Unspecified) {
    colors.focusBackgroundColor().value
} else {
    when (type) {
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4.copy(alpha = 0.12f)
        FioriButtonSemanticType.Tint     -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3.copy(alpha = 0.12f)
        else                             -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR2.copy(alpha = 0.12f)
    }
}

/**
 * Uses the same type mapping as getContentColor, so by default the label text and the icon content
 * share one color for each type. Negative gives SemanticNegative, Tint gives T4, and the rest give
 * T1.
 */
@Composable
private fun getLabelColor(
    colors: FioriStandardIconButtonColors,
    type: FioriButtonSemanticType
) = if (colors.labelColor().value != Color.Unspecified) {
    colors.labelColor().value
} else {
    when (type) {
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative
        FioriButtonSemanticType.Tint     -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
        else                             -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
    }
}

/**
 * Fallbacks here and in getLabeledRippleColor are identical. The two ripple colors differ only
 * when a caller overrides one of them.
 */
@Composable
private fun getIconOnlyRippleColor(
    colors: FioriStandardIconButtonColors,
    type: FioriButtonSemanticType
) = if (colors.iconOnlyRippleColor().value != Color.Unspecified) {
    colors.iconOnlyRippleColor().value
} else {
    when (type) {
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4
        FioriButtonSemanticType.Tint     -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3
        else                             -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR2
    }
}

/**
 * The fallback mapping is Negative to R4, Tint to R3 and any other type to R2, the same as the
 * icon-only ripple.
 */
@Composable
private fun getLabeledRippleColor(
    colors: FioriStandardIconButtonColors,
    type: FioriButtonSemanticType
) = if (colors.labeledRippleColor().value != Color.Unspecified) {
    colors.labeledRippleColor().value
} else {
    when (type) {
        FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR4
        FioriButtonSemanticType.Tint     -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3
        else                             -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorR2
    }
}

/**
 * Also defaults to Transparent, so without overrides the enabled and disabled containers resolve
 * to the same color.
 */
@Composable
private fun getDisabledContainerColor(colors: FioriStandardIconButtonColors) =
    if (colors.disabledContainerColor().value != Color.Unspecified) {
        colors.disabledContainerColor().value
    } else {
        Color.Transparent
    }

/**
 * Overrides win for every type. For example, contentColor = Color.Red stays red even for Negative,
 * and the when branch is skipped entirely.
 */
@Composable
private fun getContentColor(colors: FioriStandardIconButtonColors, type: FioriButtonSemanticType) =
    if (colors.contentColor().value != Color.Unspecified) {
        colors.contentColor().value
    } else {
        when (type) {
            FioriButtonSemanticType.Negative -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative
            FioriButtonSemanticType.Tint     -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4
            else                             -> MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
        }
    }

/**
 * Has no semantic-type parameter; a non-transparent container comes only from a caller override.
 */
@Composable
private fun getContainerColor(colors: FioriStandardIconButtonColors) =
    if (colors.containerColor().value != Color.Unspecified) {
        colors.containerColor().value
    } else {
        Color.Transparent
    }

/**
 * The first row has no labels. The second repeats a similar set with labels. Together they cover
 * both icon overloads, default, Emphasized, Negative and Tint types, container sizes of 40, 56 and
 * 64 dp, and one disabled button per row.
 */
@GeneratedOrTest
@Preview
@Composable
private fun PreviewStandardIconButtons() {
    FioriHorizonTheme() {
        // Each icon takes a name, a raw resource and Icons.Filled.Add as the fallback, with a null
        // description.
        val fioGobiTwoTone = rememberFioriIcon(name = "fio-gobi-two-tone",
            resId = R.raw.fio_gobi_two_tone,
            fallback = Icons.Filled.Add,
            description = null)
        val fioSettings = rememberFioriIcon(name = "fio-overflow",
            resId = R.raw.fio_settings,
            fallback = Icons.Filled.Add,
            description = null)
        val fioAddEquipment = rememberFioriIcon(name = "fio-add-equipment",
            resId = R.raw.fio_add_equipment,
            fallback = Icons.Filled.Add,
            description = null)
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("No Labels")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FioriStandardIconButton(label = null,
                    icon = fioGobiTwoTone)
                FioriStandardIconButton(label = null,
                    icon = fioSettings,
                    semanticType = FioriButtonSemanticType.Emphasized)
                FioriStandardIconButton(label = null,
                    icon = fioAddEquipment,
                    semanticType = FioriButtonSemanticType.Negative)
                // This lambda discards both arguments, so the Delete icon uses Icon's own default
                // size and tint rather than the resolved content color. The surface container and
                // red focus border replace the Transparent and defaultBorderColor fallbacks.
                FioriStandardIconButton(label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    },
                    colors = FioriStandardIconButtonDefaults.colors(containerColor = MaterialTheme.colorScheme.surface,
                        focusBorderColor = Color.Red))
                // With Tint, an unspecified content color resolves to sapFioriColorT4 and both
                // ripple colors resolve to sapFioriColorR3.
                FioriStandardIconButton(label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Event, contentDescription = null)
                    },
                    styles = FioriStandardIconButtonDefaults.styles(containerSize = 40.dp),
                    semanticType = FioriButtonSemanticType.Tint)
                FioriStandardIconButton(label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Settings,
                            contentDescription = null)
                    },
                    styles = FioriStandardIconButtonDefaults.styles(containerSize = 64.dp))
                // Disabled, so it shows the disabled colors, which getColors passes through
                // without any fallback.
                FioriStandardIconButton(label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    },
                    enabled = false)
                // Combines a FioriIcon with Emphasized. Emphasized has no branch of its own, so
                // its defaults are the same as Neutral's.
                FioriStandardIconButton(label = null, semanticType = FioriButtonSemanticType.Emphasized, styles = FioriStandardIconButtonDefaults.styles(containerSize = 56.dp),
                    icon = fioAddEquipment)
            }
            Text("Labels")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Same kinds of buttons as the first row, now with text, so the label colors and
                // labeled ripple colors come into play.
                FioriStandardIconButton(label = "Cal",
                    icon = fioGobiTwoTone)
                FioriStandardIconButton(label = "Tint",
                    icon = fioSettings,
                    semanticType = FioriButtonSemanticType.Tint)
                FioriStandardIconButton(label = "ItemItem",
                    icon = fioAddEquipment,
                    semanticType = FioriButtonSemanticType.Emphasized)
                // Negative with a label: the label and content fall back to
                // sapFioriColorSemanticNegative, and the ripple falls back to R4.
                // outerHorizontalPadding adds spacing around the button.
                FioriStandardIconButton(label = "Delete",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    },
                    styles = FioriStandardIconButtonDefaults.styles(outerHorizontalPadding = 8.dp),
                    semanticType = FioriButtonSemanticType.Negative)
                FioriStandardIconButton(label = "Event",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Event, contentDescription = null)
                    },
                    styles = FioriStandardIconButtonDefaults.styles(containerSize = 40.dp))
                // The 64 dp container is paired with a label here to show the larger size next to
                // text.
                FioriStandardIconButton(label = "Settings", iconContent = { _, _ ->
                    Icon(Icons.Filled.Settings, contentDescription = null)
                }, styles = FioriStandardIconButtonDefaults.styles(containerSize = 64.dp))
                FioriStandardIconButton(label = "Home",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    },
                    enabled = false)
                // A long label on a 56 dp Emphasized button shows how wider text sits beside a
                // larger icon.
                FioriStandardIconButton(label = "Emphasized",
                    semanticType = FioriButtonSemanticType.Emphasized,
                    styles = FioriStandardIconButtonDefaults.styles(containerSize = 56.dp),
                    icon = fioAddEquipment)
            }
        }
    }
}

/**
 * Each button overrides a single color field. getColors returns that field exactly as given
 * because it is not Color.Unspecified, and resolves the other fields independently.
 */
@GeneratedOrTest
@Preview
@Composable
private fun PreviewStandardIconButtonsCustom() {
    FioriHorizonTheme() {
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Custom")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Sets only the labeled ripple color on a button that has no label. The icon-only
                // ripple is resolved separately, so the two can be compared with the next button.
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(labeledRippleColor = Color.Green),
                    label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Settings, contentDescription = null)
                    })
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(iconOnlyRippleColor = Color.Red),
                    label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    })
                // A disabled button with a ripple override. The disabled content color comes from
                // the defaults unchanged, since getColors gives it no fallback.
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(iconOnlyRippleColor = Color.Green),
                    label = null,
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    },
                    enabled = false)
                // The label color override beats the type mapping, so the text is green instead of
                // sapFioriColorT1.
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(labelColor = Color.Green),
                    label = "Cal",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Settings, contentDescription = null)
                    })
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(labeledRippleColor = Color.Red),
                    label = "Tint",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    })
                // Pairs a labeled ripple override with enabled = false, alongside the enabled
                // labeled ripple override to its left.
                FioriStandardIconButton(colors = FioriStandardIconButtonDefaults.colors(labeledRippleColor = Color.Green),
                    label = "Delete",
                    iconContent = { _, _ ->
                        Icon(Icons.Filled.Home, contentDescription = null)
                    },
                    enabled = false)
            }
        }

    }
}
