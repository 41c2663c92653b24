/*
 * Models a grid table section: the base table model handles the shared parts, and this class adds
 * an optional header row read from the "headerGrid" object plus a one-column layout with a
 * divider. The header row is reread on every update, but the layout is built only once, in init.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.data.sections.GridRowData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONObject

class GridTableModel(data: JSONObject, callback: ISectionCallback?) : BaseTableModel(data, callback) {
    private var _headerData : GridRowData? = null

    override var layout: LayoutModel? = null
        private set

    init {
        setHeaderData(data)
        initializeLayout(data)
    }

    override fun sectionType(): SectionType {
        return SectionType.GRID_TABLE
    }

    fun usesGridHeader(): Boolean {
        // True only when the header model reports a header and a "headerGrid" object was found at
        // the last read.
        return headerModel()!!.usesHeader() && _headerData != null
    }

    private fun setHeaderData(data: JSONObject) {
        _headerData = data.optJSONObject("headerGrid")?.let { GridRowData(it) }
    }

    fun getHeaderData(): GridRowData {
        // Throws when no "headerGrid" object was read, so call it only after usesGridHeader()
        // returns true.
        return _headerData!!
    }

    private fun initializeLayout(data: JSONObject) {
        layout = LayoutModel(data, 1, true)
    }

    override fun update(data: JSONObject) {
        super.update(data)
        setHeaderData(data)
    }

    override fun destroy() {
        super.destroy()
        layout = null
        _headerData = null
    }
}
