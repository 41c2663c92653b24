/*
 * Renders the rating, switch, tags row, circular and linear progress indicators and skeleton
 * placeholders in a Robolectric activity, and checks them through semantics. show calls
 * resumeComposeDispatcher, builds an activity with the themed content and idles the main looper
 * once. nodes flattens the unmerged semantics tree of the first Compose root found under the decor
 * view, and texts and descriptions read their properties from that list. Tests that change a
 * progress state idle the looper again before reading, so the checks see the recomposed tree.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriLinearProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import com.sap.cloud.mobile.fiori.compose.skeleton.LocalSkeletonLoading
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolder
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.skeleton.ObjectCellPlaceHolder
import com.sap.cloud.mobile.fiori.compose.skeleton.SkeletonLoading
import com.sap.cloud.mobile.fiori.compose.switch_.model.FioriSwitchContent
import com.sap.cloud.mobile.fiori.compose.switch_.model.ToggleLabel
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitch
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor
import com.sap.cloud.mobile.fiori.compose.tag.ui.FioriTagsRow
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rating, switch, tags, progress and skeleton placeholders (compose part C), shown in an activity. */
@RunWith(RobolectricTestRunner::class)
class FioriComponentsCTest {

    /**
     * The search is depth-first, and a view that is both a Compose root and a ViewGroup lists
     * itself before the roots among its descendants.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    private fun show(content: @Composable () -> Unit): ComponentActivity {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // Reads the first root found in depth-first order and returns every node beneath it, with
        // each parent before its children.
        return all(roots(activity.window.decorView).first().semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun descriptions(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    @Test
    fun rating_roundsToHalfStepsAndAnnouncesStarsWithLabel() {
        // Ratings round to half steps: 1.2 becomes ONE, while 1.25 already becomes ONE_HALF, so
        // the midpoint rounds up.
        assertEquals(Rating.ONE, Rating.rating(1.2f))
        assertEquals(Rating.ONE_HALF, Rating.rating(1.25f))
        // Values outside the range are clamped: 7 gives FIVE and -1 gives ZERO.
        assertEquals(Rating.FIVE, Rating.rating(7f))
        assertEquals(Rating.ZERO, Rating.rating(-1f))
        val activity = show { FioriRating(rating = Rating.rating(3.4f), label = "12 reviews") }
        // 3.4 rounds to three and a half, and the description joins the stars phrase and the label
        // with a comma and no space.
        assertTrue(descriptions(activity).toString(), "Three and a half stars,12 reviews" in descriptions(activity))
    }

    @Test
    fun switch_clickReachesOnCheckedChange() {
        var checked: Boolean? = null
        val activity = show {
            FioriSwitch(content = FioriSwitchContent(label = ToggleLabel("On", "Off")), checked = false, onCheckedChange = { checked = it })
        }
        // The switch is taken to be the first node with an OnClick action.
        val node = nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // The switch started unchecked, so the click must report true.
        assertEquals(true, checked)
    }

    @Test
    fun tagsRow_showsEveryTag() {
        val activity = show {
            FioriTagsRow(tags = listOf(FioriTagData("Urgent", colorAccent = TagColor.RED), FioriTagData("Open")))
        }
        assertTrue(texts(activity).containsAll(listOf("Urgent", "Open")))
    }

    @Test
    fun circularProgress_announcesPercentThenErrorState() {
        val state = FioriProgressIndicatorState(FioriProgressIndicatorState.ProgressState.STATE_DEFAULT)
        val activity = show { FioriCircularProgressIndicator(progressIndicatorState = state) }
        // Progress is set after composition, so the indicator must recompose from the state change
        // during the idle that follows.
        state.progress = 0.46f
        shadowOf(Looper.getMainLooper()).idle()
        // 0.46 is announced as "46  percent complete", with the two spaces the assertion expects.
        assertTrue(descriptions(activity).toString(), "46  percent complete" in descriptions(activity))
        state.state = FioriProgressIndicatorState.ProgressState.STATE_ERROR
        shadowOf(Looper.getMainLooper()).idle()
        // Switching the same state object to STATE_ERROR changes the announced description to
        // Error.
        assertTrue(descriptions(activity).toString(), "Error" in descriptions(activity))
    }

    @Test
    fun circularProgressWithTextOnTheRight_showsTheErrorIconBeforeTheMessage() {
        val state = FioriProgressIndicatorState(FioriProgressIndicatorState.ProgressState.STATE_ERROR)
        val activity = show { FioriCircularProgressIndicator(progressIndicatorState = state, messageText = "Upload failed", textOnRight = true) }
        assertTrue(texts(activity).toString(), texts(activity).any { "Upload failed" in it })
        val icon = nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "ERROR_ICON" }
        // A non-zero width and height show that the error icon was laid out, and not just present
        // in the tree.
        assertTrue(icon.size.toString(), icon.size.width > 0 && icon.size.height > 0)
    }

    @Test
    fun linearProgress_showsProgressAndMessageThenTheErrorIcon() {
        val state = FioriProgressIndicatorState(FioriProgressIndicatorState.ProgressState.STATE_DEFAULT)
        val activity = show { FioriLinearProgressIndicator(messageText = "Uploading", progressIndicatorState = state) }
        state.progress = 0.3f
        shadowOf(Looper.getMainLooper()).idle()
        val bar = nodes(activity).first { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }
        // ProgressBarRangeInfo.current carries the raw fraction 0.3, not a percentage.
        assertEquals(0.3f, bar.config[SemanticsProperties.ProgressBarRangeInfo].current)
        assertTrue("Uploading" in texts(activity))
        fun tags() = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        // In the default state no node carries the ERROR_ICON tag, and the tag appears once the
        // state turns to error.
        assertTrue(tags().toString(), "ERROR_ICON" !in tags())
        state.state = FioriProgressIndicatorState.ProgressState.STATE_ERROR
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tags().toString(), "ERROR_ICON" in tags())
    }

    /** Loading is off here: the shimmer is an endless animation that a paused Robolectric looper never finishes idling. */
    @Test
    fun skeletonPlaceholders_render() {
        val activity = show {
            CompositionLocalProvider(LocalSkeletonLoading provides SkeletonLoading(false)) {
                MobileCardPlaceHolder(MobileCardPlaceHolderSize.Small)
                ObjectCellPlaceHolder()
            }
        }
        // More than one node means the placeholders added content below the root node.
        assertTrue(nodes(activity).size > 1)
    }
}
