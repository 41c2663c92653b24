/*
 * Composable getters exposing avatar sizes, paddings, two shape cutoff fractions, a talkBack flag
 * and a loading icon drawable id; FioriAvatarDefaults.styles returns one built from its arguments.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface FioriAvatarStyles {
    @Composable
    fun avatarBorder(): Dp

    @Composable
    fun avatarBadgeSize(): Dp

    @Composable
    fun avatarAreaSize(): Dp

    @Composable
    fun avatarGroupSize(): Dp

    /**
     * May be negative: the default is -4dp, so stacked avatars overlap.
     */
    @Composable
    fun avatarStackBetweenPadding(): Dp

    @Composable
    fun avatarSize(): Dp

    @Composable
    fun avatarCutoff1(): Float

    @Composable
    fun avatarCutoff2(): Float

    @Composable
    fun avatarRoundedCornerShape(): Dp

    @Composable
    fun talkBackEnable(): Boolean

    @Composable
    fun avatarLoadingIndicatorIcon(): Int
}
