/*
 * Styles a title cell by applying an optional container style and a value-view style taken from a
 * SimplePropertyFormCell; no key style is kept.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class TitleFormCellDefaultStyle(formCell: SimplePropertyFormCell?) : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle?
    protected var _valueStyle: TextViewStyle?

    init {
        _viewStyle = if (formCell != null) ViewStyle(formCell) else null
        _valueStyle = formCell?.valueView?.let { TextViewStyle(it) }
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        val viewStyle = _viewStyle
        if (viewStyle != null) {
            StylingHelper.applyStyle(formCell as? View, viewStyle)
        }

        // A null cell or one that is not a SimplePropertyFormCell skips value styling, and the as?
        // cast above passes null instead of throwing.
        if (formCell is SimplePropertyFormCell)
            StylingHelper.applyStyle(formCell.valueView, _valueStyle, false)
    }
}
