package com.sap.cloud.mobile.fiori.compose

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Hosts composables in a ComponentActivity, as an app does, and reads the semantics of every window it
 * shows (the activity, dialogs and popups).
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
class ComposeScreen(content: @Composable () -> Unit) {
    /** Windows of screens shown before this one (in the same test). */
    private val earlierWindows = WindowManagerGlobal.getInstance().viewRootNames.toSet()

    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        resumeComposeDispatcher()
        // As the Compose test rule does: infinite animations (a popup's polling of its anchor's place
        // on screen, endless progress indicators) are cancelled, else the looper never goes idle.
        WindowRecomposerPolicy.withFactory({ view -> view.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }) {
            activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
            idle()
        }
    }

    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no infinite animations in tests")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets [millis] of time pass frame by frame (animations run), laying out every window after each frame
     * as a device's drawing pass does: Robolectric draws nothing, so a change of placement alone (a drawer
     * or sheet sliding in) is otherwise never laid out.
     */
    fun advance(millis: Long) = repeat((millis / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun composeRoots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList())

    private fun roots(): List<ViewRootForTest> {
        val wm = WindowManagerGlobal.getInstance()
        return (wm.viewRootNames.toList() - earlierWindows).mapNotNull { wm.getRootView(it) }.flatMap(::composeRoots)
    }

    /** Every semantics node on screen, with the root it belongs to. */
    private fun all(): List<Pair<ViewRootForTest, SemanticsNode>> = roots().flatMap { root ->
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        walk(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it }
    }

    fun nodes(): List<SemanticsNode> = all().map { it.second }

    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        nodes().mapNotNull { n -> n.config.getOrNull(SemanticsProperties.EditableText)?.text }

    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** The node showing [text] (or described by it). */
    fun node(text: String): SemanticsNode {
        // what is measured off screen (e.g. in a subcomposition) and not placed comes last
        val n = nodes().sortedByDescending { it.layoutInfo.isPlaced && it.boundsInWindow.width > 0f }.firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }
        assertNotNull("nothing shows $text; on screen: ${texts()} ${descriptions()}", n)
        return n!!
    }

    /** The clickable node around [text]. */
    fun clickable(text: String): SemanticsNode {
        nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.layoutInfo.isPlaced &&
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }?.let { return it }
        var n: SemanticsNode? = node(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        assertNotNull("nothing clickable around $text", n)
        return n!!
    }

    /** Clicks the clickable node around [text], as an accessibility service does. */
    fun click(text: String) {
        clickable(text).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the middle of the clickable node around [text] with a finger. */
    fun tap(text: String) {
        val target = clickable(text)
        val root = all().first { it.second.id == target.id && it.second.boundsInWindow == target.boundsInWindow }.first
        val center = target.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time + 10, action, center.x, center.y, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }
}

/**
 * Compose's main dispatcher lives as long as the JVM and posts itself to the main looper only while it has nothing
 * posted yet. When an earlier test ended with such a post pending, Robolectric dropped it from the looper, and no
 * effect or recomposition would run again: post its callback again.
 */
fun resumeComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun flag(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.getBoolean(dispatcher)
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    if (flag("scheduledTrampolineDispatch")) Handler(Looper.getMainLooper()).post(callback as Runnable)
    if (flag("scheduledFrameDispatch")) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}
