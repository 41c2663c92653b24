@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.appbar.model.SymbolShape
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Creates an [IconButton] that uses the colors of the current [LocalRippleTheme] for its ripple and draws a
 * rounded border in [focusedBorderColor] while it has focus. Circle is the default shape.
 *
 * @param onClick called when the button is clicked.
 * @param modifier a [Modifier] to be applied to the IconButton.
 * @param enabled whether or not the button is enabled for interaction.
 * @param shape the [SymbolShape] shape used to control the background of the action button when pressed. Defaults to
 *              [SymbolShape.Circle]
 * @param focusedBorderColor the color of the border drawn while the button has focus.
 * @param colors the [IconButtonColors] used by the button.
 * @param interactionSource the [MutableInteractionSource] of the button.
 * @param content the icon [Composable] as content to be drawn with in the [IconButton]. It should be a Symbol
 *              [Composable] e.g. com.sap.cloud.mobile.fiori.compose.symbol.ui.Symbol.
 */
@Composable
public fun LocalIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: SymbolShape = SymbolShape.Circle,
    focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Held in state so a focus change redraws the border; it starts transparent until focus
    // arrives.
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    // The enclosing ripple theme is read here, before the provider below replaces it, so its color
    // and alpha carry over into the new theme.
    var prevRippleTheme = LocalRippleTheme.current
    var rippleTheme = StatedRippleTheme(prevRippleTheme.defaultColor(), prevRippleTheme.rippleAlpha())
    // CornerRadius takes pixels, so the 18dp radius is converted once here, outside the draw
    // lambda.
    val cornerRadius = 18.dp.toPixels()

    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        IconButton(
            onClick, modifier
                .drawWithContent {
                    // Content is drawn first so the border lands on top of the icon.
                    drawContent()
                    // A disabled button never draws the border, even if focus left the color set.
                    if (enabled) {
                        drawRoundRect(color = borderColor,
                            style = Stroke(2.dp.toPx()),
                            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                            size = size
                        )
                    }
                }
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // hasFocus is also true while a child holds focus.
                        borderColor = focusedBorderColor
                    } else {
                        // Losing focus resets to transparent, so the border stays drawn but
                        // invisible.
                        borderColor = Color.Transparent
                    }
                }, enabled, colors, interactionSource, content)
    }
}
