/*
 * Searchable-table model for data tables that also builds an optional header row. The header is
 * parsed in the constructor and again after each update, and it follows inline edit mode. The
 * header is counted as one extra row in maxItemCount.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.data.sections.DataTableRowData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONObject

class DataTableModel(data: JSONObject, callback: ISectionCallback?) : BaseTableSearchModel(data, callback) {

    var headerData: DataTableRowData? = null
        private set

    init {
        setHeaderData(data)
    }

    private fun setHeaderData(data: JSONObject) {
        // Only the presence of "usesHeader" is checked, not its value; without that key, or
        // without a "headerDataTable" object, headerData becomes null.
        val jdata = if (data.has("usesHeader")) data else null
        headerData = jdata?.optJSONObject("headerDataTable")?.let {
            DataTableRowData(it, editMode)
        }
    }

    override fun sectionType(): SectionType = SectionType.DATA_TABLE

    // increment with header row
    override fun maxItemCount(): Int = 1 + _data!!.optInt("maxItemCount", 0)

    fun stickyColumnEnabled(): Boolean {
        return _data!!.optBoolean("stickyColumn")
    }

    /**
     * True only for the exact, case-sensitive text "Inline".
     */
    val editMode: Boolean
        get() = _data!!.optString("editMode") == "Inline"

    override fun update(data: JSONObject) {
        // The base update runs first, then the header is rebuilt from the new JSON.
        super.update(data)
        setHeaderData(data)
    }

    override fun destroy() {
        super.destroy()
        headerData = null
    }
}
