/*
 * Binds a sortable multi-select form cell to its model and reports the user's changes back to it.
 * fillCell copies the model's options, selected values, toggle labels and toggle states into the
 * cell, records a one-item selection, sets content descriptions and then applies styles. The
 * helper getters find the cell's DragLinearLayout child and pull the label and direction text
 * views out of its rows; both the accessibility pass and styling rely on these views. The change
 * listener either rebuilds an Items JSON list and passes it to the model's notifyCallback, or puts
 * the last one-item selection back without notifying when an empty selection is not allowed.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.view.View
import android.widget.TextView

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.MultiSortFormCell
import com.sap.cloud.mobile.fiori.misc.interactive.DragLinearLayout
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.MultiSorterFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.MultiSorterModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MultiSorterAdapter constructor(model: BaseFormCellModel?) : BaseFormCellAdapter(model) {
    /**
     * Last selection that held exactly one value, captured in fillCell and in the change listener;
     * the listener restores it when the user clears every value and the model forbids an empty
     * selection.
     */
    private var singleSelection: ArrayList<String>? = null

    override fun fillCell(formCell: FormCell<*>?) : FormCell<*>? {
        super.fillCell(formCell)

        val multiSorterModel: MultiSorterModel = _model as MultiSorterModel
        val multiSorterFormCell: MultiSortFormCell = formCell as MultiSortFormCell

        multiSorterFormCell.let {
            if (multiSorterFormCell.keyLabel != null){
                // Uses the model caption as the key label's content description.
                multiSorterFormCell.keyLabel!!.contentDescription = _model!!.caption()
            }

            it.valueOptions = multiSorterModel.displayItems()
            it.value = multiSorterModel.value()

            // Only a one-item selection is recorded, so a revert goes back to one item rather than
            // a larger set; for example [Date] is stored, while [Name, Date] leaves the earlier
            // record unchanged.
            if (multiSorterModel.value().size == 1)
                singleSelection = multiSorterModel.value()

            it.toggles = multiSorterModel.toggleText()
            it.togglesStates = multiSorterModel.togglesStates()

            // Runs after valueOptions and value are assigned, so it reads the row views the cell
            // holds at that point.
            setAccessibilityForLabelViews(multiSorterFormCell)

            applyStyles(multiSorterFormCell)
        }
        return formCell
    }

    /**
     * Copies each row label's text into its content description, so it has to run again whenever
     * the rows change, as the change listener does.
     */
    fun setAccessibilityForLabelViews(formCell: FormCell<*>?){
        val labelViews = getLabelViews(formCell)
        for(i in labelViews.indices) labelViews[i].contentDescription = labelViews[i].text
    }

    /**
     * Returns one filter_text view per row of the drag layout, in row order, or an empty list when
     * the cell has no DragLinearLayout child.
     */
    fun getLabelViews(formCell: FormCell<*>?): ArrayList<TextView>{
        val dragLayout : DragLinearLayout? = getDragLinearLayout(formCell)
        val arr = ArrayList<TextView>()
        dragLayout?.let {
            for(i in 0 until it.childCount){
                arr.add(it.getChildAt(i).findViewById(com.sap.cloud.mobile.fiori.R.id.filter_text))
            }
        }
        return arr
    }

    /**
     * Same walk as getLabelViews, but collects each row's filter_toggle view, which applyStyles
     * treats as the direction label.
     */
    fun getToggleViews(formCell: FormCell<*>?): ArrayList<TextView>{
        val dragLayout : DragLinearLayout? = getDragLinearLayout(formCell)
        val arr = ArrayList<TextView>()
        dragLayout?.let {
            for(i in 0 until it.childCount){
                arr.add(it.getChildAt(i).findViewById(com.sap.cloud.mobile.fiori.R.id.filter_toggle))
            }
        }
        return arr
    }

    /**
     * Scans only the cell's direct children; if several are DragLinearLayout the last one wins,
     * and a null cell or no match returns null.
     */
    fun getDragLinearLayout(formCell: FormCell<*>?) : DragLinearLayout? {
        val multiSorterFormCell  = formCell as MultiSortFormCell?
        val view = ArrayList<View?>()
        var dragLayout : DragLinearLayout? = null
        multiSorterFormCell?.let{
            for(i in 0 until (it.childCount)) {
                val child = it.getChildAt(i)
                if(child is DragLinearLayout){
                    dragLayout = child
                }
            }
        }
        return dragLayout
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        val multiSorterFormCell = formCell as MultiSortFormCell

        multiSorterFormCell.let {
            val styleableView: TextView? = it.keyLabel
            val captionStyle = _model!!.getStyle("Caption")
            // setOverrideKeyStyle is switched on only when StylingHelper returns a view for the
            // Caption style.
            val keyview = StylingHelper.applyStyle(styleableView, captionStyle)
            if (keyview != null)
                it.setOverrideKeyStyle(true)

            if(it is View)
                // Style order is MultiSorter on the whole cell, then DisplayValue on every row
                // label and DirectionLabel on every toggle, each style looked up from the model by
                // name.
                StylingHelper.applyStyle(formCell as View, _model!!.getStyle("MultiSorter"))

            val labelViews = getLabelViews(it)
            for (i in labelViews.indices){
                StylingHelper.applyStyle(labelViews[i], _model!!.getStyle("DisplayValue"))
            }

            val toggleviews = getToggleViews(it)
            for (i in toggleviews.indices){
                StylingHelper.applyStyle(toggleviews[i], _model!!.getStyle("DirectionLabel"))
            }
        }
    }

    public override fun resetStyles(formCell: FormCell<*>?) {
        super.resetStyles(formCell)
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // The snapshot goes into the companion field, so every MultiSorterAdapter shares it until
        // resetDefaults clears it.
        _defaultStyle = createDefaultStyle(formCell as MultiSortFormCell?)
    }

    fun createDefaultStyle(formCell: MultiSortFormCell?): MultiSorterFormCellDefaultStyle? {
        return formCell?.let { MultiSorterFormCellDefaultStyle(formCell) }
    }

    protected override fun _setCellChangeListener (formCell: FormCell<*>) {
        // Three cases: a non-empty selection is reported with its real state; an empty selection
        // that is not allowed is reverted with no report; anything else, meaning an allowed empty
        // selection or null, is reported with every item unselected.
        _onCellChangeHandler = object : FormCell.CellValueChangeListener<Any?>() {
            override fun cellChangeHandler(newValue: Any?) {
                // An empty selection is reverted to the last single selection unless empty selection is allowed.
                val value = newValue as ArrayList<String>?
                if(value != null && value.size > 0){
                    if(value.size == 1) {
                        singleSelection = value
                    }

                    val displayItems = (formCell as MultiSortFormCell).valueOptions
                    // Here toggles holds the cell's togglesStates map, read by item text for the
                    // ascending flag, while togglesStates holds the cell's toggles list of label
                    // pairs, read by index.
                    val toggles = formCell.togglesStates
                    val togglesStates = formCell.toggles

                    setAccessibilityForLabelViews(formCell)

                    // Builds one entry per option in display order, with order equal to its index.
                    // With options [Name, Date], value [Date] and a toggles map of {Date=false},
                    // Name becomes selected false, ascending true (no map entry), order 0; Date
                    // becomes selected true, ascending false, order 1.
                    val sorterItems = JSONArray(displayItems!!.mapIndexed { orderValue, sortItem ->
                        JSONObject().apply {
                            try {
                                put("displayValue", sortItem)
                                put("selected", value.contains(sortItem))
                                put("ascending", toggles[sortItem] ?: true)
                                put("ascendingLabel", togglesStates[orderValue].first)
                                put("descendingLabel", togglesStates[orderValue].second)
                                put("order", orderValue)
                            } catch (e: JSONException) {
                                // JSONException is rethrown unchecked, so a failure stops the
                                // whole report instead of sending a partial list.
                                throw RuntimeException(e)
                            }
                        }
                    })

                    val pickerEntry = JSONObject().apply {
                        put("Items", sorterItems)
                    }
                    // The model receives an object whose only key is Items.
                    _model!!.notifyCallback(pickerEntry)
                }else if(value != null && value.size == 0 && !(_model as MultiSorterModel).allowEmptySelection()){
                    // The direction states are captured before value is reassigned and set again
                    // afterwards, keeping the directions the user had chosen; no callback is sent
                    // for the revert.
                    val toggles = (formCell as MultiSortFormCell).togglesStates
                    formCell.value = singleSelection
                    formCell.togglesStates = toggles
                    setAccessibilityForLabelViews(formCell)
                    // Reapplies the accessibility text and the styles to the rows after the value
                    // change.
                    applyStyles(formCell)
                }else{
                    val displayItems = (formCell as MultiSortFormCell).valueOptions
                    val togglesStates = formCell.toggles

                    // Reports every option as unselected and ascending, keeping its labels and
                    // using its index as order.
                    val sorterItems = JSONArray(displayItems!!.mapIndexed { orderValue, sortItem ->
                        JSONObject().apply {
                            try {
                                put("displayValue", sortItem)
                                put("selected", false)
                                put("ascending", true)
                                put("ascendingLabel", togglesStates[orderValue].first)
                                put("descendingLabel", togglesStates[orderValue].second)
                                put("order", orderValue)
                            } catch (e: JSONException) {
                                throw RuntimeException(e)
                            }
                        }
                    })

                    val pickerEntry = JSONObject().apply {
                        put("Items", sorterItems)
                    }
                    _model!!.notifyCallback(pickerEntry)
                }
            }
        }

        // Registers the handler stored in _onCellChangeHandler on the cell.
        formCell.setCellValueChangeListener(_onCellChangeHandler)
    }

    companion object {
        /**
         * Default style shared by all instances; saveDefaultStyle writes it and resetDefaults
         * clears it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null;

        fun resetDefaults(){
           _defaultStyle =  null
       }
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle;
    }
}
