/*
 * Holds validation message settings that are parsed once from JSON: the text, visibility, two
 * colours and styles. A "#" is put in front of each colour string so Color.parseColor can read it,
 * and absent keys leave the defaults of "", false and null. Equality compares only the message and
 * visibility.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.graphics.Color

import org.json.JSONException
import org.json.JSONObject

class ValidationProperties {
    private var _message = ""
    private var _validationMessageColor = ""
    private var _validationMessageBackgroundColor = ""
    private var _visible = false
    private var _styles: JSONObject? = null

    constructor() {}
    /**
     * A null params object keeps every default. Each key is read in its own try, so one missing
     * key does not stop the others from loading.
     */
    constructor(params: JSONObject?) {
        if (params == null) {
            return
        }
        try {
            // For example, "FF0000" is stored as "#FF0000". A missing key leaves "".
            _validationMessageColor = "#" + params.getString("ValidationMessageColor")
        } catch (ignored: JSONException) {
        }
        try {
            _validationMessageBackgroundColor = "#" + params.getString("ValidationViewBackgroundColor")
        } catch (ignored: JSONException) {
        }
        try {
            // getBoolean throws when the key is missing or not a boolean, and the value then stays
            // false.
            _visible = params.getBoolean("Visible")
        } catch (ignored: JSONException) {
        }
        _message =
            params.optString("Message", "")
        try {
            _styles = params.optJSONObject("Styles")
        } catch (ignored: JSONException) {
        }
    }

    fun visible(): Boolean {
        return _visible
    }

    fun message(): String {
        return _message
    }

    fun isValid(text: String?): Boolean {
        // True for any non-empty string; the colour format is not checked here.
        return if (text == null || text.length == 0) false else true
    }

    fun getStyle(subview: String): String? {
        return _styles?.optString(subview)
    }

    fun validationMessageColor(): String {
        return _validationMessageColor
    }

    fun validationMessageBackgroundColor(): String {
        return _validationMessageBackgroundColor
    }

    fun validationMessageColorAsInt(): Int? {
        // Returns null only when no colour was set. Otherwise the string goes to Color.parseColor,
        // so "#FF0000" gives the int for opaque red.
        return if (isValid(validationMessageColor())) {
            Color.parseColor(validationMessageColor())
        } else {
            null
        }
    }

    fun validationMessageBackgroundColorAsInt(): Int? {
        return if (isValid(validationMessageBackgroundColor())) {
            Color.parseColor(validationMessageBackgroundColor())
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        // Colours and styles play no part in the comparison.
        return other is ValidationProperties && message() == other.message() && visible() == other.visible()
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
