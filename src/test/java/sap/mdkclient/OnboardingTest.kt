/*
 * Runs the host's full onboarding against MobileServicesServer and SignInServer instances, then
 * the later flows that reuse its passcode, driving Robolectric activities through FlowRunner and
 * FlowScreen. Each step waits for the activity the previous step started, opens it with
 * flows.open, and clicks or types by visible caption. Captions come from the onboarding settings
 * classes or app strings rather than fixed text. The host callback records the
 * finishedOnboardingWithParams data, which the test polls for and checks. stop closes both servers
 * after each test.
 */
package sap.mdkclient

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.flows.compose.services.FlowTimeoutLockService
import com.sap.cloud.mobile.flows.compose.ui.NotificationActivity
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.ui.onboarding.IWelcomeScreenCallback
import com.sap.mdk.client.ui.onboarding.WelcomeScreenBridge
import mobileservices.MobileServicesServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import signin.SignInServer
import com.sap.mdk.client.ui.R as UiR

/**
 * Job 1: the host creates the welcome screen bridge and onboards, through sign-in and passcode, to finishedOnboardingWithParams;
 * later flows of the same process (timeout unlock, passcode-expiry notification, verify and change passcode) show their screens.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = MobileServicesServer()
    /**
     * Registers the same client id and redirect URL that the bridge configuration passes below, so
     * both sides agree.
     */
    private val signIn = SignInServer().apply { registerClient("client-1", "myapp://oauth2redirect") }
    /**
     * Screens.startProcess runs while the runner is built, before app is read from it and before
     * any test body.
     */
    private val flows = FlowRunner(server).also { Screens.startProcess() }
    private val app = flows.app

    @After
    fun stop() {
        server.close()
        signIn.close()
    }

    /**
     * Waits for the caption to appear first, so a click never lands on a screen that is still
     * being replaced.
     */
    private fun clickWhenShown(activity: Activity, text: String) {
        flows.waitForText(activity, text)
        FlowScreen.click(activity, text)
    }

    @Test
    fun onboardingEndsWithTheConnectionSettingsForTheHost() {
        server.signIn("u1", "Ann", "ann@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val finished = mutableListOf<Map<String, String>>()
        // Only finishedOnboardingWithParams records anything; the other members exist because the
        // interface requires them.
        val host = object : IWelcomeScreenCallback {
            override fun finishedOnboardingWithParams(data: MutableMap<String, String>) { finished += data }
            override fun finishedRestoringWithParams(data: MutableMap<String, String>) {}
            override fun qrCodeScanComplete(appUrl: String) {}
            override fun resetClientComplete(success: Boolean) {}
            override fun updateStoredApplicationVersion() {}
            override fun retryUploadPendingTxns(onboardedUserId: String?) {}
            override fun setPasscodeTimeout(passcodeTimeout: Int?) {}
            override fun resetInitializedOData() {}
            override fun setOnboardingStage(stage: String) {}
            override fun finishedDemoModeForceEula() {}
        }
        val bridge = WelcomeScreenBridge(app)
        // "Start" set as SigninButtonText is the caption clicked right after the EULA.
        bridge.create(JSONObject(mapOf("IsOnboarding" to true, "ApplicationID" to "app1", "ClientID" to "client-1",
            "CpmsURL" to server.url(), "AuthorizationEndpointURL" to signIn.authorizationEndpointUrl,
            "TokenEndpointURL" to signIn.tokenEndpointUrl, "RedirectURL" to "myapp://oauth2redirect", "EnableOverrides" to "false", "SigninButtonText" to "Start")), host)
        // onLoaded sets things going. The first started activity is the welcome screen, and the
        // flow activity is taken from the app or from the welcome screen, whichever started it.
        bridge.onLoaded(app)

        val welcome = flows.open(flows.waitFor { shadowOf(app).nextStartedActivity })
        val flow = flows.open(flows.waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(welcome).nextStartedActivity })
        clickWhenShown(flow, EulaScreenSettings().agreeButtonCaption(app))
        clickWhenShown(flow, "Start")
        clickWhenShown(flow, app.getString(UiR.string.continue_with_same_string))

        // the sign-in page: the user signs in and the service redirects back to the app
        val webView = flows.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::webView) }
        // The last URL the WebView loaded is passed to the sign-in server, which returns the
        // redirect. Calling onPageStarted with that redirect imitates the page arriving at it.
        val redirect = signIn.authorizationRedirect(flows.waitFor { shadowOf(webView).lastLoadedUrl })
        webView.webViewClient.onPageStarted(webView, redirect, null)

        setPasscode(flow, "Secret12")

        // Polls until the host callback has run; the lambda builds the failure message from the
        // texts on screen.
        val params = flows.waitFor({ "not finished; shown: ${FlowScreen.texts(flow)}" }) { finished.firstOrNull() }
        val settings = JSONObject(params["ConnectionSettings"]!!)
        assertEquals(server.url(), settings.getString("CpmsURL"))
        assertEquals("client-1", settings.getString("ClientID"))
        // no database encryption asked for: the host gets the key it reads back later
        assertEquals(getSecureStoreHandlerInstance(app)!!.getString("OFFLINE_STORE_ENCRYPTION_KEY"), params["OfflineKey"])

        // later in the same process, each start of a flow shows its passcode screen, where the user signs in
        // the lock timer closed the store in the background; the app comes back to the foreground
        FlowContextRegistry.userStoreManager.closeStore()
        SDKInitializer.getService(FlowTimeoutLockService::class)!!.onForeground()
        // The unlock starter is looked up from the activity that AppLifecycleCallbackHandler holds
        // as current.
        val unlock = flows.waitFor({ "no timeout unlock started" }) { AppLifecycleCallbackHandler.getInstance().activity?.let { shadowOf(it).nextStartedActivity } }
        signIn(flows.open(unlock), "Secret12")
        // the tap on the passcode-expiry notification
        val tap = Intent(app, NotificationActivity::class.java).putExtra("sdk_flow_notification_type", "CHANGE_PASSCODE")
        // Expiry asks for the current passcode and then a new one, which later flows must use.
        signIn(flows.open(tap), "Secret12", "Other345")
        // verifyPasscode and changeUserPasscode each start a flow, picked up as the app's next
        // started activity.
        bridge.verifyPasscode(JSONObject())
        signIn(flows.open(flows.waitFor { shadowOf(app).nextStartedActivity }), "Other345")
        bridge.changeUserPasscode()
        // Changes the passcode back to Secret12, so the two passcodes alternate.
        signIn(flows.open(flows.waitFor { shadowOf(app).nextStartedActivity }), "Other345", "Secret12")
    }

    /**
     * The set screen and the confirm screen both take the same passcode. Waiting for each caption
     * keeps typing from reaching the previous screen.
     */
    private fun setPasscode(flow: Activity, passcode: String) {
        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(flow, next)
        FlowScreen.type(flow, passcode)
        FlowScreen.click(flow, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(flow, done)
        FlowScreen.type(flow, passcode)
        FlowScreen.click(flow, done)
    }

    /** Signs in with [passcode] on the flow screen [starter] opens, sets [newPasscode] if asked, and waits for the flow's end. */
    private fun signIn(starter: Activity, passcode: String, newPasscode: String? = null) {
        val flow = flows.open(flows.waitFor { shadowOf(starter).nextStartedActivity })
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(flow, signIn)
        FlowScreen.type(flow, passcode)
        FlowScreen.click(flow, signIn)
        newPasscode?.let { setPasscode(flow, it) }
        // Done when the flow activity is finishing; takeIf turns false into null so waitFor keeps
        // polling.
        flows.waitFor({ "flow not finished; shown: ${FlowScreen.texts(flow)}" }) { flow.isFinishing.takeIf { it } }
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private fun webView(v: android.view.View): WebView? = v as? WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
