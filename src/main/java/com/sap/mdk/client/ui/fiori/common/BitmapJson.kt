/*
 * Encodes a bitmap as a JSON object holding the content type "image/png" and the PNG bytes at full
 * quality. It returns null for a null bitmap or when building the JSON throws. The JvmName
 * annotation exposes these functions to Java under the NativeImagesBridgeKt class name.
 */
@file:JvmName("NativeImagesBridgeKt")

package com.sap.mdk.client.ui.fiori.common

import android.graphics.Bitmap

import com.sap.mdk.client.foundation.mdcError

import java.io.ByteArrayOutputStream
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

private const val TAG: String = "NativeImagesBridge"


fun getJsonObjectFromBitmap(bitmap : Bitmap?): JSONObject? {
    if(bitmap == null)
        return null
    var result: JSONObject? = null
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    try {
        val json = JSONObject()
        json.put("contentType", "image/png")
        // The result is assigned only after both puts succeed, so a JSONException leaves it null.
        result= json.put("content", stream.toByteArray())
    } catch (e: JSONException) {
        mdcError("Error in %s : %s", TAG, e.message)
    }
    finally {
        try {
            stream.close()
        } catch (ex: IOException) {
        }
    }
    return result
}
