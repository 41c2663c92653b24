/*
 * Holds the filters and callback for a sectioned table. setFilters can replace the filters at any
 * time, and destroy clears both so that later getters return null.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback

import org.json.JSONObject

class SectionedTableModel(filters: JSONObject?, callback: ISectionedTableCallback?) {

    private var _callback: ISectionedTableCallback? = callback
    private var _filters: JSONObject? = filters

    fun getCallback() = _callback

    fun filters() = _filters

    fun setFilters(filters: JSONObject?) { _filters = filters }

    fun destroy() {
        _callback = null
        _filters = null
    }
}
