/*
 * Robolectric tests of the plain, icon and editable sliders. Each test renders a slider in a fresh
 * activity under the light theme, then collects the window's unmerged semantics tree. It drives
 * the slider through semantics actions or real key events and runs the main looper after each one.
 * Then it checks the shared FioriSliderValue and what the callbacks recorded. The last test calls
 * handleSliderKeyboardEvent directly, with no UI. The @After step drains the looper so one test's
 * leftovers do not stall later Compose tests in the same JVM.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.KeyEvent as AndroidKeyEvent

@RunWith(RobolectricTestRunner::class)
class FioriSliderTest {

    /** Nodes of the window's compose semantics tree (unmerged), in drawing order. */
    private fun nodes(content: @Composable () -> Unit): List<SemanticsNode> {
        resumeComposeDispatcher()
        // setup() takes the activity through create, start and resume, so it is visible before
        // content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        // Running the queued messages performs the first composition and layout; without this the
        // tree would be empty or lack bounds.
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<SemanticsNode>()
        // Pre-order walk, parent before children, so the list follows drawing order.
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            // A compose root adds its whole semantics tree, and the walk still descends into its
            // child views.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Called after each action so recomposition, state writes and callbacks have run before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes to the slider's state after the last idle post Compose's apply notification to the main looper. Run it before
     * the test ends: a message left there is dropped with the looper, and Compose's main dispatcher (one per JVM) then
     * waits for it forever, so no later Compose test in the same JVM recomposes.
     */
    @After
    fun runWhatTheTestLeftOnTheMainLooper() = idle()

    /** What the nodes show or say: texts, descriptions and the tags the slider reads its parts by. */
    private fun List<SemanticsNode>.shown() = flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.TestTag))
    }

    @Test
    fun sliderShowsLabelRangeAndValueAndMovingItReachesOnValueChange() {
        // The value starts at 20 in the range 0..50, which the label row and range ends print
        // without decimals.
        val value = FioriSliderValue(20f, 0f..50f)
        val changes = mutableListOf<Float>()
        val nodes = nodes { FioriSlider(sliderLabel = "Distance", value = value, onValueChange = { changes += it }) }
        // The label row carries the label and the value; the range ends stand beside the slider.
        assertTrue(nodes.shown().containsAll(listOf("Distance", "20", "0", "50")))
        // Only the slider track exposes SetProgress, so this finds the slider itself.
        val slider = nodes.first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        // Invoking the action moves the slider to 35 as a user drag would.
        slider.config[SemanticsActions.SetProgress].action!!.invoke(35f)
        idle()
        assertEquals(listOf(35f), changes)
        // The move updates the shared value object as well as reaching the callback.
        assertEquals(35f, value.sliderValue)
    }

    @Test
    fun actionableIconsStepTheValueAndStopAtTheRangeEnd() {
        val value = FioriSliderValue(90f, 0f..100f)
        val changes = mutableListOf<Float>()
        // actionable is set so the icons take clicks instead of only being drawn.
        val minus = FioriSliderLabelIcon(FioriIcon(Icons.Filled.Delete, contentDescription = "less")).apply { actionable = true }
        val plus = FioriSliderLabelIcon(FioriIcon(Icons.Filled.Add, contentDescription = "more")).apply { actionable = true }
        val nodes = nodes {
            FioriIconSlider(
                sliderLabel = "Volume", value = value, onValueChange = { changes += it },
                startLabelIcon = minus, endLabelIcon = plus, steps = 4,
            )
        }
        // The icon's description may sit on the clickable node or on one of its direct children,
        // so both are checked.
        fun click(description: String) {
            nodes.first { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true ||
                        n.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true })
            }.config[SemanticsActions.OnClick].action!!.invoke()
            // Each click is followed by an idle so its change is recorded before the next click.
            idle()
        }
        // Four steps split 0..100 into five parts of 20: one step down from 90 is 70, one step up
        // is clamped at 100.
        click("less")
        click("more")
        assertEquals(listOf(70f, 100f), changes)
    }

    @Test
    fun typedValueMovesTheSliderAndOneOutsideTheRangeIsFlaggedWhileDraggingShowsInTheField() {
        // The value starts at 10 in 0..100; the callback records the field's text,
        // shadowSliderValue, for each change.
        val value = FioriSliderValue(10f, 0f..100f)
        val changes = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriEditableSlider(sliderLabel = "Amount", value = value, onValueChange = { changes += it.shadowSliderValue })
        }
        // Looked up anew on each call, so it reads the field as it stands after the latest
        // recomposition.
        fun editor() = screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals("10", editor().config[SemanticsProperties.EditableText].text)

        // Typing "42" sets the numeric value to 42, which lies in range.
        editor().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("42"))
        idle()
        assertEquals(42f, value.sliderValue)
        assertFalse(value.outOfRange())

        // 150 lies outside 0..100: it still reaches the callback and is flagged by outOfRange().
        editor().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("150"))
        idle()
        assertEquals(listOf("42", "150"), changes)
        assertTrue(value.outOfRange())
        // Per these asserts, isValidSliderValue accepts "150" although it is out of range, and
        // rejects "4.2".
        assertTrue(value.isValidSliderValue("150"))
        assertFalse(value.isValidSliderValue("4.2"))

        // Moving the slider writes its new value into the text field: 35 shows as "35".
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(35f)
        idle()
        assertEquals("35", editor().config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun anArrowKeyOnTheEditableSliderMovesTheValueInTheFieldAndReachesOnValueChange() {
        val value = FioriSliderValue(10f, 0f..100f)
        val changes = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriEditableSlider(sliderLabel = "Amount", value = value, steps = 9, onValueChange = { changes += it.shadowSliderValue })
        }
        // The slider node is focused so the key events below reach it.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
        // A press is a down event followed by an up event, both sent through the activity's normal
        // key dispatch.
        listOf(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.ACTION_UP).forEach {
            screen.activity.dispatchKeyEvent(AndroidKeyEvent(it, AndroidKeyEvent.KEYCODE_DPAD_RIGHT))
        }
        idle()
        // nine steps split 0..100 into ten parts of 10
        assertEquals(20f, value.sliderValue)
        // A single callback for the press: 10 plus one step of 10 gives 20.
        assertEquals(listOf("20"), changes)
        assertEquals("20", screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun arrowKeysMoveTheValueByStepsAndStopAtTheRangeEnds() {
        // The value starts at 8 in 0..9, and key() passes 0 for the step count.
        val value = FioriSliderValue(8f, 0f..9f)
        // Returns whether the handler consumed the event.
        fun key(code: Int, action: Int = AndroidKeyEvent.ACTION_DOWN) =
            handleSliderKeyboardEvent(KeyEvent(AndroidKeyEvent(action, code)), 0, value)

        // Right from 8 reaches 9, the upper end.
        assertTrue(key(AndroidKeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(9f, value.sliderValue)
        // At the upper end the press is still consumed, but the value stays at 9.
        assertTrue(key(AndroidKeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(9f, value.sliderValue)
        // An up event and a non-arrow key are not consumed and leave the value alone.
        assertFalse(key(AndroidKeyEvent.KEYCODE_DPAD_LEFT, AndroidKeyEvent.ACTION_UP))
        assertFalse(key(AndroidKeyEvent.KEYCODE_ENTER))
        assertEquals(9f, value.sliderValue)
        // From 0.5, one press left lands on 0, the lower end, not below it.
        value.sliderValue = 0.5f
        assertTrue(key(AndroidKeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(0f, value.sliderValue)
    }
}
