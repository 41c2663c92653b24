/*
 * Captures a view's background drawable and its four paddings, in pixels, once, at construction.
 */
package com.sap.mdk.client.ui.styling

import android.graphics.drawable.Drawable
import android.view.View

class ButtonViewStyle(view: View) {
    val background: Drawable

    var paddingLeft: Int
    var paddingTop: Int
    var paddingRight: Int
    var paddingBottom: Int

    init {
        background = view.background
        paddingLeft = view.paddingLeft
        paddingTop = view.paddingTop
        paddingRight = view.paddingRight
        paddingBottom = view.paddingBottom
    }
}
