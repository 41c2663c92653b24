package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import android.view.View
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.ViewStyle

/**
 * The class is providing the function of logic default style.
 */
class AttachmentFormCellDefaultStyle(attachmentFormCell: MDKAttachmentFormCell): IFormCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    /**
     * Snapshots the cell's view style at construction. Later changes to the cell are not captured.
     */
    init {
        _viewStyle = ViewStyle(attachmentFormCell)
    }

    /**
     * Implement the method to apply the saved default style to specified FormCell.
     *
     * @param formCell
     *      Specified FormCell
     */
    override fun applyDefaultStyle(formCell: FormCell<*>?) {
        // Restores the snapshot. A null cell is passed on as null.
        StylingHelper.applyStyle(formCell as View?, _viewStyle)

    }

}
