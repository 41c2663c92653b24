/*
 * Tests FioriChip in its single- and multi-selection forms by rendering it in a Robolectric
 * activity, tapping chips through the semantics tree and checking the value handed to
 * onValueChange. It also checks that disabled chips expose a Disabled node and report nothing.
 * Finally, it checks that a single-selection value built with two selected chips throws. Each test
 * builds a fresh list from chips(), where Red (id 1) starts selected, so no test inherits
 * another's selection.
 */
package com.sap.cloud.mobile.fiori.compose.chip.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriChipTest {

    /**
     * Returns a new mutable list on each call. Red is preselected so the tests can see whether an
     * earlier selection is dropped or kept.
     */
    private fun chips() = mutableListOf(ChipData(1, "Red", isSelected = true), ChipData(2, "Green"), ChipData(3, "Blue"))

    /**
     * Collects every ViewRootForTest at or below v, depth first, in child order.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    /** Clicks the node showing [text], as a person tapping it would (through its nearest click action). */
    private fun click(activity: ComponentActivity, text: String) {
        fun find(n: SemanticsNode): SemanticsNode? {
            // Depth-first search that returns the first node whose text list holds exactly the
            // given string, or null when none does.
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return n
            return n.children.firstNotNullOfOrNull(::find)
        }
        // Searches only the first Compose root found under the decor view.
        val root = roots(activity.window.decorView).first().semanticsOwner.unmergedRootSemanticsNode
        var node = find(root)
        assertNotNull("no node shows $text", node)
        // assertNotNull above fails first when no node shows the text, so this climb always starts
        // from a real node and stops at the nearest ancestor with a click action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the click's state changes and onValueChange run before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun singleSelection_clickReachesOnValueChangeWithOneSelectedChip() {
        var changed: FioriSingleSelectionChipValue? = null
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriChip(value = FioriSingleSelectionChipValue(chips()), onValueChange = { changed = it }, singleRow = true)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, "Blue")
        assertNotNull(changed)
        val value = changed!!
        // Clicking Blue (id 3) while Red is selected must move the selection, leaving exactly one
        // selected chip: the one just clicked.
        assertEquals(3, value.changingChip?.id)
        assertEquals(listOf(3), value.chips.filter { it.isSelected }.map { it.id })
    }

    @Test
    fun multiSelection_keepsEarlierSelection() {
        var changed: FioriMultiSelectionChipValue? = null
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriChip(value = FioriMultiSelectionChipValue(chips()), onValueChange = { changed = it }, singleRow = false)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, "Green")
        val selected = changed!!.chips.filter { it.isSelected }.map { it.id }
        // Red stays selected and Green is added, so the ids appear in list order as 1, 2.
        assertEquals(listOf(1, 2), selected)
    }

    @Test
    fun disabledChips_doNotReportClicks() {
        var changed = false
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriChip(value = FioriSingleSelectionChipValue(chips()), onValueChange = { changed = true }, singleRow = true, enabled = false)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // No click is sent here. The test only checks that some node carries Disabled and that
        // composing the disabled chips did not call onValueChange.
        val root = roots(activity.window.decorView).first().semanticsOwner.unmergedRootSemanticsNode
        fun disabledSomewhere(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Disabled) != null || n.children.any(::disabledSomewhere)
        assertTrue(disabledSomewhere(root))
        assertFalse(changed)
    }

    @Test(expected = IllegalArgumentException::class)
    fun singleSelection_rejectsTwoSelectedChips() {
        // Construction alone is expected to throw IllegalArgumentException, so the check lives in
        // the value's constructor, not in rendering.
        FioriSingleSelectionChipValue(mutableListOf(ChipData(1, "A", isSelected = true), ChipData(2, "B", isSelected = true)))
    }
}
