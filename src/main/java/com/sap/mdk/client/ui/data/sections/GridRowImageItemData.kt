/*
 * Grid item that shows an image, taking its source from value or, failing that, from image. When
 * no styles object is given, it derives one from a single style name. Empty strings from the JSON
 * become null so callers can test for absence.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.foundation.mdcError

import org.json.JSONException
import org.json.JSONObject

/**
 * @hide
 */
class GridRowImageItemData(data: JSONObject?) : GridRowItemData(data) {
    override fun type(): IGridRowItemData.GridRowItemType {
        return IGridRowItemData.GridRowItemType.IMAGE_ITEM
    }

    override fun style(): String? {
        val imageStyle: String? = data.optString("style")
        return if (imageStyle!!.isNotEmpty()) imageStyle else null
    }

    fun image(): String? {
        val images: String? = data.optString("image")
        return if (images!!.isNotEmpty()) images else null
    }

    /**
     * Checks both keys the image source can come from, matching the fallback order in value().
     */
    fun hasImage(): Boolean {
        return data.optString("value", "")!!.isNotEmpty() ||
                data.optString("image", "")!!
                    .isNotEmpty()
    }

    override fun value(): String? {
        val values: String? = data.optString("value")
        // value wins over image: value "" with image "a.png" returns "a.png", and both empty
        // returns null.
        return if (values!!.isNotEmpty()) values else image()
    }

    override fun styles(): JSONObject? {
        // An explicit styles object is returned as is; otherwise style "X" yields {"Image":"X"},
        // and with neither the result is null.
        var styles = data.optJSONObject("styles")
        if (styles == null) {
            val style = style()

            if (style != null) {
                try {
                    styles = JSONObject().put("Image", style)
                } catch (ex: JSONException) {
                    mdcError("Error in %s : %s", TAG, ex)
                }
            }
        }

        return styles
    }
    companion object {
        private const val TAG = "GridRowImageItemData"
    }
}
