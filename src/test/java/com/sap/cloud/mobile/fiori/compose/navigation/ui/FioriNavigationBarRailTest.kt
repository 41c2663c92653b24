/*
 * Renders FioriNavigationBar and FioriNavigationRail from three item models in a Robolectric
 * activity. It checks that labels and badge text reach semantics, and that real touch events on an
 * item reach that item's onClick. nodes composes the content, flattens the unmerged semantics tree
 * and records the compose root view. click finds the clickable node for a label and dispatches a
 * down and an up at its centre on that view, so nodes must run before click. Each item's onClick
 * appends its label to clicks, in tap order.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationBarData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationItemData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationRailData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationRailHeader
import com.sap.cloud.mobile.fiori.compose.navigation.model.HeaderType
import com.sap.cloud.mobile.fiori.compose.navigation.model.LabelVisibility
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriNavigationBarRailTest {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private val clicks = mutableListOf<String>()

    /**
     * hasBadge follows whether badge is null, so passing badge text both turns the badge on and
     * supplies its text.
     */
    private fun item(label: String, selected: Boolean = false, badge: String? = null) = FioriNavigationItemData(
        selectedIcon = FioriIcon(Icons.Filled.Home),
        unselectedIcon = FioriIcon(Icons.Filled.Email),
        label = label,
        onClick = { clicks += label },
        selected = selected,
        hasBadge = badge != null,
        badgeText = badge,
    )

    /**
     * Home starts selected and Inbox carries the badge "7"; Profile has neither.
     */
    private val items = listOf(item("Home", selected = true), item("Inbox", badge = "7"), item("Profile"))

    /**
     * Holds the last compose root found by nodes; click sends its touches here and fails on !! if
     * nodes has not run.
     */
    private var composeView: View? = null

    /** Nodes of the window's compose semantics tree (unmerged), in drawing order. */
    private fun nodes(content: @Composable () -> Unit): List<SemanticsNode> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) { composeView = v as View; node(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Each node's Text is a list of AnnotatedStrings, so the lists are flattened before their
     * plain strings are taken.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten().map { it.text }

    /**
     * Recursive, so a clickable container counts as holding a label when any descendant shows it.
     */
    private fun SemanticsNode.allTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.allTexts() }

    private fun SemanticsNode.allDescriptions(): List<String> =
        (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + children.flatMap { it.allDescriptions() }

    /** Taps (press and release) the middle of the clickable node that holds [label]. */
    private fun List<SemanticsNode>.click(label: String) {
        // The list is in preorder, so the last match is the most deeply nested clickable holding
        // the label, not an enclosing one; descriptions are searched too so that icon-only items
        // can be found.
        val holder = last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (label in n.allTexts() || label in n.allDescriptions())
        }
        // The centre in root coordinates is used as-is for the view-local touch position.
        val center = holder.boundsInRoot.center
        val view = composeView!!
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // The up comes 50 ms after the down at the same point, so the pair acts as a plain tap;
        // the looper is then drained so the click callback runs.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun navigationBarShowsLabelsAndBadgeAndItemClickReachesItsOnClick() {
        val nodes = nodes { FioriNavigationBar(FioriNavigationBarData(navigationItems = items)) }
        // The badge text "7" shows up as its own text next to the labels.
        assertTrue(nodes.texts().containsAll(listOf("Home", "Inbox", "7", "Profile")))
        nodes.click("Inbox")
        nodes.click("Profile")
        // Only the tapped items are recorded, in tap order; the selected Home item is never
        // tapped.
        assertEquals(listOf("Inbox", "Profile"), clicks)
    }

    @Test
    fun navigationRailWithProfileHeaderShowsItemsAndItemClickReachesItsOnClick() {
        val nodes = nodes {
            FioriNavigationRail(
                FioriNavigationRailData(
                    navigationItems = items,
                    navigationRailHeader = FioriNavigationRailHeader(headerType = HeaderType.PROFILE, profileInitial = "MQ"),
                    labelVisibility = LabelVisibility.LABELED,
                )
            )
        }
        assertTrue(nodes.texts().containsAll(listOf("Home", "Inbox", "7", "Profile")))
        // The profile header shows the initials, described for accessibility.
        assertTrue(nodes.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList() }.any { "MQ" in it })
        nodes.click("Inbox")
        assertEquals(listOf("Inbox"), clicks)
    }
}
