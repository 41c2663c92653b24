package com.sap.cloud.mobile.onboarding.compose.settings

/**
 * Customized settings for certain screens
 *
 */
data class CustomScreenSettings(

    val logoScreenSettings: ScreenLogoSettings = ScreenLogoSettings(),

    // eula screen custom settings
    val eulaSettings: EulaScreenSettings = EulaScreenSettings(),

    /*
    * Settings for activation discovery screen
    *
    */
    val activationDiscoveryScreenSettings: ActivationDiscoveryScreenSettings = ActivationDiscoveryScreenSettings(),

    /*
    * Settings for activation selection screen
    *
    */
    val activationSelectionScreenSettings: ActivationSelectionScreenSettings = ActivationSelectionScreenSettings(),

    /*
    * Settings for basic authentication screen
    *
    */
    val basicAuthenticationScreenSettings: BasicAuthenticationScreenSettings = BasicAuthenticationScreenSettings(),

    /*
    * Settings for biometric screen
    *
    */
    val biometricScreenSettings: List<BiometricScreenSettings> = emptyList(),

    /*
    * Settings for launch screen
    *
    */
    val launchScreenSettings: LaunchScreenSettings = LaunchScreenSettings(),

    /*
    * Settings for qr confirm flow
    *
    */
    val qrConfirmScreenSettings: QRConfirmScreenSettings = QRConfirmScreenSettings(),

    /*
    * Settings for qr code scan screen
    *
    */
    val qrCodeReaderScreenSettings: QRCodeReaderScreenSettings = QRCodeReaderScreenSettings(),

    /*
    * Settings for set passcode screen
    *
    */
    val setPasscodeScreenSettings: SetPasscodeScreenSettings = SetPasscodeScreenSettings(),

    /*
    * Settings for sign in screen
    *
    */
    val signInScreenSettings: SignInScreenSettings = SignInScreenSettings(),

    /*
    * Settings for verify passcode screen
    *
    */
    val verifyPasscodeScreenSettings: VerifyPasscodeScreenSettings = VerifyPasscodeScreenSettings(),

    /*
    * Settings for consent screens
    *
    */

    val consentScreenSettings: List<ConsentScreenSettings> = emptyList(),

    /*
    * Settings for confirmation dialogs
    *
    */

    val confirmationSettings: List<ConfirmationDialogSettings> = emptyList(),

    /*
    * Settings for permission rationales
    *
    */
    val permissionRationaleSettings: List<PermissionRationaleSettings> = emptyList(),

    /*
    * Brand colours of the screens' illustrations
    *
    */
    val branding: BrandingSettings = BrandingSettings()
)
