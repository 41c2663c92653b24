/*
 * Exposes a note (multi-line text) cell's settings from its JSON data. Each value is read fresh
 * using org.json defaults: false for flags, 0 for line counts and "" for text, and the same
 * defaults apply when data itself is null.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell

import org.json.JSONObject

class NoteModel(
    data: JSONObject,
    callback: IFormCellCallback
) : BaseFormCellModel(data, callback) {
    fun autoResize(): Boolean {
        return data?.optBoolean("IsAutoResizing") == true
    }

    fun maxNumberOfLines(): Int {
        return data?.optInt("MaxNumberOfLines") ?: 0
    }

    fun minNumberOfLines(): Int {
        return data?.optInt("MinNumberOfLines") ?: 0
    }

    fun placeHolder(): String {
        return data?.optString("PlaceHolder") ?: ""
    }

    fun value(): String {
        return data?.optString("Value") ?: ""
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.NOTE
    }

    override fun isEditable(): Boolean {
        // Editing needs both the cell's enabled flag and the base class's editable check.
        return enabled() && super.isEditable()
    }
}
