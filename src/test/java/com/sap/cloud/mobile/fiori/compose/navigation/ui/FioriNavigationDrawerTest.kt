/*
 * Exercises permanent, modal and dismissible navigation drawers built from a single
 * FioriDrawerData. That data holds a headline, a badged selected destination, a divider, a section
 * header and a second destination. Each test checks the text shown and that clicks reach each
 * destination's onClick, which appends its label to clicks. The first two tests compose through
 * nodes and tap with real touch events through click, so nodes must run first to set composeView.
 * The third uses ComposeScreen and opens the drawer through a Menu button in the screen content.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Email
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.navigation.model.DrawerItemType
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerItemData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationItemData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriNavigationDrawerTest {

    /**
     * JUnit makes a fresh instance per test, so each test starts with no recorded clicks.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Wraps a navigation item model as a destination-button drawer item; hasBadge follows whether
     * badge text was given.
     */
    private fun item(label: String, selected: Boolean = false, badge: String? = null) = FioriDrawerItemData(
        type = DrawerItemType.DestinationButton,
        destination = FioriNavigationItemData(
            selectedIcon = FioriIcon(Icons.Filled.Home),
            unselectedIcon = FioriIcon(Icons.Filled.Email),
            label = label,
            onClick = { clicks += label },
            selected = selected,
            hasBadge = badge != null,
            badgeText = badge,
        ),
    )

    /**
     * The divider and section header carry no destination, so only Inbox and Archive record
     * clicks; "Folders" is text only.
     */
    private val data = FioriDrawerData(
        headline = "Mail",
        navigationItems = listOf(
            item("Inbox", selected = true, badge = "12"),
            FioriDrawerItemData(type = DrawerItemType.Divider),
            FioriDrawerItemData(type = DrawerItemType.SectionHeader, sectionHeaderText = "Folders"),
            item("Archive"),
        ),
    )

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
     * Flattens each node's list of AnnotatedStrings into plain strings.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten().map { it.text }

    /** Taps (press and release) the middle of the clickable node that holds [label]. */
    private fun List<SemanticsNode>.click(label: String) {
        // Only texts are searched, since every drawer destination has a text label; last picks the
        // innermost clickable in preorder.
        val holder = last { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.allTexts().contains(label) }
        val center = holder.boundsInRoot.center
        val view = composeView!!
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // Down and up at the same centre, 50 ms apart, make a tap; the looper is drained
        // afterwards so onClick runs.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Includes the texts of all descendants, so a clickable row holding the label text matches.
     */
    private fun SemanticsNode.allTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.allTexts() }

    @Test
    fun permanentDrawerShowsItemsWithBadgeAndItemClickReachesItsOnClick() {
        val nodes = nodes {
            FioriPermanentNavigationDrawer(scrollState = rememberScrollState(), drawerContent = { DrawerContent(data) }) {
                Text("Screen")
            }
        }
        val texts = nodes.texts()
        // "Screen" shows that the main content is rendered beside the permanent drawer, and "12"
        // that the badge is shown.
        assertTrue(texts.containsAll(listOf("Mail", "Inbox", "12", "Folders", "Archive", "Screen")))
        nodes.click("Archive")
        nodes.click("Inbox")
        assertEquals(listOf("Archive", "Inbox"), clicks)
    }

    @Test
    fun openModalDrawerBuiltFromDataShowsItsItemsAndItemClickReachesItsOnClick() {
        val nodes = nodes {
            FioriModalNavigationDrawer(
                scrollState = rememberScrollState(),
                drawerState = rememberDrawerState(DrawerValue.Open),
                drawerData = data,
            ) { Text("Screen") }
        }
        assertTrue(nodes.texts().containsAll(listOf("Inbox", "12", "Archive")))
        nodes.click("Archive")
        assertEquals(listOf("Archive"), clicks)
    }

    @Test
    fun dismissibleDrawerOpensFromTheScreenAndItemClickReachesItsOnClick() {
        val screen = ComposeScreen {
            // The drawer starts closed; the Menu button opens it through a coroutine in the
            // composition's scope.
            val drawerState = rememberDrawerState(DrawerValue.Closed)
            val scope = rememberCoroutineScope()
            FioriDismissibleNavigationDrawer(scrollState = rememberScrollState(), drawerState = drawerState, drawerContent = { DrawerContent(data) }) {
                Box(Modifier.fillMaxSize()) { Button(onClick = { scope.launch { drawerState.open() } }) { Text("Menu") } }
            }
        }
        // While closed, Archive is still in the semantics tree, but its bounds in the window have
        // zero width.
        assertEquals("a closed drawer is off screen", 0f, screen.clickable("Archive").boundsInWindow.width)
        screen.tap("Menu")
        screen.advance(1000)
        assertTrue(screen.texts().containsAll(listOf("Mail", "Inbox", "12", "Folders")))
        // For a dismissible drawer the content moves aside: Menu's left edge lies at or beyond
        // Archive's right edge instead of under it.
        assertTrue("the screen is pushed aside", screen.node("Menu").positionInWindow.x >= screen.clickable("Archive").boundsInWindow.right)
        screen.tap("Archive")
        assertEquals(listOf("Archive"), clicks)
    }
}
