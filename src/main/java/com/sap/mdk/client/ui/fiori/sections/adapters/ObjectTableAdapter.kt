/*
 * Adapts table rows of object cells and caches each row's JSON in _dataMap, keyed by adapter
 * position. Rows are fetched from the callback when missing or when the model reports them
 * reloaded, and updateRow overwrites them directly. setIndicatorState writes a progress state into
 * the cached JSON and the visible cell. refreshIndicators later replays the stored states onto the
 * rows currently on screen. Selection toggling updates the cells on screen, writes Checked flags
 * into cached rows and rebuilds the selected set, and destroy clears the cache and drops it.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.content.res.Configuration
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.`object`.AbstractEntityCell
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.LazyLoadingIndicatorViewHolder
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ObjectCellViewHolder
import com.sap.mdk.client.ui.fiori.sections.views.MDKObjectCell

import java.util.HashMap
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

class ObjectTableAdapter(model: ObjectTableModel) : BaseTableAdapter(model) {

    /**
     * Tag used in the error log of resetNativeModelCheckedProperty.
     */
    private val TAG = ObjectTableAdapter::class.java.simpleName

    /**
     * A position can map to null when the callback returns no data; such entries are fetched again
     * on the next lookup.
     */
    private var _dataMap: HashMap<Int, JSONObject?>? = HashMap()

    override fun createCellData(data: JSONObject?): IData {
        return ObjectCellData(data)
    }

    override fun createCellDataForPosition(position: Int): IData {
        var data: JSONObject? = _dataMap!![position]
        // Example: row 5 is cached, but the model reports it reloaded, so it is fetched again and
        // the cache entry replaced.
        val hasRowReloaded = _model?.hasRowReloaded(position) == true
        if (data == null || hasRowReloaded) {
            data = _callback?.getBoundData(position)
            _dataMap!![position] = data
        }
        return ObjectCellData(data)
    }

    override fun getCell(parent: ViewGroup): AbstractEntityCell {
        return MDKObjectCell(parent.context)
    }

    override fun getViewHolder(cell: AbstractEntityCell?): RecyclerView.ViewHolder? {
        if (cell is MDKObjectCell) {
            val holder = ObjectCellViewHolder(cell, null, _callback)
            // In an active flexible-column leading page, descriptions are hidden, and in portrait
            // the status and sub-status text are hidden too.
            if ((_model?.isWithinFlexibleColumnLeadingPage() == true)
                    && (_isFlexibleColumnLeadingPageActive == true)) {
                holder.setSupportsDescription(false)
                cell.resources?.configuration?.orientation?.let {
                    if (it == Configuration.ORIENTATION_PORTRAIT) {
                        holder.setSupportsStatusAndSubStatusText(false)
                    }
                }
            }
            return holder
        }
        return null
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        // The loading-indicator row is not an ObjectCell, so it must be skipped before the cast.
        if (viewHolder is LazyLoadingIndicatorViewHolder) {
            return
        }
        val cell = viewHolder.itemView as ObjectCell
        cell.resetCell()
    }

    fun setIndicatorState(container: RecyclerView, data: JSONObject) {
        // Missing keys give row 0 and an empty state.
        val row = data.optInt("row")
        val state = data.optString("state")

        // Null when the row is not bound on screen; the cached data is still updated.
        val viewHolder = container.findViewHolderForAdapterPosition(row) as ObjectCellViewHolder?
        val jsonObject = _dataMap!![row]
        var cellData: ObjectCellData? = null
        if(jsonObject != null) {
            try {
                // Storing the state in the cached JSON is what lets refreshIndicators read it back
                // later.
                jsonObject.put("ProgressIndicator", state)
            } catch (e: JSONException) {
            }

            cellData = ObjectCellData(jsonObject)
        }
        else {
            // An uncached row is fetched and cached here, but its state is applied only to this
            // ObjectCellData, not written into the JSON.
            cellData = createCellDataForPosition(row) as ObjectCellData?
        }
        if (cellData != null) {
            cellData.updateProgressIndicator(state)
            if (viewHolder != null) {
                viewHolder.setAccessoryType(cellData)
            }
        }
    }

    fun refreshIndicators(container: RecyclerView) {
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            // A child not yet bound to a position has no cache entry, so it yields an empty state
            // and is skipped below.
            var row = container.getChildAdapterPosition(view)

            val viewHolder = container.findViewHolderForAdapterPosition(row)
            if (viewHolder is ObjectCellViewHolder) {
                val jsonObject = _dataMap!![row]
                val jsonData = JSONObject()
                try {
                    jsonData.put("row", row)
                    val strState: String = if (jsonObject != null) {
                        jsonObject.optString("ProgressIndicator", "")
                    } else {
                        ""
                    }
                    // Only rows that had a state stored by setIndicatorState get it reapplied.
                    if (strState.isEmpty()) {
                        continue
                    }

                    jsonData.put("state", strState)
                    setIndicatorState(container, jsonData)
                } catch (e: JSONException) {
                    // Do nothing
                }
            } else if (viewHolder is LazyLoadingIndicatorViewHolder) {
                // Runs whenever the loading-indicator row is among the visible children.
                hideLazyLoadingIndicator()
            }
        }
    }

    override fun hideLazyLoadingIndicator() {
        super.hideLazyLoadingIndicator()
    }

    override fun refreshVisibleRows(container: RecyclerView) {
        val layoutManager = container.layoutManager as? GridLayoutManager
        layoutManager?.let {
            val start = it.findFirstVisibleItemPosition()
            // Example: if the first visible item is 4 and the last is 9, rows 4 to 9 are
            // refreshed, a count of 6.
            val count = it.findLastVisibleItemPosition() - start + 1
            notifyItemRangeChanged(start, count)
        }
    }

    fun clearData() {
        // Every row is fetched from the callback again the next time its cell data is built.
        _dataMap!!.clear()
    }

    override fun updateRow(container: RecyclerView, position: Int, data: JSONObject?) {
        super.updateRow(container, position, data)
        // The cache takes the given data, and a null entry is refetched on the next lookup.
        _dataMap!![position] = data
    }

    override fun resetNativeModelCheckedProperty() {
        try {
            for (item in _dataMap!!.values) {
                // Cached null entries are skipped.
                item?.putOpt("Checked", "UNDEFINED")
            }
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    fun toggleSelectionOnAllItems(container: RecyclerView, selectAll: Boolean) {
        // In any other selection mode the call does nothing.
        if (selectionMode == SelectionMode.MULTIPLE) {
            for (i in 0 until container.childCount) {
                val childViewHolder = container.getChildViewHolder(container.getChildAt(i))
                if (childViewHolder != null) {
                    val cell = childViewHolder.itemView as ObjectCell
                    // Only cells whose selection differs from the target are changed and redrawn.
                    if (selectAll != cell.getIsSelected()) {
                        cell.setIsSelected(selectAll)
                        cell.setIsChecked(selectAll)
                        cell.updateUiOnSelected()
                    }
                }
            }
            _selectedRows = HashSet()
            // Cached positions get their Checked flag set. Rows not in the cache, up to
            // _itemCount, are only added to the selection by index. With 20 cached rows and
            // 50 items, all 50 are selected but only 20 flags change.
            for (i in _dataMap!!.keys.toList()) {
                updateCurrentCellCheckProperty(i, if (selectAll) "YES" else "NO")
                if (selectAll) {
                    _selectedRows!!.add(i)
                }
            }
            if (selectAll) {
                for (index in 0 until _itemCount) {
                    _selectedRows!!.add(index)
                }
            }

            if (!selectAll) {
                // After clearing every selection, selection mode is left only if the model asks
                // for it.
                val exitOnLastDeselect = _model?.exitOnLastDeselect() == true
                if (exitOnLastDeselect) {
                    toggleOffSectionSelectionModeByDeselect()
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        _dataMap?.clear()
        _dataMap = null
    }

    override fun supportsDataPaging(): Boolean {
        // Table sections page their data.
        return true
    }
}
