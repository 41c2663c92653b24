package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.startup.InitializationProvider
import kotlinx.coroutines.awaitCancellation
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.core.FlowContractStack
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import mobileservices.MobileServicesServer
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Starts flows as an app does (FlowUtil.startFlow) against the back-end stand-in and brings up the activities they start. */
class FlowRunner(val server: MobileServicesServer) {
    val app = RuntimeEnvironment.getApplication()
    val results = mutableListOf<Pair<Int, android.content.Intent?>>()
    private lateinit var caller: Activity

    init {
        stillEndlessAnimations()
        // people tap: the windows are in touch mode, where clearing the focus does not move it to the first field
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // a new app process: nothing is left of an earlier test's flows and stores
        FlowContextRegistry.initialized = false
        FlowContextRegistry.flowContext = FlowContext()
        while (FlowContractStack.size() > 0) FlowContractStack.pop()
        // the app startup provider of the manifest opens the stores and starts the SDK (its initializer, a process-wide
        // singleton, starts afresh as in a new process)
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.startup.AppInitializer::class.java, "sInstance", null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // each test has a new application; the SDK's activity tracker registered itself with the first one only
        app.registerActivityLifecycleCallbacks(com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler.getInstance())
        FlowContextRegistry.deviceUserManager.reset()
        FlowContextRegistry.appStoreManager.reset()
        SettingsProvider.set(SettingsParameters(server.url(), "app1", "dev1"))
        ClientProvider.set(OkHttpClient())
        // the device is online
        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A configuration of the back-end stand-in with the given authentication. */
    fun config(auth: String = """{"type":"none"}""") = com.sap.cloud.mobile.foundation.model.AppConfig.createAppConfigFromJsonString(
        """{"appID":"app1","ServiceUrl":"${server.url()}/","auth":[$auth]}""")

    /** Waits until the flow's window shows [text]. */
    fun waitForText(activity: Activity, text: String) = waitFor({ "no '$text' in ${FlowScreen.texts(activity)}" }) { FlowScreen.texts(activity).takeIf { text in it } }

    /** Starts the flow and returns its activity once it is up. */
    fun start(context: FlowContext, bundle: android.os.Bundle? = null): Activity {
        FlowUtil.startFlow(caller, context, { intent -> bundle?.let { intent.putExtra("sdk_flow_data_bundle", it) } }) { code, data -> results += code to data }
        return open(waitFor { shadowOf(caller).nextStartedActivity })
    }

    /** Brings up the activity [intent] starts. */
    fun open(intent: android.content.Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper (and lets background work go on) until [value] gives non-null. */
    fun <T> waitFor(timedOut: () -> String = { "timed out" }, value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError(timedOut())
    }
}

/**
 * Endless animations (the busy indicators) hold still, as in Compose's own UI tests: a paused Robolectric looper would
 * otherwise never finish idling while a flow shows its loading step.
 */
@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun stillEndlessAnimations() = WindowRecomposerPolicy.setFactory { view ->
    view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    })
}

/** What a person sees and does on the Compose windows of the app (activities and dialogs). */
object FlowScreen {
    private fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<androidx.compose.ui.semantics.SemanticsNode> {
        val windows = listOfNotNull(activity.window, org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window)
        val out = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode) { out += n; n.children.forEach(::walk) }
        // as a frame would: lazy lists lay out (and so compose) the rows that came in since
        windows.flatMap { roots(it.decorView) }.forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.texts() =
        (config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text,
                config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Error)) +
            config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty())

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    private fun button(activity: Activity, text: String): androidx.compose.ui.semantics.SemanticsNode {
        fun clickable(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
            var n: androidx.compose.ui.semantics.SemanticsNode? = node
            while (n != null && n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) n = n.parent
            return n
        }
        return nodes(activity).filter { n -> n.texts().any { it == text } }.firstNotNullOfOrNull(::clickable)
            ?: throw AssertionError("no clickable '$text' in ${texts(activity)}")
    }

    /** Whether the button that shows [text] can be clicked. */
    fun enabled(activity: Activity, text: String) =
        !button(activity, text).config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled)

    /** Clicks the element that shows [text] (a button, not a title with the same words). */
    fun click(activity: Activity, text: String) {
        val button = button(activity, text)
        if (button.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled)) throw AssertionError("'$text' is disabled")
        button.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        frame()
    }

    /** Types [text] into the [index]th text field. */
    fun type(activity: Activity, text: String, index: Int = 0) {
        val fields = nodes(activity).filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
        fields[index].config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        frame()
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idle()
}
