/*
 * Checks that the Fiori filled and tonal buttons react to real touch events in a Robolectric
 * activity, and that a disabled button marks itself Disabled and ignores a tap. Each test first
 * calls clickableNode. It composes the content in the light Horizon theme, stores the first
 * Compose view root in root, and returns the clickable node around a text. tap then sends a
 * down/up pair through that stored root and runs the main looper. clickableNode must therefore run
 * before tap, because tap reads the lateinit root.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriButtonTest {

    /**
     * Depth-first search of the view tree that collects every view implementing ViewRootForTest,
     * each view before its descendants, so the Compose host is found wherever it sits under the
     * decor view.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    /**
     * Set by clickableNode and read by tap; reading it before any clickableNode call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: ViewRootForTest

    /** Taps the middle of [node] with a finger, as a person would. */
    private fun tap(node: SemanticsNode) {
        // Both events land on the centre of the node's window bounds; for example, bounds 0..200
        // by 0..48 give the point (100, 24).
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        // Both events share down time time and event time time + 10, so they form one 10 ms
        // gesture; the final 0 is the meta state.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time + 10, action, center.x, center.y, 0)
            root.view.dispatchTouchEvent(event)
            // MotionEvent.obtain takes events from a pool, so each one is recycled after it has
            // been dispatched.
            event.recycle()
        }
        // Running the main looper lets posted work, such as the click and recomposition, finish
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The clickable node around the text [text] on the screen of [content]. */
    private fun clickableNode(content: @Composable () -> Unit, text: String): SemanticsNode {
        resumeComposeDispatcher()
        // setup() drives the activity through create, start and resume, so the content is attached
        // to a live window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search for the first node whose Text list has an entry exactly equal to
        // text; returns null when there is none.
        fun find(n: SemanticsNode): SemanticsNode? {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return n
            return n.children.firstNotNullOfOrNull(::find)
        }
        root = roots(activity.window.decorView).first()
        // The unmerged tree is searched so the text node itself is found, not a parent it was
        // merged into.
        var node = find(root.semanticsOwner.unmergedRootSemanticsNode)
        assertNotNull("no node shows $text", node)
        // Walks up from the text to the first ancestor with an OnClick action; the disabled test
        // expects this ancestor to exist and to carry Disabled.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // If no ancestor is clickable, node ends as null and !! throws, which fails the test.
        return node!!
    }

    @Test
    fun filledButton_clickReachesOnClick() {
        var clicks = 0
        val node = clickableNode({ FioriFilledButton(buttonContent = FioriButtonContent(title = "Save"), onClick = { clicks++ }) }, "Save")
        tap(node)
        // Exactly 1, so a tap delivered twice would also fail.
        assertEquals(1, clicks)
    }

    @Test
    fun tonalButton_negativeType_clickReachesOnClick() {
        var clicks = 0
        // The Negative semantic type is set so the click path is checked for that variant too.
        val node = clickableNode({
            FioriTonalButton(buttonContent = FioriButtonContent(title = "Delete"), semanticType = FioriButtonSemanticType.Negative, onClick = { clicks++ })
        }, "Delete")
        tap(node)
        assertEquals(1, clicks)
    }

    @Test
    fun disabledButton_isMarkedDisabledAndIgnoresClicks() {
        var clicks = 0
        val node = clickableNode({
            FioriFilledButton(buttonContent = FioriButtonContent(title = "Send"), enabled = false, onClick = { clicks++ })
        }, "Send")
        // Checked before the tap, on the clickable ancestor found above.
        assertTrue(node.config.contains(SemanticsProperties.Disabled))
        tap(node)
        // 0 means the gesture reached the button but was not turned into a click.
        assertEquals(0, clicks)
    }
}
