/*
 * Maps a tag color name to a pair of theme colors: the text color first, then the background
 * color. The constructor resolves every pair once from the Fiori accent attributes of the given
 * context's theme, and getTagColor only picks a pair by name, so lookups do no resource work. With
 * a null context nothing is resolved and every entry stays 0.
 */
package com.sap.mdk.client.ui.fiori.common

import android.content.Context
import android.util.TypedValue
import com.sap.cloud.mobile.fiori.R
import java.util.Locale

class TagColorUtil(context: Context?) {
    /**
     * Each field holds a resolved color int, or 0 when no context was given; the fields must stay
     * declared above the init block, or their 0 initializers would run after it and overwrite the
     * resolved colors.
     */
    private var GRAY_BG = 0
    private var GRAY_TEXT = 0
    private var RED_BG = 0
    private var RED_TEXT = 0
    private var MANGO_BG = 0
    private var MANGO_TEXT = 0
    private var GREEN_BG = 0
    private var GREEN_TEXT = 0
    private var TEAL_BG = 0
    private var TEAL_TEXT = 0
    private var BLUE_BG = 0
    private var BLUE_TEXT = 0
    private var INDIGO_BG = 0
    private var INDIGO_TEXT = 0
    private var PINK_BG = 0
    private var PINK_TEXT = 0

    /**
     * Always returns exactly two entries, index 0 the text color and index 1 the background; null,
     * empty or unrecognised names give the gray pair.
     */
    fun getTagColor(color: String?): ArrayList<Int?> {
        val colors = ArrayList<Int?>()
        if (color == null || color.isEmpty()) {
            colors.add(GRAY_TEXT)
            colors.add(GRAY_BG)
            return colors
        }

        // Matching is case-insensitive: "Teal" becomes "teal" and yields TEAL_TEXT then TEAL_BG,
        // while "orange" falls through to gray.
        when (color.lowercase(Locale.getDefault())) {
            "red" -> {
                colors.add(RED_TEXT)
                colors.add(RED_BG)
            }
            "mango" -> {
                colors.add(MANGO_TEXT)
                colors.add(MANGO_BG)
            }
            "green" -> {
                colors.add(GREEN_TEXT)
                colors.add(GREEN_BG)
            }
            "teal" -> {
                colors.add(TEAL_TEXT)
                colors.add(TEAL_BG)
            }
            "blue" -> {
                colors.add(BLUE_TEXT)
                colors.add(BLUE_BG)
            }
            "indigo" -> {
                colors.add(INDIGO_TEXT)
                colors.add(INDIGO_BG)
            }
            "pink" -> {
                colors.add(PINK_TEXT)
                colors.add(PINK_BG)
            }
            else -> {
                colors.add(GRAY_TEXT)
                colors.add(GRAY_BG)
            }
        }

        return colors
    }

    /**
     * Each pair takes accent N for the text and accent_background N for the background with the
     * same N, for example red uses 2 and gray uses 9.
     */
    init {
        if (context != null) {
            val theme = context.theme
            val value = TypedValue()
            // One TypedValue is reused: each resolveAttribute call overwrites its resourceId
            // before the matching getColor reads it, so every resolve must stay directly before
            // its own getColor.
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_9, value, true)
            GRAY_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_9, value, true)
            GRAY_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_2, value, true)
            RED_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_2, value, true)
            RED_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_1, value, true)
            MANGO_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_1, value, true)
            MANGO_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_8, value, true)
            GREEN_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_8, value, true)
            GREEN_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_7, value, true)
            TEAL_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_7, value, true)
            TEAL_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_6, value, true)
            BLUE_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_6, value, true)
            BLUE_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_5, value, true)
            INDIGO_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_5, value, true)
            INDIGO_TEXT = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_background_4, value, true)
            PINK_BG = context.resources.getColor(value.resourceId, theme)
            theme.resolveAttribute(R.attr.sap_fiori_color_accent_4, value, true)
            PINK_TEXT = context.resources.getColor(value.resourceId, theme)
        }
    }
}
