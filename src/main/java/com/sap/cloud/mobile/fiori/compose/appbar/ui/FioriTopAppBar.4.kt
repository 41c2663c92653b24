@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarColors
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarDefaults
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarStyles
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Reads 0.dp when no value is provided.
 */
@Deprecated("This value is no longer used. Menu size will be calculated in a totally different manner")
val LocalMenuItemWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/**
 * Avatar system that draws a border in [focusedBorderColor] while it holds focus,
 * using a ripple theme derived from the current one.
 */
@Composable
fun LocalFioriAvatarSystem(
        modifier: Modifier = Modifier,
        content: FioriAvatarConstruct,
        focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        innerModifier: Modifier = modifier,
        colors: FioriAvatarColors = FioriAvatarDefaults.colors(),
        textStyles: FioriAvatarTextStyles = FioriAvatarDefaults.textStyles(),
        styles: FioriAvatarStyles = FioriAvatarDefaults.styles()
) {
    // Held in state so a focus change redraws the border. It starts transparent, so no border
    // shows until focus arrives.
    var borderColor by remember {
        mutableStateOf(Color.Transparent)
    }
    // Captured before the provider below so StatedRippleTheme takes the outer theme's color and
    // alpha, not its own.
    val rippleTheme = LocalRippleTheme.current
    CompositionLocalProvider(
            LocalRippleTheme provides StatedRippleTheme(rippleTheme.defaultColor(), rippleTheme.rippleAlpha())
    ) {
        FioriAvatarSystem(
                content,
                modifier
                        .drawWithContent {
                            // Content is drawn first so the circle sits on top of the avatar.
                            drawContent()
                            // Stroke() uses its default width, so the ring is a thin outline, not
                            // a fill.
                            drawCircle(color = borderColor, style = Stroke())
                        }
                        .onFocusChanged { focusState ->
                            borderColor = if (focusState.isFocused) {
                                focusedBorderColor
                            } else {
                                // The circle is still drawn when unfocused, only invisibly.
                                Color.Transparent
                            }
                        },
                innerModifier,
                colors = colors,
                textStyles = textStyles,
                styles = styles
        )
    }
}
