package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

/**
 * The class is providing the function of logic default style.
 */
internal class DurationFormCellDefaultStyle(durationPickerFormCell: DurationPickerFormCell): IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle?
    protected var _valueStyle: TextViewStyle
    init {
        _viewStyle = ViewStyle(durationPickerFormCell)
        // The key view may be absent, giving a null style, but the value view is always
        // snapshotted.
        _keyStyle = durationPickerFormCell.keyView?.let { TextViewStyle(it) }
        _valueStyle = TextViewStyle(durationPickerFormCell.valueView)
    }

    /**
     * Implement the method to apply the saved default style to specified FormCell.
     *
     * @param formCell
     *      Specified FormCell
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // Hard casts: a null cell or any other type than DurationPickerFormCell throws. Key, value
        // and view styles are restored separately.
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        StylingHelper.applyStyle((formCell as DurationPickerFormCell).keyView, _keyStyle)
        StylingHelper.applyStyle(formCell.valueView, _valueStyle)
    }

}
