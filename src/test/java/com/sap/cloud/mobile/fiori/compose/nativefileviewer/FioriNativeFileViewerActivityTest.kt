package com.sap.cloud.mobile.fiori.compose.nativefileviewer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FioriNativeFileViewerActivityTest {

    private fun open(file: File): FioriNativeFileViewerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FioriNativeFileViewerActivity::class.java)
            .putExtra(FioriNativeFileViewerActivity.FILE_PATH, file.absolutePath)
        val activity = Robolectric.buildActivity(FioriNativeFileViewerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: FioriNativeFileViewerActivity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        val wm = android.view.WindowManagerGlobal.getInstance()
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap(::views)
            .filterIsInstance<ViewRootForTest>().forEach { node(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    @Test
    fun textFileOpensUnderItsNameInAWebView() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "notes.txt").apply { writeText("hello") }
        val activity = open(file)
        assertTrue(texts(activity).contains("notes.txt"))
        assertTrue(views(activity.window.decorView).any { it is WebView })
    }
}
