/*
 * Runs the Onboarding flow as a user would, screen by screen, through FlowRunner and FlowScreen.
 * It covers basic sign-in with a wrong and then the right password, passcode setup and usage
 * consent, declining the EULA, activation by a broadcast scan or by email discovery, and OAuth
 * sign-in through a browser round trip built by hand. Every step waits for a screen's caption
 * before typing or clicking, because screens appear only after background work. Results arrive in
 * flows.results, and the SDK's usage service is removed after each test so the next one starts
 * without it.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.Manifest
import android.app.Activity
import android.net.Uri
import com.sap.cloud.mobile.flows.compose.ext.OAuthOption
import com.sap.cloud.mobile.foundation.authentication.OAuth2AuthorizationActivity
import com.sap.cloud.mobile.foundation.authentication.OAuth2RedirectActivity
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import org.robolectric.Robolectric
import signin.SignInServer
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.usage.UsageService
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentScreenSettings
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.sap.cloud.mobile.flows.compose.ext.ActivationOption
import com.sap.cloud.mobile.flows.compose.ext.FlowOptions
import com.sap.cloud.mobile.foundation.common.DiscoveryService
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.QRConfirmScreenSettings
import org.robolectric.util.ReflectionHelpers
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR

/** Onboarding started by the app with FlowUtil.startFlow, screen by screen, to the result the app's callback gets. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    private val app = flows.app

    @After
    fun stop() {
        server.close()
        // the next test is a new app process, where the SDK has no usage service yet
        (ReflectionHelpers.getField<MutableList<Any>>(SDKInitializer, "services")).removeAll { it is UsageService }
    }

    /**
     * Waits for the text first, because FlowScreen.click fails at once when no clickable node
     * shows it, and most buttons appear only after an earlier step finishes.
     */
    private fun clickWhenShown(activity: Activity, text: String) {
        flows.waitForText(activity, text)
        FlowScreen.click(activity, text)
    }

    @Test
    fun onboardingEndsWithTheUserOnboardedAndThePasscodeSet() {
        server.signIn("u1", "Ann", "ann@example.com")
        server.setBasicCredentials("ann", "pw-1")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the app collects usage with the user's consent; the consent buttons take no tap in the first 2 s since boot
        SDKInitializer.start(app, UsageService())
        // Moving the clock a minute forward clears the 2 s boot window with room to spare. Without
        // it, the consent tap at the end of this test would not be taken and no result would
        // arrive.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        // The config asks for basic authentication, so after the EULA the flow shows the user name
        // and password screen. The credentials typed below match those set on the server above.
        val activity = flows.start(FlowContext(flowType = FlowType.Onboarding, appConfig = flows.config("""{"type":"basic"}""")))
        clickWhenShown(activity, EulaScreenSettings().agreeButtonCaption(app))

        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        // a wrong password is refused on the screen, then the right one signs in
        FlowScreen.type(activity, "ann", 0)
        FlowScreen.type(activity, "wrong", 1)
        FlowScreen.click(activity, signIn)
        val failed = app.getString(com.sap.cloud.mobile.flows.compose.R.string.basic_auth_fail_error)
        // The error is matched as a substring of any shown text, so a message that wraps it in
        // more words still counts.
        flows.waitFor({ "no '$failed' in ${FlowScreen.texts(activity)}" }) { FlowScreen.texts(activity).firstOrNull { failed in it } }
        FlowScreen.type(activity, "ann", 0)
        FlowScreen.type(activity, "pw-1", 1)
        FlowScreen.click(activity, signIn)

        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(activity, next)
        // the passcode policy asks for at least 4 characters
        FlowScreen.type(activity, "abc")
        // Three characters fall below the policy's minimum, so the next button must be disabled.
        // Typing again replaces the field's whole value, because SetText sets the full text.
        assertFalse(FlowScreen.enabled(activity, next))
        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(activity, done)
        // The verify screen needs the same passcode again before done finishes the step.
        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, done)
        // The consent screen is built for USAGE, matching the UsageService started at the top of
        // the test.
        clickWhenShown(activity, ConsentScreenSettings("USAGE").agreeButtonCaption(app))

        // The intent is dropped. The timeout message lists the shown texts, so a failure shows
        // where the flow stopped.
        val (code, _) = flows.waitFor({ "no result; shown: ${FlowScreen.texts(activity)}" }) { flows.results.firstOrNull() }
        assertEquals(Activity.RESULT_OK, code)
        // The user must exist locally as onboarded, its secure store must be left open, and the
        // usage consent must be stored as granted.
        val user = FlowContextRegistry.deviceUserManager.findUserById("u1")!!
        assertTrue(user.onBoarded)
        assertTrue(FlowContextRegistry.userStoreManager.isStoreOpen)
        assertTrue(UserSecureStoreDelegate.getInstance().getConsentStatus(ConsentType.USAGE))
    }

    @Test
    fun decliningTheEulaAsksFirstThenEndsTheFlow() {
        val activity = flows.start(FlowContext(flowType = FlowType.Onboarding, appConfig = flows.config()))
        // Disagreeing opens a confirmation dialog. FlowScreen also reads the latest showing
        // dialog, so it finds the yes button there, and confirming cancels the flow.
        clickWhenShown(activity, EulaScreenSettings().disagreeButtonCaption(app))
        clickWhenShown(activity, app.getString(OnboardingR.string.confirm_yes))
        assertEquals(Activity.RESULT_CANCELED, flows.waitFor { flows.results.firstOrNull() }.first)
    }

    /** Onboarding of an app that is not activated yet, with [option], up to its first activation screen. */
    private fun activation(option: ActivationOption): Activity {
        // No appConfig is passed, so the flow context keeps its default configuration. The
        // activation option decides which activation screen follows the EULA.
        val activity = flows.start(FlowContext(flowType = FlowType.Onboarding, flowOptions = FlowOptions(activationOption = option)))
        clickWhenShown(activity, EulaScreenSettings().agreeButtonCaption(app))
        return activity
    }

    /**
     * A basic-auth configuration pointing at the test server. The scan delivers it, discovery
     * returns it, and the tests compare the adopted service URL with its ServiceUrl.
     */
    private val basicConfig get() = """{"appID":"app1","ServiceUrl":"${server.url()}/","auth":[{"type":"basic"}]}"""

    @Test
    fun aScannedQrCodeActivatesTheApp() {
        // the device has been up for a while: the confirm step takes no tap in the first 30 s since boot
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        val activity = activation(ActivationOption.QR_ONLY)
        // a laser scanner (a Zebra device's DataWedge) broadcasts the code it read to the scanner step
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Zebra")
        // takeIf turns false into null, so waitFor keeps polling until the receiver exists.
        flows.waitFor { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("scan") }.takeIf { it } }
        app.sendBroadcast(Intent("scan").putExtra("com.symbol.datawedge.data_string", basicConfig))
        clickWhenShown(activity, QRConfirmScreenSettings().continueButtonCaption(app))
        flows.waitForText(activity, BasicAuthenticationScreenSettings().signInButtonCaption(app))
        // The service URL from the scanned configuration, trailing slash included, must now be in
        // the flow context.
        assertEquals("${server.url()}/", FlowContextRegistry.flowContext.appConfig.serviceUrl)
    }

    @Test
    fun theEmailAddressFindsTheAppsConfiguration() {
        // The discovery URL is read from the application's meta-data, so it is written into the
        // package info before the flow starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString(DiscoveryService.DISCOVERY_URL_KEY, server.url()) }
        // The server answers discovery for the default app ID and this email address with
        // basicConfig.
        server.addConfiguration(FlowContext().appConfig.appID, "ann@example.com", basicConfig)
        val activity = activation(ActivationOption.DS_ONLY)
        val start = ActivationDiscoveryScreenSettings().startButtonCaption(app)
        flows.waitForText(activity, start)
        // The discovery screen is expected to show one text field, so the default index 0 is the
        // email field.
        FlowScreen.type(activity, "ann@example.com")
        FlowScreen.click(activity, start)
        flows.waitForText(activity, BasicAuthenticationScreenSettings().signInButtonCaption(app))
        assertEquals("${server.url()}/", FlowContextRegistry.flowContext.appConfig.serviceUrl)
    }

    @Test
    fun oauthSignsInThroughTheBrowser() {
        // The sign-in server knows only this client and redirect URI, and the auth config below
        // repeats both values.
        val signIn = SignInServer().apply { registerClient("client-1", "myapp://oauth2redirect") }
        // try/finally closes the sign-in server even when an assertion or wait fails.
        try {
            server.signIn("u1", "Ann", "ann@example.com")
            val auth = """{"type":"oauth2","config":{"oauth2.authorizationEndpoint":"${signIn.authorizationEndpointUrl}",""" +
                """"oauth2.tokenEndpoint":"${signIn.tokenEndpointUrl}","oauth2.clients":[{"clientID":"client-1","redirectURL":"myapp://oauth2redirect"}]}}"""
            val activity = flows.start(FlowContext(flowType = FlowType.Onboarding, appConfig = flows.config(auth),
                flowOptions = FlowOptions(oAuthOption = OAuthOption(webOption = OAuth2WebOption.BROWSER))))
            clickWhenShown(activity, EulaScreenSettings().agreeButtonCaption(app))
            // the browser signs Ann in and sends the service's redirect back to the app
            val authorization = Robolectric.buildActivity(OAuth2AuthorizationActivity::class.java, flows.waitFor { shadowOf(activity).nextStartedActivity })
                .create().start().resume()
            // Resuming the authorization activity by hand makes it start the browser intent. That
            // intent's data string is the authorization request URL.
            val browser = shadowOf(authorization.get()).nextStartedActivity
            // authorizationRedirect turns the request into the redirect the service sends back.
            // The redirect activity built from it starts an intent, which is delivered to the
            // authorization activity as a new intent to finish the exchange.
            val redirect = Robolectric.buildActivity(OAuth2RedirectActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(signIn.authorizationRedirect(browser.dataString)))).create().get()
            authorization.newIntent(shadowOf(redirect).nextStartedActivity)
            // Reaching the set passcode screen means the token exchange succeeded. After that, the
            // signed-in user's id is checked.
            flows.waitForText(activity, SetPasscodeScreenSettings().nextButtonCaption(app))
            assertEquals("u1", FlowContextRegistry.flowContext.getCurrentUser()?.id)
        } finally {
            signIn.close()
        }
    }
}
