/*
 * Builds one popover menu entry from a JSON object, turning a non-empty icon string into a
 * drawable once, at construction. When data is null, every field keeps its declared default, so
 * the entry is hidden, disabled and centered.
 */
package com.sap.mdk.client.ui.popover

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.sap.mdk.client.ui.common.ImageUtil

import org.json.JSONObject

class PopoverItemModel(private val _id: Int, data: JSONObject?, context: Context) {

    var title: String? = null
    var isEnabled: Boolean = false
    var isVisible: Boolean = false
    var stringIcon: String? = null
    var icon: Drawable? = null
    var onPress: String? = null
    var styles: JSONObject? = null
    var alignmentValue: Int = View.TEXT_ALIGNMENT_CENTER

    /**
     * Exposes the constructor index as a Long for adapter item ids.
     */
    val id: Long
        get() = _id.toLong()

    init {
        if (data != null) {
            title = data.optString("title")
            // Enabled and visible default to true when the key is absent.
            isEnabled = data.optBoolean("enabled", true)
            isVisible = data.optBoolean("visible", true)
            stringIcon = data.optString("icon")
            // optString yields an empty string for a missing key, which leaves icon null.
            icon = stringIcon?.takeIf { it.isNotEmpty() }?.let { icon ->
                ImageUtil.stringToBitmapDrawable(icon, context)
            }
            onPress = data.optString("onPress")
            styles = data.optJSONObject("styles")
            alignmentValue = alignmentValue(data.optString("textAlignment").lowercase())
        }
    }

    fun getStyle(subview: String?): String? {
        return styles?.optString(subview)
    }

    /**
     * Unknown or missing values fall back to centered text.
     */
    private fun alignmentValue(alignment: String?) = when (alignment) {
        "left" -> View.TEXT_ALIGNMENT_TEXT_START
        "center" -> View.TEXT_ALIGNMENT_CENTER
        "right" -> View.TEXT_ALIGNMENT_TEXT_END
        else -> View.TEXT_ALIGNMENT_CENTER
    }
}
