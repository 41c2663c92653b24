/*
 * Holds a view style and a key-label style, both built from the inline signature cell given at
 * construction, and applies them to whichever cell is later passed to applyDefaultStyle.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSignatureCaptureInline
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class InlineSignatureCaptureFormCellDefaultStyle(signatureCaptureFormCell: MDKSignatureCaptureInline) : IFormCellDefaultStyle {
    protected var _signatureCellViewStyle: ViewStyle
    protected var _signatureCellKeyStyle: TextViewStyle

    init {
        _signatureCellViewStyle = ViewStyle(signatureCaptureFormCell)
        _signatureCellKeyStyle = TextViewStyle(signatureCaptureFormCell.keyView)
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // Both casts throw if the passed cell is null or is not an MDKSignatureCaptureInline, so
        // callers must pass that exact cell type.
        StylingHelper.applyStyle(formCell as View, _signatureCellViewStyle)
        StylingHelper.applyStyle((formCell as MDKSignatureCaptureInline).keyView, _signatureCellKeyStyle)
    }
}
