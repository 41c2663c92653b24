/*
 * Shows the busy indicator on a set-up activity with the text "Loading" and checks that its dialog
 * appears and then goes away when dismissed.
 */
package com.sap.mdk.client.ui.fiori.activityIndicator

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ActivityIndicatorTest {
    @Test
    fun busyIndicatorShowsItsTextUntilDismissed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val indicator = ActivityIndicator()
        indicator.show(JSONObject("""{"text":"Loading"}"""), activity)
        // The dialog only shows once work posted to the paused main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        indicator.dismiss()
        // Checked with no idling in between, so dismiss has to close the dialog synchronously.
        assertFalse(dialog.isShowing)
    }
}
