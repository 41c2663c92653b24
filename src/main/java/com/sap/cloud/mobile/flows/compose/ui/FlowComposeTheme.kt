/*
 * Wraps composable content in the Fiori Horizon theme, configured from the shared flow context. It
 * picks light or dark theme attributes, preferring designer styles over custom styles, and passes
 * them to the flow action handler. When the theme download service is available, its logo file for
 * the current mode replaces the configured logo. The resulting logo painter, screen settings and
 * attributes are provided as composition locals before FioriHorizonTheme and a Surface render the
 * content.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.sap.cloud.mobile.flows.compose.ui

import android.annotation.SuppressLint

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.sap.cloud.mobile.fiori.compose.customization.CustomLogo
import com.sap.cloud.mobile.fiori.compose.customization.ImageType
import com.sap.cloud.mobile.fiori.compose.customization.buildCustomLogo
import com.sap.cloud.mobile.fiori.compose.theme.BaseAttributes
import com.sap.cloud.mobile.fiori.compose.theme.CustomizeAttributeHolder
import com.sap.cloud.mobile.fiori.compose.theme.FioriLogo
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.LocalCustomizedFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.LocalFioriLogo
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.theme.ThemeDownloadService
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Custom Flows Compose theme for Onboarding components
 *
 * This class leverages the base FioriHorizonTheme and overrides
 * the Fiori Logo & customized Fiori Theme on a per‐composable (or subtree) basis.
 *
 * The following implementation is used by classes within Flows Compose it should not be used directly by developers
 */
@Composable
@SuppressLint("ComposeModifierMissing")
internal fun FlowComposeTheme(darkTheme: Boolean = isSystemInDarkTheme(),
                              content: @Composable () -> Unit) {
    // Declared as var because it is replaced below when the theme download service exists.
    var screenSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings

    // Designer styles win whenever they are set; custom styles supply the attributes only when
    // designer styles are null.
    val attributes: BaseAttributes = if (darkTheme) {
        FlowContextRegistry.flowContext.flowOptions.designerStyles?.darkThemeAttributes
            ?: FlowContextRegistry.flowContext.flowOptions.customStyles.darkThemeAttributes
    } else {
        FlowContextRegistry.flowContext.flowOptions.designerStyles?.lightThemeAttributes
            ?: FlowContextRegistry.flowContext.flowOptions.customStyles.lightThemeAttributes
    }
    // The last argument is true only when designer styles are present, matching the branch chosen
    // above.
    FlowContextRegistry.flowContext.flowActionHandler.adjustThemeAttributes(attributes, darkTheme, FlowContextRegistry.flowContext.flowOptions.designerStyles != null)

    // A null service leaves screen settings unchanged through the elvis fallback.
    val themeDownloadService = SDKInitializer.getService(ThemeDownloadService::class)
    screenSettings = themeDownloadService?.let {
            val path = if (darkTheme) it.darkLogo?.absolutePath else it.lightLogo?.absolutePath
            val logo = path?.let { buildCustomLogo(CustomLogo(imageType = ImageType.FILE, filePath = it)) }
            screenSettings.copy(logoScreenSettings = screenSettings.logoScreenSettings.copy(painter = logo))
        } ?: screenSettings

    // Read from custom styles even when designer styles supplied the attributes.
    val appendBottomEdge = FlowContextRegistry.flowContext.flowOptions.customStyles.applyStatusBarColor
    // A null painter falls back to the bundled logo resource.
    val logoPainter = screenSettings.logoScreenSettings.painter ?: painterResource(screenSettings.logoScreenSettings.logoResId)
    // FioriHorizonTheme and the content are composed inside these locals, so both see the
    // overridden logo, settings and attributes.
    CompositionLocalProvider(LocalFioriLogo provides FioriLogo(logoPainter),
                             LocalScreenSettings provides screenSettings,
                             LocalCustomizedFioriHorizonAttributes provides CustomizeAttributeHolder(attributes)) {
        FioriHorizonTheme(applyStatusBarColor = appendBottomEdge) {
            // testTagsAsResourceId is the experimental API that the file-level opt-in allows.
            Surface(
                modifier = Modifier.semantics(mergeDescendants = false) { testTagsAsResourceId = true },
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0
            ) {
                content()
            }
        }
    }
}
