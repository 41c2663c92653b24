/*
 * Robolectric tests drive AttachmentFormCell through Intents and check what its listeners receive.
 * The first test feeds a ClipData of two file URIs, then checks the attachments passed to the
 * change listener (display names and a per-item MIME type) and the cell key built from the
 * listener's display text. The second test adds one file through the Intent's data, clicks the
 * delete control inside the first attachment frame, and expects the delete callback to get that
 * file while the change listener gets an empty list.
 */
package com.sap.cloud.mobile.fiori.attachment

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.sap.cloud.mobile.fiori.formcell.FormCell
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttachmentFormCellTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun selectedFilesReachTheListenerAndTheCaption() {
        val cell = AttachmentFormCell(context)
        var reported: List<Attachment>? = null
        // The listener both records the reported list and builds the display text. With two files,
        // updatedDisplayText yields "Attachments (2)", which the test later expects as the cell
        // key.
        cell.setCellValueChangeListener(object : FormCell.CellValueChangeListener<MutableList<Attachment>>() {
            override fun cellChangeHandler(value: MutableList<Attachment>?) { reported = value }
            override fun updatedDisplayText(value: MutableList<Attachment>?): CharSequence = "Attachments (${value?.size})"
        })
        // The clip description lists only image/png, yet the test expects application/pdf for the
        // second item, so the checked type is taken per item.
        val clip = ClipData(ClipDescription(null, arrayOf("image/png")), ClipData.Item(Uri.parse("file:///tmp/a.png")))
        clip.addItem(ClipData.Item(Uri.parse("file:///tmp/b.pdf")))

        // The Intent carries no data URI, so both files can only come from the clip items.
        cell.setValue(Intent().apply { clipData = clip })

        assertEquals(listOf("a.png", "b.pdf"), reported!!.map { it.displayName.toString() })
        assertEquals("application/pdf", reported!![1].mimeType)
        assertEquals("Attachments (2)", cell.key.toString())
    }

    @Test
    fun deletingAnAttachmentReportsTheRest() {
        val cell = AttachmentFormCell(context)
        // The value is set before the change listener is attached, so `reported` is set only by
        // the deletion.
        cell.setValue(Intent().setData(Uri.parse("file:///tmp/a.png")))
        var reported: List<Attachment>? = null
        var deleted: Attachment? = null
        cell.setCellValueChangeListener(object : FormCell.CellValueChangeListener<MutableList<Attachment>>() {
            override fun cellChangeHandler(value: MutableList<Attachment>?) { reported = value }
        })
        cell.addAttachmentTouchListener(object : AttachmentItemClickListener {
            override fun onClick(v: android.view.View?, attachmentPos: Int) {}
            override fun onClickDelete(attachment: Attachment?) { deleted = attachment }
            override fun onLongClick(v: android.view.View?, attachmentPos: Int) {}
        })
        val item = findFirstFrame(cell)
        // Assumes child 1 of the first attachment frame is the delete control, so a change in the
        // item layout's child order breaks this test.
        item.getChildAt(1).performClick()

        assertEquals("a.png", deleted!!.displayName.toString())
        assertEquals(emptyList<Attachment>(), reported)
    }

    /**
     * Searches depth first. HorizontalScrollView extends FrameLayout, so it is skipped here and
     * only searched into.
     */
    private fun findFirstFrame(group: android.view.ViewGroup): android.widget.FrameLayout {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is android.widget.FrameLayout && child !is android.widget.HorizontalScrollView) return child
            // runCatching absorbs the NoSuchElementException from a subtree without a match so the
            // loop moves to the next sibling. Because runCatching is inline, the return leaves
            // findFirstFrame on the first hit.
            if (child is android.view.ViewGroup) runCatching { return findFirstFrame(child) }
        }
        // Reached when neither this group nor any descendant holds a matching FrameLayout, which
        // the recursive caller above catches.
        throw NoSuchElementException()
    }
}
