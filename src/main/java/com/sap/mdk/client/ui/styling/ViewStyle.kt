package com.sap.mdk.client.ui.styling

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Padding setters are protected, so outside code only fills these values through the View-reading
 * constructor.
 */
class ViewStyle {
    /**
     * The start padding of the Android View
     */
    var paddingStart: Int = 0
        protected set

    /**
     * The top padding of the Android View
     */
    var paddingTop: Int = 0
        protected set

    /**
     * The end padding of the Android View
     */
    var paddingEnd: Int = 0
        protected set
    /**
     * The bottom padding of the Android View
     */
    var paddingBottom: Int = 0
        protected set

    /**
     * The Android View background drawable
     */
    protected var _backgroundColor: Drawable? = null
    val backgroundColor: Drawable?
        get() = _backgroundColor?.let { it.constantState!!.newDrawable() }

    constructor() {}

    /**
     * Create a ViewStyle by extracting the View style properties
     */
    constructor(view: View) {
        // Stored as a new instance, not the view's own drawable.
        _backgroundColor = view.background?.let { it.constantState!!.newDrawable() }
        paddingStart = view.paddingStart
        paddingTop = view.paddingTop
        paddingEnd = view.paddingEnd
        paddingBottom = view.paddingBottom
    }
}
