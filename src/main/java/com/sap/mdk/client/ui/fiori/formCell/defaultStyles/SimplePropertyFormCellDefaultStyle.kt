/*
 * Serves as the open base default style for simple property cells: optional container, key and
 * value styles built from a cell are applied container first, then key, then value.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

open class SimplePropertyFormCellDefaultStyle : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle? = null
    protected var _keyStyle: TextViewStyle? = null
    protected var _valueStyle: TextViewStyle? = null

    constructor(simplePropertyFormCell: SimplePropertyFormCell?) {
        _viewStyle = if (simplePropertyFormCell != null) ViewStyle(simplePropertyFormCell) else null
        _keyStyle = simplePropertyFormCell?.keyView?.let { TextViewStyle(it) }
        _valueStyle = simplePropertyFormCell?.valueView?.let { TextViewStyle(it) }
    }

    /**
     * Leaves all three styles null; SignatureCaptureFormCellDefaultStyle uses this constructor and
     * keeps its own fields instead.
     */
    constructor()

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        val viewStyle = _viewStyle
        if (viewStyle != null) {
            StylingHelper.applyStyle(formCell as? View, viewStyle)
        }
        // Unlike the as? cast above, this cast throws if the cell is null or is not a
        // SimplePropertyFormCell.
        val cell = formCell as SimplePropertyFormCell
        StylingHelper.applyKeyStyle(cell, _keyStyle)
        StylingHelper.applyStyle(cell.keyView, _keyStyle)
        StylingHelper.applyStyle(cell.valueView, _valueStyle, false)
    }
}
