/*
 * Checks which slots PersistentFooter shows for each action mode. Every slot is filled with a
 * labelled Text, the footer is rendered in a Robolectric activity, and the set of texts is read
 * from the semantics tree. On the default configuration, related actions drop the tertiary button
 * and the helper text, while a 900dp-wide screen shows all buttons. Opposing actions show two
 * buttons and the helper, and single action shows only the primary.
 */
package com.sap.cloud.mobile.fiori.compose.footer

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PersistentFooterTest {

    /** The texts the footer shows in [mode] when every slot is filled. */
    @OptIn(ExperimentalMaterial3Api::class)
    private fun shown(mode: ActionMode): Set<String> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme {
                PersistentFooter(
                    actionMode = mode,
                    primaryButton = { Text("Primary") },
                    secondaryButton = { Text("Secondary") },
                    tertiaryButton = { Text("Tertiary") },
                    overflowMenuButton = { Text("More") },
                    helperText = { Text("Helper") },
                )
            }
        }
        // Idling the main looper lets queued composition and layout work run before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // A set, because the assertions compare which labels appear, not how often or in what
        // order.
        val out = mutableSetOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // Walks from the decor view so every Compose root in the window is searched, not only the
        // first one.
        walk(activity.window.decorView)
        return out
    }

    @Test
    fun relatedActionsOnAPhoneLeaveOutTheTertiaryButtonAndTheHelperText() {
        // There is no @Config on this test, so Robolectric's default screen size stands in for a
        // phone.
        assertEquals(setOf("Primary", "Secondary", "More"), shown(ActionMode.RelatedActions))
    }

    /**
     * The qualifiers give a 900dp by 700dp screen, where the tertiary button joins the row but the
     * helper text still does not show.
     */
    @Test
    @Config(qualifiers = "w900dp-h700dp")
    fun relatedActionsOnAWideScreenShowAllButtons() {
        assertEquals(setOf("Primary", "Secondary", "Tertiary", "More"), shown(ActionMode.RelatedActions))
    }

    @Test
    fun opposingActionsShowTwoButtonsAndTheHelperText() {
        // Opposing actions show the helper text but not the tertiary button or the overflow slot.
        assertEquals(setOf("Primary", "Secondary", "Helper"), shown(ActionMode.OpposingActions))
    }

    @Test
    fun singleActionShowsOnlyThePrimaryButton() {
        // Only the primary button shows; every other filled slot is left out.
        assertEquals(setOf("Primary"), shown(ActionMode.SingleActionFillMaxWidth))
    }
}
