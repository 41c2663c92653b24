/*
 * Model for a form-cell section that owns the list of cell models, a recycler adapter and the
 * container view. Cell models are added one by one, and the adapter receives the list only once
 * its size equals the expected "itemCount", both on initialize and on update.
 * updateDisplayedModels pushes visibility changes to the adapter as adds, removes and redraws at
 * shifted positions. Row-based calls map a model index to its position among visible cells before
 * looking up the view holder. A multi-column layout exists only while "numberOfColumns" is above
 * 1.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.common.FocusUtil
import com.sap.mdk.client.ui.fiori.common.FormCellUtil
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.adapters.FormCellSectionAdapter

import org.json.JSONObject

class FormCellSectionModel (data: JSONObject?, callback: ISectionCallback?):
    BaseModel(data, callback) {

    /**
     * Indexed by model row; updates index it up to _itemCount, so it must hold at least that many
     * entries before they run.
     */
    var _models = ArrayList<BaseFormCellModel>()
    var _adapter: FormCellSectionAdapter? = null
    /**
     * Expected number of cells, from "itemCount" (default 1); not the size of _models.
     */
    private var _itemCount = 0

    // depends on the "NumberOfColumns"
    private var _currentNumberOfColumns = -1

    /**
     * Null while the section has a single column.
     */
    private var _layout: LayoutModel? = null
    var _container: RecyclerView? = null

    init {
        // initLayout dereferences _data, so construction requires it to be non-null; false means
        // no layout-change flag is raised at construction.
        initLayout(false)
        setSectionData(data)
    }

    override val layout: LayoutModel?
        get() = _layout

    fun initLayout(changeLayout: Boolean) {

        // Kept so the change can be checked for crossing between one and several columns.
        val lastNumberOfColumns = _currentNumberOfColumns
        var newNumberOfColumns = _data!!.optInt("numberOfColumns", 1)
        // Zero or negative counts are clamped to 1.
        if (newNumberOfColumns <= 1) newNumberOfColumns = 1
        _currentNumberOfColumns = newNumberOfColumns
        // The first layout is built only for more than one column; a single-column section keeps
        // no layout.
        if (_layout == null) {
            if (_currentNumberOfColumns > 1) {
                _layout = LayoutModel(_data, 1)
                if (changeLayout) isLayoutChanged = true
            }
        } else if (_currentNumberOfColumns != lastNumberOfColumns &&
            ((_currentNumberOfColumns > 1 && lastNumberOfColumns == 1) || (_currentNumberOfColumns == 1 && lastNumberOfColumns > 1)
                    )) {
            // Reached only when crossing between one and several columns: 1 to 3 builds a layout
            // and 3 to 1 drops it, while 3 to 2 keeps the old layout because both are
            // multi-column.
            if (_currentNumberOfColumns > 1) {
                _layout = LayoutModel(_data, 1)
            } else {
                _layout = null
                _currentNumberOfColumns = 1
            }
            // With changeLayout false the layout is swapped without flagging a change.
            if (changeLayout) isLayoutChanged = true
        }
    }

    fun setAdapter(adapter: FormCellSectionAdapter?) {
        _adapter = adapter
    }

    fun setFormCellSectionItem(model: BaseFormCellModel) {
        _models.add(model)
    }

    fun initialize(container: RecyclerView?) {
        // The adapter is fed only when every expected cell is registered; otherwise that step is
        // skipped, but the container is still stored.
        if ((_models.size == _itemCount)) {
            _adapter?.initialize(_models)
        }
        _container = container
    }

    fun isSectionEmpty(): Boolean {
        val headerModel = headerModel()
        // headerModel() and footerModel() must be non-null; a header or footer in use keeps the
        // section non-empty even with no visible cells.
        if (headerModel!!.usesHeader()) {
            return false
        }
        val footerModel = footerModel()
        if (footerModel!!.usesFooter()) {
            return false
        }
        if (_models.size == 0) {
            return true
        }

        for (i in 0 until _models.size) {
            val model = _models[i]
            if (model != null) {
                if (model.isVisible()) {
                    return false
                }
            }
        }
        return true
    }

    fun updateDisplayedModels() {

        // offset counts how many earlier cells have no row in the adapter, so i + offset is cell
        // i's adapter position. Example: hidden, unchanged cell 0 makes offset -1, so a redraw of
        // visible cell 1 targets position 0.
        var offset = 0

        //first go through all items in the section - model count can be less or more than the visible item count

        //look for items that require a view
        for (i in 0 until _itemCount) {
            val model = _models[i]

            //show this
            if (model.requiresDisplay()) {
                // An added cell takes a row, so the offset stays the same.
                _adapter?.addItem(i + offset, model)
            } else {

                //this needs to be removed
                if (model.requiresRemoval()) {
                    _adapter?.removeItem(i + offset)
                } else if (model.requiresRedraw() && model.isVisible()) {
                    _adapter?.redrawItem(i + offset)
                    // Redrawn or already visible cells keep their row, so the offset is not
                    // changed.
                    continue
                } else if (model.isVisible()) {
                    // if it is possible that item is visible but model has not been notified of this. In that case on scroll we want to ignore adding -1 offset
                    continue
                }

                //shift the positions of the following items
                offset--
            }
        }

        _container?.requestLayout()
    }

    override fun controlSeparator(): Boolean {
        // Defaults to true when the key is missing; hasControlSeparator tells whether it was set
        // at all.
        return _data!!.optBoolean("controlSeparator", true)
    }

    fun hasControlSeparator(): Boolean {
        return _data!!.has("controlSeparator")
    }

    fun updateFormCells() {
        updateDisplayedModels()
    }

    fun updateFormCell(cellModel : BaseFormCellModel) {
        // Redraws only the first cell with a matching name that is visible and flagged for redraw,
        // passing the model index i directly as the position.
        for (i in 0 until _itemCount) {
            val model = _models[i]
            if (model != null) {
                if (model.name() == cellModel.name()) {
                    if (model.isVisible() && model.requiresRedraw()) {
                        _adapter?.redrawItem(i)
                        break
                    }
                }
            }
        }
    }

    fun resetCellValidateView(row: Int) {
        // Row is a model index mapped to its visible position; _container must already be set by
        // initialize.
        val updatedRow = getAbsoluteRow(row)
        val viewHolder = _container!!.findViewHolderForLayoutPosition(updatedRow)
        if (viewHolder != null) {
            val viewHolderView = viewHolder.itemView
            if (viewHolderView is FormCell<*>) {
                FormCellUtil.resetValidation(viewHolder.itemView as FormCell<*>)
            }
        }
    }

    fun setScannedText(row: Int, text: String) {
        val updatedRow = getAbsoluteRow(row)
        val viewHolder = _container!!.findViewHolderForLayoutPosition(updatedRow)
        if (viewHolder != null && viewHolder.itemView is FormCell<*>) {
            // Simple property cells take the text directly on the view; any other form cell's
            // model is cast to ListPickerModel, and the cast throws for other types or null.
            if (viewHolder.itemView is MDKSimplePropertyFormCell) {
                (viewHolder.itemView as MDKSimplePropertyFormCell).value = text
            } else {
                val formCellModel = getAbsoluteFormCellModel(row)
                    (formCellModel as ListPickerModel).setScannedText(text)
            }
        }
    }

    fun showDefaultScanner(row: Int) {
        val updatedRow = getAbsoluteRow(row)
        val viewHolder = _container!!.findViewHolderForLayoutPosition(updatedRow)
        if (viewHolder != null && viewHolder.itemView is FormCell<*>) {
            if (viewHolder.itemView is MDKSimplePropertyFormCell) {
                (viewHolder.itemView as MDKSimplePropertyFormCell).showDefaultScanner()
            } else {
                val formCellModel = getAbsoluteFormCellModel(row)
                (formCellModel as ListPickerModel).showDefaultScanner()
            }
        }
    }

    fun setCellValidateView(row: Int, cellModel: BaseFormCellModel?) {
        val updatedRow = getAbsoluteRow(row)
        val viewHolder = _container!!.findViewHolderForLayoutPosition(updatedRow)
        if (viewHolder != null && viewHolder.itemView is FormCell<*> && cellModel != null) {
            FormCellUtil.setValidation(viewHolder.itemView as FormCell<*>, cellModel)
        }
    }

    fun getItemCount(): Int {
        // Both branches yield _models.size, the count of registered cells, which can differ from
        // _itemCount.
        return if (_models.size == 0) 0 else _models.size
    }

    override fun maxItemCount(): Int = _itemCount

    override fun update(data: JSONObject) {
        setSectionData(data)
        // Same rule as in initialize: the adapter gets the list only once all expected cells
        // exist.
        if ((_models.size == _itemCount)) {
            _adapter?.updateModels(_models)
        }
        super.update(data)
    }

    override fun sectionType(): SectionType {
        return SectionType.FORMCELL_SECTION
    }

    fun setFocus(row: Int, keyboardVisibility: Int) {
        val updatedRow = getAbsoluteRow(row)
        // -1 means the row is hidden or out of range, so focus is left alone.
        if (updatedRow != -1) {
            _container?.let { FocusUtil.setFocus(it, updatedRow, keyboardVisibility, true) }
        }
    }

    fun clearFocus() {
        FocusUtil.clearFocus(_container!!)
    }

    /**
     * Counts visible models before row to get its position on screen. For example, visibility
     * [true, false, true] with row 2 gives 1. Returns -1 when that row is hidden or out of range.
     */
    private fun getAbsoluteRow(row: Int): Int {
        var offset = 0
        for (i in 0 until _models.size) {
            if (_models[i].isVisible()) {

                // this is to account for any removed items
                if (i == row) {
                    return offset
                }
                offset++
            }
        }
        return -1
    }

    /**
     * Returns _models[row] only if that model is visible, otherwise null.
     */
    private fun getAbsoluteFormCellModel(row: Int): BaseFormCellModel? {
        var offset = 0
        for (i in 0 until _models.size) {
            if (_models[i].isVisible()) {

                // this is to account for any removed items
                if (i == row) {
                    return _models[i]
                }
                offset++
            }
        }
        return null
    }

    private fun setSectionData(data: JSONObject?) {
        // Missing data or a missing key leaves the count at 1; a non-numeric "itemCount" also
        // yields 1.
        val optJsonData = if (data != null && data.has("itemCount")) data else null
        _itemCount = optJsonData?.optInt("itemCount", 1) ?: 1
    }

    override fun destroy() {
        // Base cleanup runs first. Then the adapter is destroyed, and the container is detached
        // from its layout manager, adapter and scroll listeners before the reference is dropped.
        super.destroy()
        _adapter?.destroy()
        _adapter = null
        _layout = null
        _container?.layoutManager = null
        _container?.adapter = null

        _container?.clearOnScrollListeners()
        _container = null
    }
}
