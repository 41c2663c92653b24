/*
 * Captures a button's text color list, typeface and paint flags once, when the object is
 * constructed.
 */
package com.sap.mdk.client.ui.styling

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.Button

class ButtonStyle(button: Button) {
    val textColors: ColorStateList
    var typeface: Typeface?
    var textDecoration: Int?

    init {
        textColors = button.textColors
        typeface = button.typeface
        textDecoration = button.paintFlags
    }
}
