package com.sap.cloud.mobile.fiori.compose.ocr

import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology

/** An interface for getting OCR capture results */
public interface OnTextRecognitionListener {

    /** Called when initial text is dectected.
     * @param topology the topology of capture result
     */
    public fun onTextDetected(topology: TextBlockTopology): Unit

    /**
     * Default returns false; FioriOcrPreview hands this value back as the result of
     * onResultNotFound.
     */
    public fun onTextNotFound(): Boolean { return false }
}
