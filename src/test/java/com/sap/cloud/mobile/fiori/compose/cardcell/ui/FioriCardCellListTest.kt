/*
 * Renders a two-cell FioriCardCellList in a Robolectric activity and gathers every semantics node
 * by walking the view tree for Compose roots. It then checks that every headline, subheadline and
 * footnote appears as text. It also checks that the click action nearest the second headline
 * reports index 1 to onClick. The main looper is idled after setContent and again after the click,
 * so composition and the callback have both run before the assertions read anything.
 */
package com.sap.cloud.mobile.fiori.compose.cardcell.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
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
class FioriCardCellListTest {

    @Test
    fun cellsShowTheirTexts_andAClickReachesOnClickWithItsIndex() {
        // Each index passed to onClick is appended, so the final check shows both which cell was
        // clicked and that it was reported only once.
        val clicked = mutableListOf<Int>()
        resumeComposeDispatcher()
        // setup() takes the activity through create, start and resume, so setContent has a window
        // and decor view to attach to.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriCardCellList(
                    cellList = listOf(
                        FioriCardCellData(headline = "Order 4711", subheadline = "Open"),
                        FioriCardCellData(headline = "Order 4712", subheadline = "Shipped", footnote = "2 items"),
                    ),
                    onClick = { index, _ -> clicked += index }
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = mutableListOf<SemanticsNode>()
        // Collects the unmerged tree depth first, so text nodes stay separate rather than being
        // merged into their clickable parent.
        fun node(n: SemanticsNode) { nodes += n; n.children.forEach(::node) }
        fun walk(v: View) {
            // A Compose host view exposes its semantics through ViewRootForTest. The walk keeps
            // descending through every ViewGroup, so hosts nested anywhere under the decor view
            // are found.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        // A node without a Text property adds nothing, and a node holding several texts adds all
        // of them.
        val texts = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Order 4711", "Open", "Order 4712", "Shipped", "2 items")))

        // Starting at the node showing the second headline and climbing parents until one carries
        // OnClick works like a tap landing on that cell. first throws if no node shows the text.
        var n: SemanticsNode? = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Order 4712" } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        assertNotNull(n)
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // Order 4712 is the second cell in the list, so its index is 1, and exactly one click was
        // sent.
        assertEquals(listOf(1), clicked)
    }
}
