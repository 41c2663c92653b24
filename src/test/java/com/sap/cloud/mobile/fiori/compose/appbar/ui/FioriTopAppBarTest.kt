/*
 * Renders a top app bar in a light-themed ComponentActivity with a title, a subtitle, a back
 * action and four actions, then reads the semantics of every window to check what is visible. The
 * node walker reaches the platform's list of window roots by reflection, so popup windows are
 * included along with the activity's own window. The text and description helpers flatten those
 * nodes into plain strings for the assertions.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage
import com.sap.cloud.mobile.fiori.compose.appbar.model.FioriTopAppBarModel
import com.sap.cloud.mobile.fiori.compose.appbar.model.LeadingAction
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriTopAppBarTest {

    /**
     * The main looper's queued tasks are run three times over, so tasks posted while one pass runs
     * are also run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Every window's semantics nodes, popups (the overflow menu) included. */
    private fun nodes(): List<SemanticsNode> {
        // The hidden WindowManagerGlobal class is reached by reflection; its getInstance is
        // static, which is why invoke gets null as the receiver.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // The private mViews field holds the root view of each window added in the process, and
        // popup windows are among them; the cast fails if the field is not a List.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val out = mutableListOf<SemanticsNode>()
        // Depth-first order, with each parent added before its children.
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            // The unmerged tree is read so that each node keeps only its own properties instead of
            // having its children's properties merged into it.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // Entries that are not Views are skipped by filterIsInstance.
        views.filterIsInstance<View>().forEach(::walk)
        return out
    }

    /**
     * The Text property is a list of AnnotatedString; only the plain strings are kept, and a node
     * without text gives an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()
    private fun texts() = nodes().flatMap { it.texts() }

    @Test
    fun barShowsTitleNavigationAndActions_extraActionsGoToTheOverflowMenu() {
        resumeComposeDispatcher()
        // setup() takes the activity through create, start and resume before content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriTopAppBar(
                    toolbarState = rememberFioriToolbarState(),
                    leadingAction = LeadingAction(
                        ActionImage(FioriIcon(R.drawable.ic_sap_icon_navigation_left_arrow, contentDescription = "Back")),
                        action = {}
                    ),
                    content = FioriTopAppBarModel(title = "Inbox", subtitle = "12 unread"),
                    actions = listOf("Edit", "Share", "Delete", "Archive").map { name -> TopAppBarAction(title = name, action = {}) }
                )
            }
        }
        idle()

        val shown = texts()
        // The message prints every collected text, so a failure shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Inbox", "12 unread", "Edit")))
        // Of the four actions, only "Edit" is asserted as visible and only "Delete" as hidden;
        // "Share" and "Archive" are not checked.
        assertFalse("on a compact window the later actions wait in the overflow menu", shown.contains("Delete"))

        assertTrue("the leading navigation action is shown", nodes().any { "Back" in it.descriptions() })
        // The overflow button is found by its "More" content description, not by text.
        assertTrue("the overflow menu button is shown", nodes().any { "More" in it.descriptions() })
    }
}
