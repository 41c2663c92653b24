/*
 * Builds the onboarding flow configuration for the mobile flows library and picks the localized
 * EULA asset it shows. getOnboardingFlowContext combines app configuration, a state listener, an
 * action handler and FlowOptions, whose screen settings come from prepareScreenSettings. Screen
 * images are resolved by getResId, which maps a drawable name from the onboarding customization
 * parameters to a resource ID and otherwise uses a built-in default. EULA selection runs getEULA,
 * then getBestEULAFileName, then getEULALanguages; each asset scan also sets the file-level
 * defaultEulaExists flag, which later fallback decisions read, so the flag holds whatever the most
 * recent scan found.
 */
package com.sap.mdk.client.ui.flows

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.layout.ContentScale
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.flows.compose.core.BiometricScreenType
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.ext.ActivationOption
import com.sap.cloud.mobile.flows.compose.ext.FlowOptions
import com.sap.cloud.mobile.flows.compose.ext.OAuthOption
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import com.sap.cloud.mobile.onboarding.compose.settings.CustomScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.EulaStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.IllustrationSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenContentProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenContentSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineTransactionIssueScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineTransactionStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.QRCodeReaderScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.QRConfirmScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ScreenLogoSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeStringProvider
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.foundation.mdcInfo
import com.sap.mdk.client.ui.common.LocaleManager
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.common.resIdByName
import com.sap.mdk.client.ui.onboarding.appConfigInstance
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams
import org.json.JSONObject

const val LOGO_STYLE_NAME = "OnboardingLogo"
/**
 * Set only by getEULALanguages and read by getBestEULAFileName to choose between "EULAText.html"
 * and an empty name when no localized file matches; it starts false, so a fallback taken before
 * any scan yields the empty name.
 */
private var defaultEulaExists = false

/**
 * appID is passed straight to getConfigData with addAuth = false; when it is null the config
 * instance's own default applies.
 */
fun getOnboardingFlowContext(context: Context, appID: String? = null): FlowContext {
    val appConfigData = appConfigInstance.getConfigData(addAuth = false, appID)
    val stateListener = MDKFlowStateListener(context)
    val actionHandler = MDKFlowActionHandler()
    // Activation is restricted to QR codes, and OAuth uses Custom Chrome Tabs when certificates
    // are allowed for the login, otherwise an embedded web view.
    val flowOptions = FlowOptions(
        activationOption = ActivationOption.QR_ONLY,
        // The welcome step (MDKFlowActionHandler) shows the EULA with the launch screen.
        useDefaultEulaScreen = false,
        oAuthOption = OAuthOption(if (appConfigInstance.isCertificatesAllowedForCPmsLogin) OAuth2WebOption.CCT else OAuth2WebOption.WEB_VIEW),
        screenSettings = prepareScreenSettings(context)
    )
    return FlowContext(
        appConfig = appConfigData,
        flowOptions = flowOptions,
        flowStateListener = stateListener,
        flowActionHandler = actionHandler
    )
}

fun getOfflineSyncScreenSettings(context: Context): OfflineSyncScreenSettings {
    return OfflineSyncScreenSettings(
        stringProvider = OfflineSyncStringProvider(
            toolbarTitle = OfflineSyncToolbarTitle,
            title = OfflineSyncTitle,
            description = OfflineSyncDescription
        )
    )
}

/**
 * The illustration honors the "offlineNetworkErrorScreenImage" customization key and falls back to
 * the unable-to-connect image; the texts are fixed string providers.
 */
fun getOfflineNetworkIssueScreenSettings(context: Context): OfflineNetworkIssueScreenSettings {
    return OfflineNetworkIssueScreenSettings(
        illustrationSettings = IllustrationSettings(getOfflineNetworkIssueScreenImageResID(context)),
        stringProvider = OfflineNetworkIssueStringProvider(
            toolbarTitle  = OfflineNetworkIssueToolbarTitle,
            title         = OfflineNetworkIssueTitle,
            description   = OfflineNetworkIssueDescription,
            buttonCaption = OfflineNetworkIssueButton
        )
    )
}

fun getOfflineTransactionIssueScreenSettings(context: Context): OfflineTransactionIssueScreenSettings {
    return OfflineTransactionIssueScreenSettings(
        stringProvider = OfflineTransactionStringProvider(
            toolbarTitle  = OfflineTransactionIssueToolbarTitle,
            title         = OfflineTransactionIssueTitle,
            subTitle1     = OfflineTransactionIssueSubTitle1,
            subTitle2     = OfflineTransactionIssueSubTitle2,
            buttonCaption = OfflineTransactionIssueButton
        )
    )
}

// Resolves the resource named by the onboarding customization parameter, or the default when none is found.
@DrawableRes
private fun getResId(context: Context, fileName: String, resType: String = "drawable", @DrawableRes defaultResID: Int): Int {
    // A missing key, a null lookup and an unknown name all end as 0, which Android never uses as a
    // valid resource ID, so 0 means "not found"; for example {"setPasscodeScreenImage":"my_lock"}
    // returns the ID of drawable my_lock if it exists and the default otherwise.
    val resID = context.resIdByName(getOnboardingCustomizationParams().optStringOrNull(fileName), resType) ?: 0
    return if (resID != 0) resID else defaultResID
}

@DrawableRes
fun getLogoResId(context: Context): Int {
    // The context is not consulted; this always returns the Fiori library logo, while
    // prepareScreenSettings reads the configured logo separately.
    return com.sap.cloud.mobile.fiori.compose.R.drawable.ic_logo
}

@DrawableRes
fun getLaunchScreenImageResID(context: Context): Int {
    // Defaults to empty_image, and prepareScreenSettings compares against that same ID to tell
    // whether a custom launch image was supplied.
    return getResId(context, "launchScreenImageName", defaultResID = com.sap.mdk.client.ui.R.drawable.empty_image)
}

@DrawableRes
fun getSetPasscodeScreenImageResID(context: Context): Int {
    return getResId(context, "setPasscodeScreenImage", defaultResID = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_passwords)
}

@DrawableRes
fun getConfirmPasscodeScreenImageResID(context: Context): Int {
    // Uses its own customization key but the same default image as the set-passcode screen, so the
    // two screens can be customized independently.
    return getResId(context, "confirmPasscodeScreenImage", defaultResID = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_passwords)
}

@DrawableRes
fun getCameraPermissionScreenImageResID(context: Context): Int {
    return getResId(context, "cameraPermissionScreenImage", defaultResID = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_qr_code_placeholder)
}

@DrawableRes
fun getNotificationPermissionScreenImageResID(context: Context): Int {
    return getResId(context, "notificationPermissionScreenImage", defaultResID = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_sleeping_bell_simple)
}

@DrawableRes
fun getOfflineNetworkIssueScreenImageResID(context: Context): Int {
    return getResId(context, "offlineNetworkErrorScreenImage", defaultResID = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_unable_to_connect)
}

private fun prepareScreenSettings(context: Context): CustomScreenSettings {
    // Logs the full customization parameters each time settings are built.
    mdcInfo("prepareScreenSettings:" + getOnboardingCustomizationParams())
    // The parsed parameters are captured by the launch screen lambdas below, which read them only
    // when the library calls them.
    val appParams = JSONObject(appConfigInstance.onboardingParams)
    val logoImageDetail = appConfigInstance.logoImage
    // A null or 0 logo ID falls back to the library logo, and the configured image's height and
    // width in dp are passed through.
    val resId = logoImageDetail.resID ?: 0
    val logoSettings = ScreenLogoSettings(
        logoResId = if (resId != 0) resId else com.sap.cloud.mobile.fiori.compose.R.drawable.ic_logo,
        contentScale = ContentScale.Fit,
        height = logoImageDetail.getHeightDp(),
        width = logoImageDetail.getWidthDp()
    )
    // When getEULA finds no file it returns an empty name, which leaves the bare asset folder
    // path; the same URL feeds both the EULA screen and the launch screen.
    val policyUrl = "file:///android_asset/" + getEULA(context.resources)
    val eulaScreenSettings = EulaScreenSettings(
        eulaUrl = policyUrl,
        stringProvider = EulaStringProvider(
            agreeButtonCaption    = AgreeButtonString,
            disagreeButtonCaption = DisagreeButtonString
        )
    )
    // Each dialog type receives its own data: RESET and LOGOUT expect a String (any other type
    // becomes null), and FORGOT_PASSCODE expects a Boolean that defaults to false.
    val confirmationDialogsSettings = listOf(
        ConfirmationDialogSettings(
            type = ConfirmationType.RESET,
            stringProvider = ConfirmationDialogStringProvider(messageFunc = { ctx, data -> ResetAppConfirmation(ctx, data as? String) })
        ),
        ConfirmationDialogSettings(
            type = ConfirmationType.LOGOUT,
            stringProvider = ConfirmationDialogStringProvider(messageFunc = { ctx, data -> LogoutConfirmation(ctx, data as? String) })
        ),
        ConfirmationDialogSettings(
            type = ConfirmationType.FORGOT_PASSCODE,
            stringProvider = ConfirmationDialogStringProvider(
                messageFunc        = { ctx, data -> ForgotPasscodeConfirmationMessage(ctx, data as? Boolean ?: false) },
                titleFunc          = ForgotPasscodeConfirmationTitle,
                positiveButtonFunc = ForgotPasscodeConfirmButton,
                negativeButtonFunc = ForgotPasscodeCancelButton
            )
        )
    )
    val launchEULAResId = com.sap.mdk.client.ui.R.string.agreeTermStatement
    val contentImageResId = getLaunchScreenImageResID(context)
    // Title and content use optString, so missing keys produce empty text, while the app name and
    // button texts use optStringOrNull.
    val launchScreenSettings = LaunchScreenSettings(
        eulaUrl = policyUrl,
        contentSettings = LaunchScreenContentSettings(
            contentImage = contentImageResId,
            stringProvider = LaunchScreenContentProvider(
                title   = { appParams.optString("DetailLabelViewTitle") },
                content = { appParams.optString("DetailLabelViewText") },
                {
                    // The image description is offered only when a custom launch image was
                    // resolved; with the default empty image it is null, so no description
                    // accompanies a blank picture.
                    if (contentImageResId == com.sap.mdk.client.ui.R.drawable.empty_image) null
                    else getOnboardingCustomizationParams().optStringOrNull("launchScreenImageDescriptionString")
                }
            )
        ),
        stringProvider = LaunchScreenStringProvider(
            { appParams.optStringOrNull("AppNameLabel") },
            { appParams.optStringOrNull("SigninButtonText") },
            { appParams.optStringOrNull("DemoButtonText") }
        ),
        agreeTermStatement = launchEULAResId
    )
    // The set-passcode and verify-passcode screens both use a large, fit-scaled illustration from
    // their own customizable image lookups.
    val setPasscodeScreenSettings = SetPasscodeScreenSettings(
        illustrationSettings = IllustrationSettings(
            iconId = getSetPasscodeScreenImageResID(context),
            contentScale = ContentScale.Fit,
            illustrationSize = IllustrationSize.L
        ),
        stringProvider = SetPasscodeStringProvider(
            title               = ChoosePasscodeTitleString,
            description         = SetPasscodeMessageFormat,
            passcodeLabel       = PasscodeLabel,
            passcodePlaceholder = PasscodePlaceholder,
            nextButtonCaption   = NextItemString,
            passcodeRule        = PasscodeRuleLabel
        )
    )
    val verifyPasscodeScreenSettings = VerifyPasscodeScreenSettings(
        illustrationSettings = IllustrationSettings(
            iconId = getConfirmPasscodeScreenImageResID(context),
            contentScale = ContentScale.Fit,
            illustrationSize = IllustrationSize.L
        ),
        stringProvider = VerifyPasscodeStringProvider(
            title               = ConfirmPasscodeTitleString,
            description         = ConfirmPasscodeString,
            passcodeLabel       = VerifyPasscodeLabel,
            passcodePlaceholder = VerifyPasscodePlaceholder,
            doneButtonCaption   = DoneButtonString
        )
    )
    val signInScreenSettings = SignInScreenSettings(
        stringProvider = SignInStringProvider(
            title                       = PasscodeTitleString,
            forgotPasscodeButtonCaption = ForgotPasscodeLabelString,
            switchUserButtonCaption     = SwitchUserButtonLabelString,
            resetClientButtonCaption    = ResetPasscodeButtonString,
            passcodeLabel               = SignInPasscodeLabel,
            passcodePlaceholder         = SignInPasscodePlaceholder
        )
    )
    val qrCodeReaderScreenSettings = QRCodeReaderScreenSettings()
    val qrCodeConfirmScreenSettings = QRConfirmScreenSettings()
    // Biometric screens are keyed by the enum constant names, one for enabling biometrics and one
    // for unlocking with them.
    val biometricScreensSettings =
        listOf(
            BiometricScreenSettings(BiometricScreenType.ENABLE.name),
            BiometricScreenSettings(BiometricScreenType.UNLOCK.name)
        )

    // listOfNotNull drops the notification entry on devices below API 33 (TIRAMISU), where
    // POST_NOTIFICATIONS is not a runtime permission, so older devices show only the camera
    // rationale.
    val rationaleSettings = listOfNotNull(
        PermissionRationaleSettings(
            permission = Manifest.permission.CAMERA,
            permissionImageResId = getCameraPermissionScreenImageResID(context),
            stringProvider = PermissionRationaleStringProvider(
                title             = CameraPermissionTitle,
                description       = CameraPermissionDescription,
                nextButtonCaption = PermissionRationaleNextItemString
            )
        ),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRationaleSettings(
                permission = Manifest.permission.POST_NOTIFICATIONS,
                permissionImageResId = getNotificationPermissionScreenImageResID(context),
                stringProvider = PermissionRationaleStringProvider(
                    title             = NotificationPermissionTitle,
                    description       = NotificationPermissionDescription,
                    nextButtonCaption = PermissionRationaleNextItemString
                )
            )
        } else {
            null
        }
    )
    return CustomScreenSettings(
        logoScreenSettings                = logoSettings,
        eulaSettings                      = eulaScreenSettings,
        biometricScreenSettings           = biometricScreensSettings,
        launchScreenSettings              = launchScreenSettings,
        qrConfirmScreenSettings           = qrCodeConfirmScreenSettings,
        qrCodeReaderScreenSettings        = qrCodeReaderScreenSettings,
        setPasscodeScreenSettings         = setPasscodeScreenSettings,
        signInScreenSettings              = signInScreenSettings,
        verifyPasscodeScreenSettings      = verifyPasscodeScreenSettings,
        confirmationSettings              = confirmationDialogsSettings,
        permissionRationaleSettings       = rationaleSettings
    )
}

/**
 * Returns the EULA asset file name that best matches the current locale.
 *
 * @return Matched EULA file name, or an empty string when none exists.
 */
fun getEULA(resources: Resources): String {
    // Locale getters return empty strings for parts that are absent, which getBestEULAFileName
    // treats as "no value".
    val locale = LocaleManager.getLocale(resources)
    return getBestEULAFileName(resources, locale.language, locale.script, locale.country)
}

/**
 * Looks for best ranked EULA file name matching the given locale.
 *
 * @param resources The application's resources.
 * @param languageCode The language code to match.
 * @param scriptCode The script code to match.
 * @param regionCode The region code to match.
 * @return matched file name.
 */
private fun getBestEULAFileName(
    resources: Resources,
    languageCode: String,
    scriptCode: String,
    regionCode: String
): String {
    // With no locale information at all, the asset scan is skipped and the fallback relies on the
    // flag left by any earlier scan.
    if (languageCode.isEmpty() && scriptCode.isEmpty() && regionCode.isEmpty()) {
        return if (!defaultEulaExists) "" else "EULAText.html"
    }

    val languages = mutableListOf<String>()

    // Candidates are tried in list order; for zh, Hant, TW the order is "zh-Hant-TW", "zh-Hant",
    // "zh", "zh-TW", so a plain "zh" file wins over "zh-TW" here.
    if (languageCode.isNotEmpty() && scriptCode.isNotEmpty() && regionCode.isNotEmpty()) {
        languages.add("$languageCode-$scriptCode-$regionCode")
        languages.add("$languageCode-$scriptCode")
        languages.add(languageCode)
        languages.add("$languageCode-$regionCode")
    } else if (languageCode.isNotEmpty() && scriptCode.isNotEmpty() && regionCode.isEmpty()) {
        // Language with script but no region: "sr-Latn" is tried before "sr".
        languages.add("$languageCode-$scriptCode")
        languages.add(languageCode)
    } else if (languageCode.isNotEmpty() && scriptCode.isEmpty() && regionCode.isNotEmpty()) {
        // Language with region but no script: "pt-BR" is tried before "pt", the reverse of the
        // order used when a script is present.
        languages.add("$languageCode-$regionCode")
        languages.add(languageCode)
    } else {
        // Covers language-only locales and also the cases where the language is empty; an empty
        // candidate never matches because getEULALanguages drops empty tags.
        languages.add(languageCode)
    }

    // The candidate list always has at least one entry, so the assets are scanned, and
    // defaultEulaExists refreshed, before the fallback below; the first candidate with a matching
    // file wins, e.g. "zh-Hant-TW" matches EULAText_zh_TW.html at its fourth candidate.
    for (currentLanguage in languages) {
        for (language in getEULALanguages(resources)) {
            if (currentLanguage == language["language"]) {
                // Each map built by getEULALanguages always holds both keys, so this value is
                // present.
                return language["fileName"] as String
            }
        }
    }

    // Reached when no candidate has a file; uses the default EULA only if the last scan saw it.
    return if (!defaultEulaExists) "" else "EULAText.html"
}

/**
 * Returns the locales that eula files are supported for, and records whether the default EULA file exists.
 *
 * @return List of locales
 */
fun getEULALanguages(resources: Resources): List<Map<String, String>> {
    // Reset before scanning so the flag describes the assets found now rather than an earlier
    // result.
    defaultEulaExists = false
    val eulaLanguages = mutableListOf<MutableMap<String, String>>()
    try {
        // Lists only the top level of the assets folder, so EULA files in subfolders are not seen.
        resources.assets.list("")?.forEach {
            if (!defaultEulaExists && (it == "EULAText.html") ) {
                defaultEulaExists = true
            }
            if (it.startsWith("EULAText_") && it.endsWith(".html") ) {
                // Strips the prefix and suffix and turns underscores into hyphens, so
                // "EULAText_pt_BR.html" gives "pt-BR" to compare against the candidate tags.
                val language = it.replace("EULAText_", "").replace(".html", "").replace("_", "-")
                // A file named "EULAText_.html" yields an empty tag and is skipped.
                if (language.isNotEmpty()) {
                    val languageMap = HashMap<String, String>()
                    languageMap["fileName"] = it
                    languageMap["language"] = language
                    eulaLanguages.add(languageMap)
                }
            }
        }
    } catch(e: Exception) {
        // On failure the error is logged and the entries collected before the failure are still
        // returned.
        mdcError("EULA file does not exist.", e)
    }
    return eulaLanguages
}

/**
 * A non-null customization format wins over the default string resource, and the same args fill in
 * either one.
 */
fun getOnboardingCustomizationStringByFormat(
    context: Context,
    format: String?,
    @StringRes defaultResID: Int,
    vararg args: Any?
): String {
    return if (format != null) {
        // Formats with the first locale of the current configuration, so number and date
        // formatting follow the device's primary language.
        String.format(context.resources.configuration.locales[0], format, *args)
    } else {
        context.getString(defaultResID, *args)
    }
}
