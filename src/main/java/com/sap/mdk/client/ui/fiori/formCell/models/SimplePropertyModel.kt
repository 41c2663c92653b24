/*
 * Model for single-line text cells that maps JSON settings onto Fiori secondary actions and
 * Android InputType flags. SignatureCaptureModel extends it. Text values default to "" when
 * absent.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.text.InputType

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell

import org.json.JSONObject

open class SimplePropertyModel(data: JSONObject, callback: IFormCellCallback) :
    BaseFormCellModel(data, callback) {

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.SIMPLE_CELL
    }

    fun value(): String {
        return data?.optString("Value") ?: ""
    }

    fun placeHolder(): String {
        return data?.optString("PlaceHolder") ?: ""
    }

    fun isCustomScan(): Boolean {
        // Any non-empty "OnScanPress" value counts as custom scan handling. A missing key gives
        // "", and so false.
        val onScanPress = data?.optString("OnScanPress") ?: ""
        return onScanPress.isNotEmpty()
    }

    fun alternateInput(): SimplePropertyFormCell.SecondaryActionType {
        // Only "Barcode" turns on a secondary action. Every other value maps to NONE, including an
        // absent key: optString gives "" there, and "None" is used only when data is null.
        val alternateInput = data?.optString("AlternateInput") ?: "None"
        return when (alternateInput) {
            "Barcode" -> SimplePropertyFormCell.SecondaryActionType.BARCODE
            "None" -> SimplePropertyFormCell.SecondaryActionType.NONE
            else -> SimplePropertyFormCell.SecondaryActionType.NONE
        }
    }

    fun inputType(): Int {
        // An absent key gives "", which falls to plain text. "Number" combines the number class
        // with the signed and decimal flags, so "-3.5" can be typed. "DateTime" gives 0, which is
        // InputType.TYPE_NULL.
        var keyboardType = data?.optString("KeyboardType") ?: "Default"
        return when (keyboardType) {
            "Default" -> InputType.TYPE_CLASS_TEXT
            "Email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "Number" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or
                InputType.TYPE_NUMBER_FLAG_DECIMAL
            "Password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

            "Phone" -> InputType.TYPE_CLASS_PHONE
            "Url" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            "NumberPassword" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            "DateTime" -> 0
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    fun isPasswordInputType(): Boolean {
        // Must stay in step with inputType, where these two names pick the password variations.
        var keyboardType = data?.optString("KeyboardType") ?: "Default"
        return keyboardType == "Password" || keyboardType == "NumberPassword"
    }

    override fun isEditable(): Boolean {
        return enabled() && super.isEditable()
    }
}
