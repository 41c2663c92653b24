/*
 * Checks the inactivity lock from onboarding to unlock. A signed-in user with a passcode and a
 * short lock timeout is set up through the user store, the app store and the shared flow context,
 * and FlowTimeoutLockService is registered and started. The only activity goes to the background,
 * and the test moves the main looper forward until the user store closes. Bringing the activity
 * back starts FlowTimeoutLauncherActivity, whose flow shows the sign-in screen. Typing the
 * passcode there opens the store again.
 */
package com.sap.cloud.mobile.flows.compose.services

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.flows.compose.ui.FlowTimeoutLauncherActivity
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inactivity lock: the app locks in the background after the policy's timeout and is unlocked with the passcode. */
@RunWith(RobolectricTestRunner::class)
class FlowTimeoutLockServiceTest {
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    private val app = flows.app

    @After
    fun stop() = server.close()

    @Test
    fun appLocksInTheBackgroundAndTheTimeoutUnlockFlowOpensIt() = runBlocking {
        // Ann is onboarded and signed in, under a policy that locks after 1 second
        server.signIn("u1", "Ann", "ann@example.com")
        // The user is created and made current; the callback of makeCurrent is ignored.
        val ann = FlowContextRegistry.deviceUserManager.createUser(User("u1", "Ann", "ann@example.com"))
        FlowContextRegistry.deviceUserManager.makeCurrent(ann) { _, _ -> }
        // The passcode set here is the one typed on the unlock screen below.
        FlowContextRegistry.userStoreManager.run { initStore(ann, true); openStore(); enablePasscode("Secret12".toCharArray(), null) }
        // The app store keeps the configuration, the user and the user's passcode policy, which
        // carries the lock timeout.
        FlowContextRegistry.appStoreManager.run {
            saveAppConfig(flows.config())
            createUser(ann)
            saveUserPasscodePolicy(ann, PasscodePolicy(lockTimeout = 1))
        }
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(appConfig = flows.config(), currentUser = ann)
        val lock = FlowTimeoutLockService()
        // The service is handed to SDKInitializer before startService is called.
        SDKInitializer.start(app, lock)
        lock.startService()
        // an activity of the app is shown, then the app goes to the background
        val main = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // Pausing and stopping the only activity is what puts the app in the background.
        main.pause().stop()
        // the lock timer runs in real time; the main looper's clock goes along
        repeat(300) {
            if (FlowContextRegistry.userStoreManager.isStoreOpen) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        // A closed user store is how the lock shows.
        assertFalse(FlowContextRegistry.userStoreManager.isStoreOpen)
        // Returning to the foreground is what makes the app start the launcher.
        main.start()
        val launcher = flows.waitFor { shadowOf(main.get()).nextStartedActivity }
        assertEquals(FlowTimeoutLauncherActivity::class.java.name, launcher.component!!.className)
        val launcherActivity = Robolectric.buildActivity(FlowTimeoutLauncherActivity::class.java, launcher).setup().get()
        // The launcher in turn starts the flow activity, which flows.open brings up.
        val flow = flows.open(flows.waitFor { shadowOf(launcherActivity).nextStartedActivity })
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        // The button caption appearing shows the unlock screen is drawn.
        flows.waitForText(flow, signIn)
        FlowScreen.type(flow, "Secret12")
        FlowScreen.click(flow, signIn)
        // The launcher finishing marks the end of the unlock flow.
        flows.waitFor { launcherActivity.isFinishing.takeIf { it } }
        assertTrue(FlowContextRegistry.userStoreManager.isStoreOpen)
    }
}
