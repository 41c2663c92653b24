package com.sap.cloud.mobile.fiori.compose.vision

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

private const val TAG = "CameraMngr"
private const val DEBUG = false // Set it to true on debug time

private fun saveBitmapToFile(bitmap: Bitmap, file: File) {
    // Encodes the full JPEG at quality 100 in memory first. The file is opened only afterwards,
    // and any existing content is overwritten.
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        FileOutputStream(file).use { fos ->
            fos.write(byteArray)
            fos.flush()
        }
    }
}
