package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemFile
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FioriAttachmentTest {

    private lateinit var activity: ComponentActivity

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    private fun described(text: String) = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == text } == true }

    private fun click(node: SemanticsNode?) {
        var n = node
        assertNotNull("no such node", n)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun show(editable: Boolean, onDelete: (FioriAttachmentItem) -> Unit = {}): List<FioriAttachmentItem> {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val items = listOf("report.pdf", "notes.txt").map { name ->
            val file = File(activity.cacheDir, name).apply { writeText(name) }
            FioriAttachmentItem(file = DefaultFioriAttachmentItemFile(Uri.fromFile(file)), primaryInfo = name)
        }
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriAttachment(attachments = items, editable = editable, onAttachmentsAdd = {}, onAttachmentItemDelete = onDelete)
            }
        }
        idle()
        return items
    }

    @Test
    fun attachmentsAreListedWithTheirCount_andTheHeaderSwitchesBetweenListAndGrid() {
        show(editable = false)
        assertTrue(texts().toString(), texts().containsAll(listOf("Attachments (2)", "report.pdf", "notes.txt")))

        click(described("Switch to grid view"))
        assertNotNull("the grid offers the way back", described("Switch to list view"))
        assertTrue(texts().containsAll(listOf("report.pdf", "notes.txt")))
    }

    @Test
    fun inEditMode_theDeleteActionReachesOnAttachmentItemDelete() {
        val deleted = mutableListOf<FioriAttachmentItem>()
        val items = show(editable = true) { deleted += it }
        click(nodes().filter { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Remove attachment") == true }.getOrNull(1))
        assertEquals(listOf(items[1]), deleted)
    }
}
