package com.sap.mdk.client.ui.fiori.formCell.defaultStyles

import com.sap.cloud.mobile.fiori.formcell.FormCell

/**
 * The  interface defines Apis to apply FormCell default style.
 *
 */
interface IFormCellDefaultStyle {
    /**
     * Restores the style values captured when the implementation was created.
     */
    fun applyDefaultStyle(formCell: FormCell<*>?)
}
