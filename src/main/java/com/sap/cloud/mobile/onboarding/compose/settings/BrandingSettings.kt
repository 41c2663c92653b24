package com.sap.cloud.mobile.onboarding.compose.settings

import androidx.compose.ui.graphics.Color

/**
 * The brand colours of the onboarding screens.
 * @param main the colour the screens' illustrations are tinted with; [Color.Unspecified] keeps the
 * illustration's own colours.
 */
data class BrandingSettings(
    val main: Color = Color.Unspecified
) : BaseScreenSettings
