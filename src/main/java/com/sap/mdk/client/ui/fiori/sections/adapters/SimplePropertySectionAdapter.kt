/*
 * Supplies simple property cells to the collection base adapter, where each holder wraps a new
 * MDKSimplePropertyCell. Cell data comes either from a JSON object passed in or from the model's
 * item at a position. destroy drops the model after the base cleanup, so position-based data is
 * afterwards built from null.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.SimplePropertyCollectionCellData
import com.sap.mdk.client.ui.fiori.sections.models.SimplePropertySectionModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.SimplePropertyCellViewHolder
import com.sap.mdk.client.ui.fiori.sections.views.MDKSimplePropertyCell

import org.json.JSONObject

class SimplePropertySectionAdapter(model: SimplePropertySectionModel) :
    BaseCollectionSectionAdapter(model.maxItemCount(), model.callback) {

    var _model: SimplePropertySectionModel? = model

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Asserts the base class callback is non-null; this throws if it is null.
        return SimplePropertyCellViewHolder(MDKSimplePropertyCell(parent.context), _callback!!)
    }

    override fun createCellData(data: JSONObject?): IData? {
        return SimplePropertyCollectionCellData(data)
    }

    override fun createCellDataForPosition(position: Int): IData? {
        return SimplePropertyCollectionCellData(_model?.getItem(position))
    }

    override fun destroy() {
        super.destroy()
        _model = null
    }
}
