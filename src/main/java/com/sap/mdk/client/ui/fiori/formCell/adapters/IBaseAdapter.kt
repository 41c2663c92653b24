/*
 * Contract for form cell adapters: fill a cell, and apply or reset its styles.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.FormCell

interface IBaseAdapter {
    fun fillCell(formCell: FormCell<*>?): FormCell<*>?
    fun applyStyles(formCell: FormCell<*>?)
    fun resetStyles(formCell: FormCell<*>?)
}
