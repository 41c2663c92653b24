/*
 * Holds a section's footer settings as JSON, outside the section model hierarchy. It answers typed
 * questions about title, style, label and separator, each with a fixed default. setData replaces
 * the JSON and re-reads "footerStyles". destroy drops the JSON and callback, after which the
 * getters need a new setData.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.common.TextUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback

import org.json.JSONObject

class FooterModel(data: JSONObject?, callback: ISectionCallback?)  {
    protected var _data: JSONObject? = null
    private var _styles: JSONObject? = null
    var callback: ISectionCallback? = null
        private set

    init {
        this.callback = callback
        setData(data)
    }

    fun setData(data: JSONObject?) {
        _data = data
        // Data must be non-null here; a missing "footerStyles" leaves _styles null, so getStyle
        // returns null.
        _styles = _data!!.optJSONObject("footerStyles")
    }

    fun getStyle(subview: String?): String? {
        return _styles?.optString(subview, null)
    }

    fun usesFooter(): Boolean {
        return _data!!.optBoolean("usesFooter", false)
    }

    fun footerTitle(): String {
        return _data!!.optString("footerTitle", "")
    }

    fun footerStyle(): String {
        // Defaults to "title" and is normalized to lower camel case.
        return TextUtil.toLowerCamelCase(_data!!.optString("footerStyle", "title"))!!
    }

    fun footerAttributeLabel(): String {
        return _data!!.optString("footerAttributeLabel", "")
    }

    fun footerSeparator(): Boolean {
        return _data!!.optBoolean("footerSeparator", true)
    }

    fun hasNoItems(): Boolean {
        // Checks the raw "footerStyle" value, so the "title" default used by footerStyle does not
        // count as an item.
        return (footerTitle().isEmpty() && (_data!!.opt("footerStyle") == null || _data!!.opt("footerStyle") == "") && footerAttributeLabel().isEmpty())
    }

    fun destroy() {
        callback = null
        _data = null
    }
}
