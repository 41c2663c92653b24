/*
 * Resolves the color and font size of no-data text. It starts from fixed defaults and overrides
 * each one only when the NoDataText style string is non-empty and StylingHelper returns a value
 * for it.
 */
package com.sap.mdk.client.ui.styling

import android.graphics.Color

import org.json.JSONObject

class NoDataTextStyle(styles: JSONObject?) {
    var noDataTextFontColor: Int
    var noDataTextFontSize: Int

    init {
        noDataTextFontColor = Color.parseColor("#32363A")
        noDataTextFontSize = 17

        styles?.let {
            val noDataTextStyle = it.optString("NoDataText")?.takeIf { str ->
                str.isNotEmpty()
            }
            noDataTextStyle?.let {
                StylingHelper.getColorFromStyle(noDataTextStyle)?.let {
                    noDataTextFontColor = it
                }
                StylingHelper.getFontSizeFromStyle(noDataTextStyle)?.let {
                    noDataTextFontSize = it.toInt()
                }
            }
        }
    }
}
