/*
 * Wraps one image collection cell's JSON and reads each field on every call. String getters return
 * empty strings for missing keys, and accessoryType defaults to "none".
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.models.AccessoryType

import org.json.JSONObject

class ImageCollectionCellData(
    data: JSONObject?
) : BaseData(data) {
    fun keyName(): String {
        return data.optString("keyName")
    }

    fun value(): String {
        return data.optString("value")
    }

    fun accessoryType(): AccessoryType {
        return AccessoryType(data.optString("accessoryType", "none"))
    }

    fun styles(): JSONObject? {
        return data.optJSONObject("Styles")
    }

    fun disableSelectionStyle(): Boolean {
        return data.optBoolean("disableSelectionStyle",false)
    }

    fun hasDetailImage(): Boolean {
        // Requires both the key and a non-empty value, so "image": "" counts as no image.
        return (data.has("image") && detailImage().isNotEmpty())
    }

    fun detailImage(): String {
        return data.optString("image")
    }

    fun title(): String {
       return data.optString("title")
    }

    fun subtitle(): String {
        return data.optString("subtitle")
    }

    /**
     *  @hide
     */
    fun attribute(): String {
         return data.optString("attribute")
    }

    fun imageIsCircular(): Boolean {
        // Because the string form is parsed, only "true" in any letter case gives true; a missing
        // key or any other value gives false.
        return java.lang.Boolean.parseBoolean(data.optString("imageIsCircular"))
    }
}
