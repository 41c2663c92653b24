package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKButtonFormCell
import com.sap.mdk.client.ui.styling.ButtonTextViewStyle
import com.sap.mdk.client.ui.styling.ButtonViewStyle
import com.sap.mdk.client.ui.styling.StylingHelper

/**
 * The class used for caching the properties' default values from originalStyle parameter
 */
internal class ButtonFormCellDefaultStyle(buttonFormCell: ButtonFormCell): IFormCellDefaultStyle {
    protected var _viewStyle: ButtonViewStyle
    protected var _buttonStyle: ButtonTextViewStyle
    /**
     * Two snapshots are taken from the same button: one for view-level properties and one for text
     * properties.
     */
    init {
        _viewStyle = ButtonViewStyle(buttonFormCell)
        _buttonStyle = ButtonTextViewStyle(buttonFormCell)
    }

    /**
     * Implement the method to apply the saved default style to specified FormCell.
     *
     * @param formCell
     *      Specified FormCell
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // This expects the MDKButtonFormCell wrapper, while the constructor takes the inner
        // ButtonFormCell. Any other cell type makes the cast throw.
        applyButtonDefaultStyle((formCell as MDKButtonFormCell).buttonFormCell)
    }

    /**
     *  Apply the saved default styles to specified formcell instance.
     *
     * @param buttonFormCell
     *      Specified button formcel
     */
	fun applyButtonDefaultStyle(buttonFormCell: ButtonFormCell?) {
        // The same instance is cast twice so that each applyStyle overload receives its matching
        // style.
        StylingHelper.applyStyle(buttonFormCell as AppCompatButton?, _viewStyle)
        StylingHelper.applyStyle(buttonFormCell as Button?, _buttonStyle)
    }

}
