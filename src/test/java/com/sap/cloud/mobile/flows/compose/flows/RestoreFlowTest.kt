package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Restore: the onboarded user signs in again with the passcode; a wrong one costs an attempt. */
@RunWith(RobolectricTestRunner::class)
class RestoreFlowTest {
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    private val app = flows.app

    @After
    fun stop() = server.close()

    /** Ann was onboarded with the passcode Secret12 under a policy of 3 attempts; the app was then closed. */
    private lateinit var ann: com.sap.cloud.mobile.foundation.user.DeviceUser

    private fun onboarded() = runBlocking {
        server.signIn("u1", "Ann", "ann@example.com")
        ann = FlowContextRegistry.deviceUserManager.createUser(User("u1", "Ann", "ann@example.com"))
        FlowContextRegistry.deviceUserManager.makeCurrent(ann) { _, _ -> }
        FlowContextRegistry.userStoreManager.run { initStore(ann, true); openStore(); enablePasscode("Secret12".toCharArray(), null); closeStore() }
        FlowContextRegistry.appStoreManager.run {
            saveAppConfig(flows.config())
            createUser(ann)
            saveUserPasscodePolicy(ann, PasscodePolicy(retryLimit = 3))
            saveRetryLeft(ann, 3)
        }
    }

    @Test
    fun wrongPasscodeCountsDownAndTheRightOneSignsIn() {
        onboarded()
        val activity = flows.start(FlowContext(flowType = FlowType.Restore))
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        FlowScreen.type(activity, "Wrong123")
        FlowScreen.click(activity, signIn)
        // the wrong passcode opens nothing and costs one of the 3 attempts
        flows.waitFor { FlowContextRegistry.appStoreManager.findUser(ann)?.passCodeRetryLeft?.takeIf { it == 2 } }
        assertFalse(FlowContextRegistry.userStoreManager.isStoreOpen)

        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, signIn)
        assertEquals(Activity.RESULT_OK, flows.waitFor { flows.results.firstOrNull() }.first)
        assertTrue(FlowContextRegistry.userStoreManager.isStoreOpen)
    }

    @Test
    fun changePasscodeAsksForTheOldOneThenSetsTheNewOne() {
        onboarded()
        val activity = flows.start(FlowContext(flowType = FlowType.ChangePasscode))
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, signIn)
        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(activity, next)
        FlowScreen.type(activity, "Other345")
        FlowScreen.click(activity, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(activity, done)
        FlowScreen.type(activity, "Other345")
        FlowScreen.click(activity, done)
        assertEquals(Activity.RESULT_OK, flows.waitFor { flows.results.firstOrNull() }.first)
        FlowContextRegistry.userStoreManager.run { closeStore(); openStore("Other345".toCharArray()) }
    }
}
