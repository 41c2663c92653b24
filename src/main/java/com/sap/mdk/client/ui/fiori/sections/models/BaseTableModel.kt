/*
 * Adds table-section settings to the paging model. Flags such as full-page list, highlighting and
 * flexible-column state are read from _data with defaults. Selection mode strings are turned into
 * SelectionMode, and the mode can be written back into the data. Layout redraws are forwarded only
 * to views that are BaseTableSection.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.views.BaseTableSection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * BaseTableModel class
 */
abstract class BaseTableModel(data: JSONObject?, callback: ISectionCallback?) :
    BasePagingModel(data, callback) {
    override fun redrawLayout() {
        // Views of any other type are left untouched.
        if (getView() is BaseTableSection) {
            (getView() as BaseTableSection).redrawLayout()
        } else {
            // Do not do anything.
        }
    }

    fun isFullPageList(): Boolean {
        // Returns false when the key is absent.
        return _data!!.optBoolean("isFullPageList")
    }

    /**
     * Sets the isFullPageList value in the JSON Object.
     */
    @Throws(JSONException::class)
    internal open fun setFullPageList(isFullPageList: Boolean) {
        // Unlike storeSelectionMode, a JSONException here propagates to the caller.
        _data!!.put("isFullPageList", isFullPageList)
    }

    /**
     * @return Boolean - highlightSelectedItem value from JSON Object.
     */
    fun highlightSelectedItem(): Boolean {
        return _data!!.optBoolean("highlightSelectedItem", false)
    }

    /**
     * Regarding Flexible column layout.
     * @return boolean isWithinFlexibleColumnLeadingPage
     */
    fun isWithinFlexibleColumnLeadingPage(): Boolean {
        return _data!!.optBoolean("isWithinFlexibleColumnLeadingPage", false)
    }

    /**
     * @return boolean isFlexibleColumnLeadingPageActive
     */
    fun isFlexibleColumnLeadingPageActive(): Boolean {
        return _data!!.optBoolean("isFlexibleColumnLeadingPageActive", false)
    }

    fun selectionMode(): SelectionMode? {
        // A missing key defaults to "None", which maps to SelectionMode.NONE.
        val mode = _data!!.optString("selectionMode", "None")
        return getSelectionMode(mode)
    }

    /**
     * Store the latest selectionMode.
     * @param selectionMode selectionMode (None, Multiple)
     */
    fun storeSelectionMode(selectionMode: String?) {
        try {
            // Android's putOpt ignores a null value, so passing null leaves the previously stored
            // mode in place.
            _data!!.putOpt("selectionMode", selectionMode)
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    fun longPressToEnable(): SelectionMode? {
        val mode = _data!!.optString("longPressToEnable", "None")
        return getSelectionMode(mode)
    }

    fun exitOnLastDeselect(): Boolean {
        return _data!!.optBoolean("exitOnLastDeselect", true)
    }

    fun selectedRows(): HashSet<Int> {
        val selectedRows = HashSet<Int>()
        if (_data!!.has("selectedRows")) {
            // The value must be a JSONArray or the cast throws. optInt gives 0 for a non-numeric
            // entry, and duplicates collapse, so [2, 5, 2] yields {2, 5}.
            val selectedRowsArray = _data!!.opt("selectedRows") as JSONArray
            val selectedRowsArrayLength = selectedRowsArray.length()
            for (i in 0 until selectedRowsArrayLength) {
                selectedRows.add(selectedRowsArray.optInt(i))
            }
        }
        return selectedRows
    }

    fun getSelectionMode(mode: String?): SelectionMode {
        // The match is exact and case-sensitive. Only "Multiple" gives MULTIPLE, and "multiple" or
        // any other string falls through to NONE.
        return if (mode == "None") {
            SelectionMode.NONE
        } else if (mode == "Multiple") {
            SelectionMode.MULTIPLE
        } else {
            SelectionMode.NONE
        }
    }

    companion object {
        private const val TAG = "BaseTableModel"
    }
}
