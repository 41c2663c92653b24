package com.sap.cloud.mobile.fiori.compose.signaturecapture

/** Transitory state during the signature capturing process. */
enum class SignatureCaptureState {
    /** Ready to capture. */
    ReadyToCapture,

    /** Capturing signature. */
    Capturing,

    /** Captured signature and exported, ready for submission. */
    Submitted
}
