/*
 * Title cell rendered as a simple cell. It reads "Value" and "PlaceHolder" as strings, with ""
 * when they are absent.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell

import org.json.JSONObject

class TitleModel(
    data: JSONObject,
    callback: IFormCellCallback
) :
    BaseFormCellModel(data, callback) {

    override fun notifyCallback(value: Any?) {
        // Passes the value to the base class without storing it in data, unlike SwitchModel.
        super.notifyCallback(value)
    }

    fun placeHolder(): String {
        return data?.optString("PlaceHolder") ?: ""
    }

    fun value(): String {
        return data?.optString("Value") ?: ""
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.SIMPLE_CELL
    }
}
