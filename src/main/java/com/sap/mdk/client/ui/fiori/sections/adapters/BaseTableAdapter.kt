/*
 * Turns taps and long presses on table rows into press callbacks, a highlighted row, or multi-row
 * selection, and keeps that state in step with the model and the callback. Subclasses supply each
 * row's cell and view holder; createItemViewHolder attaches the listeners, and onBindViewHolder
 * reapplies the highlight background and checked state whenever a row is rebound. The shared state
 * is selectionMode, the _selectedRows set of adapter positions, and
 * _selectedPosition/_highlightedPosition. Each cell's data keeps a checked string ("YES", "NO" or
 * "UNDEFINED") that matches the row's selection, and the toggle methods change the mode and report
 * it through the callback.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.`object`.AbstractEntityCell
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.LazyLoadingIndicatorViewHolder
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ObjectCellViewHolder
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONException
import org.json.JSONObject

abstract class BaseTableAdapter(model: BaseTableModel) : BaseCollectionSectionPagingAdapter(model) {
    var redraw: Boolean = false
    private val TAG = BaseTableAdapter::class.java.simpleName
    /**
     * Row most recently pressed while highlighting is enabled; -1 means none, and refreshHighlight
     * skips negative values.
     */
    var _selectedPosition = -1
    /**
     * Row drawn with the select background; while it is -1 no position matches, so every bound row
     * gets the unselected background.
     */
    var _highlightedPosition = -1
    var _mSelectStateBackground = R.color.sap_ui_list_picker_select
    var _mUnSelectStateBackground = R.color.transparent
    @JvmField
    var selectionMode : SelectionMode = SelectionMode.NONE
    @JvmField
    var _selectedRows : HashSet<Int>? = HashSet<Int>()
    var _model: BaseTableModel? = model
    /**
     * Starts from the model and is only ever set to true here, in updatePartialViewStatus;
     * isHighlightDoableForSection reads it.
     */
    var _isFlexibleColumnLeadingPageActive = model?.isFlexibleColumnLeadingPageActive() == true

    protected open fun getCell(parent: ViewGroup): AbstractEntityCell? {
        return null
    }

    /**
     * Must be overridden to return a holder, because createItemViewHolder dereferences the result
     * with !!.
     */
    open fun getViewHolder(cell: AbstractEntityCell?): RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Hook run when the flexible-column leading page becomes active or on rotation; it does
     * nothing by default.
     */
    protected open fun refreshVisibleRows(container: RecyclerView) {}

    /**
     * Each holder gets its own listeners, and these capture that holder and the cell built for it.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = getCell(parent)
        val viewHolder = getViewHolder(cell)!!
        viewHolder.itemView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The position is read at click time rather than captured, because the holder may
                // since have been rebound to another row.
                val rowNumber: Int  = viewHolder.adapterPosition
                // Save the item position so it can be restored
                _restoreItemPosition = rowNumber
                // Reached when the row was removed or is pending layout; _restoreItemPosition has
                // already been set to NO_POSITION by this point.
                if (rowNumber == RecyclerView.NO_POSITION) {
                    return
                }
                // In MULTIPLE mode a tap toggles the row's checked state, and the press callback
                // is not fired.
                if (selectionMode == SelectionMode.MULTIPLE) {
                    userSelectRow(viewHolder, rowNumber)
                } else {
                    _callback?.onPress(rowNumber, cell)
                    val model = _model
                    // Example: row 2 highlighted, user taps row 5. notifyItemChanged(2) rebinds
                    // row 2 with the unselected background, then row 5 becomes highlighted and is
                    // rebound. _selectedPosition is stored even when highlighting is not yet
                    // allowed, so refreshHighlight can apply it later.
                    if (model?.highlightSelectedItem() == true) {
                        _selectedPosition = rowNumber
                        if (isHighlightDoableForSection()) {
                            notifyItemChanged(_highlightedPosition)
                            _highlightedPosition = _selectedPosition
                            notifyItemChanged(_highlightedPosition)
                        }
                    }
                }
            }
        })

        // Acts only when the model's longPressToEnable is MULTIPLE and the holder is an
        // ObjectCellViewHolder.
        viewHolder.itemView.setOnLongClickListener { view ->
            var longPressEnabled : Boolean = false
            _model?.let {
                if (it.longPressToEnable() == SelectionMode.MULTIPLE) {
                    if (viewHolder is ObjectCellViewHolder) {
                        val rowNumber: Int = viewHolder.adapterPosition
                        _restoreItemPosition = rowNumber
                        if (rowNumber != RecyclerView.NO_POSITION) {
                            // The mode is switched on first, so longPressSelectRow then takes its
                            // MULTIPLE branch. The full notifyDataSetChanged rebinds every row in
                            // the new mode.
                            toggleOnSectionSelectionModeWithLongPress()
                            longPressSelectRow(viewHolder, rowNumber)
                            (_recyclerView!!.adapter)!!.notifyDataSetChanged()
                        }
                        // Returns true even when the position was NO_POSITION, so the event is
                        // consumed and no click follows.
                        longPressEnabled = true
                    }

                }
            }
            longPressEnabled


        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = _model
        // The lazy-loading indicator row is left out, so it never takes a highlight background.
        if (model?.highlightSelectedItem() == true && isHighlightDoableForSection() && holder !is LazyLoadingIndicatorViewHolder){
            holder.itemView.setBackgroundResource(if (_highlightedPosition == position) _mSelectStateBackground else _mUnSelectStateBackground)
            // A non-highlighted row may override the transparent background with its config
            // "Styles.BackgroundColor". An empty string counts as absent.
            if (_highlightedPosition != position){
                val cellData: IData? = createCellDataForPosition(position)
                if (cellData != null) {
                    cellData.data?.let {
                        val backgroundColorFromConfig = it.optJSONObject("Styles")?.optString("BackgroundColor")?.let { string->
                            if (string.isNotEmpty()) string else null
                        }
                        backgroundColorFromConfig?.let {
                            val backgroundColor = StylingHelper.getBackgroundColorFromStyle(backgroundColorFromConfig)
                            backgroundColor?.let {
                                holder.itemView.setBackgroundColor(backgroundColor)
                            }
                        }
                    }
                }
            }
        }
        // The checked string decides the state: "UNDEFINED" falls back to the data's isSelected,
        // "YES" selects, and anything else deselects. The internal helpers change nothing when the
        // cell already matches, and they never fire onSelectionChanged.
        if (selectionMode == SelectionMode.MULTIPLE){
            if (holder is ObjectCellViewHolder) {
                val cellData = createCellDataForPosition(position) as? ObjectCellData
                cellData?.let {
                    if (it.isChecked() == "UNDEFINED") {
                        if (it.isSelected()) {
                            internalSelectRow(holder, position)
                        } else {
                            internalDeselectRow(holder, position)
                        }
                    } else if (it.isChecked() == "YES") {
                        internalSelectRow(holder, position)
                    } else {
                        internalDeselectRow(holder, position)
                    }
                }
            }
        }
    }

    abstract fun resetNativeModelCheckedProperty()

    /**
     * Switches each attached child to GONE and back to VISIBLE to force a relayout. Only the
     * childCount children currently attached are touched.
     */
    open fun redrawLayout(container: RecyclerView) {
        container.let {
            val recycledViewsSize = container.childCount
            for (i in 0.. recycledViewsSize-1 step 1) {
                val child = container.getChildAt(i)
                child.visibility = View.GONE
                child.visibility = View.VISIBLE
            }
        }
    }

    fun isInFlexibleColumnLeadingPage() : Boolean {
        return _model?.isWithinFlexibleColumnLeadingPage() ?: false
    }

    /**
     * Refreshes rows only on the first change to an active leading page, because the flag is never
     * reset.
     */
    fun updatePartialViewStatus(container: RecyclerView) {
        val model = _model
        if (model?.isWithinFlexibleColumnLeadingPage() == true && !_isFlexibleColumnLeadingPageActive){
            _isFlexibleColumnLeadingPageActive = true
            refreshVisibleRows(container)
        }
        if (_model?.highlightSelectedItem() == true){
            refreshHighlight()
        }
    }

    /**
     * Unlike updatePartialViewStatus, this refreshes rows whenever the section is inside the
     * leading page, whatever the flag says.
     */
    fun updateByRotation(container: RecyclerView){
        if (_model?.isWithinFlexibleColumnLeadingPage() == true) {
            refreshVisibleRows(container)
        }
        if (_model?.highlightSelectedItem() == true){
            refreshHighlight()
        }
    }

    /**
     * Reapplies the last pressed row as the highlight. The previous _highlightedPosition is not
     * notified, so only the selected row is rebound.
     */
    private fun refreshHighlight() {
        if (_selectedPosition >= 0) {
            _highlightedPosition = _selectedPosition
            notifyItemChanged(_selectedPosition)
        }
    }

    /**
     * Returns false only when the section is inside the flexible-column leading page and that page
     * is not yet marked active.
     */
    internal fun isHighlightDoableForSection(): Boolean {
        var doesFlexibleColumnStatusAllow = true
        _model?.let {
            if (it.isWithinFlexibleColumnLeadingPage()){
                doesFlexibleColumnStatusAllow = _isFlexibleColumnLeadingPageActive
            }
        }
        return doesFlexibleColumnStatusAllow
    }

    /**
     * Order matters: updateNativeModelParams replaces _selectedRows with an empty set, so the
     * model's selectedRows must be copied in after it. This throws if _model is null.
     */
    fun toggleOnSectionSelectionMode(){
        _model?.let {
            val selectionMode = it.selectionMode()
            if (selectionMode != null) {
                this.selectionMode = selectionMode
            }
        }
        _selectedRows = HashSet<Int>()
        updateNativeModelParams()
        _model?.selectedRows()!!.forEach { index->
            _selectedRows!!.add(index)
        }
    }

    /**
     * Takes effect only from NONE; in any other mode it does nothing. It does not rebind rows
     * itself.
     */
    fun toggleOnSectionSelectionModeWithAPI() {
        if (selectionMode == SelectionMode.NONE) {
            selectionMode = SelectionMode.MULTIPLE
            updateNativeModelParams()
            onSelectionModeChanged()
        }
    }

    fun toggleOnSectionSelectionModeWithLongPress() {
        toggleOnSectionSelectionModeWithAPI()
    }

    /**
     * Rows are cleared first, which resets their data to "UNDEFINED". The mode is then stored and
     * reported, and resetAdapter makes the list rebind.
     */
    fun toggleOffSectionSelectionModeWithAPI(){
        if (selectionMode == SelectionMode.MULTIPLE) {
            clearSelectedRows()
            selectionMode = SelectionMode.NONE
            updateNativeModelParams()
            onSelectionModeChanged()
            resetAdapter()
        }
    }

    /**
     * Also runs the subclass's resetNativeModelCheckedProperty, even when the mode was not
     * MULTIPLE.
     */
    fun toggleOffSectionSelectionModeByDeselect(){
        toggleOffSectionSelectionModeWithAPI()
        resetNativeModelCheckedProperty()
    }

    /**
     * Both empties the selection set and stores the mode's string value in the model.
     */
    private fun updateNativeModelParams(){
        _selectedRows = HashSet<Int>()
        _model?.storeSelectionMode(selectionMode.stringValue())
    }

    /**
     * Outside MULTIPLE mode this branch only selects, never deselects, and it also fires
     * onSelectionChanged with "Select".
     */
    private fun longPressSelectRow(viewHolder: RecyclerView.ViewHolder?, row: Int) {
        if (selectionMode == SelectionMode.MULTIPLE) {
            userSelectRow(viewHolder, row)
        } else {
            (viewHolder?.itemView as? ObjectCell)?.let {
                if (!it.getIsSelected()) {
                    it.setIsSelected(true)
                    it.setIsChecked(true)
                    it.updateUiOnSelected()
                    _selectedRows?.add(row)
                    updateCurrentCellCheckProperty(row, "YES")
                    updateSectionSelectedRows()
                    onSelectionChanged(row, "Select")
                }
            }

        }
    }

    private fun internalSelectRow(viewHolder: RecyclerView.ViewHolder?, row: Int){
        (viewHolder?.itemView as? ObjectCell)?.let {
            if (!it.getIsSelected()) {
                it.setIsSelected(true)
                it.setIsChecked(true)
                it.updateUiOnSelected()
                _selectedRows!!.add(row)
                updateCurrentCellCheckProperty(row, "YES")
                updateSectionSelectedRows()
            }
        }
    }

    private fun internalDeselectRow(viewHolder: RecyclerView.ViewHolder?, row: Int ){
        (viewHolder?.itemView as? ObjectCell)?.let {
            if (it.getIsSelected()) {
                it.setIsSelected(false)
                it.setIsChecked(false)
                it.updateUiOnSelected()
                _selectedRows!!.remove(row)
                updateCurrentCellCheckProperty(row, "NO")
                updateSectionSelectedRows()
            }
        }
    }

    /**
     * Toggles the row. Example: unchecked row 3 is added to the set, marked "YES" and reported
     * with "Select"; tapping it again removes it and reports "NO"/"Deselect". The itemView is cast
     * to ObjectCell without a check, so any other view type throws.
     */
    fun userSelectRow(viewHolder: RecyclerView.ViewHolder?, row: Int){
        if (viewHolder != null) {
            var mode = ""
            var action = ""
            if (!(viewHolder.itemView as ObjectCell).getIsSelected()) {
                (viewHolder.itemView as ObjectCell).setIsSelected(true)
                (viewHolder.itemView as ObjectCell).setIsChecked(true)
                _selectedRows!!.add(row)
                mode = "YES"
                action = "Select"
            } else {
                (viewHolder.itemView as ObjectCell).setIsSelected(false)
                (viewHolder.itemView as ObjectCell).setIsChecked(false)
                _selectedRows!!.remove(row)
                mode = "NO"
                action = "Deselect"
            }
            (viewHolder.itemView as ObjectCell).updateUiOnSelected()
            updateCurrentCellCheckProperty(row, mode)
            updateSectionSelectedRows()
            onSelectionChanged(row, action)
        }
    }

    /**
     * Assumes the data at this row is ObjectCellData; the cast throws if it is not.
     */
    protected fun updateCurrentCellCheckProperty(row: Int, isChecked: String){
        val data = createCellDataForPosition(row)
        (data as ObjectCellData).setChecked(isChecked)
    }

    /**
     * When the model asks to exit on the last deselect and the set is now empty, selection mode is
     * switched off instead of reporting an empty list.
     */
    private fun updateSectionSelectedRows(){
        val ret = convertToIntArray(_selectedRows!!)
        val exitSelectionMode = _model?.exitOnLastDeselect()
        if (exitSelectionMode != null && exitSelectionMode == true && ret.size == 0) {
            toggleOffSectionSelectionModeByDeselect()
        }
        else{
            updateSectionSelectedRowsToTSLayer()
        }

    }


    /**
     * Sends the callback {"row": row, "action": "Select" or "Deselect"}. JSON errors are logged
     * and not rethrown.
     */
    private fun onSelectionChanged(row: Int , action: String ){
        val userInfo: MutableMap<Any, Any> = HashMap<Any, Any>()
        val extra = JSONObject()
        try {
            extra.putOpt("row", row)
            extra.putOpt("action", action)
            _callback?.onSelectionChanged(extra)
        }
        catch(e: JSONException){
            mdcError("Error in %s : %s", TAG, e)
        }
    }
    private fun onSelectionModeChanged(){
        val extra = JSONObject()
        try{
            extra.putOpt("selectionMode" , selectionMode.stringValue())
            _callback?.onSelectionModeChanged(extra)
        }
        catch (e: JSONException){
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    /**
     * Reports only while the list is idle; changes made during a scroll are not sent here and are
     * not queued.
     */
    private fun updateSectionSelectedRowsToTSLayer(){
        val extra = JSONObject()
        try {
            if (_recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val selectedRowsInteger = convertToIntArray(_selectedRows!!)
                extra.putOpt("selectedRows", selectedRowsInteger)
                _callback?.updateSectionSelectedRows(extra)
            }
        }
        catch(e: JSONException){
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    /**
     * The set is copied and replaced before the loop runs. Rows with no attached holder
     * (off-screen) get only their data reset to "UNDEFINED".
     */
    private fun clearSelectedRows(){
        val selectedRowsCopy = _selectedRows!!.toTypedArray()
        _selectedRows = HashSet<Int>()
        for(row in selectedRowsCopy) {
            val viewHolder = _recyclerView!!.findViewHolderForAdapterPosition(row)
            removeSelectedRow(viewHolder, row)
            updateCurrentCellCheckProperty(row, "UNDEFINED")
        }
    }

    private fun removeSelectedRow(viewHolder: RecyclerView.ViewHolder?, row: Int){
        if (viewHolder != null) {
            if ((viewHolder.itemView as ObjectCell).getIsSelected()) {
                (viewHolder.itemView as ObjectCell).setIsSelected(false)
                (viewHolder.itemView as ObjectCell).setIsChecked(false)
                (viewHolder.itemView as ObjectCell).updateUiOnSelected()
            }
        }
    }

    /**
     * The order follows HashSet iteration, so positions are not sorted.
     */
    private fun convertToIntArray(selectedRows: HashSet<Int>): IntArray{
        val ret: IntArray = IntArray(selectedRows.size)
        var index: Int = 0
        for(row in selectedRows){
            ret[index++] = row
        }
        return ret
    }

    /**
     * Stores the given set itself, not a copy, so later changes made through either reference are
     * shared.
     */
    fun setSelectedRows(_selectedRows: HashSet<Int>?) {
        this._selectedRows = _selectedRows
    }

    /**
     * Assigning the current adapter again makes RecyclerView drop its views and rebind them. This
     * applies only when the adapter is an ObjectTableAdapter.
     */
    private fun resetAdapter(){
        if (_recyclerView!!.adapter is ObjectTableAdapter) {
            val adapter: ObjectTableAdapter = _recyclerView!!.adapter as ObjectTableAdapter
            _recyclerView!!.adapter = adapter
        }
    }

    /**
     * After this, methods guarded by _model?. do nothing, while paths that use _selectedRows!!
     * throw.
     */
    override fun destroy() {
        super.destroy()
        _model = null
        _selectedRows = null
    }
}
