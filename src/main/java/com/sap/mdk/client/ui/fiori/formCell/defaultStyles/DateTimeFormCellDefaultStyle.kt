package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

/**
 * The class is providing the function of logic default style.
 */
internal class DateTimeFormCellDefaultStyle(dateFormCell: DateTimePickerFormCell): IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle?
    init {
        _viewStyle = ViewStyle(dateFormCell)
        // The key style is null when the cell has no key view.
        _keyStyle = dateFormCell.keyView?.let { TextViewStyle(it) }
    }

    /**
     * Implement the method to apply the saved default style to specified FormCell.
     *
     * @param formCell
     *      Specified FormCell
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // Hard casts: a null cell or any other type than DateTimePickerFormCell throws here.
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        StylingHelper.applyStyle((formCell as DateTimePickerFormCell).keyView, _keyStyle)
    }

}
