package com.sap.cloud.mobile.flows.compose.services

import android.app.Activity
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
        val ann = FlowContextRegistry.deviceUserManager.createUser(User("u1", "Ann", "ann@example.com"))
        FlowContextRegistry.deviceUserManager.makeCurrent(ann) { _, _ -> }
        FlowContextRegistry.userStoreManager.run { initStore(ann, true); openStore(); enablePasscode("Secret12".toCharArray(), null) }
        FlowContextRegistry.appStoreManager.run {
            saveAppConfig(flows.config())
            createUser(ann)
            saveUserPasscodePolicy(ann, PasscodePolicy(lockTimeout = 1))
        }
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(appConfig = flows.config(), currentUser = ann)
        val lock = FlowTimeoutLockService()
        SDKInitializer.start(app, lock)
        lock.startService()
        val main = Robolectric.buildActivity(Activity::class.java).setup()

        main.pause().stop()
        flows.waitFor { (!FlowContextRegistry.userStoreManager.isStoreOpen).takeIf { it } }
        main.start()
        val launcher = flows.waitFor { shadowOf(main.get()).nextStartedActivity }
        assertEquals(FlowTimeoutLauncherActivity::class.java.name, launcher.component!!.className)
        val launcherActivity = Robolectric.buildActivity(FlowTimeoutLauncherActivity::class.java, launcher).setup().get()
        val flow = flows.open(flows.waitFor { shadowOf(launcherActivity).nextStartedActivity })
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(flow, signIn)
        FlowScreen.type(flow, "Secret12")
        FlowScreen.click(flow, signIn)
        flows.waitFor { launcherActivity.isFinishing.takeIf { it } }
        assertTrue(FlowContextRegistry.userStoreManager.isStoreOpen)
    }
}
