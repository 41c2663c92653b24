/*
 * Models a single image section from the "items" object in its JSON: the image source, size,
 * alignment, padding, press action, content mode, and a "Styles" object nested inside items.
 * Construction throws when items is missing, while update() only logs that case. The size and
 * padding getters turn positive dp values into pixels through LayoutUtil, and the style getters
 * map absent or empty entries to null.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONObject

class ImageSectionModel @Throws(Exception::class) constructor(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {
    var styles: JSONObject? = null
        private set

    private var _items: JSONObject? = null

    fun image(): String {
        return _items!!.optString("Image")
    }

    fun width(): Int {
        val width = _items!!.optInt("Width", 0)
        // Only positive values are converted. A missing or 0 Width returns 0, -1 stays -1, and 48
        // goes through dpToPixel.
        return if (width > 0)
            LayoutUtil.getInstance().dpToPixel(width)
        else
            width;
    }

    fun height(): Int {
        val height = _items!!.optInt("Height", 0)
        return if(height > 0)
            LayoutUtil.getInstance().dpToPixel(height)
        else
            height
    }

    fun alignment(): String {
        return _items!!.optString("Alignment", "")
    }

    fun paddingTop(): Int {
        val paddingTop = _items!!.optInt("PaddingTop", 0)
        return if(paddingTop > 0)
            LayoutUtil.getInstance().dpToPixel(paddingTop)
        else
            paddingTop
    }

    fun paddingBottom(): Int {
        val paddingBottom = _items!!.optInt("PaddingBottom", 0)
        return if(paddingBottom > 0)
            LayoutUtil.getInstance().dpToPixel(paddingBottom)
        else
            paddingBottom
    }

    fun paddingLeft(): Int {
        val paddingLeft = _items!!.optInt("PaddingLeft", 0)
        return if(paddingLeft > 0)
            LayoutUtil.getInstance().dpToPixel(paddingLeft)
        else
            paddingLeft
    }

    fun paddingRight(): Int {
        val paddingRight = _items!!.optInt("PaddingRight", 0)
        return if(paddingRight > 0)
            LayoutUtil.getInstance().dpToPixel(paddingRight)
        else
            paddingRight
    }

    fun onPress(): String {
        return _items!!.optString("OnPress", "")
    }

    fun scaleType(): String {
        return _items!!.optString("ContentMode", "")
    }

    fun backgroundColor(): String? {
        return getStyle("BackgroundColor")
    }

    fun imageBackgroundColor(): String? {
        return getStyle("ImageBackgroundColor")
    }

    fun imageStyle(): String? {
        return getStyle("Image")
    }

    fun getStyle(subview: String?): String? {
        var subviewStyle = styles?.optString(subview)
        // optString yields "" for a missing key, so a missing key and a missing Styles object both
        // come back as null.
        if(subviewStyle.isNullOrEmpty()) {
            subviewStyle = null
        }
        return subviewStyle
    }

    override fun sectionType(): SectionType {
        return SectionType.IMAGE
    }

    @Throws(Exception::class)
    private fun setStyles() {
        _items?.let {
            // Styles live inside items, so setItems must run before this. A missing Styles object
            // leaves styles null.
            styles = it.optJSONObject("Styles")
        }
    }

    override fun update(data: JSONObject) {
        try {
            setItems(data)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        super.update(data)
    }

    @Throws(Exception::class)
    private fun setItems(data: JSONObject?) {
        _items = data?.optJSONObject("items")
        if (_items == null)
            throw Exception("Object Header missing required data")
    }

    /**
     * This block sits after the field declarations so their null initializers run first. A missing
     * items object makes the constructor throw.
     */
    init {
        setItems(data)
        setStyles()
    }

    companion object {
        private const val TAG = "ImageSectionModel"
    }
}
