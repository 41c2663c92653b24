package com.sap.mdk.client.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MDKLifecycleObserverTest {
    @Test
    fun processForegroundAndBackgroundReachTheHandler() {
        val events = mutableListOf<String>()
        // The process's lifecycle, as the app's activities move it (it is shared by every test in this JVM).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = process.currentState
        process.currentState = Lifecycle.State.CREATED
        MDKLifecycleObserver.addObserver(object : IMDKEventHandler {
            override fun onAppResumed() { events += "resumed" }
            override fun onAppSuspended() { events += "suspended" }
        })
        process.currentState = Lifecycle.State.RESUMED
        process.currentState = Lifecycle.State.CREATED
        assertEquals(listOf("resumed", "suspended"), events)
        process.currentState = maxOf(before, Lifecycle.State.CREATED) // as the tests after this one expect it
    }
}
