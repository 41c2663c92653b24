/*
 * Records container, switch-label and switch styles from a switch cell and applies them to a
 * switch cell given later.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.SwitchStyle
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class SwitchFormCellDefaultStyle(switchFormCell: SwitchFormCell) : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle
    protected var _switchStyle: SwitchStyle

    init {
        _viewStyle = ViewStyle(switchFormCell)
        _keyStyle = TextViewStyle(switchFormCell.switchLabel)
        // The switch widget must be a SwitchCompat; any other type makes this cast throw while the
        // style is being constructed.
        _switchStyle = SwitchStyle(switchFormCell.switch as SwitchCompat)
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        val cell = formCell as SwitchFormCell
        StylingHelper.applyStyle(cell.switchLabel, _keyStyle)
        // The nullable cast here accepts a null switch, but the earlier casts to View and
        // SwitchFormCell throw on a null or wrong cell.
        StylingHelper.applyStyle(cell.getSwitch() as SwitchCompat?, _switchStyle)
    }
}
