/*
 * Builds the top app bar's default color and typography holders from the current theme's Fiori
 * Horizon attributes. Each color parameter defaults to a theme color and is also passed through
 * takeOrElse, so an unspecified Color falls back to that same theme color. Each text style falls
 * back the same way when it is null. Two static composition locals carry the shadow elevations,
 * 3.dp for the light theme and 0.dp for the dark theme.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@Suppress("LongParameterList")
object FioriTopAppBarDefaults {

    /**
     * Because these are static composition locals, providing a new value recomposes the whole
     * provided content, not only the composables that read it.
     */
    val LocalShadowElevationInLightTheme = staticCompositionLocalOf { 3.dp }

    val LocalShadowElevationInDarkTheme = staticCompositionLocalOf { 0.dp }

    /**
     * Passing Color.Unspecified for any argument yields that slot's theme default; for example,
     * titleColor = Color.Unspecified gives sapFioriColorT1. Any specified color is kept as it is.
     */
    @Composable
    fun color(
        containerBackground: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dropdownMenuColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        buttonTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        iconTint: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        dropdownMenuTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
    ): FioriTopAppBarColor = DefaultFioriTopAppBarColor(
        containerBackgroundColor = containerBackground.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS1 },
        dropdownMenuColor = dropdownMenuColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS1 },
        buttonTextColor = buttonTextColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT4 },
        titleColor = titleColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT1 },
        iconTint = iconTint.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT1 },
        subtitleColor = subtitleColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT1 },
        dropdownMenuTextColor = dropdownMenuTextColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT4 },
    )

    /**
     * A null style falls back to its default. The large title is H5B with its fontSize forced to
     * 18.sp, while the small title keeps H5B's own size.
     */
    @Composable
    fun typography(
        largeTitleStyle: TextStyle? = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceH5B.copy(fontSize = 18.sp),
        smallTitleStyle: TextStyle? = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceH5B,
        subtitleStyle: TextStyle? = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3,
    ): FioriTopAppBarTypography = DefaultFioriTopAppBarTypography(
        largeTitleStyle = largeTitleStyle
            ?: MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceH5B.copy(fontSize = 18.sp),
        smallTitleStyle = smallTitleStyle ?: MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceH5B,
        subtitleStyle = subtitleStyle ?: MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3
    )
}
