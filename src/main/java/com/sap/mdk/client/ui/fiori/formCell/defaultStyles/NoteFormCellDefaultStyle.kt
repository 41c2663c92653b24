/*
 * Builds container, key and value styles from a note cell, then applies them in a fixed order: the
 * container first, then the key, then the value view.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.NoteFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class NoteFormCellDefaultStyle(noteFormCell: NoteFormCell) : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle
    protected var _valueStyle: TextViewStyle

    init {
        _viewStyle = ViewStyle(noteFormCell)
        _keyStyle = TextViewStyle(noteFormCell.keyView)
        _valueStyle = TextViewStyle(noteFormCell.valueView)
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        val cell = formCell as NoteFormCell
        // The key style is applied twice, first through applyKeyStyle on the whole cell and then
        // through applyStyle on the key view itself; the value view call passes false as a third
        // argument.
        StylingHelper.applyKeyStyle(cell, _keyStyle)
        StylingHelper.applyStyle(cell.keyView, _keyStyle)
        StylingHelper.applyStyle(cell.valueView, _valueStyle, false)
    }
}
