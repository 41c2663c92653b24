package com.sap.cloud.mobile.onboarding.compose.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.theme.R

/**
 * A data class that defines the screen's logo.
 * @param logoResId the resource ID of the logo to display, defaults to the standard SAP logo.
 * @param contentScale the content scale for the logo image, defaults to [ContentScale.Fit].
 * @param contentDescription the description of the logo to be used by the voice assistant for accessibility.
 * @param painter [Painter] to render the logo with, defaults to null.
 * @param height [Dp] of the logo to display, defaults to null.
 * @param width [Dp] of the logo to display, defaults to null.
 */
data class ScreenLogoSettings(
    @DrawableRes val logoResId: Int = R.drawable.ic_logo,
    val contentScale: ContentScale = ContentScale.Fit,
    @StringRes val contentDescription: Int = com.sap.cloud.mobile.onboarding.compose.R.string.sap_logo_content_desc,
    val painter: Painter? = null,
    val height: Dp? = null,
    val width: Dp? = null
) : BaseScreenSettings
