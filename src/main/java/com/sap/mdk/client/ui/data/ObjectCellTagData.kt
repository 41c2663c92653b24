package com.sap.mdk.client.ui.data

/**
 * Holds the text and color of one tag of an object cell.
 */
class ObjectCellTagData {
    private var _text: String? = null
    private var _color: String? = null

    /**
     * The tag text.
     */
    val text: String?
        get() = _text

    /**
     * The tag color: a color value or a style class name.
     */
    val color: String?
        get() = _color

    fun setText(text: String?) {
        _text = text
    }

    fun setColor(color: String?) {
        _color = color
    }
}
