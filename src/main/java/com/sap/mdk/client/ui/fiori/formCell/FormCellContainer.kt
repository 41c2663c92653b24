/*
 * Lays out a sectioned form in a RecyclerView from a flat list of cell models. create reads the
 * section and row counts from JSON and builds the view and adapter. addFormCell appends models in
 * section order, and once their number matches the sum of the row counts, the visible models are
 * grouped by section and handed to the adapter. Later changes go through redraw, which either
 * reinitializes the adapter when the set of non-empty sections changed or applies per-item adds,
 * removals and redraws. Focus and validation calls translate a configured section and row into the
 * adapter's absolute row, skipping hidden cells and sections.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.formcell.SeparatorFormCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.common.DividerItemDecoration
import com.sap.mdk.client.ui.fiori.common.DefaultItemAnimatorNoChangeAnimation
import com.sap.mdk.client.ui.fiori.formCell.adapters.MDKSectionedRecyclerViewAdapter
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FormCellContainer {
    @JvmField var _adapter: MDKSectionedRecyclerViewAdapter? = null
    @JvmField var _numOfSections = 0
    /**
     * Row count per configured section; a cell's index in the flat _models list is found by
     * summing these counts in order.
     */
    @JvmField var _numOfRowsInSect = ArrayList<Int>()
    @JvmField var _secNames = ArrayList<String>()
    /**
     * Every model in configured order, section after section, including null and hidden ones.
     */
    var _models = ArrayList<BaseFormCellModel?>()
    /**
     * Configured indices of sections that have no visible model, rebuilt by
     * generateDisplayedParameters.
     */
    @JvmField var _hiddenSections = ArrayList<Int>()
    @JvmField var _displayedSecNames = ArrayList<String?>()
    /**
     * Visible models grouped per displayed section, parallel to _displayedSecNames.
     */
    @JvmField var _displayedModels = ArrayList<ArrayList<BaseFormCellModel?>>()
    /**
     * Sum of all row counts; the adapter is initialized only when _models reaches this size.
     */
    @JvmField var _expectedModelCount = 0

    fun create(params: JSONObject, context: Context?, parent: ViewGroup?): View {
        try {
            CommonUtil.forceLightUIModeCheck(context)
            _numOfSections = params.getInt("numberOfSections")
            val numOfRowsInSectJSONArray = params.getJSONArray("numberOfRowsInSection")
            val numOfRowsLength = numOfRowsInSectJSONArray.length()
            for (i in 0 until numOfRowsLength) {
                _numOfRowsInSect.add(numOfRowsInSectJSONArray.getInt(i))
            }
            val sectNameJSONArray = params.getJSONArray("sectionNames")
            val sectNameLength = sectNameJSONArray.length()
            for (i in 0 until sectNameLength) {
                _secNames.add(sectNameJSONArray.getString(i))
            }
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e.message)
        }

        // Counts every configured row, for example rows [2, 3] give 5.
        for (i in 0 until _numOfSections) {
            for (j in 0 until _numOfRowsInSect[i]) {
                ++_expectedModelCount
            }
        }

        val layout = LayoutInflater.from(context).inflate(R.layout.form_cell_container, parent, false)
        val fcTableView = layout.findViewById<RecyclerView>(R.id.recycle_view)
        _adapter = MDKSectionedRecyclerViewAdapter(context, fcTableView)

        // Models may arrive before or after create; whichever of this check or addFormCell first
        // sees the full count initializes the adapter.
        if (_models.size == _expectedModelCount) {
            //generate hidden sections
            generateDisplayedParameters()

            //initialize only if all cells have been created.
            _adapter?.initialize(_displayedSecNames, _displayedModels, _hiddenSections)
        }

        // Disable the change animation when updating items
        fcTableView.itemAnimator = DefaultItemAnimatorNoChangeAnimation()
        fcTableView.setHasFixedSize(true)
        fcTableView.layoutManager = LinearLayoutManager(context)
        fcTableView.adapter = _adapter
        // No divider is drawn above or below a separator cell.
        fcTableView.addItemDecoration(object : DividerItemDecoration(fcTableView.context) {
            override fun skipDrawing(child: View?, nextChild: View?, index: Int): Boolean {
                return child is SeparatorFormCell || nextChild is SeparatorFormCell
            }
        })

        return layout
    }

    fun addFormCell(model: BaseFormCellModel?) {
        _models.add(model)
        _adapter?.let {
            // Before create has made the adapter, models are only collected.
            if (_models.size == _expectedModelCount) {
                //generate hidden sections
                generateDisplayedParameters()

                //initialize only if all cells have been created.
                it.initialize(_displayedSecNames, _displayedModels, _hiddenSections)
            }
        }
    }

    /**
     * Walks _models with one running index across sections, keeping non-null visible models. For
     * rows [2, 1] with A visible, B hidden and C hidden, the result is displayed models [[A]], the
     * name of section 0 and hidden sections [1].
     */
    fun generateDisplayedParameters() {
        _displayedModels.clear()
        _displayedSecNames.clear()
        _hiddenSections.clear()

        var row = 0
        for (i in 0 until _numOfSections) {
            val sectionModels = ArrayList<BaseFormCellModel?>()
            for (j in 0 until _numOfRowsInSect[i]) {
                val currentModel = _models[row++]
                if (currentModel != null && currentModel.isVisible()) {
                    sectionModels.add(currentModel)
                }
            }
            //ignore current section if all the models are hidden in the section
            if (sectionModels.size != 0) {
                _displayedModels.add(sectionModels)
                _displayedSecNames.add(_secNames[i])
            } else {
                _hiddenSections.add(i)
            }
        }
    }

    /**
     * Applies each model's pending change to the adapter in displayed coordinates. itemAdjust
     * counts removed or hidden rows earlier in the section, and sectionAdjust counts earlier
     * sections that have no rows or lost all of them. For example, in a section of 3 rows whose
     * first row requires removal, removeItem(s, 0) is called and a second row needing redraw is
     * then redrawn at (s, 0).
     */
    fun updateDisplayedModels() {
        // Add or remove items to adapter which have requiresDisplay on or requiresRemoval
        var row = 0
        var sectionAdjust = 0
        for (section in 0 until _numOfSections) {
            var itemAdjust = 0
            for (item in 0 until _numOfRowsInSect[section]) {
                val model = _models.get(row)
                model?.let {
                    _adapter?.let {// TODO what to do when there is no adapter?!
                        if (model.requiresDisplay()) {
                            it.addItem(section + sectionAdjust, item + itemAdjust, model)
                        } else if (model.requiresRemoval()) {
                            it.removeItem(section + sectionAdjust, item + itemAdjust)
                            itemAdjust--
                        } else if (model.requiresRedraw() && model.isVisible()) {
                            it.redrawItem(section + sectionAdjust, item + itemAdjust)
                        } else if (!model.isVisible()) {
                            itemAdjust--
                        }
                    }
                }
                row++
            }
            // A section whose rows were all removed or hidden, e.g. itemAdjust -3 for 3 rows,
            // shifts later sections up by one.
            if (_numOfRowsInSect[section] == 0 || itemAdjust < 0 && _numOfRowsInSect[section] == -1 * itemAdjust) {
                sectionAdjust--
            }
        }
    }

    /**
     * Calls the three requires queries on every non-null model and ignores the results; redraw
     * runs it after a full reinitialize instead of updateDisplayedModels.
     */
    fun clearUpdateStatusInModel() {
        var row = 0
        for (i in 0 until _numOfSections) {
            for (j in 0 until _numOfRowsInSect[i]) {
                val model = _models[row++]
                model?.apply {
                    requiresDisplay()
                    requiresRemoval()
                    requiresRedraw()
                }
            }
        }
    }

    /**
     * Finds the flat index of the given configured section and row and, only when that model is a
     * ListPickerModel, hides its lazy loading indicator; any other model is left unchanged.
     */
    fun hideLazyLoadingIndicator(sectionNo: Int, rowNo: Int) {

        var row = 0
        for (i in 0 until _numOfSections) {
            for (j in 0 until _numOfRowsInSect.get(i)) {
                if (i == sectionNo && j == rowNo) {
                    val model = _models[row] as? ListPickerModel
                    if (model != null) {
                        model.hideLazyLoadingIndicator()
                        break
                    }
                }
                row++
            }
        }
    }

    fun redraw(view: View, style: String?) {
        if (_adapter == null) {
            return
        }
        generateDisplayedParameters()

        // If the hidden sections differ from what the adapter holds, section positions shift, so
        // the whole adapter is rebuilt rather than updated item by item.
        if (_adapter!!.isDisplayedSectionChanged(_hiddenSections)) {
            _adapter!!.initialize(_displayedSecNames, _displayedModels, _hiddenSections)
            clearUpdateStatusInModel()
        } else {
            updateDisplayedModels()
        }

        // The view must be a LinearLayout, since its first child is then asked for a new layout so
        // model changes show.
        StylingHelper.applyStyle(view, style)

        //force layout of the first child so model changes are rendered
        (view as LinearLayout).getChildAt(0).requestLayout()
    }

    /**
     * Finds the first model whose name equals cellModel's and redraws it at its configured section
     * and row when it is visible and requires redraw; later matches are not visited.
     */
    fun updateCell(cellModel: BaseFormCellModel) {
        if (_adapter == null) {
            return
        }
        var row = 0
        for (i in 0 until _numOfSections) {
            for (j in 0 until _numOfRowsInSect.get(i)) {
                val model = _models[row]

                if (model?.name() != cellModel.name()) {
                    row++
                    continue
                }

                if (model != null && model.requiresRedraw() && model.isVisible()) {
                    _adapter?.redrawItem(i, j)
                }
                break
            }
        }
    }

    fun resetCellValidateView(row: Int, sectionIndex: Int) {
        if (_adapter == null) {
            return
        }
        // -1 means the cell is null or hidden, or there is no adapter, and nothing is reset.
        val absoluteRow = getVisibleRow(row, sectionIndex)
        if (absoluteRow != -1) {
            _adapter?.resetCellValidation(absoluteRow)
        }
    }

    fun setCellValidateView(row: Int, sectionIndex: Int, cellModel: BaseFormCellModel?) {
        if (_adapter == null) {
            return
        }
        val absoluteRow = getVisibleRow(row, sectionIndex)
        if (absoluteRow != -1) {
            _adapter?.setCellValidation(absoluteRow, cellModel)
        }
    }

    fun setFocus(row: Int, section: Int, keyboardVisibility: Int) {
        val absoluteRow = getVisibleRow(row, section)
        if (absoluteRow != -1) {
            _adapter?.setFocus(absoluteRow, keyboardVisibility)
        }
    }

    fun clearFocus() {
        if (_adapter != null) {
            _adapter!!.clearFocus()
        }
    }

    /**
     * Each element must be a BaseFormCellModel object, otherwise the cast throws; the style is
     * applied even when params is null.
     */
    fun updateCells(view: View?, params: JSONArray?, style: String?) {
        params?.let { for (i in 0 until it.length()) updateCell(it.get(i) as BaseFormCellModel) }
        StylingHelper.applyStyle(view, style)
    }

    /**
     * Counts the non-empty sections before the target and the visible rows before it within its
     * section, matching the grouping of generateDisplayedParameters, then asks the adapter for the
     * absolute position. For rows [2, 2] with section 1 row 0 hidden, target row 1 of section 1
     * gives getAbsoluteRow(1, 0). Returns -1 when the target is null or hidden, or there is no
     * adapter.
     */
    private fun getVisibleRow(row: Int, section: Int): Int {
        var visible = false
        var enumeratedSection = 0
        var visibleItemCount = 0
        var currentRow = 0
        for (i in 0 until _numOfSections) {
            var isItemFound = false
            visibleItemCount = 0
            for (j in 0 until _numOfRowsInSect.get(i)) {
                val model = _models[currentRow++]
                if (model == null || !model.isVisible()) {
                    continue
                }
                if (j == row && i == section) {
                    visible = true
                    isItemFound = true
                    break
                }
                visibleItemCount++
            }
            // A section with no visible rows is not displayed, so it does not advance
            // enumeratedSection.
            if (isItemFound) {
                break
            } else if (visibleItemCount > 0) {
                enumeratedSection++
            }
        }
        if (visible && _adapter != null) {
            return _adapter!!.getAbsoluteRow(enumeratedSection, visibleItemCount)
        }
        return -1
    }

    /**
     * Destroys and drops the adapter, destroys every model and empties the model and displayed
     * lists.
     */
    fun destroy() {
        _adapter?.apply {
            destroy()
            _adapter = null
        }
        for (model in _models) {
            model?.destroy()
        }
        _models.clear()
        _displayedModels.clear()
        _displayedSecNames.clear()
        _hiddenSections.clear()
    }

    companion object {
        private const val TAG = "FormCellContainer"
    }
}
