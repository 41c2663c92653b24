package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.net.Uri

/**
 * A class for users to provide the input data to DocumentScanner and FaceRecognition components
 */
class InputImageFacade {
    internal var listener: ExplicitDataObserver? = null

    /**
     * A method to provide input data which could be a [Uri]
     */
    fun chooseInputData(input: Uri) {
        // With no listener attached, the input is dropped rather than queued for a later listener.
        listener?.onInputDataAvailable(input)
    }
}
