/*
 * Lifecycle observer that detects the return from the camera-permission request. The first pause
 * marks that the screen left the foreground. On the next resume, the observer records that
 * granting was attempted, unregisters itself, and calls the denial callback if the camera
 * permission is still not granted.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.Manifest
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class PermissionResumeObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val permissionDeniedCallback: () -> Unit,
    private val permissionGrantingInvoked: MutableState<Boolean>
) : DefaultLifecycleObserver {

    /**
     * This flag is set by any pause, and resumes are ignored until then. As a result, the catch-up
     * resume delivered when the observer is added to an already-resumed owner does nothing.
     */
    var paused = false

    override fun onResume(owner: LifecycleOwner) {
        if (paused) {
            permissionGrantingInvoked.value = true
            lifecycleOwner.lifecycle.removeObserver(this)
            if (!IsPermissionGranted(context, Manifest.permission.CAMERA)) {
                permissionDeniedCallback.invoke()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        paused = true
    }
}

internal fun permissionLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    permissionDeniedCallback: () -> Unit,
    permissionGrantingInvoked: MutableState<Boolean>
): DefaultLifecycleObserver =
    PermissionResumeObserver(lifecycleOwner, context, permissionDeniedCallback, permissionGrantingInvoked)
