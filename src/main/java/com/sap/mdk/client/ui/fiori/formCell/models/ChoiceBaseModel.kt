/*
 * Shared base for choice cells: subclasses supply items and the selected index, and this class
 * reads segment-width and empty-selection options from the JSON. It defaults to the choice control
 * widget.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import org.json.JSONObject

abstract class ChoiceBaseModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    BaseFormCellModel(data, callback) {

    @Throws(Exception::class)
    override fun initialize(data: JSONObject?) {
        super.initialize(data)
    }

    abstract fun items(): Array<String>

    fun apportionsSegmentWidthsByContent(): Boolean {
        val data = data
        var retVal = false
        if (data != null) {
            retVal = data.optBoolean("ApportionsSegmentWidthsByContent")
        }
        return retVal
    }

    abstract fun value(): Int
    /**
     * Defaults to false when the key is absent; FilterModel overrides this and defaults to true.
     */
    open fun allowsEmptySelection(): Boolean {
        val data = data
        var allowEmptySelection = false
        if (data != null) {
            allowEmptySelection = data.optBoolean("AllowEmptySelection")
        }
        return allowEmptySelection
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.CHOICE_CONTROL
    }
}
