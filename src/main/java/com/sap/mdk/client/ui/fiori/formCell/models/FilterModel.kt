/*
 * Handles a filter cell: FilterItems supplies the labels and Value is an array of selected
 * indexes. When AllowMultipleSelection is true it uses the filter widget; otherwise it falls back
 * to the choice control.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.common.JSONConverter
import org.json.JSONObject

class FilterModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    ChoiceBaseModel(data, callback) {
    override fun items(): Array<String> {
        val data = data?.optJSONArray("FilterItems")
        return JSONConverter.JSONArrayToStringArray(data)
    }

    /**
     * Takes the first selected index; a missing or empty Value array gives -1.
     */
    override fun value(): Int {
        val data = data
        val value = data?.optJSONArray("Value")
        return value?.optInt(0, -1) ?: -1
    }

    override fun widgetType(): FormCell.WidgetType {
        return if (allowsMultipleSelection()) {
            FormCell.WidgetType.FILTER
        } else {
            FormCell.WidgetType.CHOICE_CONTROL
        }
    }

    /**
     * Unlike the base class, empty selection is allowed when the key is absent.
     */
    override fun allowsEmptySelection(): Boolean {
        val data = data
        return data?.optBoolean("AllowEmptySelection", true) ?: true
    }

    fun allowsMultipleSelection(): Boolean {
        val data = data
        return data?.optBoolean("AllowMultipleSelection") ?: false
    }

    /**
     * Returns every index in Value in order, or an empty list when Value is absent.
     */
    fun values(): List<Int> {
        val retVal = mutableListOf<Int>()
        val data = data
        val value = data?.optJSONArray("Value")
        if (value != null) {
            val intValues = JSONConverter.JSONArrayToIntArray(value)
            for (result in intValues) {
                retVal.add(result)
            }
        }
        return retVal
    }
}
