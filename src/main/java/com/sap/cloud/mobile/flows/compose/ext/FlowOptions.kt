package com.sap.cloud.mobile.flows.compose.ext

import com.sap.cloud.mobile.fiori.compose.customization.CustomColors
import com.sap.cloud.mobile.fiori.compose.customization.updateColors
import com.sap.cloud.mobile.onboarding.compose.settings.CustomScreenSettings

/**
 * Options for the Mobile Flows Compose extension.
 *
 * @param fullScreen Determines whether a top bar is displayed in the Mobile Flows UI (default: false)
 * @param activationOption Determines what activation options are available to a user (default: ActivationOption.QR_ONLY)
 * @param useDefaultEulaScreen Determines whether the in-built EULA screen should be used in the flow (default: true)
 * @param oAuthOption Options for the OAuth2 flow (use of Web browser and configurable parameters)
 * @param screenSettings Custom screen settings
 * @param customStyles Custom styles
 * @param resetOption Reset flow options
 * @param qrScanOption QR code scan options
 * @param restoreOption Restore flow options
 */
data class FlowOptions(
    val fullScreen: Boolean = false,
    val activationOption: ActivationOption = ActivationOption.QR_ONLY,
    val useDefaultEulaScreen: Boolean = true,
    val oAuthOption: OAuthOption = OAuthOption(),
    val screenSettings: CustomScreenSettings = CustomScreenSettings(),
    val customStyles: CustomStyles = CustomStyles(),
    @Deprecated("Deprecated since 24.8.0", ReplaceWith("RestoreOption"))
    val skipRestoreFlowScreens: Boolean = false,
    val resetOption: ResetOption = ResetOption(),
    @Deprecated("Deprecated since 24.8.0", ReplaceWith("RestoreOption"))
    val handleLockAndWipeInRestoreFlow: Boolean = true,
    @Deprecated("Deprecated since 24.8.0", ReplaceWith("RestoreOption"))
    val executeForgotPasscodeWhenRetryLimitReached: Boolean = true,
    val qrScanOption: QRScanOption = QRScanOption(),
    val restoreOption: RestoreOption = RestoreOption(),
) {
    // Internal variable for keeping theme from SAP designer tool
    internal var designerStyles: CustomStyles? = null

    // Sets the custom colors from SAP designer tool.
    internal fun applyCustomTheme(customColors: CustomColors?) {
        if (customColors != null) {
            // A fresh CustomStyles receives copies of the caller's light and dark attributes, so
            // updateColors below works on the copies and customStyles keeps the values the caller
            // passed.
            val styles = CustomStyles()
            styles.lightThemeAttributes.copyFrom(customStyles.lightThemeAttributes)
            styles.darkThemeAttributes.copyFrom(customStyles.darkThemeAttributes)
            // Runs after the copies so the caller's attributes are the starting point the designer
            // colors are applied to.
            updateColors(styles.lightThemeAttributes, styles.darkThemeAttributes, customColors)
            // Declared in the class body, so it is not part of equals, hashCode or copy(); a
            // copied FlowOptions starts with null.
            designerStyles = styles
        } else {
            // A null theme clears any styles left by an earlier call.
            designerStyles = null
        }
    }
}
