/*
 * Checks that the object header shows its title, subtitle, status and description, and that it
 * adds a pager indicator and a second page only when a detail page is given. show builds an
 * activity, sets the themed content and idles the main looper. nodes then collects the unmerged
 * semantics tree from every Compose root under the decor view, and the text and test-tag helpers
 * read from that list.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderData
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusData
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusType
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriObjectHeaderTest {

    private lateinit var activity: ComponentActivity

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun show(content: @Composable () -> Unit) {
        // resumeComposeDispatcher is called before the activity is built, so it runs before the
        // first composition.
        resumeComposeDispatcher()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        idle()
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // The walk is depth-first with the parent added before its children, so a node always
        // comes before its descendants in the list.
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            // A view can both host a Compose root and be a ViewGroup, so both checks run for every
            // view.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    private fun hasPagerIndicator() = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "TEST_TAG_PAGER_INDICATOR" }

    private val data = FioriObjectHeaderData(
        title = "Pump 4711",
        subtitle = "Building 3",
        status = FioriObjectHeaderStatusData(label = "Running", type = FioriObjectHeaderStatusType.Positive),
        description = "Main cooling water pump",
    )

    @Test
    fun primaryPageOnly_showsTheHeaderData_withoutAPager() {
        show { FioriObjectHeader(primaryPage = data) }
        assertTrue(texts().toString(), texts().containsAll(listOf("Pump 4711", "Building 3", "Running", "Main cooling water pump")))
        assertFalse(hasPagerIndicator())
    }

    @Test
    fun withADetailPage_theHeaderPagesToIt() {
        show { FioriObjectHeader(primaryPage = data, detailPage = { Text("Last service: March") }) }
        assertTrue(hasPagerIndicator())
        assertTrue(texts().contains("Pump 4711"))
        // Before any scroll the detail page's text is not in the collected tree.
        assertFalse(texts().contains("Last service: March"))

        // The pager is taken to be the first node that exposes a ScrollBy action.
        val pager = nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        // Scrolling by the pager's full width in pixels moves it one page to the right, onto the
        // detail page.
        pager.config[SemanticsActions.ScrollBy].action!!.invoke(pager.size.width.toFloat(), 0f)
        idle()
        assertTrue(texts().toString(), texts().contains("Last service: March"))
    }
}
