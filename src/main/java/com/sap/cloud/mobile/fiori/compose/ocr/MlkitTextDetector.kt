/*
 * Runs ML Kit Latin text recognition on one image and turns the result into a TextBlockTopology.
 * detectImageAndAnswerSingle starts the asynchronous task. On success,
 * convertGoogleVisionToElements flattens the result into a set of elements. Either way the
 * supplied block runs before the latch counts down, so a waiting caller is released only after the
 * callback. stop closes the recognizer that every call shares.
 */
package com.sap.cloud.mobile.fiori.compose.ocr

import android.graphics.Point
import android.util.Log
import android.util.Size
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.sap.cloud.mobile.fiori.compose.vision.Detector
import com.sap.cloud.mobile.fiori.ocr.FioriOcrObservation
import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology
import java.util.concurrent.CountDownLatch

internal class MlkitTextDetector : Detector<TextBlockTopology,OcrConfig>() {
    internal var textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder().build())

    override fun stop() {
        textRecognizer.close()
    }

    override fun detectImageAndAnswerSingle(input: InputImage, countDownLatch: CountDownLatch, block: (result: TextBlockTopology?) -> Unit) {
        var imageSize = Size(input.width, input.height)
        // A rotation of 90 or 270 degrees swaps width and height. For example, a 640x480 frame at
        // 90 gives (90+360)%180 = 90, so imageSize becomes 480x640, while 180 gives 0 and keeps
        // 640x480.
        if (((input.rotationDegrees + 360) % 180) == 90) {
            imageSize = Size(input.height, input.width)
        }
        val task = textRecognizer.process(input)
        task.addOnSuccessListener { textResult ->
            // Task completed successfully
            Log.d("MlkitTextDetector: original -> ", textResult.text)
            Log.d("MlkitTextDetector: imageSize", "${imageSize.width}, ${imageSize.height}")
            val name = convertGoogleVisionToElements(textResult, imageSize)
            val topology = TextBlockTopology(name)
            block(topology)
            countDownLatch.countDown()
        }.addOnFailureListener {
            // Task failed with an exception
            block(null)
            countDownLatch.countDown()
        }
    }

    fun convertGoogleVisionToElements(objects: Text, imageSize: Size): Set<FioriOcrObservation.Element> {
        // Elements go into a HashSet, so recognition order is not kept and equal elements collapse
        // into one entry.
        val findings: MutableSet<FioriOcrObservation.Element> = HashSet<FioriOcrObservation.Element>()
        for (block in objects.textBlocks) {
            Log.d("MlkitTextDetector: textBlock", block.text)
            for (line in block.lines) {
                Log.d("MlkitTextDetector: line", line.text)
                for (element in line.elements) {
                    Log.d("MlkitTextDetector: element", element.text)
                    // An element without corner points falls back to four points at the origin, so
                    // it still produces an entry.
                    val corners = element.cornerPoints ?: arrayOf(Point(), Point(), Point(), Point())
                    Log.d("MlkitTextDetector bounds:", "[${corners[0].x}, ${corners[0].y}][${corners[1].x}, ${corners[1].y}][${corners[2].x}, ${corners[2].y}][${corners[3].x}, ${corners[3].y}]")
                    findings.add(FioriOcrObservation.Element(element.text, corners, imageSize))
                }
            }
        }
        return findings
    }
}
