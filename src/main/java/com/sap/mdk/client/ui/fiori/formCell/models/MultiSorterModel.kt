/*
 * Reads the "Items" array from the cell's JSON data and turns it into the views a multi-sort cell
 * needs: display labels, ascending/descending label pairs, the labels of selected items, and a map
 * from label to ascending flag. Every accessor reads the array again on each call, so it sees the
 * current data. When data or "Items" is absent, each accessor returns an empty collection. A style
 * lookup for a subview falls back to the "Items" style block.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.util.Pair

import com.sap.cloud.mobile.fiori.formcell.FormCell

import org.json.JSONObject

class MultiSorterModel(
    data: JSONObject,
    callback: IFormCellCallback,
) : BaseFormCellModel(data, callback) {
    /**
     * Labels keep the array order, so index i here matches index i in toggleText. A missing
     * displayValue adds "" instead of being skipped, and an entry that is not an object makes
     * getJSONObject throw.
     */
    fun displayItems(): ArrayList<String> {
        val displayItems = data?.optJSONArray("Items")
        val items = arrayListOf<String>()
        displayItems?.let {
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                items.add(item.optString("displayValue"))
            }
        } ?: run {
            return arrayListOf()
        }
        return items
    }

    /**
     * Each pair is (ascendingLabel, descendingLabel), and a missing label becomes "".
     */
    fun toggleText(): ArrayList<Pair<String, String>> {
        val items = data?.optJSONArray("Items")
        val itemsPairOfstrings = arrayListOf<Pair<String, String>>()
        items?.let {
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                val ascendingLabel = item.optString("ascendingLabel")
                val descendingLabel = item.optString("descendingLabel")
                itemsPairOfstrings.add(Pair(ascendingLabel, descendingLabel))
            }
        } ?: run {
            return arrayListOf()
        }
        return itemsPairOfstrings
    }

    /**
     * Returns the labels of selected items, not their indices. For example, Items
     * [{displayValue:"Name",selected:true},{displayValue:"Date"}] gives ["Name"].
     */
    fun value(): ArrayList<String> {
        val selectedValues = arrayListOf<String>()
        val items = data?.optJSONArray("Items")
        items?.let {
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                if (item.optBoolean("selected")) {
                    selectedValues.add(item.optString("displayValue"))
                }
            }
        } ?: run {
            return arrayListOf()
        }
        return selectedValues
    }

    /**
     * Keys are display labels, so two items with the same label collapse into one entry and the
     * later item's flag wins. A missing "ascending" counts as false.
     */
    fun togglesStates(): HashMap<String, Boolean> {
        val items = data?.optJSONArray("Items")
        val itemsPairOfState = hashMapOf<String, Boolean>()
        items?.let {
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                itemsPairOfState[item.optString("displayValue")] = item.optBoolean("ascending")
            }
        } ?: run {
            return hashMapOf()
        }
        return itemsPairOfState
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.MULTI_SORT
    }

    fun allowEmptySelection(): Boolean {
        // Defaults to true when the key or the data is missing.
        return data?.optBoolean("AllowEmptySelection", true) ?: true
    }

    override fun getStyle(subview: String): String? {
        // optString returns "" for an absent key, and that "" triggers the fallback below. If
        // _styles is null, the result is null.
        var style = _styles?.optString(subview)
        if (style == "") {
            // Fall back to the style defined for the items
            style = _styles?.optJSONObject("Items")?.optString(subview)
        }
        return style
    }
}
