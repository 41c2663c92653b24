/*
 * Helpers that turn display metrics, window size classes, color names and style strings into
 * Compose values. Style helpers hand parsing to StylingHelper and return null or the given default
 * when the style is empty or parses to nothing.
 */
package com.sap.mdk.client.ui.fiorijc.common

import android.content.Context
import android.graphics.Typeface

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

/**
 * Pixels are divided by density to get dp; for example, 1200x1920 px at density 2 is 600x960 dp,
 * which meets both limits.
 */
fun isTablet(context: Context): Boolean {
    val metrics = context.resources.displayMetrics
    val widthInDp = metrics.widthPixels / metrics.density
    val heightInDp = metrics.heightPixels / metrics.density

    return widthInDp >= 600 && heightInDp >= 480
}


/**
 * Either compact dimension is enough, so a landscape phone with compact height still counts as a
 * phone.
 */
fun isPhone(windowSizeClass: WindowSizeClass) = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
        windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact

fun getTagColorAccent(colorString: String): TagColor {
    // Matching ignores case, and any name not listed maps to GRAY.
    return when (colorString.lowercase()) {
        "mango" -> TagColor.MANGO
        "teal" -> TagColor.TEAL
        "green" -> TagColor.GREEN
        "red" -> TagColor.RED
        "blue" -> TagColor.BLUE
        "indigo" -> TagColor.INDIGO
        "pink" -> TagColor.PINK
        else -> TagColor.GRAY
    }
}

fun getTextColor(style: String): Color? {
    if (style.isNotEmpty()) {
        val c = StylingHelper.getColorFromStyle(style)
        if (c != null) {
            return Color(c)
        }
    }
    return null
}

fun getTextStyle(style: String, defaultTextStyle: TextStyle?): TextStyle {
    // Starts from a copy of the default, or a plain TextStyle if there is none, and overrides only
    // the fields the style supplies.
    var textStyle = defaultTextStyle?.copy() ?: TextStyle()
    if (style.isNotEmpty()) {
        val fStyle = StylingHelper.getFontStyle(style)
        if (fStyle != null) {
            val font = Typeface.defaultFromStyle(fStyle)
            textStyle = textStyle.copy(fontFamily = FontFamily(font))
        }
        val fSize = StylingHelper.getFontSizeFromStyle(style)
        // A size of zero or less is ignored, so the existing size stays.
        if (fSize != null && fSize > 0) {
            textStyle = textStyle.copy(fontSize = fSize.sp)
        }
        // Unlike font and size, the decoration is always replaced for a non-empty style, using
        // whatever the helper returns.
        textStyle = textStyle.copy(textDecoration = StylingHelper.getTextDecorationFromStyle(style))
    }
    return textStyle
}

fun getBgColor(style: String): Color? {
    if (style.isNotEmpty()) {
        val c = StylingHelper.getBackgroundColorFromStyle(style)
        if (c != null) {
            return Color(c)
        }
    }
    return null
}

fun getColorFromObj(obj: JSONObject?, key: String, defaultColor: Color): Color {
    obj ?: return defaultColor
    // A missing key or a stored value of another type throws, and both cases return the default.
    return try {
        obj.get(key) as Color
    } catch (e: Exception) {
        defaultColor
    }
}

fun getTextStylesFromObj(obj: JSONObject?, key: String, defaultTextStyles: TextStyle): TextStyle {
    obj ?: return defaultTextStyles
    return try {
        obj.get(key) as TextStyle
    } catch (e: Exception) {
        defaultTextStyles
    }
}
