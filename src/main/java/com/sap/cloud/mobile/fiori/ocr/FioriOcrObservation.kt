package com.sap.cloud.mobile.fiori.ocr

import android.graphics.Point
import android.util.Size

/**
 * Something the text recognizer observed in a camera image.
 */
sealed class FioriOcrObservation {
    /**
     * One recognized word.
     *
     * @param text the recognized text
     * @param corners the four corners of the word, clockwise from the top left, in image coordinates
     * @param imageSize the size of the image the corners refer to
     */
    class Element(
        val text: String,
        val corners: Array<Point>,
        val imageSize: Size
    ) : FioriOcrObservation()
}
