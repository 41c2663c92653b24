/*
 * Styles a signature capture cell built on SimplePropertyFormCell, taking container, key and value
 * styles from an optional cell at construction. It calls the base class's no-argument constructor,
 * so the inherited style fields stay null and only the three fields declared here are used.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class SignatureCaptureFormCellDefaultStyle(signatureCaptureFormCell: SimplePropertyFormCell?) : SimplePropertyFormCellDefaultStyle() {
    protected var _signatureCellViewStyle: ViewStyle?
    protected var _signatureCellKeyStyle: TextViewStyle?
    protected var _signatureCellValueStyle: TextViewStyle?

    init {
        _signatureCellViewStyle = if (signatureCaptureFormCell != null) ViewStyle(signatureCaptureFormCell) else null
        _signatureCellKeyStyle = signatureCaptureFormCell?.keyView?.let { TextViewStyle(it) }
        _signatureCellValueStyle = signatureCaptureFormCell?.valueView?.let { TextViewStyle(it) }
    }

    /**
     * Overrides the base method without calling it, so applyKeyStyle never runs for this cell.
     * When a container style exists, the View cast throws on a null cell.
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        val viewStyle = _signatureCellViewStyle
        if (viewStyle != null) {
            StylingHelper.applyStyle(formCell as View, viewStyle)
        }
        var simplePropertyFormCell: SimplePropertyFormCell? = null
        // A cell of any other type silently skips key and value styling.
        if (formCell is SimplePropertyFormCell) {
            simplePropertyFormCell = formCell
        }
        if (simplePropertyFormCell != null) {
            StylingHelper.applyStyle(simplePropertyFormCell.keyView, _signatureCellKeyStyle)
            StylingHelper.applyStyle(simplePropertyFormCell.valueView, _signatureCellValueStyle, false)
        }
    }
}
