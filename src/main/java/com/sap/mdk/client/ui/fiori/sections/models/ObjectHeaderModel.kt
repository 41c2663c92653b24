/*
 * Holds the "items" and "styles" objects from an object header section's JSON and exposes each
 * header field through a getter that reads from them on each call. The constructor and update both
 * run setItems and then setStyles. The constructor lets a missing "items" object throw, while
 * update only logs it. Every getter works from the nullable _items or styles, so before a
 * successful set they return null or false. Many string getters turn an empty value into null, so
 * callers can test whether a field is set with a null check.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class ObjectHeaderModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {

    private var _items: JSONObject? = null
    var styles: JSONObject? = null
        private set

    /**
     * Returns an empty string, not null, when the key is absent, as do description, detailImage,
     * footnote and headline; null comes back only when no items object is held.
     */
    fun body(): String? {
        return _items?.optString("BodyText")
    }

    fun description(): String? {
        return _items?.optString("Description")
    }

    fun detailImage(): String? {
        return _items?.optString("DetailImage")
    }

    fun detailImageIsCircular(): Boolean {
        return _items?.optBoolean("DetailImageIsCircular") ?: false
    }

    fun footnote(): String? {
        return _items?.optString("Footnote")
    }

    fun headline(): String? {
        return _items?.optString("HeadlineText")
    }

    /**
     * The key defaults to "leading", so an absent StatusImagePosition counts as leading. Values
     * compare case-insensitively: "Leading" gives true and "trailing" gives false. Without items
     * it returns false.
     */
    fun isStatusImagePositionLeading(): Boolean {
        _items?.let {
            val statusImagePosition = it.optString("StatusImagePosition", STATUS_IMAGE_POS_LEADING)
            if (statusImagePosition != null) {
                return isLeading(statusImagePosition)
            }
        }
        return false
    }

    /**
     * Follows the same rule as isStatusImagePositionLeading, applied to SubstatusImagePosition.
     */
    fun isSubstatusImagePositionLeading(): Boolean {
        _items?.let {
            val substatusImagePosition = it.optString("SubstatusImagePosition", STATUS_IMAGE_POS_LEADING)
            if (substatusImagePosition != null) {
                return isLeading(substatusImagePosition)
            }
        }
        return false
    }

    /**
     * Maps an empty string to null here and in the getters below, so an absent or blank key reads
     * as unset.
     */
    fun statusPosition(): String? {
        return _items?.optString("StatusPosition")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun statusImage(): String? {
        return _items?.optString("StatusImage")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun statusText(): String? {
        return _items?.optString("StatusText")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun subStatusImage(): String? {
        return _items?.optString("SubstatusImage")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun subStatusText(): String? {
        return _items?.optString("SubstatusText")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun subhead(): String? {
        return _items?.optString("Subhead")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun tags(): JSONArray? {
        return _items?.optJSONArray("Tags")
    }

    fun detailContentContainer(): Boolean {
        return _items?.optBoolean("DetailContentContainer") ?: false
    }

    fun analyticView(): JSONObject? {
        return _items?.optJSONObject("AnalyticView")
    }

    fun labels(): JSONArray? {
        return _items?.optJSONArray("Labels")
    }

    fun kpiview(): JSONObject? {
        return _items?.optJSONObject("KPIView")
    }

    /**
     * Reads through analyticView(), so this returns null when items or its AnalyticView object is
     * missing; kpi, chart and analyticViewOnPress behave the same way.
     */
    fun analyticViewType(): String? {
        return analyticView()?.optString("_Type")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    fun kpi(): JSONObject? {
        return analyticView()?.optJSONObject("KPI")
    }

    fun chart(): JSONObject? {
        return analyticView()?.optJSONObject("Chart")
    }

    fun analyticViewOnPress(): String? {
        return analyticView()?.optString("OnPress")
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    /**
     * Looks up a subview's entry in the styles object; a missing or empty entry gives null.
     */
    fun getStyle(subview: String): String? {
        return styles?.optString(subview)
            ?.takeIf {
                it.isNotEmpty()
            }
    }

    override fun sectionType(): SectionType {
        return SectionType.OBJECT_HEADER
    }

    /**
     * If data lacks an "items" object, setItems throws before assigning, so the previous items
     * stay in place. setStyles is then skipped, so the old styles remain too. The error is only
     * logged, and super.update still runs.
     */
    override fun update(data: JSONObject) {
        try {
            setItems(data)
            setStyles(data)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        super.update(data)
    }

    /**
     * Throws when data is null or has no "items" object; _items is assigned only on success.
     */
    private fun setItems(data: JSONObject?) {
        _items = data?.optJSONObject("items") ?: throw Exception("Object Header missing required data")
    }

    private fun setStyles(data: JSONObject?) {
        styles = data?.optJSONObject("styles")
    }

    /**
     * Lowercases the value with the default locale before comparing it to the lowercase constant.
     */
    private fun isLeading(position: String): Boolean {
        return position.lowercase(Locale.getDefault()) == STATUS_IMAGE_POS_LEADING
    }

    /**
     * Placed after the property initializers, so its assignments are not reset to null by them.
     * Unlike update, a missing "items" object here throws out of the constructor.
     */
    init {
        setItems(data)
        setStyles(data)
    }

    companion object {
        private const val TAG = "ObjectHeaderModel"
        const val STATUS_POS_INLINE = "inline"
        const val STATUS_POS_CROSSWISE = "crosswise"
        private const val STATUS_IMAGE_POS_LEADING = "leading"
    }
}
