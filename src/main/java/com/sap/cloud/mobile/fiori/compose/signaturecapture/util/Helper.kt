/*
 * Helpers for signature capture: re-tinting a signature bitmap, converting Dp to whole pixels, and
 * finding the Activity behind a wrapped Context (null if none).
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

fun restoreBitmapWithCorrectInkColor(bitmap: Bitmap, color: Int): Bitmap {
    val editBitmap: Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(editBitmap)
    val paint = Paint()
    // SRC_IN keeps each pixel's alpha and swaps its color, so opaque ink takes the new color and
    // transparent background stays transparent.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(editBitmap, 0f, 0f, paint)
    return editBitmap
}

@Composable
fun Dp.toPixels(): Int = with(LocalDensity.current) { toPx().toInt() }

fun Context.getActivity(): Activity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}
