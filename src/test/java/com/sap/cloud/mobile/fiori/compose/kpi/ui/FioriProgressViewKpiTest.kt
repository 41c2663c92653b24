/*
 * Renders FioriProgressViewKpi in a Robolectric activity and collects every semantics node. It
 * checks that the centre content and the title show as texts in that order. It also checks that
 * the progress range info reports the given value, clamped to the 0 to 1 range when it lies
 * outside. nodes() does the rendering and collecting, while the texts() and progress() extensions
 * read the result.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriProgressViewKpiSize
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriProgressViewKpiTest {

    /**
     * Renders content under FioriHorizonTheme, idles the main looper and returns every semantics
     * node of every Compose root under the decor view, depth first.
     */
    private fun nodes(content: @Composable () -> Unit): List<SemanticsNode> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Flattens each node's text list while keeping depth-first tree order, which the order check
     * in the first test relies on.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten().map { it.text }
    /**
     * Reads the current value of the first node that has range info. firstNotNullOf throws when no
     * node reports progress.
     */
    private fun List<SemanticsNode>.progress() = firstNotNullOf { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }.current

    @Test
    fun progressKpiShowsRingKpiAndTitle() {
        val nodes = nodes { FioriProgressViewKpi(progress = 0.65f, title = "Completed") { Text("65%") } }
        assertEquals(listOf("65%", "Completed"), nodes.texts())
        // 0.65 lies inside 0 to 1, so it is reported unchanged within the tolerance.
        assertEquals(0.65f, nodes.progress(), 0.0001f)
    }

    @Test
    fun progressOutsideZeroToOneIsClamped() {
        // 1.5 is reported as 1 and -0.2 as 0. These are compared with zero tolerance because
        // clamping yields the bounds themselves.
        assertEquals(1f, nodes { FioriProgressViewKpi(progress = 1.5f, size = FioriProgressViewKpiSize.SMALL) { Text("x") } }.progress(), 0f)
        assertEquals(0f, nodes { FioriProgressViewKpi(progress = -0.2f) { Text("x") } }.progress(), 0f)
    }
}
