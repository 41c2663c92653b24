/*
 * Builds light and dark attribute sets from the Horizon morning and evening palettes. It applies
 * the custom colors to both sets, keeps the set that matches darkTheme, and provides it together
 * with the logo. The Horizon theme is then composed inside that provider.
 */
package com.sap.cloud.mobile.fiori.compose.customization

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.theme.BaseAttributes
import com.sap.cloud.mobile.fiori.compose.theme.CustomizeAttributeHolder
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.FioriLogo
import com.sap.cloud.mobile.fiori.compose.theme.LocalCustomizedFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.LocalFioriLogo
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonEveningColors
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonMorningColors

/**
 * FioriHorizonTheme with the designer's [colors] applied over the Horizon palette of the current
 * mode and, when given, [logo] as the theme's logo.
 */
@Composable
internal fun FioriCustomTheme(
    colors: CustomColors,
    logo: CustomLogo?,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Keyed on colors and darkTheme, so the sets are rebuilt only when one of these changes.
    val attributes = remember(colors, darkTheme) {
        val light = BaseAttributes(fioriHorizonMorningColors.duplicate())
        val dark = BaseAttributes(fioriHorizonEveningColors.duplicate())
        // Both sets are updated even though only one is kept. A color name ending in a dark suffix
        // affects only the dark set.
        updateColors(light, dark, colors)
        if (darkTheme) dark else light
    }
    // A null logo keeps the logo already provided by an enclosing composition.
    val fioriLogo = logo?.let { FioriLogo(buildCustomLogo(it)) } ?: LocalFioriLogo.current
    // The theme and content composed inside see the customized attributes and logo.
    CompositionLocalProvider(
        LocalCustomizedFioriHorizonAttributes provides CustomizeAttributeHolder(attributes),
        LocalFioriLogo provides fioriLogo
    ) {
        // darkTheme is passed on so the theme's mode matches the attribute set chosen above.
        FioriHorizonTheme(darkTheme = darkTheme, content = content)
    }
}
