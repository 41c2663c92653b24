package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

// What the sectioned-page tests share: laying a page out as a phone window does, and reading what it shows.

/** [passes] layout passes in a window of 1080 x [height]: sections that load their rows in one pass are placed in the next. */
internal fun layout(view: View, height: Int = 6000, passes: Int = 2) = repeat(passes) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun <T : View> View.all(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

internal fun texts(view: View) = view.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
