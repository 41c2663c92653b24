/*
 * Holds avatar sizes, spacing, two Float cutoff values, a talkBack flag and an Int icon value, all
 * given at construction, and returns each one unchanged from the matching Composable getter of
 * FioriAvatarStyles. Nothing is computed or changed after construction, so every call and
 * recomposition gets the same value.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Seven parameters share the type Dp, so two swapped positional arguments still compile; naming
 * them at the call site keeps each value tied to its getter.
 */
internal class DefaultAvatarStyles(
    private val avatarBorder: Dp,
    private val avatarRoundedCornerShape: Dp,
    private val avatarBadgeSize: Dp,
    private val avatarSize: Dp,
    private val avatarStackBetweenPadding: Dp,
    private val avatarAreaSize: Dp,
    private val avatarCutoff1: Float,
    private val avatarCutoff2: Float,
    private val avatarGroupSize: Dp,
    private val talkBackEnable: Boolean,
    private val avatarLoadingIndicatorIcon: Int
) : FioriAvatarStyles {

    @Composable
    override fun avatarBorder() = avatarBorder

    @Composable
    override fun avatarSize() = avatarSize

    @Composable
    override fun avatarRoundedCornerShape() = avatarRoundedCornerShape

    @Composable
    override fun avatarBadgeSize() = avatarBadgeSize

    @Composable
    override fun avatarStackBetweenPadding() = avatarStackBetweenPadding

    @Composable
    override fun avatarAreaSize() = avatarAreaSize

    @Composable
    override fun avatarCutoff1() = avatarCutoff1

    @Composable
    override fun avatarCutoff2() = avatarCutoff2

    @Composable
    override fun avatarGroupSize() = avatarGroupSize

    @Composable
    override fun talkBackEnable() = talkBackEnable

    @Composable
    override fun avatarLoadingIndicatorIcon() = avatarLoadingIndicatorIcon
}
