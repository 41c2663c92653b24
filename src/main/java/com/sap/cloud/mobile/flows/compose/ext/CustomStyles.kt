/*
 * Bundles light and dark theme attributes with a flag for colouring the status bar, used to style
 * the screens.
 */
package com.sap.cloud.mobile.flows.compose.ext

import com.sap.cloud.mobile.fiori.compose.theme.BaseAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonEveningColors
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonMorningColors

/**
 * Default values are evaluated on each construction, so every default instance gets new
 * BaseAttributes objects.
 */
data class CustomStyles constructor(
    val lightThemeAttributes: BaseAttributes = BaseAttributes(fioriHorizonMorningColors.duplicate()),
    val darkThemeAttributes: BaseAttributes = BaseAttributes(fioriHorizonEveningColors.duplicate()),
    val applyStatusBarColor: Boolean = true
)
