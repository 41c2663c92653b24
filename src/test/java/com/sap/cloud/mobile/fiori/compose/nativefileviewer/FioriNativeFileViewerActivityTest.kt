/*
 * Drives FioriNativeFileViewerActivity through Robolectric using files written into the app's
 * files directory. It checks which viewer each file gets: a web view for text and for an unknown
 * extension, and an image viewer with a Print action for a PNG. It also checks that a zip is
 * extracted, browsed into a folder and opened, then backed out of level by level. open starts the
 * activity with the FILE_PATH extra, and nodes gathers semantics from every registered window
 * root. texts, descriptions and tap all read from nodes, and await polls because extraction
 * finishes off the main thread.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FioriNativeFileViewerActivityTest {

    /**
     * Each call builds a new activity through create, start and resume; the main looper is then
     * drained so the first composition has run before the test looks.
     */
    private fun open(file: File): FioriNativeFileViewerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FioriNativeFileViewerActivity::class.java)
            .putExtra(FioriNativeFileViewerActivity.FILE_PATH, file.absolutePath)
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(FioriNativeFileViewerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Flattens a view tree in preorder, the view itself first and then each child's subtree.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // Searches every root view registered with the process window manager, so windows other
        // than the activity's own are included.
        val wm = android.view.WindowManagerGlobal.getInstance()
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap(::views)
            .filterIsInstance<ViewRootForTest>().flatMap {
                // as a frame would: a lazy list lays out (and so composes) the rows that came in since
                it.measureAndLayoutForTest()
                walk(it.semanticsOwner.unmergedRootSemanticsNode)
            }
    }

    private fun texts(): List<String> =
        nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    private fun tap(text: String) {
        // Finds the first node whose Text has an entry equal to text and climbs parents to the
        // nearest one with an OnClick action; n!! throws if the root is reached without one.
        var n: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        // The click action is invoked directly rather than by a touch event, and the looper is
        // drained so the resulting navigation is composed.
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [shown] holds (the zip is extracted on a worker thread). */
    private fun await(shown: () -> Boolean) {
        // Tries up to 100 times, sleeping 20 ms each time, so the wait is about two seconds plus
        // idle time; on failure the message lists the texts that were visible.
        repeat(100) { if (shown()) return; Thread.sleep(20); idle() }
        assertTrue(texts().toString(), shown())
    }

    @Test
    fun textFileAndUnknownTypeOpenUnderTheirNameInAWebView() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "notes.txt").apply { writeText("hello") }
        val activity = open(file)
        assertTrue(texts().contains("notes.txt"))
        // A plain text file is shown in a WebView under its file name.
        assertTrue(views(activity.window.decorView).any { it is WebView })
        // a type the viewer has no renderer for (no MIME type known) falls back to the web view too
        val other = open(File(context.filesDir, "data.unknownext").apply { writeText("x") })
        assertTrue(texts().contains("data.unknownext"))
        assertTrue(views(other.window.decorView).any { it is WebView })
    }

    @Test
    fun imageOpensInTheImageViewerAndCanBePrinted() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "photo.png")
        // Writes the decoded bytes as a PNG so that the viewer picks its image renderer from the
        // extension.
        file.writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="))
        val activity = open(file)
        assertTrue(texts().contains("photo.png"))
        // No WebView means another viewer handled the image; the "Print" content description shows
        // that the print action is offered.
        assertFalse(views(activity.window.decorView).any { it is WebView })
        assertTrue(descriptions().contains("Print"))
    }

    @Test
    fun zipIsExtractedAndBrowsedIntoAndBackOut() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "bundle.zip")
        ZipOutputStream(file.outputStream()).use { zip ->
            listOf("top.txt", "docs/readme.txt").forEach { zip.putNextEntry(ZipEntry(it)); zip.write("hello".toByteArray()); zip.closeEntry() }
        }
        val activity = open(file)
        // Extraction is asynchronous, so the listing is awaited before tapping.
        await { texts().containsAll(listOf("top.txt", "docs")) }
        tap("docs")
        // Inside docs only its own contents are listed; top.txt from the parent level is gone.
        assertTrue(texts().contains("readme.txt") && !texts().contains("top.txt"))
        tap("readme.txt")
        assertTrue(views(activity.window.decorView).any { it is WebView })
        // The first back closes the open file and returns to the docs listing, and the second goes
        // up to the archive root while the activity stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(texts().contains("readme.txt"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(texts().contains("top.txt"))
        assertFalse(activity.isFinishing)
        // at the top of the archive back leaves the viewer
        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing is read without idling, because finishing is flagged as soon as back is
        // handled at the top level.
        assertTrue(activity.isFinishing)
    }
}
