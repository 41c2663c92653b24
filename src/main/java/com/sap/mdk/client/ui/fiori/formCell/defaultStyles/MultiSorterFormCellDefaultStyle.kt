/*
 * Captures container and key-label styles from a multi-sort cell and applies them to the cell
 * passed to applyDefaultStyle.
 */
package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.MultiSortFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class MultiSorterFormCellDefaultStyle(formCell: MultiSortFormCell) : IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle?

    init {
        _viewStyle = ViewStyle(formCell)
        // A missing key label gets an argument-less TextViewStyle instead of null; otherwise the
        // style is built from the existing label.
        _keyStyle = if (formCell.keyLabel == null) {
            TextViewStyle()
        } else {
            formCell.keyLabel?.let { TextViewStyle(it) }
        }
    }

    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        StylingHelper.applyStyle(formCell as View, _viewStyle)
        StylingHelper.applyStyle((formCell as MultiSortFormCell).keyLabel, _keyStyle)
    }
}
