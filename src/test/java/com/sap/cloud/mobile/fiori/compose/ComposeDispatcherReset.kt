package com.sap.cloud.mobile.fiori.compose

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose has one main dispatcher per JVM, while Robolectric empties the main looper after each test. A test that ends
 * with Compose work posted and not yet run leaves the dispatcher believing that work is scheduled, and no later test
 * recomposes. Before each test, the work left over is scheduled again, as it would run in a process that goes on.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = ReflectionHelpers.getStaticField<Lazy<*>>(AndroidUiDispatcher::class.java, "Main\$delegate")
        if (!main.isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(ReflectionHelpers.getField<Any>(dispatcher, "lock")) {
            ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
            ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }
}
