/*
 * Wraps an ImageCapture built from the given builder. build must run before takePicture or any
 * read of capture; otherwise the lateinit access throws.
 */
package com.sap.cloud.mobile.fiori.compose.vision

import androidx.camera.core.ImageCapture
import java.util.concurrent.Executor

class ImageCaptureHolder(val builder: ImageCapture.Builder) {

    lateinit var capture: ImageCapture

    fun build(): ImageCaptureHolder {
        capture = builder.build()
        return this
    }

    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        capture.takePicture(executor, callback)
    }

}
