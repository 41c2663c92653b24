package com.sap.mdk.client.ui.styling

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * A text view's style as it was when constructed, to put back later. The no-argument form holds
 * nothing, and applying it changes nothing.
 */
class TextViewStyle() {
    var textColor: Int? = null
    var textHintColor: Int? = null
    var textSizeInPixels: Float? = null
    var typeface: Typeface? = null
    var textDecoration: Int? = null
    var textAlignment: Int? = null
    var gravity: Int? = null
    var background: Drawable? = null

    constructor(textView: TextView) : this() {
        textColor = textView.currentTextColor
        textHintColor = textView.currentHintTextColor
        // getTextSize is in pixels, so restore it with COMPLEX_UNIT_PX.
        textSizeInPixels = textView.textSize
        typeface = textView.typeface
        textDecoration = textView.paintFlags
        textAlignment = textView.textAlignment
        gravity = textView.gravity
        background = textView.background?.constantState?.newDrawable()
    }
}
