/*
 * Wraps a bitmap with lazily built half-size and quarter-size copies; bitmap returns whichever
 * copy level selects, which is Low unless changed.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.Bitmap

/***
 * Definitions for image loading and caching.
 */
class Mipmap(val raw: Bitmap) {
    val mediumLevel: Bitmap by lazy {
        Bitmap.createScaledBitmap(raw, (raw.width / 2).coerceAtLeast(1) , (raw.height / 2).coerceAtLeast(1), true)
    }
    val lowLevel: Bitmap by lazy {
        // Halves mediumLevel's size but scales from raw, so the first Low read also builds the
        // medium copy; for example 100x60 gives 50x30, then 25x15.
        Bitmap.createScaledBitmap(raw, (mediumLevel.width / 2).coerceAtLeast(1) , (mediumLevel.height / 2).coerceAtLeast(1), true)
    }
    var level: Level = Level.Low
    val bitmap: Bitmap
        get() = when (level) {
            Level.High -> raw
            Level.Medium -> mediumLevel
            Level.Low -> lowLevel
        }
    enum class Level {
        High, Medium, Low
    }
}
