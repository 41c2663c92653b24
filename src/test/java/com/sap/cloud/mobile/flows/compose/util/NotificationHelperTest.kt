/*
 * Tests the passcode expiry notice against a 30-day policy. ApplicationUser records are backdated
 * by a fractional number of days, and notifyPassCodeExpire returns whether it posted. The posted
 * notification's content intent is replayed into NotificationActivity, which should start
 * FlowActivity with the change-passcode flow type set in the shared context. The activity must
 * start its flow once only, however often it comes back. A passcode already past its end also sets
 * a forced-change flag in the user store.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.ApplicationUser
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.ui.FlowActivity
import com.sap.cloud.mobile.flows.compose.ui.NotificationActivity
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.DeviceUser
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Passcode expiry: the notification is posted when the passcode nears its end, and its tap starts the change passcode flow. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    private val app = flows.app
    /**
     * The same policy is passed as both policy arguments below.
     */
    private val policy = PasscodePolicy(expireInDays = 30)
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L

    @After
    fun stop() = server.close()

    /**
     * The passcode set time is setDaysAgo days before now; for example 29.0 gives now minus
     * 2,505,600,000 ms, and fractions are cut to whole milliseconds.
     */
    private fun user(setDaysAgo: Double) = ApplicationUser("u1", "usage", policy, System.currentTimeMillis() - (setDaysAgo * day).toLong())

    @Test
    fun expiringPasscodeNotifiesAndTheTapStartsChangePasscode() = runBlocking {
        // Posting needs this permission on API levels that ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The channel exists before anything is posted to it.
        NotificationHelper.createChannel(app)
        // The shadow lists the posted notifications so they can be counted and read.
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // 29 days of 30: not yet within the last 3 hours
        assertFalse(NotificationHelper.notifyPassCodeExpire(app, user(29.0), "1234", policy, policy))
        // A false return posts nothing.
        assertEquals(0, manager.size())
        // 2 hours left
        assertTrue(NotificationHelper.notifyPassCodeExpire(app, user(30.0 - 2.0 / 24), "1234", policy, policy))
        // The notification is fetched by the helper's fixed ID.
        val notification = manager.getNotification(NotificationHelper.PASS_CODE_EXPIRE_NOTIFICATION_ID)
        // With two hours left, the text is the hours message.
        assertEquals(app.getString(R.string.passcode_expire_in_hours_notif), shadowOf(notification).contentText)

        // savedIntent is the intent wrapped in the PendingIntent, so the tap is replayed without a
        // real click.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, tap).setup().get()
        val started = flows.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(FlowActivity::class.java.name, started.component!!.className)
        // The flow type is set in the shared context before FlowActivity starts.
        assertEquals(FlowType.ChangePasscode, FlowContextRegistry.flowContext.flowType)
    }

    @Test
    fun theTapStartsTheFlowOnlyOnce() {
        // The extra is the one that tells NotificationActivity to start the change-passcode flow.
        val tap = Intent(app, NotificationActivity::class.java).putExtra("sdk_flow_notification_type", "CHANGE_PASSCODE")
        val controller = Robolectric.buildActivity(NotificationActivity::class.java, tap).setup()
        // Takes the first, expected start off the queue.
        flows.waitFor { shadowOf(controller.get()).nextStartedActivity }
        // the flow screen covers the activity and goes away again: it starts once more, but starts no second flow
        controller.pause().stop().restart().start().resume()
        // About one second of checks; each round runs the main looper and then requires that no
        // activity was started.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(controller.get()).nextStartedActivity)
            Thread.sleep(10)
        }
    }

    @Test
    fun expiredPasscodeForcesAChangeNextTime() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The store must be open for the flag to be written into it.
        FlowContextRegistry.userStoreManager.run { initStore(DeviceUser("u1", "Ann"), true); openStore() }
        // 31 days against a 30-day policy means the passcode ended a day ago; the call still
        // returns true.
        assertTrue(NotificationHelper.notifyPassCodeExpire(app, user(31.0), "1234", policy, policy))
        // The flag is read back under the key the helper writes.
        assertEquals(true, FlowContextRegistry.userStoreManager.getData<Boolean>("key.force.change.passcode.with.new.policy"))
    }
}
