/*
 * Returns the two TextStyle values given at construction unchanged from the matching
 * FioriAvatarTextStyles getters.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Both parameters are TextStyle, so positional arguments must keep this order to reach the right
 * getter.
 */
internal class DefaultFioriAvatarTextStyles(
    private val textTextStyle: TextStyle,
    private val displayNumberAvatarStackStyle: TextStyle
) : FioriAvatarTextStyles {

    @Composable
    override fun textTextStyle() = textTextStyle

    @Composable
    override fun displayNumberAvatarStackStyle() = displayNumberAvatarStackStyle
}
