package sap.mdkclient

import android.Manifest
import android.app.Activity
import android.webkit.WebView
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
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

/** Job 1: the host creates the welcome screen bridge and onboards, through sign-in and passcode, to finishedOnboardingWithParams. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = MobileServicesServer()
    private val signIn = SignInServer().apply { registerClient("client-1", "myapp://oauth2redirect") }
    private val flows = FlowRunner(server).also { Screens.startProcess() }
    private val app = flows.app

    @After
    fun stop() {
        server.close()
        signIn.close()
    }

    private fun clickWhenShown(activity: Activity, text: String) {
        flows.waitForText(activity, text)
        FlowScreen.click(activity, text)
    }

    @Test
    fun onboardingEndsWithTheConnectionSettingsForTheHost() {
        server.signIn("u1", "Ann", "ann@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val finished = mutableListOf<Map<String, String>>()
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
        bridge.create(JSONObject(mapOf("IsOnboarding" to true, "ApplicationID" to "app1", "ClientID" to "client-1",
            "CpmsURL" to server.url(), "AuthorizationEndpointURL" to signIn.authorizationEndpointUrl,
            "TokenEndpointURL" to signIn.tokenEndpointUrl, "RedirectURL" to "myapp://oauth2redirect", "EnableOverrides" to "false", "SigninButtonText" to "Start")), host)
        bridge.onLoaded(app)

        val welcome = flows.open(flows.waitFor { shadowOf(app).nextStartedActivity })
        val flow = flows.open(flows.waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(welcome).nextStartedActivity })
        clickWhenShown(flow, EulaScreenSettings().agreeButtonCaption(app))
        clickWhenShown(flow, "Start")
        clickWhenShown(flow, app.getString(UiR.string.continue_with_same_string))

        // the sign-in page: the user signs in and the service redirects back to the app
        val webView = flows.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::webView) }
        val redirect = signIn.authorizationRedirect(flows.waitFor { shadowOf(webView).lastLoadedUrl })
        webView.webViewClient.onPageStarted(webView, redirect, null)

        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(flow, next)
        FlowScreen.type(flow, "Secret12")
        FlowScreen.click(flow, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(flow, done)
        FlowScreen.type(flow, "Secret12")
        FlowScreen.click(flow, done)

        val params = flows.waitFor({ "not finished; shown: ${FlowScreen.texts(flow)}" }) { finished.firstOrNull() }
        val settings = JSONObject(params["ConnectionSettings"]!!)
        assertEquals(server.url(), settings.getString("CpmsURL"))
        assertEquals("client-1", settings.getString("ClientID"))
    }

    private fun webView(v: android.view.View): WebView? = v as? WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
