/*
 * Extends the table model with search state. A Search object is built from the construction
 * parameters, and the ISearchable flags are answered from it. Each flag is false when there is no
 * Search. destroy() tears down the base model first, then the Search.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.common.Search
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import org.json.JSONObject

/**
 * BaseTableSearchModel class has search function.
 */
open class BaseTableSearchModel(params: JSONObject?, callback: ISectionCallback?) :
    BaseTableModel(params, callback), ISearchable {

    private var _search: Search? = null

    override fun listPickerSearchViewChanged(isActive: Boolean?) {}

    /**
     * Runs after the BaseModel constructor has finished, so the Search reflects the original
     * parameters.
     */
    init {
        if (params != null) {
            _search = Search(params)
        }
    }

    /**
     * @return boolean
     */
    override val isSearchEnabled: Boolean get() {
        val search = this.search
        return search != null && search.isSearchEnabled
    }

    override val isPersistentSearchMode: Boolean get() {
        val search = this.search
        return search != null && search.isPersistentSearchMode
    }

    override val isScanEnabled: Boolean get() {
        val search = this.search
        return search != null && search.isScanEnabled
    }

    override val isCustomScan: Boolean get() {
        val search = this.search
        return search != null && search.isCustomScan
    }

    open override fun setData(data: JSONObject?) {
        super.setData(data)
        if (data != null) {
            Search(data)
        }
    }

    override fun destroy() {
        // Base teardown runs first, then the Search is destroyed and the reference cleared, so the
        // ISearchable flags read false afterwards.
        super.destroy()
        val search = this.search
        if (search != null) {
            search.destroy()
        }
        setSearch(null)
    }

    override val search: Search? get() {
        return _search
    }

    fun setSearch(search: Search?) {
        _search = search
    }
}
