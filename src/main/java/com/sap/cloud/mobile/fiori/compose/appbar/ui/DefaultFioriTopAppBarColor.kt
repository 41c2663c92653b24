/*
 * Holds fixed top app bar colors and hands each one to composables as a Compose State. Every
 * getter wraps its constructor value with rememberUpdatedState, so a recomposition that passes a
 * new instance updates the same State object instead of creating another one.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Every color defaults to Color.Unspecified, meaning no color was chosen; nothing here substitutes
 * a fallback.
 */
class DefaultFioriTopAppBarColor(
    val containerBackgroundColor: Color = Color.Unspecified,
    val dropdownMenuColor: Color = Color.Unspecified,
    val buttonTextColor: Color = Color.Unspecified,
    val titleColor: Color = Color.Unspecified,
    val subtitleColor: Color = Color.Unspecified,
    val iconTint: Color = Color.Unspecified,
    val dropdownMenuTextColor: Color = Color.Unspecified
) : FioriTopAppBarColor {
    @Composable
    override fun containerBackground(): State<Color> {
        // rememberUpdatedState is composable, so these getters work only during composition.
        return rememberUpdatedState(containerBackgroundColor)
    }

    @Composable
    override fun dropdownMenuColor(): State<Color> {
        // The property and the method share this name; this call reads the constructor property,
        // not the method.
        return rememberUpdatedState(dropdownMenuColor)
    }

    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(titleColor)
    }

    @Composable
    override fun buttonTextColor(): State<Color> {
        return rememberUpdatedState(buttonTextColor)
    }

    @Composable
    override fun subtitleColor(): State<Color> {
        return rememberUpdatedState(subtitleColor)
    }

    @Composable
    override fun iconTint(): State<Color> {
        return rememberUpdatedState(iconTint)
    }

    @Composable
    override fun dropdownMenuTextColor(): State<Color> {
        return rememberUpdatedState(dropdownMenuTextColor)
    }
}
