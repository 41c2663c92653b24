/*
 * Binds a FilterModel to a FilterFormCell. fillCell sets the options from items() and the
 * selection from values(), and it allows multiple lines. The listener turns the cell's selection
 * list into an int array of indexes for the model. Only the Caption style is applied beyond the
 * base styles. The default style is shared through the companion object until resetDefaults clears
 * it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.FilterFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.FilterFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.FilterModel
import com.sap.mdk.client.ui.styling.StylingHelper

internal class FilterAdapter constructor(model: BaseFormCellModel?) : BaseFormCellAdapter(model) {

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)

        formCell as FilterFormCell
        val keyLabel = formCell.keyLabel
        // The key style is marked as overridden only when applying the Caption style returns a
        // non-null result.
        if(StylingHelper.applyStyle(keyLabel, _model!!.getStyle("Caption")) != null)
        {
            formCell.overrideKeyStyle = true
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle(formCell as FilterFormCell?)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    fun createDefaultStyle(formCell: FilterFormCell?): FilterFormCellDefaultStyle? {
        return if (formCell != null) FilterFormCellDefaultStyle(formCell) else null
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {

        super.fillCell(formCell)

        val model = _model as FilterModel
        val filterFormCell = formCell as FilterFormCell

        filterFormCell.setValueOptions(model.items())
        filterFormCell.setValue(model.values())
        filterFormCell.setSingleLine(false)

        return formCell
    }

    override fun _setCellChangeListener(formCell: FormCell<*>) {
        _onCellChangeHandler = object :
            FormCell.CellValueChangeListener<Any?>() {
            @Suppress("UNCHECKED_CAST")
            override fun cellChangeHandler(pValue: Any?) {
                // The value is cast to a list of Numbers, and each one is truncated to an Int, so
                // [0, 2] becomes intArrayOf(0, 2). A null or empty list reports null rather than
                // an empty array.
                val arrayList = pValue as ArrayList<Number>?
                if (arrayList != null && arrayList.size > 0) {
                    val selectedIndexes = IntArray(arrayList.size)
                    for (i in selectedIndexes.indices) {
                        selectedIndexes[i] = arrayList[i].toInt()
                    }
                    _model!!.notifyCallback(selectedIndexes)
                } else {
                    _model!!.notifyCallback(null)
                }
            }
        }
        formCell.cellValueChangeListener = _onCellChangeHandler
    }

    companion object {
        /**
         * This is shared by every FilterAdapter; saveDefaultStyle replaces it with a style built
         * from the given cell, or with null for a null cell.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }
    }
}
