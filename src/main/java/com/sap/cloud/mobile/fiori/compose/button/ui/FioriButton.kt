@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriRippleTheme
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.sapFioriButtonDefaultLineHeight

/**
 * A base Fiori button to be used as scaffolding by the other ready to use button.
 *
 * It is designed to be used internally and not by client code
 * @param onClick the callback to be executed when the button is pressed
 * @param paddingStart the padding to apply on the label
 * @param paddingEnd the padding to apply on the label
 * @param minHeight the minimum height of the button
 * @param modifier an optional modifier to apply on the button
 * @param enabled if the button is enabled or not
 * @param interactionSource the interaction source for the button
 * @param shape the shape of the button
 * @param buttonColor the colors of the button
 * @param onClickLabel an optional text to add context information to accessibility
 * @param content the content of the button
 */
@Composable
fun BaseFioriButton(
    onClick: () -> Unit,
    paddingStart: Dp,
    paddingEnd: Dp,
    minHeight: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    buttonColor: ButtonColor = ButtonColor(),
    onClickLabel: String = "",
    content: @Composable RowScope.() -> Unit
) {
    val coverColor = buttonColor.coverColor
    // This is provided as LocalRippleTheme around the Surface, so ripples inside the button use
    // rippleColor rather than the theme's default ripple.
    val rippleTheme = FioriRippleTheme(buttonColor.rippleColor)
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    CompositionLocalProvider(
        LocalRippleTheme provides rippleTheme,
    ) {
        // Elevation comes from LocalElevationProvider, so callers can supply their own values.
        // Hover raises the shadow, but focus leaves it at the default level.
        var defaultElevation = LocalElevationProvider.current.defaultElevation
        if (isHovered) {
            defaultElevation = LocalElevationProvider.current.hoverElevation
        }
        // The shape must be a RoundedCornerShape whose top-start corner was given in Dp. Any other
        // shape, or a corner given as a percentage or in pixels, fails one of these casts with a
        // ClassCastException. Only the top-start radius reaches the drawer, so the other three
        // corners are assumed to match it.
        val shapeDp = ((shape as RoundedCornerShape).topStart as InspectableValue).valueOverride as Dp

        val drawWithContentModifier =
            remember(shapeDp, isFocused, buttonColor, coverColor, enabled, isHovered) {
                defaultModifierDrawer(
                    shape = shapeDp,
                    isFocused = isFocused,
                    buttonColor = buttonColor,
                    coverColor = coverColor,
                    enabled = enabled,
                    hovered = isHovered
                )
            }

        // The minimum height is applied after the caller's modifier, so the button keeps that
        // height unless the caller sets a smaller fixed height. The drawer is chained last, so it
        // draws within the final bounds.
        val buttonModifier = modifier
            .heightIn(min = minHeight)
            .then(Modifier.drawWithContent(drawWithContentModifier))

        // The Surface paints the background, clips to the shape and casts the shadow at the chosen
        // elevation. The padding and click handling are passed down to the inner content.
        Surface(
            modifier = buttonModifier,
            color = buttonColor.backgroundColor,
            shadowElevation = defaultElevation,
            shape = shape,
            content = {
                baseFioriButtonContent(
                    shape = shape,
                    interactionSource = interactionSource,
                    enabled = enabled,
                    onClickLabel = onClickLabel,
                    onClick = onClick,
                    paddingStart = paddingStart,
                    paddingEnd = paddingEnd,
                    content = content
                )
            }
        )
    }
}

/**
 * The main button composable that will show different content depending on the arguments provided.
 *
 * @param onClick the callback to be executed when the button is pressed
 * @param buttonFont the font of the button
 * @param styles the style applied to the buttons.
 * @param modifier an optional modifier to apply on the button composable
 * @param label an optional text to be used as label
 * @param description an optional text that will be used by accessibility as context information
 * @param icon an optional [FioriIcon] that will be used as icon for the button
 * @param displayIconAtStart if an icon is provided, it will show at the start if true or the end if false
 * @param enabled if the button is active or not
 * @param interactionSource the interaction source object to identify the button interaction
 * @param shape the shape of the button
 * @param buttonColor the colors of the button
 */
@Composable
fun SelfAdaptedFioriButton(
    onClick: () -> Unit,
    fonts: FioriButtonFont,
    styles: FioriButtonStyles,
    modifier: Modifier = Modifier,
    title: String = "",
    description: String = "",
    icon: FioriIcon? = null,
    displayIconAtStart: Boolean = true,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColor = ButtonColor()
) {
    // All three variants read the label style from LocalFontFamilyProvider. Called outside this
    // provider, they fall back to TextStyle.Default.
    CompositionLocalProvider(
        LocalFontFamilyProvider provides fonts.labelFont().value
    ) {
        // Without an icon, displayIconAtStart has no effect and the button shows only the label.
        if (icon == null) {
            LabelOnlyButton(
                onClick = onClick,
                label = title,
                description = description,
                enabled = enabled,
                interactionSource = interactionSource,
                modifier = modifier,
                shape = shape,
                buttonColor = colors,
                styles = styles
            )
        } else if (displayIconAtStart) {
            SymbolLabelButton(
                icon = icon,
                label = title,
                description = description,
                enabled = enabled,
                interactionSource = interactionSource,
                onClick = onClick,
                modifier = modifier,
                shape = shape,
                buttonColor = colors,
                styles = styles
            )
        } else {
            LabelSymbolButton(
                icon = icon,
                label = title,
                description = description,
                enabled = enabled,
                interactionSource = interactionSource,
                onClick = onClick,
                modifier = modifier,
                shape = shape,
                buttonColor = colors,
                styles = styles
            )
        }
    }
}

/**
 * Composable that controls how the labe only button will look and behave.
 * @param onClick the callback to be executed when the button is pressed
 * @param styles the style applied to the label-only buttons.
 * @param modifier an optional modifier to apply on the button composable
 * @param label an optional text to be used as label
 * @param description an optional text that will be used by accessibility as context information
 * @param enabled if the button is active or not
 * @param interactionSource the interaction source object to identify the button interaction
 * @param shape the shape of the button
 * @param buttonColor the colors to apply to the button
 */
@Composable
fun LabelOnlyButton(
    onClick: () -> Unit,
    styles: FioriButtonStyles,
    modifier: Modifier = Modifier,
    label: String = "",
    description: String = "",
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    buttonColor: ButtonColor = ButtonColor()
) {
    BaseFioriButton(
        onClick = onClick,
        paddingStart = styles.labelStartPadding().value,
        paddingEnd = styles.labelEndPadding().value,
        minHeight = styles.minHeight().value,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        buttonColor = buttonColor,
        onClickLabel = description
    ) {
        // The copy replaces any color in the provided style with fontColor, so the label color
        // always comes from ButtonColor.
        val labelStyle = LocalFontFamilyProvider.current.copy(color = buttonColor.fontColor)
        // A single line with an ellipsis keeps a long label from making the button taller.
        Text(
            label,
            modifier = Modifier.testTag(TEXT_TEST_TAG),
            style = labelStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Composable that controls how the button with symbol and label will look and behave.
 * @param label the text to be used as label
 * @param icon the [FioriIcon] that will be used as icon for the button
 * @param onClick the callback to be executed when the button is pressed
 * @param styles the style applied to the symbol with label buttons.
 * @param modifier an optional modifier to apply on the button composable
 * @param enabled if the button is active or not
 * @param interactionSource the interaction source object to identify the button interaction
 * @param description an optional text that will be used by accessibility as context information
 * @param shape the shape of the button
 * @param buttonColor the colors to apply to the button
 */
@Composable
fun SymbolLabelButton(
    label: String,
    icon: FioriIcon,
    onClick: () -> Unit,
    styles: FioriButtonStyles,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    description: String = "",
    shape: Shape = MaterialTheme.shapes.small,
    buttonColor: ButtonColor = ButtonColor()
) {
    // With the icon first, the start padding is the symbol's padding. The end padding is the
    // label's padding used when an icon is present.
    val symbolStartPadding = styles.symbolStartPadding().value
    val symbolEndPadding = styles.labelEndPaddingWithIcon().value
    val minHeight = styles.minHeight().value
    BaseFioriButton(
        onClick = onClick,
        paddingStart = symbolStartPadding,
        paddingEnd = symbolEndPadding,
        minHeight = minHeight,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        buttonColor = buttonColor,
        onClickLabel = description,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            val painter = PainterBuilder.build(icon)
            // The icon is decorative and has no content description. Screen readers get the label
            // text and the description passed as onClickLabel.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(styles.symbolWidth().value)
                    .height(styles.symbolHeight().value)
                    .align(Alignment.CenterVertically)
                    .testTag(ICON_TEST_TAG),
                tint = buttonColor.tint
            )
            // This is the gap between icon and label. It uses the same innerHorizontalPadding as
            // the label-then-icon layout, so both orders have equal spacing.
            Spacer(Modifier.width(styles.innerHorizontalPadding().value))
            val labelStyle = LocalFontFamilyProvider.current.copy(color = buttonColor.fontColor)
            Text(
                label,
                modifier = Modifier.testTag(TEXT_TEST_TAG),
                style = labelStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Composable that controls how the button with label and symbol will look and behave.
 * @param label the text to be used as label
 * @param icon the [FioriIcon] that will be used as icon for the button
 * @param onClick the callback to be executed when the button is pressed
 * @param styles the style applied to the label with symbol buttons.
 * @param modifier an optional modifier to apply on the button composable
 * @param description an optional text that will be used by accessibility as context information
 * @param enabled if the button is active or not
 * @param interactionSource the interaction source object to identify the button interaction
 * @param shape the shape of the button
 * @param buttonColor the colors to apply to the button
 */
@Composable
fun LabelSymbolButton(
    label: String,
    icon: FioriIcon,
    onClick: () -> Unit,
    styles: FioriButtonStyles,
    modifier: Modifier = Modifier,
    description: String = "",
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    buttonColor: ButtonColor = ButtonColor()
) {
    // This mirrors SymbolLabelButton. The label padding is at the start and the symbol padding is
    // at the end.
    val labelStartPadding = styles.labelStartPaddingWithIcon().value
    val symbolEndPadding = styles.symbolEndPadding().value
    val minHeight = styles.minHeight().value

    BaseFioriButton(
        onClick = onClick,
        paddingStart = labelStartPadding,
        paddingEnd = symbolEndPadding,
        minHeight = minHeight,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        buttonColor = buttonColor,
        onClickLabel = description
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            val labelStyle = LocalFontFamilyProvider.current.copy(color = buttonColor.fontColor)
            // weight(1F, fill = false) lets a long label shrink and ellipsize, which keeps the
            // trailing icon visible. A short label is not stretched to fill the row.
            Text(
                label,
                modifier = Modifier
                    .weight(1F, fill = false)
                    .testTag(TEXT_TEST_TAG),
                style = labelStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            val painter = PainterBuilder.build(icon)
            Spacer(Modifier.width(styles.innerHorizontalPadding().value))
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(styles.symbolWidth().value)
                    .height(styles.symbolHeight().value)
                    .align(Alignment.CenterVertically)
                    .testTag(ICON_TEST_TAG),
                tint = buttonColor.tint
            )
        }
    }
}

/**
 * Default label [TextStyle] for Fiori buttons.
 */
@Composable
fun defaultFioriButtonFont(): TextStyle {
    val fontIS = MaterialTheme.fioriHorizonAttributes.textAppearanceButton
    // The theme's button text appearance is kept, except that letter spacing and line height are
    // overridden. The label therefore always uses 0.7sp spacing and the default button line
    // height.
    return fontIS.copy(letterSpacing = button_letter_spacing, lineHeight = sapFioriButtonDefaultLineHeight)
}

private val button_letter_spacing = 0.7.sp

/**
 * Holder of default implementation of [FioriButtonElevation]
 */
val LocalElevationProvider = staticCompositionLocalOf {
    // These are the defaults when no elevation is provided: 2dp at rest and 4dp on hover.
    // disabledElevation is 0dp, but BaseFioriButton does not read it.
    FioriButtonElevation(
        defaultElevation = 2.dp,
        disabledElevation = 0.dp,
        hoverElevation = 4.dp
    )
}

/**
 * Holder of the label [TextStyle] used by the buttons
 */
val LocalFontFamilyProvider = staticCompositionLocalOf { TextStyle.Default }

/**
 * Intended to be used by tests. These will be used to identify components.
 */
private const val ICON_TEST_TAG = "TEST_ICON"
/**
 * Each variant tags its label and icon with these fixed tags. Tests can find them without relying
 * on the label text.
 */
private const val TEXT_TEST_TAG = "TEST_TEXT"
