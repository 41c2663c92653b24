package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.BitmapFactory
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext

/**
 * The icon stored in the raw resource [resId] (a bitmap image); [fallback] when the resource
 * cannot be decoded as an image.
 */
@Composable
fun rememberFioriIcon(name: String, @RawRes resId: Int, fallback: ImageVector, description: String?): FioriIcon {
    val context = LocalContext.current
    return remember(name, resId) {
        val bitmap = runCatching { context.resources.openRawResource(resId).use { BitmapFactory.decodeStream(it) } }.getOrNull()
        if (bitmap != null) FioriIcon(bitmap, contentDescription = description) else FioriIcon(fallback, contentDescription = description)
    }
}
