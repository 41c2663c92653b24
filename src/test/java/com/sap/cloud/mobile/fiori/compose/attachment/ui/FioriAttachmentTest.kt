/*
 * Tests the attachment component. Most tests host it through show(), which writes two small files
 * to the cache directory, turns them into items and keeps them in a MutableState that the
 * composition reads. A callback that changes shown.value therefore recomposes the component with
 * the host's new list. The helpers walk the unmerged semantics of the activity's window, find
 * nodes by text or content description, and click by calling a node's OnClick action directly.
 * Other tests use ComposeScreen to check adding through a select-file action and the system
 * picker, the capture processor's end callback on cancel, the disabled Add button at the limit,
 * and opening an item through a chooser.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentActionSelectFile
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriAttachmentTest {

    /**
     * Assigned by show(); nodes() reads it, so calling the helpers before show() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: ComponentActivity
    /** The list the host passes, as the host keeps it. */
    private lateinit var shown: MutableState<List<FioriAttachmentItem>>

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // Only the activity's decor view is walked, so nodes in separate popup windows are not
        // found by these helpers.
        walk(activity.window.decorView)
        return out
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    /**
     * Returns the first node with a content description exactly equal to text, or null if there is
     * none.
     */
    private fun described(text: String) = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == text } == true }

    private fun click(node: SemanticsNode?) {
        var n = node
        assertNotNull("no such node", n)
        // The description often sits on a child, such as an icon, while the click is handled by an
        // ancestor, so the walk climbs parents until one carries OnClick.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        // If no ancestor has OnClick, n is null and !! throws; the idle afterwards lets the
        // resulting recomposition run before the next assertion.
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * onDelete is the last parameter, so a trailing lambda at a call site binds to onDelete, not
     * to onChange. The returned items let tests compare callback arguments with the exact objects
     * shown.
     */
    private fun show(editable: Boolean, onChange: ((List<FioriAttachmentItem>) -> Unit)? = null, onDelete: (FioriAttachmentItem) -> Unit = {}): List<FioriAttachmentItem> {
        resumeComposeDispatcher()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val items = listOf("report.pdf", "notes.txt").map { name ->
            val file = File(activity.cacheDir, name).apply { writeText(name) }
            FioriAttachmentItem(file = DefaultFioriAttachmentItemFile(Uri.fromFile(file)), primaryInfo = name)
        }
        // Because setContent reads shown.value, later assignments to it recompose the component.
        shown = mutableStateOf(items)
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriAttachment(attachments = shown.value, editable = editable, onAttachmentsAdd = {}, onAttachmentItemDelete = onDelete, onAttachmentsChange = onChange)
            }
        }
        idle()
        return items
    }

    @Test
    fun attachmentsAreListedWithTheirCount_andTheHeaderSwitchesBetweenListAndGrid() {
        show(editable = false)
        // The header counts the items, so two files give "Attachments (2)".
        assertTrue(texts().toString(), texts().containsAll(listOf("Attachments (2)", "report.pdf", "notes.txt")))

        // After the switch, the same control carries the opposite description, which the next line
        // looks up.
        click(described("Switch to grid view"))
        assertNotNull("the grid offers the way back", described("Switch to list view"))
        assertTrue(texts().containsAll(listOf("report.pdf", "notes.txt")))
    }

    @Test
    fun inEditMode_theDeleteActionReachesOnAttachmentItemDelete_andTheHostsNewListIsShown() {
        val deleted = mutableListOf<FioriAttachmentItem>()
        // The trailing lambda is onDelete: it records the item and, like a host would, removes it
        // from the state, which becomes the list passed in next.
        val items = show(editable = true) { deleted += it; shown.value -= it }
        // The second "Remove attachment" node is taken, and it is expected to belong to the second
        // item, notes.txt. contains compares whole list entries, and with fewer than two matches
        // getOrNull gives null and click fails.
        click(nodes().filter { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Remove attachment") == true }.getOrNull(1))
        assertEquals(listOf(items[1]), deleted)
        assertTrue(texts().toString(), "Attachments (1)" in texts() && "notes.txt" !in texts())
    }

    @Test
    fun deletingTwice_reportsTheEmptiedListToOnAttachmentsChangeOnce() {
        val changes = mutableListOf<List<FioriAttachmentItem>>()
        // onChange records every list it reports, while the trailing onDelete shrinks the host's
        // list.
        show(editable = true, onChange = { changes += it }) { shown.value -= it }
        // Each round re-reads the tree after the previous click's idle, so the second click hits
        // the one remaining item; first throws if no remove button is left.
        repeat(2) { click(nodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Remove attachment") == true }) }
        assertTrue(texts().toString(), "Attachments (0)" in texts())
        // Of all the lists onAttachmentsChange reports, exactly one may be empty after both
        // deletions.
        assertEquals(changes.toString(), 1, changes.count { it.isEmpty() })
    }

    @Test
    fun addingThroughAnAction_thePickedFileReachesOnAttachmentsAdd() {
        val added = mutableListOf<FioriAttachmentItem>()
        val screen = ComposeScreen {
            FioriAttachment(
                attachments = emptyList(),
                editable = true,
                actions = listOf(FioriAttachmentActionSelectFile(processor = FioriAttachmentActionProcessorBuilder.buildSelectSingleFileActionProcessor())),
                onAttachmentsAdd = { added += it },
                onAttachmentItemDelete = {}
            )
        }
        screen.tap("Add")
        // Advances the looper's clock by one second, so tasks the tap delayed also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the action sheet's window has no size under Robolectric: its action is clicked as an accessibility service does
        screen.clickable("Attach File").config[SemanticsActions.OnClick].action!!.invoke()
        // the sheet slides away before the action runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the person picks a file in the system's picker
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(screen.activity.cacheDir, "invoice.pdf").apply { writeText("%PDF-1.4") }
        // The picker's answer is delivered as RESULT_OK with the file's URI, matched to the picker
        // intent.
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        screen.idle()
        // The added item's display name is expected to be the picked file's name.
        assertEquals(listOf("invoice.pdf"), added.map { it.file.displayName() })
    }

    @Suppress("DEPRECATION")
    @Test
    fun theCaptureMediaOperator_reportsItsEnd_whenTheCaptureIsCancelled() {
        // the camera app writes the picture under the app's external files, here inside the files its file provider serves;
        // a provider of the test's own, as FileProvider keeps the folders of the first test that used an authority
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The public external storage directory is pointed into the app's files directory, the
        // location the registered provider's paths cover.
        ShadowEnvironment.setExternalStoragePublicDirectory(app.filesDir.toPath())
        // A FileProvider is registered under the test's authority, and FileProvider reads its path
        // list from this meta-data key.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = "sap.mdkclient.capture"; packageName = app.packageName; name = FileProvider::class.java.name
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", sap.mdkclient.R.xml.filepaths) }
        })
        // Counts calls to the operator's completion callback.
        var done = 0
        val screen = ComposeScreen {
            val processor = FioriAttachmentActionProcessorBuilder.buildCaptureMediaActionProcessor("sap.mdkclient.capture")
            // The operator is called straight from the composition, not through the UI; !! throws
            // if the processor has none. The trailing lambda is the completion callback.
            processor.operator!!.invoke(FioriAttachmentActionSelectFile(processor = processor)) { done++ }
        }
        val camera = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Cancelling the capture returns RESULT_CANCELED with no data.
        shadowOf(screen.activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        screen.idle()
        // The completion callback must run exactly once for the cancelled capture.
        assertEquals(1, done)
    }

    @Test
    fun atTheMaximumCount_theAddButtonIsDisabled() {
        // One existing attachment together with maxAttachmentsNumber = 1 below leaves the list
        // full.
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "a.txt").apply { writeText("a") }
        val screen = ComposeScreen {
            FioriAttachment(
                attachments = listOf(FioriAttachmentItem(file = DefaultFioriAttachmentItemFile(Uri.fromFile(file)), primaryInfo = "a.txt")),
                editable = true,
                actions = listOf(FioriAttachmentActionSelectFile(processor = FioriAttachmentActionProcessorBuilder.buildSelectSingleFileActionProcessor())),
                styles = FioriAttachmentDefaults.styles(maxAttachmentsNumber = 1),
                onAttachmentsAdd = {},
                onAttachmentItemDelete = {}
            )
        }
        // A disabled control carries the Disabled semantics property, so its presence on the Add
        // node is the check.
        assertTrue(screen.clickable("Add").config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled))
    }

    @Test
    fun tappingAnItem_opensItInAViewerThroughTheAppsFileProvider() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // the system's chooser, which lists the viewers of the file
        val chooser = android.content.ComponentName("android", "com.android.internal.app.ChooserActivity")
        // An activity matching ACTION_CHOOSER in the default category is given to the package
        // manager, so the chooser intent resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val file = File(app.filesDir, "report.pdf").apply { writeText("%PDF-1.4") }
        val item = FioriAttachmentItem(
            file = DefaultFioriAttachmentItemFile(Uri.fromFile(file)).apply { fileAuthority = AUTHORITY; parse(app) }
        )
        val screen = ComposeScreen { FioriAttachment(attachments = listOf(item), onAttachmentsAdd = {}, onAttachmentItemDelete = {}) }
        screen.tap("report.pdf")

        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        // The chooser carries the actual VIEW intent in its EXTRA_INTENT extra.
        val view = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(FileProvider.getUriForFile(app, AUTHORITY, file), view.data)
        assertEquals("application/pdf", view.type)
        // The read-grant flag lets the chosen viewer open the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    private companion object {
        /** The FileProvider the app's manifest declares. */
        const val AUTHORITY = "sap.mdkclient.fileprovider"
    }
}
