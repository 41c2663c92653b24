/*
 * Image load callbacks: onSuccess receives a bitmap on the main thread, onFailure an error
 * drawable.
 */
package com.sap.mdk.client.ui.fiori.common

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface ImageResponseHandler {
    @MainThread
    fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?)
    fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?)
}
