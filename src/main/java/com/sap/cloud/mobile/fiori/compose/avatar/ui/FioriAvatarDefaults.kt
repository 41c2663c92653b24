package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Factory functions for avatar styles, colors and text styles. Each call builds a new Default*
 * instance. Most defaults read MaterialTheme, so these must be called inside a composition.
 */
object FioriAvatarDefaults {

    /***
     * set avatar styles, like border, size, etc.
     *
     * @param avatarBorder Border size of avatar. Default value = 1dp.
     * @param avatarBadgeSize Size of the badge available with avatar. Default value = 8dp.
     * @param avatarAreaSize Size of the avatar area. Default value = 10dp.
     * @param avatarGroupSize Size of the avatar group. Default value = unspecified.
     * @param avatarStackBetweenPadding Padding between Avatars within a stack. Default value = -4dp.
     * @param avatarSize Default size of avatar present on screen. Default value = 40dp.
     * @param avatarCutoff1 value of cutoff 1 which is used to define the shape on avatar. Default
     * value = 0.63f.
     * @param avatarCutoff2 value of cutoff 2 which is used to define the shape on avatar. Default
     * value = 0.67f.
     * @param avatarRoundedCornerShape Default corner radius present on avatar. Default value = 18dp.
     * @param talkBackEnable Enable or disable the talkBack option. Default value = true.
     * @param avatarLoadingIndicatorIcon Drawable resource of the loading indicator icon. Default value =
     * R.drawable.ic_sap_icon_person_placeholder_outlined.
     */
    @Composable
    fun styles(
        avatarBorder: Dp = 1.dp,
        avatarGroupSize: Dp = Dp.Unspecified,
        avatarBadgeSize: Dp = 8.dp,
        avatarAreaSize: Dp = 10.dp,
        avatarStackBetweenPadding: Dp = (-4).dp,
        avatarSize: Dp = 40.dp,
        avatarCutoff1: Float = 0.63f,
        avatarCutoff2: Float = 0.67f,
        avatarRoundedCornerShape: Dp = 18.dp,
        talkBackEnable: Boolean = true,
        avatarLoadingIndicatorIcon: Int = R.drawable.ic_sap_icon_person_placeholder_outlined
    ): FioriAvatarStyles {
        // Arguments are passed by position, and badge and area size come before group size here,
        // unlike the parameter list. Any reordering must keep this list matched to the
        // DefaultAvatarStyles constructor.
        return DefaultAvatarStyles(
            avatarBorder,
            avatarBadgeSize,
            avatarAreaSize,
            avatarGroupSize,
            avatarStackBetweenPadding,
            avatarSize,
            avatarCutoff1,
            avatarCutoff2,
            avatarRoundedCornerShape,
            talkBackEnable,
            avatarLoadingIndicatorIcon
        )
    }

    /**
     * This composable function is used to define the
     * various colors available with the avatar.
     *
     * @param containerColor Color of the avatar background. Default value = SapFioriColorTokens.sapFioriColorS3.
     * @param contentColor Color of the avatar content. Default value = SapFioriColorTokens.sapFioriColorAccent7.
     * @param borderColor Color of the border available with avatar. Default value = Color.Transparent.
     * @param stackContainerColor Color of the stack container of the avatar. Default value = SapFioriColorTokens.sapFioriColorS4.
     * @param initialsColor Color of the initials option available with the avatar. Default value =SapFioriColorTokens.sapFioriColorT1.
     * @param iconColor Color of the icon tint present on avatar. Default value = SapFioriColorTokens.sapFioriColorT1.
     * @param outlineColor Color of the outline of the avatar. Default value = SapFioriColorTokens.sapFioriColorS2.
     * @param badgeColor Color of the badge available with avatar. Default value = SapFioriColorTokens.sapFioriColorS0.
    */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent7,
        borderColor: Color = Color.Transparent,
        stackContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        initialsColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        iconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        outlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        badgeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0
        ): FioriAvatarColors {
        // Passed by position again: iconColor comes before stackContainerColor and initialsColor
        // here, not in parameter order. Keep this order matched to the DefaultFioriAvatarColors
        // constructor.
        return DefaultFioriAvatarColors(
            containerColor,
            contentColor,
            borderColor,
            iconColor,
            stackContainerColor,
            initialsColor,
            outlineColor,
            badgeColor
        )
    }

    /**
     * Both defaults copy the theme's textAppearanceSubtitle1 and change only the font size: 18sp
     * for the stack count and 10sp for the avatar text.
     */
    @Composable
    fun textStyles(
        displayNumberAvatarStackStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
            fontSize = 18.sp,
        ),
        textTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
            fontSize = 10.sp,
        )
    ):FioriAvatarTextStyles{
        // Passed by position, so the order must match the DefaultFioriAvatarTextStyles
        // constructor.
        return DefaultFioriAvatarTextStyles(displayNumberAvatarStackStyle,textTextStyle)
    }

}
