package com.sap.cloud.mobile.fiori.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment

/** What the chart view tests share: a themed context, finding the chart inside a view, drawing it and the texts it draws. */
internal fun chartContext(): Context =
    ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

internal fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}

internal fun draw(view: View): Bitmap {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 900)
    val bitmap = Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/** The texts drawing [view] puts on its canvas, in the order drawn. */
internal fun drawnTexts(view: View): List<String> {
    draw(view)
    val texts = mutableListOf<String>()
    view.draw(object : Canvas(Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)) {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
    })
    return texts
}
