/*
 * Feeds button cells to a collection section. The base adapter is sized from the model's maximum
 * item count and shares the model's callback. Each position wraps the model item at that position
 * in button cell data, and each view holder wraps the button found in an inflated layout.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.ButtonCellData
import com.sap.mdk.client.ui.fiori.sections.models.ButtonSectionModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ButtonCellViewHolder
import org.json.JSONObject

class ButtonSectionAdapter(model: ButtonSectionModel) :
    BaseCollectionSectionAdapter(model.maxItemCount(), model.callback) {
    var _model: ButtonSectionModel? = model

    override fun createCellDataForPosition(position: Int): IData? {
        return _model?.run {
            ButtonCellData(getItem(position))
        }
    }

    /**
     * Always returns null, because this adapter builds cell data only from model positions.
     */
    override fun createCellData(data: JSONObject?): IData? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonCellViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.button_widget, parent, false)

        return ButtonCellViewHolder(
            view.findViewById(R.id.mdk_button_section_cell),
            _callback, _recyclerView
        )
    }

    override fun destroy() {
        super.destroy()
        // Runs after the base teardown. Once the model is cleared, createCellDataForPosition
        // returns null for every position.
        _model = null
    }
}
