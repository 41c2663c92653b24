/*
 * Draws an icon button in one of two layouts, chosen by whether a label is given. Without a label,
 * a padded Surface hosts the content through iconOnlyMode. With a label, the icon sits in a
 * Surface above a one-line label, and a full-size overlay takes the clicks. The icon overload
 * turns a FioriIcon into the iconContent lambda, resolves its tint, then delegates to the general
 * overload. That overload derives enabled and disabled colors, provides the ripple theme, and
 * keeps hover and focus state that drives the border, the highlight and the shadow elevation.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedSquareAnimated
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Used in two ways: as a fixed alpha for disabled tint, content and label colors, so any of them
 * becomes alpha 0.5, and as a multiplier for the disabled container, so an alpha of 0.8 becomes
 * 0.4.
 */
private const val DISABLE_ALPHA = 0.5f

/**
 * Internal implementation of the icon button. This is an implementation only, and is not public-facing.
 */
@Composable
internal fun FioriIconButton(
    icon: FioriIcon,
    modifier: Modifier,
    label: String?,
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    colors: FioriIconButtonColors,
    styles: FioriIconButtonStyles,
    textStyles: FioriIconButtonTextStyles,
    interactionSource: MutableInteractionSource
) = FioriIconButton(modifier, label, onClick, enabled, shape, colors, styles, textStyles, interactionSource) {
        // Receives a modifier and a default content color from the general overload; the branches
        // below pick the tint in priority order: the icon's own tint, then dimming for an untinted
        // disabled icon, then the default.
        iconModifier, defaultTint ->
        var tintedModifier = iconModifier
        // An explicit icon tint wins; when disabled its alpha is replaced rather than scaled, so a
        // tint at alpha 0.3 is raised to 0.5.
        val tint = if (icon.tint != null && icon.tint != Color.Unspecified) {
            if (enabled) icon.tint
            else icon.tint.copy(alpha = DISABLE_ALPHA)
        } else if (defaultTint == Color.Unspecified && !enabled) {
            // Without a tint the disabled look comes from dimming the whole icon
            tintedModifier = iconModifier.alpha(DISABLE_ALPHA)
            // Unspecified keeps the painter's own colors, so the alpha modifier is the only
            // dimming in this case.
            Color.Unspecified
        } else if (defaultTint == Color.Unspecified) {
            // An enabled icon with neither its own tint nor a default color keeps its painter
            // colors.
            Color.Unspecified
        } else {
            // In the labeled layout this is already the disabled content color when the button is
            // disabled, so nothing is dimmed again here.
            defaultTint
        }
        // The content description comes from the icon, so accessibility text for the icon rests on
        // the FioriIcon rather than on the button label.
        androidx.compose.material3.Icon(
            PainterBuilder.build(icon), icon.contentDescription, tintedModifier.fioriSkeletonGrayedSquareAnimated(true)
            , tint = tint
        )
}

/**
 * Internal implementation of the icon button. This is an implementation only, and is not public-facing.
 */
@Composable
internal fun FioriIconButton(
    modifier: Modifier,
    label: String?,
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    colors: FioriIconButtonColors,
    styles: FioriIconButtonStyles,
    textStyles: FioriIconButtonTextStyles,
    interactionSource: MutableInteractionSource,
    iconContent: @Composable (Modifier, Color) -> Unit
) {
    // Colors are read on each composition; the disabled variants are derived only when the color
    // object reports Unspecified for them.
    val shapeEnabled = colors.containerColor().value
    val contentEnabled = colors.contentColor().value
    val shapeDisabled =
        if (colors.disabledContainerColor().value == Color.Unspecified)
            // Scales the existing alpha: an opaque container at 1.0 becomes 0.5, a container at
            // 0.6 becomes 0.3.
            shapeEnabled.copy(alpha = shapeEnabled.alpha * DISABLE_ALPHA)
        else colors.disabledContainerColor().value
    val contentDisabled =
        if (colors.disabledContentColor().value == Color.Unspecified)
            // An Unspecified content color is passed on as Unspecified instead of being copied, so
            // the icon content can still apply its own fallback.
            if(contentEnabled != Color.Unspecified) contentEnabled.copy(alpha = DISABLE_ALPHA) else Color.Unspecified
        else colors.disabledContentColor().value

    val iconOnlyRipple = colors.iconOnlyRippleColor().value

    // Content inside sees ButtonRippleTheme built from the icon-only ripple color through the
    // deprecated LocalRippleTheme; the labeled overlay passes labeledRippleColor to rememberRipple
    // directly.
    CompositionLocalProvider(
        LocalRippleTheme provides ButtonRippleTheme(iconOnlyRipple)
    ) {
        // These holders survive recomposition; borderWidth and borderColor are handed to the focus
        // listener, and focusStateWidth is set from hover and used as shadow elevation.
        val borderWidth = remember { mutableStateOf(Dp(-1f)) }
        val borderColor = remember { mutableStateOf(Color.Transparent) }
        val focusStateWidth = remember { mutableStateOf(0.dp) }
        // The focus border follows the button shape only in icon-only mode; with a label it is
        // drawn with a rectangle.
        val arcShape = if (label == null) shape else RectangleShape

        val buttonHasBorderColor = colors.focusBackgroundColor().value
        // Reading borderWidth.value here makes any change to that state recompose and redraw the
        // border.
        val borderModifier = Modifier.border(borderWidth.value, colors.focusBorderColor().value, arcShape)
        // The listener is rebuilt only when the focus background color changes, so it keeps
        // writing to the same state holders across recompositions.
        val buttonBorderModifier = remember(buttonHasBorderColor) {
            focusChangeListener(buttonHasBorderColor, borderWidth, borderColor)
        }
        val finalModifier = borderModifier.onFocusChanged(
            buttonBorderModifier
        )
        // Hover state is applied on each composition: while hovered, 2.dp elevation and the focus
        // background color; otherwise 0.dp and Transparent.
        val hovered by interactionSource.collectIsHoveredAsState()
        if (hovered) {
            focusStateWidth.value = 2.dp
            borderColor.value = buttonHasBorderColor
        } else {
            focusStateWidth.value = 0.dp
            borderColor.value = Color.Transparent
        }

        if (label == null) {
            // Icon only
            val shadowElevation = focusStateWidth.value
            // Padding is applied to the Surface modifier, so it lies outside the shaped container
            // and its shadow.
            Surface(
                modifier
                    .padding(horizontal = styles.outerHorizontalPadding().value, vertical = styles.outerVerticalPadding().value),
                shape = shape,
                color = if (enabled) shapeEnabled else shapeDisabled,
                shadowElevation = shadowElevation
            ) {
                // Receives finalModifier for the focus border and listener, plus both content
                // colors and the enabled flag.
                iconOnlyMode(finalModifier, shape, styles, contentEnabled, contentDisabled, onClick, enabled, interactionSource, iconContent)
            }
        } else {
            // Label mode
            val labelColor = colors.labelColor().value
            val disabledLabelColor =
                if (colors.disabledLabelColor().value == Color.Unspecified) labelColor.copy(alpha = DISABLE_ALPHA)
                else colors.disabledLabelColor().value
            // Holds three stacked children: a highlight behind, the icon and label in the middle,
            // and a full-size overlay on top that takes input for the whole area.
            Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                // Shows borderColor through InnerCircleShape, so it stays invisible while
                // borderColor is Transparent.
                Box(modifier = Modifier
                    .matchParentSize()
                    .clip(InnerCircleShape)
                    .background(borderColor.value))
                Column(
                    modifier = Modifier.padding(
                            horizontal = styles.outerHorizontalPadding().value,
                            vertical = styles.outerVerticalPadding().value
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val shadowElevation = focusStateWidth.value
                    Surface(
                        shape = shape,
                        color = if (enabled) shapeEnabled else shapeDisabled,
                        shadowElevation = shadowElevation
                    ) {
                        // The icon is clipped to the button shape and gets the enabled or disabled
                        // content color as its default tint.
                        iconContent(Modifier.clip(shape), if (enabled) contentEnabled else contentDisabled)
                    }
                    Spacer(modifier = Modifier.height(styles.innerVerticalPadding().value))
                    // Kept to one unwrapped line with an ellipsis, so a long label is cut at the
                    // available width instead of adding lines.
                    Text(
                        label,
                        color = if (enabled) labelColor else disabledLabelColor,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyles.labelTextStyle().value
                    )
                }
                // Drawn last so it sits above the icon and label; clicks, the bounded ripple, the
                // focus border and the focus listener all act on this box, and it shares
                // interactionSource with the hover check above.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .then(finalModifier)
                        .clip(InnerCircleShape)
                        .clickable(
                            interactionSource = interactionSource, indication = rememberRipple(
                                bounded = true, color = colors.labeledRippleColor().value
                            ), enabled = enabled, role = Role.Button, onClick = onClick
                        )
                        .semantics(mergeDescendants = false, properties = remember(label){labelSemantics(label)})
                )
            }
        }
    }
}
/**
 * Built once from InnerCircleShapeBuilder and shared by the highlight, the overlay and the
 * ArcSample previews.
 */
private val InnerCircleShape = GenericShape(InnerCircleShapeBuilder)

/**
 * Each preview wraps a sample set in FioriHorizonTheme, so the theme's colors and styles are in
 * effect.
 */
@GeneratedOrTest
@Preview
@Composable
private fun PreviewIconButtons() {
    FioriHorizonTheme {
        IconButtons()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewIconButtonsWithIconCompose() {
    FioriHorizonTheme {
        IconButtonsWithIconCompose()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewDisabledIconButtons() {
    FioriHorizonTheme {
        DisabledIconButtons()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewDisabledIconButtonsWithIconCompose() {
    FioriHorizonTheme {
        DisabledIconButtonsWithIconCompose()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewIconLabelButtons() {
    FioriHorizonTheme {
        IconLabelButtons()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewIconLabelButtonsWithIconComposable() {
    FioriHorizonTheme {
        IconLabelButtonsWithIconComposable()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewDisabledIconLabelButtons() {
    FioriHorizonTheme {
        DisabledIconLabelButtons()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewDisabledIconLabelButtonsWithIconComposable() {
    FioriHorizonTheme {
        DisabledIconLabelButtonsWithIconComposable()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewLongLabel() {
    FioriHorizonTheme {
        // Calls the icon overload directly, with the filled defaults and a circle shape, to show a
        // label truncated by the ellipsis.
        FioriIconButton(modifier = Modifier, label = aLongLabel, onClick = {}, icon = aIcon.copy(contentDescription = aContentDescription),
            enabled = true, shape = androidx.compose.foundation.shape.CircleShape, colors = FioriFilledIconButtonDefaults.colors(), styles = FioriFilledIconButtonDefaults.styles(),
            textStyles = FioriFilledIconButtonDefaults.textStyles(), interactionSource = remember { MutableInteractionSource() })
    }
}

/**
 * Used only by PreviewLongLabel.
 */
private const val aContentDescription  = "icon button"
private const val aLongLabel = "Long item 1"
@GeneratedOrTest
@Preview
@Composable
private fun ArcSample() {
    // A tall 48 by 70 dp frame, showing how InnerCircleShape fits a narrow box.
    Box(modifier = Modifier
        .width(48.dp)
        .height(70.dp)
        .clip(InnerCircleShape)
        .background(Color.Red))

}
@GeneratedOrTest
@Preview
@Composable
private fun ArcSample2() {
    // A wide 100 by 50 dp frame, showing the opposite aspect ratio.
    Box(modifier = Modifier
        .width(100.dp)
        .height(50.dp)
        .clip(InnerCircleShape)
        .background(Color.Red))

}
