/*
 * A non-cancelable dialog with a transparent background and no dimming that shows one line of
 * indicator text. Unless screen sharing is allowed, it is marked secure against screen capture.
 */
package com.sap.mdk.client.ui.fiori.activityIndicator

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.sap.mdk.client.ui.R

class ActivityIndicatorDialog(context: Context?, private var _indicatorText: CharSequence, private val _screenSharing: Boolean) : Dialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            super.onCreate(savedInstanceState)
        }
        setContentView(R.layout.activity_indicator_layout)
        val textView: TextView = findViewById<TextView>(R.id.activity_indicator_textview)!!
        textView.text = _indicatorText
        setTitle(null)
        // Back presses cannot close it; only dismiss removes it.
        setCancelable(false)
        setOnCancelListener(null)
        val window: Window = window!!
        // With no dimming and a transparent background, only the layout's own content appears over
        // the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Block screenshots and screen recording unless screen sharing is allowed
        if (!_screenSharing) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun setText(text: CharSequence) {
        _indicatorText = text
        // This lookup needs the content view that onCreate sets, so it relies on the dialog having
        // been created. ActivityIndicator calls this method only while the dialog is showing.
        val textView: TextView = findViewById<TextView>(R.id.activity_indicator_textview)!!
        textView.text = _indicatorText
    }
}
