/*
 * Keeps eight colors given at construction and returns each one unchanged from the matching
 * Composable getter of FioriAvatarColors, with no theme lookup or state of its own.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Every parameter is a Color, and textAvatarBackgroundColor comes fourth here but after the two
 * stack colors among the getters, so positional arguments must follow this constructor order or a
 * color lands on the wrong part without any error.
 */
internal class DefaultFioriAvatarColors(
    private val borderColor: Color,
    private val textColor: Color,
    private val backgroundColor: Color,
    private val textAvatarBackgroundColor: Color,
    private val displayNumberAvatarStackBackgroundColor: Color,
    private val displayNumberAvatarStackTextColor: Color,
    private val badgeColor: Color,
    private val badgeBorderColor: Color,
) : FioriAvatarColors {

    @Composable
    override fun borderColor() = borderColor

    @Composable
    override fun textColor() = textColor

    @Composable
    override fun backgroundColor() = backgroundColor

    @Composable
    override fun displayNumberAvatarStackBackgroundColor() = displayNumberAvatarStackBackgroundColor

    @Composable
    override fun displayNumberAvatarStackTextColor() = displayNumberAvatarStackTextColor

    @Composable
    override fun textAvatarBackgroundColor() = textAvatarBackgroundColor

    @Composable
    override fun badgeColor() = badgeColor

    @Composable
    override fun badgeBorderColor() = badgeBorderColor
}
