package sap.mdkclient

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.flows.compose.flows.stillEndlessAnimations
import mobileservices.MobileServicesServer
import androidx.startup.InitializationProvider
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.core.FlowContractStack
import com.sap.cloud.mobile.flows.compose.core.FlowInitializer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the launcher activity as Android would and follows the activities it starts, to the screen it reaches: the
 * main looper runs while background work (the flows start their screens from coroutines) goes on, until no activity
 * has been started for [settleMillis].
 */
object Screens {
    fun launch(settleMillis: Long = 2000): Activity {
        // endless animations (busy indicators) hold still, else the looper never idles while a flow loads
        stillEndlessAnimations()
        startProcess()
        var activity: Activity = Robolectric.buildActivity(MDKAndroidActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < settleMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = app.nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (next == null) { Thread.sleep(10); continue }
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            quietSince = System.currentTimeMillis()
        }
        return activity
    }

    /**
     * What Android does when the app's process starts: the manifest's start-up provider runs (it opens the flows'
     * stores and starts the SDK); Robolectric doesn't run it. androidx.startup remembers in a static what it ran, so
     * in a JVM shared by several tests the flows' initializer is run directly when the provider skips it.
     */
    fun startProcess() {
        FlowContextRegistry.initialized = false
        FlowContextRegistry.flowContext = FlowContext()
        while (FlowContractStack.size() > 0) FlowContractStack.pop()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        if (!FlowContextRegistry.initialized) FlowInitializer().create(RuntimeEnvironment.getApplication())
    }

    /** The back-end stand-in, started at the address the app's shipped onboarding settings name (CpmsURL). */
    fun backEnd(): MobileServicesServer {
        val settings = RuntimeEnvironment.getApplication().assets.open(MDKAndroidActivity.SETTINGS_FILE).use { JSONObject(it.reader().readText()) }
        return MobileServicesServer(java.net.URI(settings.getString("CpmsURL")).port)
    }

    /** The text a person sees on the activity's window: text views and Compose text, in drawing order. */
    fun text(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
