/*
 * Renders grid rows in a paged table section. Row data is wrapped from the callback's bound data
 * for a position or from a given JSON object. Each view holder wraps a new grid object cell that
 * fills the parent's width. A redraw request and a config change both rebind all rows through
 * notifyDataSetChanged.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.`object`.GridObjectCell
import com.sap.cloud.mobile.fiori.`object`.GridTableRow
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.GridRowData
import com.sap.mdk.client.ui.fiori.sections.models.GridTableModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.GridRowViewHolder
import org.json.JSONObject

class GridTableAdapter(model: GridTableModel) : BaseTableAdapter(model) {

  override fun createCellData(data: JSONObject?): IData? {
    return data?.run {
      GridRowData(this)
    }
  }

  override fun createCellDataForPosition(position: Int): IData? {
    // Returns null when the callback is cleared or no data is bound at the position.
    return _callback?.run {
      getBoundData(position)?.run {
        GridRowData(this)
      }
    }
  }

  override fun supportsDataPaging(): Boolean {
    return true
  }

  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val objectCell = GridObjectCell(parent.context)
    // Grid table row layout params: full width, with height set by the content.
    objectCell.layoutParams =
      GridTableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return GridRowViewHolder(objectCell, _callback)
  }

  override fun redrawLayout(container: RecyclerView) {
    updateLayoutForConfigChange()
  }

  fun updateLayoutForConfigChange() {
    notifyDataSetChanged()
  }

  override fun resetNativeModelCheckedProperty() {
    // No-op
  }
}
