/*
 * Shows a Toast built from JSON params that hold the message and, under "Callback", an
 * IToastCallback. It then checks that the message appears in the Material snackbar text view and
 * that dismiss() reaches the callback.
 */
package com.sap.mdk.client.ui.fiori.toast

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    @Test
    fun toastShowsItsMessageAndReportsWhenDismissed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = FrameLayout(activity)
        activity.setContentView(page)
        val dismissed = mutableListOf<String>()
        val params = JSONObject("""{"Message":"Saved"}""")
            .put("Callback", object : IToastCallback { override fun onDismissed() { dismissed += "dismissed" } })

        val toast = Toast()
        toast.show(params, activity, page)
        // Runs the work posted to the main looper, so the snackbar exists before its text view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Saved", text.text.toString())

        toast.dismiss()
        // Advances the looper by 1 s so the dismissal can complete, and only then is onDismissed
        // expected to have been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("dismissed"), dismissed)
    }
}
