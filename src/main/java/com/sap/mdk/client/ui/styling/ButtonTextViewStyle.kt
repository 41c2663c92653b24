/*
 * Captures a text view's text and hint colors, its text size in pixels, its typeface and its full
 * paint flags once, at construction.
 */
package com.sap.mdk.client.ui.styling

import android.graphics.Typeface
import android.widget.TextView

class ButtonTextViewStyle(textView: TextView) {
    var textColor: Int
    var textHintColor: Int
    var textSizeInPixels: Float
    var typeface: Typeface?
    var textDecoration: Int?

    init {
        textColor = textView.currentTextColor
        textHintColor = textView.currentHintTextColor
        textSizeInPixels = textView.getTextSize()
        typeface = textView.typeface
        textDecoration = textView.paintFlags
    }
}
