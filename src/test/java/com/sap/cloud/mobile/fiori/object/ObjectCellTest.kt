/*
 * Builds ObjectCell and GridObjectCell views on the application context and reads their child
 * views back: texts and statuses, selection and reset, avatar overlap, detail image against
 * initials, and how a three-column grid row maps onto its cell.
 */
package com.sap.cloud.mobile.fiori.`object`

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sap.cloud.mobile.fiori.common.FioriAvatar
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObjectCellTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun showsTextsStatusesAndSelection() {
        val cell = ObjectCell(context)
        cell.setHeadline("Pump 7")
        cell.setSubheadline("Station North")
        cell.setStatus("High", 0)
        cell.setStatusLabel("Priority", 1)
        var clicks = 0
        cell.setIsSelectable(true)
        cell.setCheckBoxListener { clicks++ }

        assertEquals("Pump 7", cell.headline)
        // The index given to setStatus and setStatusLabel is the one getStatusView and
        // getStatusLabelView take back.
        assertEquals("High", (cell.getStatusView(0) as TextView).text.toString())
        assertEquals("Priority", (cell.getStatusLabelView(1) as TextView).text.toString())

        cell.setIsSelected(true)
        cell.updateUiOnSelected()
        // isActivated is read only after updateUiOnSelected has run on the selected flag.
        assertTrue(cell.isActivated)
        cell.resetCell()
        assertEquals(false, cell.getIsSelected())
        // After resetCell the status view at index 0 is gone, so the getter answers null rather
        // than an empty view.
        assertEquals(null, cell.getStatusView(0))
    }

    @Test
    fun stackedAvatarsOverlapAndTheDetailImageStaysInFrontOfTheInitials() {
        val cell = ObjectCell(context)
        val avatars = listOf(FioriAvatar(context), FioriAvatar(context))
        cell.setAvatarStack(avatars)
        val density = context.resources.displayMetrics.density
        // The second avatar's start margin is -12 dp in pixels, truncated by toInt; at density 2.0
        // that is -(24.0).toInt() = -24.
        assertEquals(-(12 * density).toInt(), (avatars[1].layoutParams as LinearLayout.LayoutParams).marginStart)

        cell.setDetailImage(ColorDrawable(0xFF0000FF.toInt()))
        cell.setDetailImageCharacter("PS")
        // The image was set before the initials, yet the initials' text view stays hidden while
        // the image view shows.
        assertEquals(View.GONE, cell.detailImageTextView.visibility)
        assertEquals(View.VISIBLE, cell.detailImageView.visibility)
    }

    @Test
    fun compactGridRowMapsColumnsOntoTheCell() {
        val row = GridObjectCell(context)
        row.setColumnTypes(TextView::class.java, TextView::class.java, TextView::class.java)
        row.setContents("Order 1", "Open", "12.00")
        // objectCell!! throws if the row was given no cell; the three contents land in headline,
        // subheadline and footnote.
        val cell = row.objectCell!!
        assertEquals("Order 1", cell.headline.toString())
        assertEquals(View.VISIBLE, cell.mSubheadlineView.visibility)
        assertEquals("12.00", cell.mFootnoteView.text.toString())
    }
}
