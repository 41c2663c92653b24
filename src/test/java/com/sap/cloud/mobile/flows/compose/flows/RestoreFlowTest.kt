package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR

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

    private fun onboarded(auth: String = """{"type":"none"}""") = runBlocking {
        server.signIn("u1", "Ann", "ann@example.com")
        ann = FlowContextRegistry.deviceUserManager.createUser(User("u1", "Ann", "ann@example.com"))
        FlowContextRegistry.deviceUserManager.makeCurrent(ann) { _, _ -> }
        FlowContextRegistry.userStoreManager.run { initStore(ann, true); openStore(); enablePasscode("Secret12".toCharArray(), null); closeStore() }
        FlowContextRegistry.appStoreManager.run {
            saveAppConfig(flows.config(auth))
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
        flows.waitFor({ "no attempts text: ${FlowScreen.texts(activity)}; app user ${FlowContextRegistry.appStoreManager.findUser(ann)}" }) {
            FlowScreen.texts(activity).takeIf { app.getString(OnboardingR.string.sign_in_attempts_left_message, 2) in it }
        }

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

    @Test
    fun forgottenPasscodeIsReplacedAfterSigningInToTheBackEndAgain() {
        onboarded("""{"type":"basic"}""")
        server.setBasicCredentials("ann", "pw-1")
        val restore = flows.start(FlowContext(flowType = FlowType.Restore))
        val forgot = SignInScreenSettings().forgotPasscodeButtonCaption(app)
        flows.waitForText(restore, forgot)
        FlowScreen.click(restore, forgot)
        flows.waitForText(restore, app.getString(OnboardingR.string.sign_in_forgot_passcode_confirmation))
        FlowScreen.click(restore, app.getString(OnboardingR.string.confirm_yes))

        val forgotFlow = flows.open(flows.waitFor { shadowOf(restore).nextStartedActivity })
        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(app)
        flows.waitForText(forgotFlow, signIn)
        FlowScreen.type(forgotFlow, "ann", 0)
        FlowScreen.type(forgotFlow, "pw-1", 1)
        FlowScreen.click(forgotFlow, signIn)
        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(forgotFlow, next)
        FlowScreen.type(forgotFlow, "Other345")
        FlowScreen.click(forgotFlow, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(forgotFlow, done)
        FlowScreen.type(forgotFlow, "Other345")
        FlowScreen.click(forgotFlow, done)
        assertEquals(Activity.RESULT_OK, flows.waitFor { flows.results.firstOrNull() }.first)
        FlowContextRegistry.userStoreManager.run { closeStore(); openStore("Other345".toCharArray()) }
    }
}
