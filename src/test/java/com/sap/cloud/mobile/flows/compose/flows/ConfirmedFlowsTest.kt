/*
 * Drives the Logout, Delete Registration and Reset flows through FlowRunner. Each test puts a
 * signed-in user on the server and in the local stores, then starts a flow for that user. It
 * answers the flow's confirmation dialog, then checks the result code and what remains on the
 * server and the device. JUnit builds a new FlowRunner for each test, so every test starts from
 * reset registries and stores, and the server is closed after each test.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.User
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR

/** Logout, Delete Registration and Reset, each started by the app and run after its confirmation dialog. */
@RunWith(RobolectricTestRunner::class)
class ConfirmedFlowsTest {
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    private val yes = flows.app.getString(OnboardingR.string.confirm_yes)
    private val no = flows.app.getString(OnboardingR.string.confirm_no)
    private lateinit var ann: DeviceUser

    @After
    fun stop() = server.close()

    /**
     * Must run before run(), because it sets ann, which run() passes as the current user. The id
     * u1 is the same on the server and in the device user manager, so the later lookups by that id
     * match.
     */
    private fun signedIn() {
        server.signIn("u1", "Ann", "ann@example.com")
        ann = FlowContextRegistry.deviceUserManager.createUser(User("u1", "Ann", "ann@example.com"))
        FlowContextRegistry.appStoreManager.saveAppConfig(flows.config())
    }

    /** Starts [type], answers its dialog (which shows [question]) with [answer] and returns the flow's result code. */
    private fun run(type: FlowType, question: Int, answer: String): Int {
        val activity = flows.start(FlowContext(flowType = type, appConfig = flows.config(), currentUser = ann))
        flows.waitForText(activity, flows.app.getString(question))
        FlowScreen.click(activity, answer)
        // waitFor pumps the main looper until the startFlow callback has appended a result. Only
        // the first result is taken, so a test that runs two flows must clear results in between.
        val (code, data) = flows.waitFor { flows.results.firstOrNull() }
        assertTrue(activity.isFinishing)
        // Only a successful result is checked for the finished flow's name, which must equal the
        // enum constant's name. A cancelled result may carry no data.
        if (code == Activity.RESULT_OK) assertEquals(type.name, data?.getStringExtra("key.finished.flow.name"))
        return code
    }

    /**
     * Probes the server's /user endpoint with a plain connection outside the SDK. A 200 means the
     * session opened by server.signIn is still there.
     */
    private fun signedInOnTheBackEnd() = java.net.URL(server.url() + "/user").openConnection().let { it as java.net.HttpURLConnection }.responseCode == 200

    @Test
    fun logoutSignsOutOnlyWhenConfirmed() {
        signedIn()
        // Answering no gives RESULT_CANCELED and keeps the server session. The same flow, answered
        // yes after the results are cleared, then signs out.
        assertEquals(Activity.RESULT_CANCELED, run(FlowType.Logout, R.string.logout_confirmation, no))
        assertTrue(signedInOnTheBackEnd())
        flows.results.clear()
        assertEquals(Activity.RESULT_OK, run(FlowType.Logout, R.string.logout_confirmation, yes))
        assertFalse(signedInOnTheBackEnd())
    }

    @Test
    fun deleteRegistrationRemovesTheUserHereAndOnTheBackEnd() {
        signedIn()
        assertEquals(Activity.RESULT_OK, run(FlowType.DeleteRegistration, R.string.delete_registration_confirmation, yes))
        assertFalse(server.isRegistered("u1"))
        assertNull(FlowContextRegistry.deviceUserManager.findUserById("u1"))
    }

    @Test
    fun resetClearsTheAppsData() {
        signedIn()
        assertEquals(Activity.RESULT_OK, run(FlowType.Reset, R.string.reset_app_confirmation, yes))
        assertFalse(signedInOnTheBackEnd())
        assertNull(FlowContextRegistry.appStoreManager.getAppConfig())
        assertNull(FlowContextRegistry.deviceUserManager.findUserById("u1"))
    }
}
