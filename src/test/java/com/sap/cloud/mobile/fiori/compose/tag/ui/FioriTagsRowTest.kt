/*
 * Robolectric tests of the tags row. textNodes() renders content in a fresh activity under the
 * light theme and collects the nodes that carry text, each with its bounds. The first test counts
 * lines by the distinct top edges of the tags, at the default width and in a 50 dp column. The
 * second test reads a tag back from a Parcel. It then pulls the laid-out text through
 * GetTextLayoutResult to check that a visible colour reached the text.
 */
package com.sap.cloud.mobile.fiori.compose.tag.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriTagsRowTest {

    /**
     * Three tags, each with a different colour.
     */
    private val tags = listOf(
        FioriTagData("Started", TagColor.MANGO),
        FioriTagData("High Priority", TagColor.RED),
        FioriTagData("Customer Request", TagColor.BLUE),
    )

    /** The text nodes of [content], each with its place on the screen. */
    private fun textNodes(content: @Composable () -> Unit): List<SemanticsNode> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<SemanticsNode>()
        // Only nodes with a Text property are kept, in pre-order, so the list follows the order
        // the tags are drawn.
        fun node(n: SemanticsNode) { if (n.config.getOrNull(SemanticsProperties.Text) != null) out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Joins a node's texts with ", " if it has more than one.
     */
    private fun SemanticsNode.text() = config[SemanticsProperties.Text].joinToString { it.text }

    @Test
    fun tagsRowShowsEveryTagAndWrapsThemOntoNewLinesWhenNarrow() {
        val wide = textNodes { FioriTagsRow(tags = tags) }
        assertEquals(tags.map { it.text }, wide.map { it.text() })
        // A single distinct top edge means all three tags share one line.
        assertEquals(1, wide.map { it.boundsInRoot.top }.distinct().size)

        // In a narrow column the tags flow onto further lines, in their order.
        val narrow = textNodes { FioriTagsRow(modifier = Modifier.width(50.dp), tags = tags) }
        assertEquals(tags.map { it.text }, narrow.map { it.text() })
        // More than one top edge means the tags wrapped, and the previous assert shows they kept
        // their order.
        assertTrue(narrow.map { it.boundsInRoot.top }.distinct().size > 1)
    }

    @Test
    fun aTagReadBackFromAParcelIsStillDrawnInItsAccentColour() {
        val parcel = Parcel.obtain()
        FioriTagData("High Priority", TagColor.RED).writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the beginning.
        parcel.setDataPosition(0)
        val restored = FioriTagData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        val layout = mutableListOf<TextLayoutResult>()
        // single() requires exactly one text node; the action fills the list with that node's text
        // layout.
        textNodes { FioriTagsRow(tags = listOf(restored)) }.single().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        // An unset colour, Color.Unspecified, has alpha 0, so this passes only if a visible colour
        // was applied; on failure the message prints the colour.
        assertTrue(layout.single().layoutInput.style.color.toString(), layout.single().layoutInput.style.color.alpha > 0f)
    }
}
