/*
 * Renders contact rows in a paged table section. Cell data comes either from the callback's bound
 * data for a position or from a given JSON object, and is wrapped as contact cell data. Each cell
 * is a contact cell paired with a contact view holder. Paging is reported as supported, and a
 * config change rebinds every row.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.contact.ContactCell
import com.sap.cloud.mobile.fiori.`object`.AbstractEntityCell
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.ContactCellData
import com.sap.mdk.client.ui.fiori.sections.models.ContactTableModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ContactCellViewHolder
import org.json.JSONObject

class ContactTableAdapter(model: ContactTableModel) : BaseTableAdapter(model) {

    override fun createCellData(data: JSONObject?): IData? {
        return data?.run {
            ContactCellData(this)
        }
    }

    override fun createCellDataForPosition(position: Int): IData? {
        // Returns null when no callback is set or when nothing is bound at that position.
        return _callback?.run {
            getBoundData(position)?.run {
                ContactCellData(this)
            }
        }
    }

    override fun getCell(parent: ViewGroup): AbstractEntityCell {
        return ContactCell(parent.context)
    }

    override fun getViewHolder(cell: AbstractEntityCell?): RecyclerView.ViewHolder? {
        // A cell that is not a contact cell yields no view holder.
        return when (cell) {
            is ContactCell -> ContactCellViewHolder(cell, _callback)
            else -> null
        }
    }

    override fun supportsDataPaging(): Boolean {
        return true
    }

    fun updateLayoutForConfigChange() {
        notifyDataSetChanged()
    }

    override fun resetNativeModelCheckedProperty() {
        // No-op
    }
}
