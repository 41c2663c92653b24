/*
 * Renders each onboarding screen in a Robolectric ComponentActivity inside the flow theme and
 * reads the texts it shows through FlowScreen. show resumes the compose dispatcher, sets the
 * content and then runs the main looper's queued work, so texts are read from a settled screen;
 * assertShows builds on it. The tests check each screen's default title or caption against its
 * settings class, then the same screens with caller string providers. They also check a screen
 * with null settings, that a EULA in another locale leaves the activity's locale alone, and that
 * the passcode screen keeps Next disabled until every rule is met.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.app.Activity
import android.Manifest.permission.CAMERA
import com.sap.cloud.mobile.flows.compose.R as FlowsR
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationSelectionScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationSelectionStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeStringProvider
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.flows.compose.flows.stillEndlessAnimations
import com.sap.cloud.mobile.flows.compose.ui.FlowComposeTheme
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRule
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationStringFuncProvider
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.EulaStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.QRConfirmScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeStringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * The onboarding screens as apps show them: with their own texts, and with the texts of a caller's settings (the
 * QR reader and the local user list are shown by the flow tests, in OnboardingFlowTest and RestoreFlowTest).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingScreensTest {
    /**
     * The application context resolves the default strings that the settings classes produce,
     * which are the texts the screens are expected to show.
     */
    private val context = RuntimeEnvironment.getApplication()

    init {
        // Placed in init so it runs before the first show in every test, because JUnit creates a
        // new instance for each test method.
        stillEndlessAnimations()
    }

    private fun show(content: @Composable () -> Unit): Activity {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FlowComposeTheme { content() } }
        // Queued main-looper tasks run before the activity is returned, so callers never read
        // texts from a screen that has not yet been composed.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun assertShows(text: String, content: @Composable () -> Unit) {
        val texts = FlowScreen.texts(show(content))
        // Only an exact match counts: a text that merely contains the expected one fails. The
        // failure message lists every text found.
        assertTrue("'$text' not in $texts", texts.any { it == text })
    }

    @Test
    fun screensShowTheirOwnTexts() {
        // Each line shows a screen built without settings and expects the string its default
        // settings class gives for the same context, so the screen and its settings defaults must
        // agree.
        assertShows(LaunchScreenSettings().title(context)) { LaunchScreen() }
        assertShows(EulaScreenSettings().agreeButtonCaption(context)) { EulaScreen() }
        assertShows(QRConfirmScreenSettings().title(context)) { QRConfirmScreen("https://mobile.example/") }
        assertShows(BasicAuthenticationScreenSettings().title(context)) { BasicAuthenticationScreen(BasicAuthenticationScreenState()) }
        assertShows(SetPasscodeScreenSettings().title(context)) { SetPasscodeScreen { } }
        assertShows(ConsentScreenSettings("USAGE").title(context)) { ConsentScreen("USAGE") }
        assertShows(OfflineNetworkIssueScreenSettings().title(context)) { OfflineNetworkIssueScreen() }
        assertShows(OfflineSyncScreenSettings().title(context)) { OfflineSyncScreen(progress = { 0.5f }) }
        // This expected title is read straight from the string resource rather than from a
        // settings class.
        assertShows(context.getString(R.string.offline_transaction_issue_title)) { OfflineTransactionIssueScreen(userName = "Ann") }
        assertShows(ActivationSelectionScreenSettings().title(context)) { ActivationSelectionScreen() }
        assertShows(ActivationDiscoveryScreenSettings().startButtonCaption(context)) { ActivationDiscoveryScreen(rememberDiscoveryScreenState()) }
        assertShows(VerifyPasscodeScreenSettings().title(context)) { VerifyPasscodeScreen("Secret12") }
        assertShows(BiometricScreenSettings("ENABLE").title(context)) { BiometricScreen("ENABLE") }
        assertShows(SignInScreenSettings().signInButtonCaption(context)) { SignInScreen("Ann", { "A" }, { it }, { "ann@example.com" }) }
        assertShows(PermissionRationaleSettings(CAMERA).title(context)) { PermissionRationaleScreen(PermissionRationaleSettings(CAMERA)) { } }
        // LoadingScreen receives a resource id and must show the string that id resolves to.
        assertShows(context.getString(FlowsR.string.post_onboarding_restore)) { LoadingScreen(FlowsR.string.post_onboarding_restore) }
    }

    @Test
    fun screensShowTheTextsOfTheCallersSettings() {
        // Each string provider overrides one text with a lambda, and the screen must show that
        // text instead of its default. The parameter names differ between providers, for example
        // title, titleFunc and startButtonCaptionFunc.
        assertShows("Welcome aboard") { LaunchScreen(launchScreenSettings = LaunchScreenSettings(stringProvider = LaunchScreenStringProvider(title = { "Welcome aboard" }))) }
        assertShows("I accept") { EulaScreen(settings = EulaScreenSettings(stringProvider = EulaStringProvider(agreeButtonCaption = { "I accept" }))) }
        assertShows("Company sign-in") {
            BasicAuthenticationScreen(BasicAuthenticationScreenState(), BasicAuthenticationScreenSettings(stringProvider = BasicAuthenticationStringFuncProvider(title = { "Company sign-in" })))
        }
        assertShows("Choose a PIN") { SetPasscodeScreen(setPasscodeScreenSettings = SetPasscodeScreenSettings(stringProvider = SetPasscodeStringProvider(title = { "Choose a PIN" }))) { } }
        assertShows("Share usage?") { ConsentScreen("USAGE", ConsentScreenSettings("USAGE", stringProvider = ConsentStringProvider(title = { "Share usage?" }))) }
        assertShows("Get started") { ActivationSelectionScreen(ActivationSelectionScreenSettings(stringProvider = ActivationSelectionStringProvider(titleFunc = { "Get started" }))) }
        assertShows("Find my app") {
            ActivationDiscoveryScreen(rememberDiscoveryScreenState(), ActivationDiscoveryScreenSettings(stringProvider = ActivationDiscoveryStringProvider(startButtonCaptionFunc = { "Find my app" })))
        }
        assertShows("Once more") { VerifyPasscodeScreen("Secret12", VerifyPasscodeScreenSettings(stringProvider = VerifyPasscodeStringProvider(title = { "Once more" }))) }
        assertShows("Use your fingerprint") { BiometricScreen("ENABLE", BiometricScreenSettings("ENABLE", stringProvider = BiometricStringProvider(title = { "Use your fingerprint" }))) }
        assertShows("Unlock") { SignInScreen("Ann", { "A" }, { it }, { "" }, settings = SignInScreenSettings(stringProvider = SignInStringProvider(signInButtonCaption = { "Unlock" }))) }
        assertShows("Camera, please") { PermissionRationaleScreen(PermissionRationaleSettings(CAMERA, stringProvider = PermissionRationaleStringProvider(title = { "Camera, please" }))) { } }
        // Passed by position, OfflineSyncScreen takes settings first and the progress lambda
        // second.
        assertShows("Syncing now") { OfflineSyncScreen(OfflineSyncScreenSettings(stringProvider = OfflineSyncStringProvider(title = { "Syncing now" })), { 0f }) }
    }

    @Test
    fun offlineTransactionIssueScreenWithoutSettingsStillGreetsTheUser() {
        // With settings null, the greeting is still built from the hi_username resource formatted
        // with the user name.
        assertShows(context.getString(R.string.hi_username, "Ann")) { OfflineTransactionIssueScreen(settings = null, userName = "Ann") }
    }

    @Test
    fun eulaInAnotherLanguageLeavesTheScreensLanguageAlone() {
        // The application's language is read before the screen is shown and compared with the
        // activity's language afterwards, so a Japanese EULA must not change the activity's
        // configuration.
        val language = context.resources.configuration.locales[0].language
        val activity = show { EulaScreen(locale = Locale.JAPANESE) }
        assertEquals(language, activity.resources.configuration.locales[0].language)
    }

    @Test
    fun passcodeThatBreaksARuleIsRefused() {
        var chosen: String? = null
        val activity = show {
            // Two rules apply: at least 8 characters (MIN_LEN with data 8) and REQ_DIGITAL, which
            // the inputs below show needs a digit. The callback stores the accepted passcode.
            SetPasscodeScreen(listOf(PasscodeRule(PasscodeRuleType.MIN_LEN, data = 8), PasscodeRule(PasscodeRuleType.REQ_DIGITAL))) { chosen = it }
        }
        // The Next button is found by its default caption.
        val next = SetPasscodeScreenSettings().nextButtonCaption(context)
        // Eight letters meet the length rule but contain no digit, so Next stays disabled.
        FlowScreen.type(activity, "abcdefgh")
        assertFalse(FlowScreen.enabled(activity, next))
        // Seven characters with digits fail the length rule instead. The final value read below
        // equals the last typed text, which shows that type replaces the field rather than
        // appending.
        FlowScreen.type(activity, "abcd123")
        assertFalse(FlowScreen.enabled(activity, next))
        // Eight characters including digits meet both rules, and clicking Next passes exactly this
        // value to the callback.
        FlowScreen.type(activity, "abcd1234")
        FlowScreen.click(activity, next)
        assertEquals("abcd1234", chosen)
    }
}
