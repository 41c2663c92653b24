package com.sap.cloud.mobile.fiori.compose.signaturecapture

/** Transitory state during the signature capturing process in inline mode. */
enum class SignatureCaptureInlineState {
    /* Show the scrim that signals the user to tap the cell. */
    ScrimPresent,

    /* Ready to capture. */
    ReadyToCapture,

    /* Capturing signature. */
    Capturing,

    /* Captured signature and exported, ready for submission. */
    Submitted
}
