/*
 * Tests the flows that start from an already onboarded user: Restore with a wrong and then the
 * right passcode, ChangePasscode, forgot passcode, switching user, reset and CreateAccount.
 * onboard() writes a user straight into the device user manager, the user secure store and the app
 * store, so each flow begins at its sign-in screen without running onboarding. Tests drive the
 * screens with FlowScreen, take the first result from flows.results and inspect the stores.
 * Several tests confirm a new passcode by reopening the user store with it.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Restore: the onboarded user signs in again with the passcode; a wrong one costs an attempt. */
@RunWith(RobolectricTestRunner::class)
class RestoreFlowTest {
    private val server = MobileServicesServer()
    /**
     * Built per test, so the registries and stores are empty until onboard() fills them.
     */
    private val flows = FlowRunner(server)
    private val app = flows.app

    @After
    fun stop() = server.close()

    /** Ann was onboarded with the passcode Secret12 under a policy of 3 attempts; the app was then closed. */
    private lateinit var ann: com.sap.cloud.mobile.foundation.user.DeviceUser

    /**
     * Sets ann, which the restore test uses to look the user up in the app store.
     */
    private fun onboarded() {
        ann = onboard("u1", "Ann", "Secret12")
    }

    /**
     * The user store is created, opened only to enable the passcode, then closed again. This
     * leaves it as a closed app would, so the flows have to open it with that passcode.
     */
    private fun onboard(id: String, name: String, passcode: String, auth: String = """{"type":"none"}""") = runBlocking {
        server.signIn(id, name, "${name.lowercase()}@example.com")
        val user = FlowContextRegistry.deviceUserManager.createUser(User(id, name, "${name.lowercase()}@example.com"))
        FlowContextRegistry.deviceUserManager.makeCurrent(user) { _, _ -> }
        FlowContextRegistry.userStoreManager.run { initStore(user, true); openStore(); enablePasscode(passcode.toCharArray(), null); closeStore() }
        FlowContextRegistry.appStoreManager.run {
            saveAppConfig(flows.config(auth))
            createUser(user)
            // The retry limit and the retries left are stored separately, both as 3. The restore
            // test watches the remaining count fall to 2.
            saveUserPasscodePolicy(user, PasscodePolicy(retryLimit = 3))
            saveRetryLeft(user, 3)
        }
        user
    }

    /**
     * Returns only once the sign-in caption is shown, so callers start on a ready screen.
     */
    private fun signInScreen(): Activity = flows.start(FlowContext(flowType = FlowType.Restore)).also {
        flows.waitForText(it, SignInScreenSettings().signInButtonCaption(app))
    }

    /** Clicks [text] on the sign-in screen and confirms the dialog it opens. */
    private fun confirm(activity: Activity, text: String) {
        // The dialog's yes button uses the confirm_yes string held in yes.
        FlowScreen.click(activity, text)
        flows.waitForText(activity, yes)
        FlowScreen.click(activity, yes)
    }

    /** Sets [passcode] on the set and verify passcode screens. */
    private fun setPasscode(activity: Activity, passcode: String) {
        val next = SetPasscodeScreenSettings().nextButtonCaption(app)
        flows.waitForText(activity, next)
        FlowScreen.type(activity, passcode)
        FlowScreen.click(activity, next)
        val done = VerifyPasscodeScreenSettings().doneButtonCaption(app)
        flows.waitForText(activity, done)
        FlowScreen.type(activity, passcode)
        FlowScreen.click(activity, done)
    }

    /**
     * Declared below the functions but initialised with the instance, after app, before any test
     * runs.
     */
    private val yes = app.getString(com.sap.cloud.mobile.onboarding.compose.R.string.confirm_yes)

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
        // A wrong passcode must leave the user store closed.
        assertFalse(FlowContextRegistry.userStoreManager.isStoreOpen)

        // The right passcode is typed on the same screen, without restarting the flow.
        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, signIn)
        assertEquals(Activity.RESULT_OK, flows.waitFor { flows.results.firstOrNull() }.first)
        assertTrue(FlowContextRegistry.userStoreManager.isStoreOpen)
    }

    @Test
    fun changePasscodeAsksForTheOldOneThenSetsTheNewOne() {
        onboarded()
        // ChangePasscode first asks for the current passcode on the sign-in screen.
        val activity = flows.start(FlowContext(flowType = FlowType.ChangePasscode))
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        FlowScreen.type(activity, "Secret12")
        FlowScreen.click(activity, signIn)
        setPasscode(activity, "Other345")
        assertEquals(Activity.RESULT_OK, flows.waitFor { flows.results.firstOrNull() }.first)
        // Reopening the store with the new passcode checks that the change took effect.
        FlowContextRegistry.userStoreManager.run { closeStore(); openStore("Other345".toCharArray()) }
    }

    @Test
    fun forgotPasscodeOnboardsTheUserAgainWithANewPasscode() {
        // Uses basic auth here, because the forgot path signs in again with the credentials set on
        // the server next.
        ann = onboard("u1", "Ann", "Secret12", """{"type":"basic"}""")
        server.setBasicCredentials("ann", "pw-1")
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = signInScreen()
        confirm(activity, SignInScreenSettings().forgotPasscodeButtonCaption(app))
        // Forgot passcode starts another activity from the sign-in screen. It is opened from that
        // intent and driven on its own, while the result is still read from flows.results.
        val forgot = flows.open(flows.waitFor { shadowOf(activity).nextStartedActivity })
        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(app)
        flows.waitForText(forgot, signIn)
        FlowScreen.type(forgot, "ann", 0)
        FlowScreen.type(forgot, "pw-1", 1)
        FlowScreen.click(forgot, signIn)
        setPasscode(forgot, "Fresh678")
        assertEquals(Activity.RESULT_OK, flows.waitFor({ "no result; shown: ${FlowScreen.texts(forgot)}" }) { flows.results.firstOrNull() }.first)
        assertTrue(FlowContextRegistry.deviceUserManager.findUserById("u1")!!.onBoarded)
        // The fresh passcode must open the store.
        FlowContextRegistry.userStoreManager.run { closeStore(); openStore("Fresh678".toCharArray()) }
    }

    @Test
    fun anotherUserSignsInFromTheUserList() {
        // u2 is onboarded before u1, so u1 is made current last and u2 has to be picked from the
        // user list.
        onboard("u2", "Bob", "Bobpass12")
        onboarded()
        // Multiple user mode is turned on so the sign-in screen offers the switch user button.
        FlowContextRegistry.appStoreManager.saveMultipleUserMode(true)
        val activity = signInScreen()
        FlowScreen.click(activity, SignInScreenSettings().switchUserButtonCaption(app))
        flows.waitForText(activity, "Bob")
        // Clicks u2's row in the list. FlowScreen.click climbs from the text to its nearest
        // clickable ancestor.
        FlowScreen.click(activity, "Bob")
        val signIn = SignInScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        FlowScreen.type(activity, "Bobpass12")
        FlowScreen.click(activity, signIn)
        assertEquals(Activity.RESULT_OK, flows.waitFor({ "no result; shown: ${FlowScreen.texts(activity)}" }) { flows.results.firstOrNull() }.first)
        // After signing in from the list, u2 must be the device user manager's current user.
        assertEquals("u2", FlowContextRegistry.deviceUserManager.getCurrentUser()?.id)
    }

    @Test
    fun resetFromTheSignInScreenClearsTheApp() {
        onboarded()
        val activity = signInScreen()
        // Reset is confirmed on the sign-in screen and starts another activity, which is opened so
        // the reset runs. The result is RESULT_CANCELED, yet the config and the user are gone.
        confirm(activity, SignInScreenSettings().resetClientButtonCaption(app))
        flows.open(flows.waitFor { shadowOf(activity).nextStartedActivity })
        assertEquals(Activity.RESULT_CANCELED, flows.waitFor { flows.results.firstOrNull() }.first)
        assertNull(FlowContextRegistry.appStoreManager.getAppConfig())
        assertNull(FlowContextRegistry.deviceUserManager.findUserById("u1"))
    }

    @Test
    fun createAccountOnboardsAnotherUserBesideTheFirst() {
        // u1 is onboarded with basic auth, so CreateAccount shows the basic sign-in screen for u2.
        ann = onboard("u1", "Ann", "Secret12", """{"type":"basic"}""")
        server.signIn("u2", "Bob", "bob@example.com")
        server.setBasicCredentials("bob", "pw-2")
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = flows.start(FlowContext(flowType = FlowType.CreateAccount))
        val agree = com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings().agreeButtonCaption(app)
        flows.waitForText(activity, agree)
        FlowScreen.click(activity, agree)
        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(app)
        flows.waitForText(activity, signIn)
        FlowScreen.type(activity, "bob", 0)
        FlowScreen.type(activity, "pw-2", 1)
        FlowScreen.click(activity, signIn)
        setPasscode(activity, "Bobpass12")
        assertEquals(Activity.RESULT_OK, flows.waitFor({ "no result; shown: ${FlowScreen.texts(activity)}" }) { flows.results.firstOrNull() }.first)
        assertTrue(FlowContextRegistry.deviceUserManager.findUserById("u2")!!.onBoarded)
        // Onboarding u2 must leave u1 onboarded as well.
        assertTrue(FlowContextRegistry.deviceUserManager.findUserById("u1")!!.onBoarded)
    }
}
