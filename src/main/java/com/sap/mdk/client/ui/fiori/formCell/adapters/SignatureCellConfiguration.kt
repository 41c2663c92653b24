/*
 * Configures a SignatureCaptureFormCell from JSON cell parameters. It first sets the timestamp
 * format, x-mark, underline, watermark and bitmap mode, then reads colors and stroke widths from
 * the stylesheet entries named in the Styles object. A missing key falls back to the default given
 * in its opt call.
 */
@file:JvmName("SignatureCaptureAdapterKt")

package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.graphics.Color
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

internal fun configureSignatureCell(cellParams: JSONObject, formCell: SignatureCaptureFormCell) {
    var datetimeText = ""
    // The formatter pattern is TimestampFormatter only when ShowTimestampInImage is true;
    // otherwise the pattern stays an empty string.
    var showTimecode = cellParams.optBoolean("ShowTimestampInImage", false)
    if (showTimecode) {
        datetimeText = cellParams.optString("TimestampFormatter")
    }

    val dateFormatter = SimpleDateFormat(datetimeText, Locale.getDefault(Locale.Category.FORMAT))
    formCell.setDateTimeFormatter(dateFormatter)

    var show = cellParams.optBoolean("ShowXMark", true)
    formCell.setXmarkEnabled(show)

    show = cellParams.optBoolean("ShowUnderline", true)
    formCell.setUnderlineEnabled(show)

    val maxLines = cellParams.optInt("WatermarkTextMaxLines", 5)
    formCell.setMaxLines(maxLines)

    val watermarkText = cellParams.optString("WatermarkText")
    formCell.setWatermarkTitle(watermarkText)

    // Without a watermark title the mode is REGULAR, whatever the x-mark and underline flags are.
    val bitmapMode =
        if ((formCell.watermarkTitle != null)) {
            // There's a watermark; add the xmark and underline only when both are enabled
            if ((formCell.isXmarkEnabled && formCell.isUnderlineEnabled)) {
                SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE
            } else {
                SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK
            }
        } else {
            SignatureCaptureFormCell.BitmapMode.REGULAR
        }

    formCell.setBitmapMode(bitmapMode)

    if ((cellParams.has("Styles"))) {
        var propertyColor: Int

        // Find if any Styles particular to stylizing this control were applied
        val styles: JSONObject? = cellParams.optJSONObject("Styles")
        // Styles maps each control part to a sheet name, which is looked up in StylingHelper's
        // global styles; a missing or empty name skips that part.
        var sheetName = styles?.optString("SignatureCapture")

        if ((sheetName != null) && (sheetName.isNotEmpty())) {
            val styleAttributes: JSONObject? = StylingHelper.getStyles()?.optJSONObject(sheetName)

            if ((styleAttributes != null)) {
                // Background color of the signature area
                propertyColor = Color.parseColor(styleAttributes.optString("background-color", "#ffffff"))
                formCell.setBackgroundColor(propertyColor)

                // Pen color and stroke width
                propertyColor = Color.parseColor(styleAttributes.optString("stroke", "#555A5D"))
                formCell.setPenColor(propertyColor)

                // optInt returns 0 when stroke-width is absent or not a number. Any value of 0 or
                // less leaves the pen's maximum width unchanged, while 3 sets it to 3.
                var propertySize = styleAttributes.optInt("stroke-width")
                if ((propertySize <= 0)) {
                    propertySize = -1
                }

                if ((propertySize > 0)) {
                    formCell.setPenStrokeMaximumWidth(propertySize)
                }
            }
        }

        // The underline sheet is read independently, so either sheet may be present without the
        // other.
        sheetName = styles?.optString("SignatureCaptureUnderline")

        if ((sheetName != null) && (sheetName.isNotEmpty())) {
            val styleAttributes: JSONObject? = StylingHelper.getStyles()?.optJSONObject(sheetName)

            if ((styleAttributes != null)) {
                // Underline styles
                propertyColor = Color.parseColor(styleAttributes.optString("stroke", "#767F88"))
                formCell.setUnderlineColor(propertyColor)

                // Same rule as for the pen: only a positive stroke-width sets the underline
                // height.
                var propertySize = styleAttributes.optInt("stroke-width")
                if ((propertySize <= 0)) {
                    propertySize = -1
                }

                if ((propertySize > 0)) {
                    formCell.setUnderlineHeight(propertySize)
                }
            }
        }

    }
}
