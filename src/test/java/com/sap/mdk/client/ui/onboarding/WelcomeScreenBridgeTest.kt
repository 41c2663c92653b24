/*
 * Checks that WelcomeScreenBridge turns host calls into activity starts with the expected extras
 * and into calls on an IWelcomeScreenCallback. started() pops the next intent the application
 * started, so each assertStarted consumes one start, and assertNull(started()) proves a call
 * started nothing. Several calls read or change the shared appConfigInstance and the static
 * isEnterPasscodeScreenDisplaying flag, so tests set these back when they finish. One test runs
 * the real welcome and EULA screens through a FlowRunner against a MobileServicesServer.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.Intent
import android.os.Looper
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import mobileservices.MobileServicesServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sap.mdkclient.Screens

@RunWith(RobolectricTestRunner::class)
class WelcomeScreenBridgeTest {
    /**
     * Starts are recorded on this application's shadow, and started() reads them from there.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Turns each callback call into a readable string, so whole sequences can be compared.
     */
    private class Recorder : IWelcomeScreenCallback {
        val events = mutableListOf<String>()
        override fun finishedOnboardingWithParams(data: MutableMap<String, String>) { events += "onboarded:$data" }
        override fun finishedRestoringWithParams(data: MutableMap<String, String>) { events += "restored:$data" }
        override fun qrCodeScanComplete(appUrl: String) { events += "scanned:$appUrl" }
        override fun resetClientComplete(success: Boolean) { events += "reset:$success" }
        override fun updateStoredApplicationVersion() { events += "version" }
        override fun retryUploadPendingTxns(onboardedUserId: String?) { events += "retry:$onboardedUserId" }
        override fun setPasscodeTimeout(passcodeTimeout: Int?) { events += "timeout:$passcodeTimeout" }
        override fun resetInitializedOData() { events += "resetOData" }
        override fun setOnboardingStage(stage: String) { events += "stage:$stage" }
        override fun finishedDemoModeForceEula() { events += "forcedEula" }
    }

    /**
     * Removes the next recorded start from the queue; it returns null when no start is left.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Checks the started class by name and returns the intent so its extras can be checked.
     */
    private fun assertStarted(cls: Class<*>): Intent {
        val intent = started()!!
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    @Test
    fun bridgeCallsOpenTheirScreens() {
        val bridge = WelcomeScreenBridge(app)
        val callback = Recorder()
        bridge.create(JSONObject("""{"IsOnboarding":true,"ObfuscateEmail":true}"""), callback)
        // The create params are copied into the shared app config.
        assertTrue(appConfigInstance.obfuscateEmail)

        bridge.onLoaded(app)
        assertEquals(801.toShort(), assertStarted(WelcomeScreenActivity::class.java).getShortExtra("FlowType", 801))

        bridge.checkDemoModeForceEula(app, JSONObject("""{"ForceEula":true}"""))
        // ForceEula true opens the welcome screen with its own FlowType value.
        assertEquals(811.toShort(), assertStarted(WelcomeScreenActivity::class.java).getShortExtra("FlowType", 0))
        bridge.checkDemoModeForceEula(app, JSONObject("{}"))
        // Without ForceEula, nothing is started.
        assertNull(started())

        // Relaunch restores through the passcode screen, or through the welcome screen's restore flow in flows v2.
        bridge.restoreOnRelaunch(JSONObject("""{"PasscodeSource":"1"}"""))
        assertStarted(PasscodeScreenActivity::class.java)
        appConfigInstance.setAppInFlowsV2(true) // as the welcome screen records after a flows-v2 onboarding
        bridge.restoreOnRelaunch(JSONObject("""{"PasscodeSource":"1"}"""))
        assertEquals(803.toShort(), assertStarted(WelcomeScreenActivity::class.java).getShortExtra("FlowType", 0))
        // Sets the flag back so that later tests see the default.
        appConfigInstance.setAppInFlowsV2(false)

        // The flag is static, so it is cleared first to make sure verifyPasscode really opens its
        // screen.
        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false
        bridge.verifyPasscode(JSONObject("""{"AllowCancel":false}"""))
        // The default of true makes this assert prove that the extra was passed as false.
        assertEquals(false, assertStarted(VerifyPasscodeActivity::class.java).getBooleanExtra("AllowCancel", true))
        // While the passcode screen shows, another unlock only reports that no restore is needed.
        bridge.unlockScreen()
        assertNull(started())
        // The callback receives finishedRestoringWithParams with RestoreStatus set to
        // RestoreNotNeeded.
        assertEquals(listOf("restored:{RestoreStatus=RestoreNotNeeded}"), callback.events)
        // Cleared again so later calls and tests do not see a passcode screen as showing.
        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false

        bridge.changeUserPasscode()
        assertStarted(ChangePasscodeActivity::class.java)
        // Starting a passcode change also sets isUserChangingPasscode in the shared config.
        assertTrue(appConfigInstance.isUserChangingPasscode)
        bridge.resetClient(callback)
        assertStarted(ResetClientActivity::class.java)

        val onboarding = JSONObject("""{"ApplicationID":"app"}""")
        bridge.showErrorScreen(JSONObject("""{"Failed":1}"""), onboarding)
        // The failure params travel as a JSON string extra.
        assertEquals("""{"Failed":1}""", assertStarted(OfflineTransactionIssueScreenActivity::class.java).getStringExtra("OfflineODataFailedParam"))
        bridge.showSyncInProgressScreen(onboarding)
        // The onboarding params are passed whole, as their JSON text.
        assertEquals(onboarding.toString(), assertStarted(OfflineInitSyncScreenActivity::class.java).getStringExtra("OnboardingParams"))
        bridge.showNoNetworkScreen(onboarding)
        assertStarted(OfflineNetworkErrorScreenActivity::class.java)
    }

    @Test
    fun demoModeEulaAgreedReachesTheHost() {
        val server = MobileServicesServer()
        // The server is closed in the finally block, so it stops even when a wait times out.
        try {
            val flows = FlowRunner(server)
            val bridge = WelcomeScreenBridge(app)
            val callback = Recorder()
            bridge.create(JSONObject("""{"IsOnboarding":true}"""), callback)
            // the app is in demo mode: its launch processed the host's settings
            appConfigInstance.processOnboardingParams(JSONObject(mapOf("ApplicationID" to "app1", "CpmsURL" to server.url())))
            bridge.checkDemoModeForceEula(app, JSONObject("""{"ForceEula":true}"""))
            val welcome = flows.open(started()!!)
            // The welcome screen starts the EULA screen by itself, so the test polls for that
            // start.
            val eula = flows.open(flows.waitFor { shadowOf(welcome).nextStartedActivity })
            // The agree caption is taken from the onboarding settings, so the test follows
            // whatever text the button shows.
            val agree = EulaScreenSettings().agreeButtonCaption(app)
            flows.waitForText(eula, agree)
            FlowScreen.click(eula, agree)
            // Waits until the Recorder holds "forcedEula"; the message lambda shows the events it
            // did get if the wait times out.
            flows.waitFor({ "the host got ${callback.events}" }) { callback.events.takeIf { "forcedEula" in it } }
        } finally {
            server.close()
        }
    }

    @Test
    fun syncScreenShowsTheHostsTextsUntilTheSyncFinishes() {
        val bridge = WelcomeScreenBridge(app)
        // Customization params are global, so they are cleared again once the screen has been
        // checked.
        configOnboardingCustomizationParams(JSONObject("""{"offlineSyncScreenTitleString":"Syncing your orders"}"""))
        bridge.showSyncInProgressScreen(JSONObject("{}"))
        // Builds the sync screen from the intent the bridge just started.
        val controller = Robolectric.buildActivity(OfflineInitSyncScreenActivity::class.java, started()).setup()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Screens.text(screen).toString(), Screens.text(screen).contains("Syncing your orders"))

        // Ending the user-switch sync finishes the screen that is showing.
        bridge.finishUserSwitchSyncInProgress()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        configOnboardingCustomizationParams(JSONObject())
        // Its progress effect waits on a timer: ended with the screen, so that no Compose work is left for later tests.
        controller.pause().stop().destroy()
        // Runs the work posted while the screen was destroyed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queriesAnswerAsStrings() {
        val bridge = WelcomeScreenBridge(app)
        assertEquals("", bridge.isAppInMultiUserMode())
        appConfigInstance.setAppInMultiUserMode(true)
        // Once set, the mode is answered as "true" or "false" in text.
        assertEquals("true", bridge.isAppInMultiUserMode())
        appConfigInstance.setAppInMultiUserMode(false)
        assertEquals("false", bridge.isAppInMultiUserMode())
        // A token that does not verify gives no onboarding params.
        assertEquals("", bridge.jwsDecode("jws=not.a.token"))
    }

    @Test
    fun customSchemeRedirectIsAllowedWhenItsSchemeIsListed() {
        // Only the listed scheme URL is allowed as a RedirectURL, and the allowlist is emptied
        // again at the end of the test.
        appConfigInstance.processAppSchemeAllowedDomains(JSONObject().put("AppSchemeAllowedDomains", JSONArray().put("mdkclient://oauth2redirect")))
        assertTrue(appConfigInstance.isAllowedConnectionSetting("RedirectURL", "mdkclient://oauth2redirect"))
        assertFalse(appConfigInstance.isAllowedConnectionSetting("RedirectURL", "otherapp://oauth2redirect"))
        appConfigInstance.processAppSchemeAllowedDomains(JSONObject())
    }
}
