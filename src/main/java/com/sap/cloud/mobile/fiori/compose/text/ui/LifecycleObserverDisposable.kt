/*
 * Acts as a DisposableEffect result whose disposal removes the observer from the owner's
 * lifecycle, so the observer no longer receives lifecycle events.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Remove the observer from the [lifecycleOwner] when it's disposed
 */
internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
