/*
 * Opens a MessageDialog on an activity with a title, a message and two button texts. It then taps
 * the cancel button and checks that the callback receives "cancel" and that the dialog fragment
 * has been removed.
 */
package com.sap.mdk.client.ui.fiorijc.compose.alertdialog

import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {
    @Test
    fun buttonPressReachesTheCallbackAndClosesTheDialog() {
        val pressed = mutableListOf<Any?>()
        val screen = ComposeScreen {}
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MessageDialog().showMessageDialog(activity,
            JSONObject("""{"title":"Delete?","message":"The order is removed.","okButtonText":"Delete","cancelButtonText":"Keep"}"""),
            object : IAlertDialogCallback { override fun onPress(item: Any?) { pressed += item } })
        screen.idle()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Delete?", "The order is removed.", "Keep")))

        screen.tap("Keep")
        // Pressing the button with cancelButtonText reports the string "cancel", not the button's
        // caption.
        assertEquals(listOf<Any?>("cancel"), pressed)
        // No fragment is found under the tag "MessageDialog", which shows the dialog was dismissed
        // after the press.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }
}
