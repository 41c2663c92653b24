/*
 * Gives camera use cases a LifecycleOwner whose state changes only through explicit calls. It
 * starts in CREATED. doOnResume moves it to RESUMED, doOnPause moves it back to CREATED, and
 * doOnDispose moves it to DESTROYED.
 */
package com.sap.cloud.mobile.fiori.compose.vision

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class CameraHoistingLifecycle : LifecycleOwner {

    init {
        Log.d(TAG, "camera created")
    }

    /**
     * This must be initialised before the next init block uses it, because Kotlin runs property
     * initialisers and init blocks in declaration order.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun doOnResume() {
        Log.d(TAG, "camera resume")
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    fun doOnPause() {
        Log.d(TAG, "camera pause")
        // Without this guard, a pause sent before any resume would deliver ON_PAUSE to a registry
        // that is only CREATED.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    fun doOnDispose() {
        Log.d(TAG, "camera dispose")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

}
