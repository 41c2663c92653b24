/*
 * Parses the Value of a date and time cell during initialize and caches it, so later calls to
 * value read the cached Date. mode defaults to "datetime".
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.util.Log
import com.sap.cloud.mobile.fiori.formcell.FormCell
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

class DateTimeModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    BaseFormCellModel(data, callback) {
    /**
     * lateinit without an initializer, so the value assigned by initialize during superclass
     * construction is not overwritten afterwards.
     */
    private lateinit var _value: Date

    @Throws(Exception::class)
    override fun initialize(data: JSONObject?) {
        super.initialize(data)
        // An empty or missing Value, or one that fails to parse, leaves the current time as the
        // value.
        var value = Date()
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val valueString = data!!.optString("Value", "")
            if (valueString!!.isNotEmpty()) {
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // The text is read as UTC in the pattern yyyy-MM-dd'T'HH:mm:ss.
                val convertedToUTC = sdf.parse(valueString)
                sdf.timeZone = TimeZone.getDefault()
                val tmpDateStr = sdf.format(convertedToUTC)
                val tmpDate = sdf.parse(tmpDateStr)
                value = tmpDate
            }
        }
        catch (e: ParseException) {
            Log.d("Date FormCell", "ParseException" + e.message)
        }
        _value = value
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.DATE_TIME_PICKER
    }

    fun mode(): String {
        val data = data
        return data?.optString("Mode")?.takeIf { s: String -> s.isNotEmpty() }
            ?: "datetime"
    }

    fun value(): Date {
        return _value
    }
}
