/*
 * Walks one page through the banner calls in order. A standard banner with an action label comes
 * first. A progress banner (Type 1) then hides the standard one, has its text updated and is
 * dismissed, which brings the standard one back. Last, a completion banner (Type 2) is pressed and
 * dismissed. Every press is recorded in order, so the final list shows the standard banner's
 * action still reports after the others.
 */
package com.sap.mdk.client.ui.fiori.banner

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerManagerTest {
    @Test
    fun bannerShowsUpdatesDismissesAndReportsItsAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A placeholder child takes index 0, so each banner added to the page is read back at
        // index 1.
        val page = ConstraintLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(page)
        val presses = mutableListOf<String>()
        // Records which of the two labels was pressed, in order.
        val callback = object : IBannerCallback {
            override fun onActionLabelPress() { presses += "action" }
            override fun onCompletionActionLabelPress() { presses += "completion" }
        }

        showBanner(JSONObject("""{"Message":"Saved","ActionLabel":"Undo","OnActionLabelPress":"/Undo.action"}"""), activity, page, callback)
        val standard = page.getChildAt(1) as MDKBanner
        assertEquals("Saved", standard.message.toString())
        assertEquals("Undo", standard.confirmButton.text.toString())
        standard.confirmButton.performClick()
        assertEquals(listOf("action"), presses)

        // A progress banner takes the place of the standard one; its text can be updated.
        showBanner(JSONObject("""{"Message":"Uploading","Type":1}"""), activity, page, callback)
        // The progress banner now sits at index 1, while the standard one is hidden with GONE
        // rather than removed.
        val progress = page.getChildAt(1) as MDKBanner
        assertEquals(View.GONE, standard.visibility)
        updateBannerText(JSONObject("""{"text":"Uploading 2 of 3"}"""), activity)
        // The text update is posted to the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Uploading 2 of 3", progress.message.toString())

        // Dismissing the progress banner is expected to make the standard one visible again.
        dismissBanner()
        assertFalse(progress.getIsShown())
        assertEquals(View.VISIBLE, standard.visibility)

        // A completion banner comes and goes; the standard banner's action still reports itself.
        showBanner(JSONObject("""{"Message":"Uploaded","Type":2,"CompletionActionLabel":"Open","OnCompletionActionLabelPress":"/Open.action"}"""), activity, page, callback)
        (page.getChildAt(1) as MDKBanner).confirmButton.performClick()
        dismissBanner()
        // The completion press is recorded as "completion"; this press after the dismiss must
        // still report "action".
        standard.confirmButton.performClick()
        assertEquals(listOf("action", "completion", "action"), presses)
    }
}
