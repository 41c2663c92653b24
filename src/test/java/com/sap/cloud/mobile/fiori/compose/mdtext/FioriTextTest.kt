/*
 * Renders FioriText inside the Horizon theme in a Robolectric activity and reads back the text it
 * exposes to accessibility semantics. It checks two modes: in markdown mode, inline bold, a bullet
 * list and a link become styled text with a clickable link, and in plain mode the source is left
 * unchanged. show hosts the content and drains the main looper so composition runs. It then walks
 * every view under the decor view, and every unmerged semantics node under each compose root,
 * collecting each Text value in tree order.
 */
package com.sap.cloud.mobile.fiori.compose.mdtext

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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriTextTest {

    /**
     * Returns the Text values depth first, parents before children; the tests call single() on the
     * result, so they need exactly one text-bearing node.
     */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): List<AnnotatedString> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme { content() } }
        // Without this idle, setContent's composition and layout would not have run yet, and the
        // walk would find no semantics nodes.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<AnnotatedString>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { texts += it }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            // The unmerged tree is used so that each node reports its own Text rather than having
            // it folded into a merging ancestor.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }

    @Test
    fun markdownRendersBoldListAndLinkWhoseClickReachesOnLinkClicked() {
        var clicked: String? = null
        val texts = show {
            FioriText(
                text = "Some **bold** words\n\n- first\n- second\n\nSee [the site](https://example.com/a)",
                markdownData = MarkdownData(markdownEnabled = true, onLinkClicked = { clicked = it }),
            )
        }
        // single() fails if the paragraph, list and link were split across several Text nodes, so
        // all of them must end up in one AnnotatedString.
        val text = texts.single()
        assertFalse(text.text.contains("**"))
        val boldStart = text.text.indexOf("bold")
        // The bold span must cover exactly the four characters of "bold", starting where the word
        // starts in the rendered text.
        assertTrue(text.spanStyles.any { it.item.fontWeight == FontWeight.Bold && it.start == boldStart && it.end == boldStart + 4 })
        assertTrue(text.text.contains("• first") && text.text.contains("• second"))
        val link = text.getLinkAnnotations(0, text.length).single()
        assertEquals("the site", text.text.substring(link.start, link.end))
        val clickable = link.item as LinkAnnotation.Clickable
        // The listener is invoked directly instead of through a touch, so this checks that the
        // annotation routes to onLinkClicked; the callback receives the URL, not the label.
        clickable.linkInteractionListener!!.onClick(clickable)
        assertEquals("https://example.com/a", clicked)
    }

    @Test
    fun withoutMarkdownTheTextStaysAsWritten() {
        val texts = show { FioriText(text = "Some **bold** words") }
        // With no markdownData the asterisks stay in the text.
        assertEquals("Some **bold** words", texts.single().text)
    }
}
