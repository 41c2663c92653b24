/*
 * Loads color customizations as JSON from a stream, an app asset or a string, then turns each
 * entry's value into a Compose Color. The S5 helpers make translucent variants of an S2 color.
 */
@file:JvmName("CustomColorsKt")

package com.sap.cloud.mobile.fiori.compose.customization

import android.content.Context
import android.util.Log
import androidx.compose.ui.graphics.Color
import java.io.IOException
import java.io.InputStream
import kotlinx.serialization.json.Json
import android.graphics.Color as AndroidColor

/**
 * Reads the whole stream and closes it. A read failure prints a stack trace and returns null, but
 * decoding errors are not caught here.
 */
internal fun parseCustomColorsFromInputStream(inputStream: InputStream) = try {
    val content = inputStream.bufferedReader().use { it.readText() }
    Json.decodeFromString<CustomColors>(content)
} catch (ex: IOException) {
    ex.printStackTrace()
    null
}

/**
 * Works like the stream variant but opens the named file from the app's assets.
 */
internal fun parseCustomColorsFromAssets(context: Context, fileName: String) = try {
    val inputStream = context.assets.open(fileName)
    val content = inputStream.bufferedReader().use { it.readText() }
    Json.decodeFromString<CustomColors>(content)
} catch (ex: IOException) {
    ex.printStackTrace()
    null
}

internal fun parseCustomColorsFromJson(jsonString: String) = Json.decodeFromString<CustomColors>(jsonString)

/**
 * Three-digit hex is expanded first, so #0f8 parses as #00ff88. An unparsable value is logged and
 * yields Color.Unspecified.
 */
internal fun parseCustomColor(customColor: CustomColor) = try {
    Color(AndroidColor.parseColor(convert3To6Hex(customColor.value)))
} catch (e: IllegalArgumentException) {
    Log.e("CustomColors", "Unknown Color ${customColor.color} with value ${customColor.value}")
    Color.Unspecified
}

/**
 * Keeps S2's channels and color space and sets alpha to 0.08.
 */
internal fun recomputeS5WithS2(colorS2: Color) = Color(colorS2.red, colorS2.green, colorS2.blue, 0.08f, colorS2.colorSpace)

/**
 * The dark variant keeps the same channels and sets alpha to 0.20.
 */
internal fun recomputeS5DarkWithS2(colorS2: Color) = Color(colorS2.red, colorS2.green, colorS2.blue, 0.20f, colorS2.colorSpace)

// Converts partial hex colors e.g. #00f in full hex colors e.g. #0000ff
fun convert3To6Hex(colorString: String) =
    if (colorString.length == 4) "${colorString[0]}${colorString[1]}${colorString[1]}${colorString[2]}${colorString[2]}${colorString[3]}${colorString[3]}"
    else colorString
