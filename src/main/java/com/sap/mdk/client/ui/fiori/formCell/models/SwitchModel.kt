/*
 * Switch cell that writes each new state back into data["Value"] before passing the change on.
 * value() then reads that stored state and defaults to false.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.foundation.mdcError

import org.json.JSONObject

class SwitchModel(
    data: JSONObject,
    callback: IFormCellCallback
) : BaseFormCellModel(data, callback) {
    fun value(): Boolean {
        return data?.optBoolean("Value") ?: false
    }

    override fun notifyCallback(value: Any?) {
        try {
            // The write comes before the base call, so anything reached through it sees updated
            // data. A null value removes the key, and a non-Boolean value throws
            // ClassCastException, which is logged and skips the base call.
            val checked = value as Boolean?
            data?.put("Value", checked)
            super.notifyCallback(value)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.SWITCH
    }

    companion object {
        private const val TAG = "SwitchModel"
    }
}
