@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * What [BaseFioriButton] draws over its content: the state layer in [coverColor] at the hovered or
 * focused alpha, a border in the focused border colour while focused, and, when disabled, a veil in
 * the disabled cover colour at the disabled alpha. [shape] is the corner radius of the button.
 */
internal fun defaultModifierDrawer(
    shape: Dp,
    isFocused: Boolean,
    buttonColor: ButtonColor,
    coverColor: Color,
    enabled: Boolean,
    hovered: Boolean
): ContentDrawScope.() -> Unit = {
    drawContent()
    val radius = CornerRadius(shape.toPx(), shape.toPx())
    if (!enabled) {
        drawRoundRect(color = buttonColor.disableCoverColor.copy(alpha = buttonColor.disabledAlpha), cornerRadius = radius)
    } else {
        if (hovered) {
            drawRoundRect(color = coverColor.copy(alpha = buttonColor.hoveredAlpha), cornerRadius = radius)
        }
        if (isFocused) {
            drawRoundRect(color = coverColor.copy(alpha = buttonColor.focusedAlpha), cornerRadius = radius)
            drawRoundRect(color = buttonColor.focusedBorderColor, cornerRadius = radius, style = Stroke(2.dp.toPx()))
        }
    }
}

/**
 * The clickable inside of [BaseFioriButton]: a centred row clipped to [shape], with the ripple of
 * the provided ripple theme, the click label for accessibility and the label paddings.
 */
@Composable
internal fun baseFioriButtonContent(
    shape: Shape,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onClickLabel: String,
    onClick: () -> Unit,
    paddingStart: Dp,
    paddingEnd: Dp,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                enabled = enabled,
                onClickLabel = onClickLabel.ifEmpty { null },
                role = Role.Button,
                onClick = onClick
            )
            .padding(start = paddingStart, end = paddingEnd),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
