/*
 * Adds paging to the base model: it reads the optional dataPaging object and asks the view to hide
 * its lazy-loading indicator.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import org.json.JSONObject

abstract class BasePagingModel(data: JSONObject?, callback: ISectionCallback?) :
    BaseModel(data, callback) {
    fun getDataPaging(): JSONObject? {
        return _data?.optJSONObject("dataPaging")
    }

    open fun hideLazyLoadingIndicator() {
        getView()?.hideLazyLoadingIndicator()
    }
}
