/*
 * Picker activity that draws each list item as an object cell. createView supplies an
 * MDKObjectCell, and onBindView fills it from _model through an ObjectCellViewHolder. It looks the
 * item up by UUID when the model supports unique identifiers, and by item otherwise.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

import android.content.Context
import android.view.View
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ObjectCellViewHolder
import com.sap.mdk.client.ui.fiori.sections.views.MDKObjectCell

class MDKObjectCellListPickerFormCellActivity : MDKListPickerFormCellActivity(), IListPickerActivity {
    public override fun createView(context: Context?): View {
        return MDKObjectCell(this)
    }

    override fun onBindView(view: View, cellData: String?) {
        if (view is MDKObjectCell) {
            val cell = view

            // The holder shows neither accessories nor a selection style inside the picker.
            val viewHolder = ObjectCellViewHolder(cell, null, null)
            viewHolder.setSupportsAccessories(false)
            viewHolder.setSupportsSelectionStyle(false)

            val data: ObjectCellData?
            if (_model!!.supportsUniqueIdentifiers()) {
                // The cast fails with a ClassCastException if the UUID maps to data that is not
                // ObjectCellData.
                data = _model!!.getDataForUUID(cellData) as ObjectCellData
            } else {
                data = _model!!.getObjectCellDataForItem(cellData)
            }

            // With no data, the cell is left unconfigured, but its padding is still cleared.
            if (data != null) {
                viewHolder.configureCell(data)
            }
            viewHolder.setPadding(0, 0, 0, 0)
        }
    }
}
