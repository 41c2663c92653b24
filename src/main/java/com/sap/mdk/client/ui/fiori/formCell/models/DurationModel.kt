package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import org.json.JSONObject

/**
 * Reads the settings of a duration picker cell: the value defaults to 0 and the minute step
 * defaults to 5.
 */
class DurationModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) : BaseFormCellModel(data, callback) {

    // Minute Interval
    fun minuteIntervalue(): Int {
        val data = data
        val minuteInterval = 5
        return data?.takeIf { it.has("MinuteInterval") }?.optInt("MinuteInterval", minuteInterval) ?: minuteInterval
    }

    // Duration value
    fun value(): Int {
        // Missing Value or missing data gives 0.
        return data?.optInt("Value") ?: 0
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.DURATION_PICKER
    }
}
