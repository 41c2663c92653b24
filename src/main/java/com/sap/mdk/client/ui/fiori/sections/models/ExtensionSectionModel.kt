/*
 * Model for an extension section whose one-column layout is fixed at construction, with its height
 * and full-page flag read from JSON.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONObject

class ExtensionSectionModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {
    private val _layout = LayoutModel(data, 1, true)
    fun height(): Int {
        // A "Height" above zero is treated as dp and converted to pixels; zero, negative values
        // and the -2 default when missing are returned unchanged.
        val height = _data!!.optInt("Height", -2)
        return if (height > 0) LayoutUtil.getInstance().dpToPixel(height) else height
    }

    override val layout get() = _layout

    val isFullPageList: Boolean
        get() = _data!!.optBoolean("isFullPageList")

    override fun sectionType(): SectionType {
        return SectionType.EXTENSION
    }
}
