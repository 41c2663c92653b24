/*
 * Forwards process-wide start and stop events to one handler; addObserver stores the first handler
 * and attaches the shared instance to the process lifecycle, so later calls change nothing.
 */
package com.sap.mdk.client.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class MDKLifecycleObserver private constructor() : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // The handler is stored before the instance is registered and is never cleared, so it is
        // non-null here.
        _callback!!.onAppResumed()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        _callback!!.onAppSuspended()
    }

    companion object {
        private val instance = MDKLifecycleObserver()
        private var _callback: IMDKEventHandler? = null
        // Only the first registered callback is kept; later calls are ignored.
        fun addObserver(callback: IMDKEventHandler) {
            if (_callback == null) {
                _callback = callback
                ProcessLifecycleOwner.get().lifecycle.addObserver(instance)
            }
        }
    }
}
