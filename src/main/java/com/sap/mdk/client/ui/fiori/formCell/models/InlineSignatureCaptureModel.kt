/*
 * Reads the options of an inline signature capture cell from its JSON, with a default for each
 * option. Text options are empty when missing, WatermarkTextMaxLines defaults to 5, ShowXMark
 * defaults to true and ShowTimestampInImage to false. Value is the captured signature object, or
 * null if none is set.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import org.json.JSONObject

class InlineSignatureCaptureModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    BaseFormCellModel(data, callback) {

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.SIGNATURE_CAPTURE_INLINE
    }

    @Throws(Exception::class)
    override fun initialize(data: JSONObject?) {
        super.initialize(data)
    }

    fun showUnderline(): Boolean {
        return data?.optBoolean("ShowUnderline") ?: true
    }

    fun showXMark(): Boolean {
        // True when the key is missing or the cell has no data.
        return data?.optBoolean("ShowXMark", true) ?: true
    }

    fun timestampFormatter(): String {
        return data?.optString("TimestampFormatter") ?: ""
    }

    fun watermarkText(): String {
        return data?.optString("WatermarkText") ?: ""
    }

    fun watermarkTextMaxLines(): Int {
        val defaultMaxLines = 5
        // Uses 5 unless the key is present, e.g. {"WatermarkTextMaxLines":2} gives 2.
        return data?.takeIf { it.has("WatermarkTextMaxLines") }?.optInt("WatermarkTextMaxLines", defaultMaxLines) ?: defaultMaxLines
    }

    fun showTimestampInImage(): Boolean {
        return data?.optBoolean("ShowTimestampInImage") ?: false
    }

    /**
     * Reads Styles directly from data; after initialize this is the same object the base class
     * stores in _styles.
     */
    fun styles(): JSONObject? {
        return data?.optJSONObject("Styles")
    }

    fun hasStyles(): Boolean {
        return data?.has("Styles") ?: false
    }

    fun initialStatusText(): String {
        return data?.optString("InitialStatusText") ?: ""
    }

    fun capturedStatusText(): String? {
        // Null only when the cell has no data; a missing key gives an empty string.
        return data?.optString("CapturedStatusText")
    }

    val value: JSONObject?
        get() = data?.optJSONObject("Value")
}
