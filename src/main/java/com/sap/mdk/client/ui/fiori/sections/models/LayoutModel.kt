/*
 * Answers layout questions for a section from its JSON: column count, item spacing, separator and
 * alignment. It falls back to the column count, spacing, top spacing and divider values fixed at
 * construction. update() swaps the JSON but keeps those values.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import org.json.JSONObject
import java.util.Locale

class LayoutModel {
    private var _data: JSONObject? = null
    private val _defaultNumberOfColumns: Int
    private var _defaultSpacing = 0
    private var _applyTopSpacing = false
    protected var _divider = false

    constructor(data: JSONObject?, defaultNumberOfColumns: Int) {
        _data = data
        _defaultNumberOfColumns = defaultNumberOfColumns
    }

    /**
     * This constructor always turns the divider on, unlike the two-argument constructor, which
     * leaves it off.
     */
    constructor(data: JSONObject?, defaultNumberOfColumns: Int, defaultSpacing: Int, applyTopSpacing: Boolean) : this(data, defaultNumberOfColumns) {
        _defaultSpacing = defaultSpacing
        _applyTopSpacing = applyTopSpacing
        _divider = true
    }

    constructor(data: JSONObject?, defaultNumberOfColumns: Int, applyDivider: Boolean) : this(data, defaultNumberOfColumns) {
        _divider = applyDivider
    }

    fun update(data: JSONObject) {
        _data = data
    }

    fun numberOfColumns(): Int {
        if (_data?.has("numberOfColumns") == true) {
            // A value that is present but not numeric also falls back. For example,
            // {"numberOfColumns":3} gives 3, while "abc" or a missing key gives the default.
            return _data!!.optInt("numberOfColumns", _defaultNumberOfColumns)
        }
        return _defaultNumberOfColumns
    }

    fun controlSeparator(): Boolean {
        return _data?.optBoolean("controlSeparator",true) ?: true
    }

    fun itemSpacing(): Int {
        if (_data?.has("minimumInteritemSpacing") == true) {
            return _data!!.optInt("minimumInteritemSpacing", _defaultSpacing)
        }
        return _defaultSpacing
    }

    fun applyTopSpacing(): Boolean {
        return _applyTopSpacing
    }

    fun hasDivider(): Boolean {
        return _divider
    }

    fun horizontalAlignment(): String {
        // "Leading" applies only when there is no data. With data but no key, optString returns
        // "", so the result is "". "Center" becomes "center".
        val align = _data?.optString("horizontalAlignment") ?: "Leading"
        return align.lowercase(Locale.getDefault())
    }
}
