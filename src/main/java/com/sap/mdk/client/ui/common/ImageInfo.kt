/*
 * Holds an image resource ID and its size, and converts each size to a Compose Dp, returning null
 * for -2, the wrap-content marker.
 */
package com.sap.mdk.client.ui.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ImageInfo(val resID: Int = 0, val width: Int = -2 /* ViewGroup.LayoutParams.WRAP_CONTENT */, val height: Int = -2 /* ViewGroup.LayoutParams.WRAP_CONTENT */) {
    fun getWidthDp(): Dp? {
        // Width 120 returns 120.dp and the default -2 returns null; any other value, even 0 or
        // negative, converts unchanged.
        if (width == -2 /* ViewGroup.LayoutParams.WRAP_CONTENT */) {
            return null
        } else {
            return width.dp
        }
    }

    fun getHeightDp(): Dp? {
        if (height == -2 /* ViewGroup.LayoutParams.WRAP_CONTENT */) {
            return null
        } else {
            return height.dp
        }
    }
}
