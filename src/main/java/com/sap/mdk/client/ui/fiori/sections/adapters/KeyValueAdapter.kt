/*
 * Supplies key-value cells to a collection section sized from the model's maximum item count. Each
 * position's data pairs the model item with its index, and each view holder wraps a new key-value
 * cell along with the shared callback. destroy drops the model after the base teardown.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.misc.KeyValueCell
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.KeyValueCellData
import com.sap.mdk.client.ui.fiori.sections.models.KeyValueModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.KeyValueCellViewHolder
import org.json.JSONObject

class KeyValueAdapter(model: KeyValueModel) :
    BaseCollectionSectionAdapter(model.maxItemCount(), model.callback) {

    var _model: KeyValueModel? = model

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The !! makes this throw when no callback is set.
        return KeyValueCellViewHolder(KeyValueCell(context), _callback!!)
    }

    override fun createCellDataForPosition(position: Int): IData? {
        // The position is passed along with the item. After destroy, the item is null but data is
        // still created.
        return KeyValueCellData(_model?.getItem(position), position)
    }

    override fun destroy() {
        super.destroy()
        _model = null
    }

    override fun createCellData(data: JSONObject?): IData? {
        return null
    }
}
