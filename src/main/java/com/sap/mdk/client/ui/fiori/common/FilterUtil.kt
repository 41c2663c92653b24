/*
 * Converts filter descriptions between JSON and FastFilterOption lists in both directions. The
 * reverse method expects each option's feedbackLabel to hold FilterType, FilterProperty,
 * CustomQueryGroup and ReturnValue joined by "|". It expects fastFilterLabel to hold "Label:
 * DisplayValue". Selection is carried by membership in the group's selected list. Favorite status
 * is the inverse of removeOnUncheck.
 */
package com.sap.mdk.client.ui.fiori.common

import com.sap.cloud.mobile.fiori.listControls.FastFilterOption
import com.sap.mdk.client.foundation.mdcError

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FilterUtil {

    fun getFastFilterOptionsFromFilterParams(filters: JSONArray?): FastFilterOptionsGroup {
        val fastFilterOptions = arrayListOf<FastFilterOption>()
        val selectedFastFilterOptions = arrayListOf<FastFilterOption>()
        filters?.let { filterArray ->
            if (filterArray.length() > 0) {
                for (i in 0 until filterArray.length()) {
                    // Entries that are not JSON objects come back null and are skipped without
                    // error.
                    val argumentObj = filterArray.optJSONObject(i)
                    argumentObj?.let {
                        // Missing keys become empty parts, so FilterType "Filter", FilterProperty
                        // "Status", no CustomQueryGroup and ReturnValue "Open" give
                        // "Filter|Status||Open". A value that itself contains "|" yields more than
                        // four parts, and the reverse method then ignores all four fields.
                        val verifier =
                            it.optString("FilterType", "") + "|" +
                                    it.optString("FilterProperty", "") + "|" +
                                    it.optString("CustomQueryGroup", "") + "|" +
                                    it.optString("ReturnValue", "")
                        var value = it.optString("ReturnValue", "")
                        val label = it.optString("Label", "")
                        val displayValue = it.optString("DisplayValue", "")
                        // Without a DisplayValue the shown text is the raw ReturnValue. With one
                        // it is "Label: DisplayValue", or just DisplayValue when Label is empty;
                        // for example Label "Status" and DisplayValue "Open" give "Status: Open".
                        if (displayValue.orEmpty().isNotEmpty()) {
                            var finalVal = ""
                            if (label.orEmpty().isNotEmpty()) {
                                finalVal += "$label: "
                            }
                            value = "$finalVal$displayValue"
                        }
                        val isFavorite = it.optBoolean("IsFastFilter", false)
                        val isActive = it.optBoolean("IsActive", false)
                        // Every parsed object becomes an option, and the same instance goes into
                        // the selected list when IsActive, so contains() in the reverse method
                        // finds it.
                        val option = FastFilterOption(value, verifier, true, !isFavorite)
                        fastFilterOptions.add(option)
                        if (isActive)
                            selectedFastFilterOptions.add(option)
                    }
                }
            }
        }
        return FastFilterOptionsGroup(fastFilterOptions, selectedFastFilterOptions)
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    fun getFilterArrayFromFastFilterOptions(optionsGroup: FastFilterOptionsGroup?, excludeInactiveNonFavoriteItem: Boolean): JSONArray {
        val filterParams = JSONArray()
        optionsGroup?.let { group ->
            for (option in group.fastFilterOptions) {
                var type = ""
                var label = ""
                var displayValue = ""
                var filterProperty: String? = ""
                var customQueryGroup: String? = ""
                var returnValue: String? = ""
                var isFavorite = false
                var isActive = false
                if (option.fastFilterLabel.isNotEmpty()) {
                    // Splits at the first colon only, so "Status: Open: Late" gives label "Status"
                    // and displayValue "Open: Late". Text without a colon becomes displayValue
                    // with an empty label. Because trailing empty parts are dropped, "Status:"
                    // gives displayValue "Status" and an empty label.
                    val texts = option.fastFilterLabel.split(":".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (texts.size == 1) {
                        label = ""
                        displayValue = texts[0].trim { it <= ' ' }
                    } else if (texts.size == 2) {
                        label = texts[0].trim { it <= ' ' }
                        displayValue = texts[1].trim { it <= ' ' }
                    }
                }
                if (option.removeOnUncheck().not())
                    isFavorite = true
                if (group.selectedFastFilterOptions.contains(option))
                    isActive = true

                if (option.feedbackLabel.isNotEmpty()) {
                    // The four fields are restored only from exactly four parts; otherwise they
                    // stay empty strings.
                    val texts = option.feedbackLabel.split("\\|".toRegex())
                        .toTypedArray()
                    if (texts.size == 4) {
                        type = texts[0]
                        filterProperty = texts[1]
                        customQueryGroup = texts[2]
                        returnValue = texts[3]
                    }
                }
                // With excludeInactiveNonFavoriteItem true, options that are neither favorite nor
                // active are left out.
                if (excludeInactiveNonFavoriteItem.not() || isFavorite || isActive) {
                    val filterObj = JSONObject()
                    try {
                        filterObj.put("label", label)
                        filterObj.put("displayValue", displayValue)
                        filterObj.put("type", type)
                        filterObj.put("filterProperty", filterProperty)
                        filterObj.put("customQueryGroup", customQueryGroup)
                        filterObj.put("returnValue", returnValue)
                        filterObj.put("isFavorite", isFavorite)
                        filterObj.put("isActive", isActive)
                        filterParams.put(filterObj)
                    } catch (e: JSONException) {
                        // A failed put is logged and only that option is lost; the loop carries on
                        // with the rest.
                        mdcError("Error in FilterUtil: ", e)
                    }
                }
            }
        }

        return filterParams
    }
}
