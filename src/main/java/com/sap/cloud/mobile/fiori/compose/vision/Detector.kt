/*
 * Base class for detectors driven by CameraManager, which calls the detect methods on its
 * single-thread executor. Subclasses override only the modes they support; the default methods do
 * nothing and never call block. CameraManager's frame analysis blocks on countDownLatch until that
 * latch is counted down.
 */
package com.sap.cloud.mobile.fiori.compose.vision

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.CountDownLatch

abstract class Detector<T1, T2 : DetectorConfig> internal constructor(
    val enableCapture: Boolean = false
) {

    /**
     * CameraManager.bindView sets this to a lambda that takes a picture. It stays null until then,
     * so calling savePicture earlier does nothing.
     */
    internal var capture: (() -> Unit)? = null

    fun savePicture() {
        capture?.invoke()
    }

    abstract fun stop()

    open fun applyConfiguration(config: T2) {}

    open fun detectImageAndAnswerMultiple(
        input: InputImage,
        countDownLatch: CountDownLatch,
        block: (result: List<T1>) -> Unit
    ) {}

    open fun detectImageAndAnswerSingle(
        input: InputImage,
        countDownLatch: CountDownLatch,
        block: (result: T1?) -> Unit
    ) {}

    open fun detectImageAndAnswerSingle(uri: Uri, context: Context, block: (result: T1?) -> Unit) {}

}
