/*
 * Builds styles for a generic list picker cell's container, key label and value text field when
 * constructed, then applies them to any list picker cell handed to applyDefaultStyle.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class ListPickerFormCellDefaultStyle(listPickerFormCell: GenericListPickerFormCell<*, *>) : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle?
    protected var _valueStyle: TextViewStyle?

    init {
        _viewStyle = ViewStyle(listPickerFormCell)
        // This is null when the cell has no key label, but applyDefaultStyle still passes the null
        // style on to StylingHelper together with the cell's key label.
        _keyStyle = listPickerFormCell.keyLabel?.let { TextViewStyle(it) }
        _valueStyle = TextViewStyle(listPickerFormCell.valueTextFieldView)
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        val cell = formCell as GenericListPickerFormCell<*, *>
        StylingHelper.applyStyle(cell.keyLabel, _keyStyle)
        StylingHelper.applyStyle(cell.valueTextFieldView, _valueStyle)
    }
}
