/*
 * Receives detection and capture results from CameraManager. Every method has a default, so
 * implementers override only the events they need.
 */
package com.sap.cloud.mobile.fiori.compose.vision

import android.graphics.Bitmap
import android.util.Log
import java.util.concurrent.Executor

/**
 * Log tag shared by logging in this package.
 */
internal const val TAG = "CameraMngr"

interface ResultCallbackAgent<T> {
    fun onResultDetected(result: T): Unit = Unit

    /**
     * The default returns false, and CameraManager ignores the returned value.
     */
    fun onResultNotFound(): Boolean = false

    fun onMultiResultDetected(results: List<T>): Unit = Unit

    fun onPictureTakenFailed(message: String?) {
        Log.e(TAG, message.toString())
    }

    fun onPictureTaken(executor: Executor, bitmap: Bitmap): Unit = Unit

    fun onMultiResultCaptured(snapshot: Bitmap, results: List<T>): Unit = Unit
}
