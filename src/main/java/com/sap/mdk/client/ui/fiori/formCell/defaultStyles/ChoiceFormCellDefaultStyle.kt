package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View
import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

/**
 * The class is providing the function of logic default style.
 */
internal class ChoiceFormCellDefaultStyle(formCell: ChoiceFormCell): IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _keyStyle: TextViewStyle?
    init {
        _viewStyle = ViewStyle(formCell)
        // Without a key label, an empty TextViewStyle is stored instead of null.
        _keyStyle = formCell.keyLabel?.let { TextViewStyle(it) } ?: TextViewStyle()
    }

    /**
     * Implement the method to apply the saved default style to specified FormCell.
     *
     * @param formCell
     *      Specified FormCell
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // Safe casts mean a wrong cell type passes null to applyStyle rather than throwing.
        StylingHelper.applyStyle(formCell as? View, _viewStyle)
        StylingHelper.applyStyle((formCell as? ChoiceFormCell)?.keyLabel, _keyStyle)
    }

}
