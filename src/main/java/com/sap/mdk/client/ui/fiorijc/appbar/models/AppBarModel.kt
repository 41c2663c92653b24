/*
 * Wraps an app bar JSON definition together with a callback that is passed through for item
 * presses. Each property reads its key from the JSON on every access, so later changes to the
 * object show up at once. Missing keys fall back to empty strings, false, or new empty containers.
 */
package com.sap.mdk.client.ui.fiorijc.appbar.models

import com.sap.mdk.client.ui.fiorijc.appbar.IAppBarCallback
import org.json.JSONArray
import org.json.JSONObject

class AppBarModel(data: JSONObject, val callback: IAppBarCallback?) {

    /**
     * The ?: fallbacks in the getters apply only when this is null.
     */
    private var _data: JSONObject? = data

    /**
     * Legacy key names, deprecated in favor of the properties, which use the same literal keys.
     */
    private companion object {
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("name"))
        const val NameKey = "_Name"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("type"))
        const val TypeKey = "_Type"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("caption"))
        const val CaptionKey = "Caption"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("subhead"))
        const val SubheadKey = "Subhead"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("prefersLargeCaption"))
        const val PrefersLargeCaptionKey = "PrefersLargeTitle"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("captionAlignment"))
        const val CaptionAlignmentKey = "CaptionAlignment"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("items"))
        const val ItemsKey = "Items"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("styles"))
        const val StylesKey = "Styles"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("isModalPage"))
        const val IsModalPageKey = "IsModalPage"
        @Deprecated(message = "Use model functionality instead of accessing json property.", ReplaceWith("missingText"))
        const val MissingTextKey = "MissingText"
    }

    val name: String get() { return _data?.optString("_Name") ?: "" }
    val type: String get() { return _data?.optString("_Type") ?: "" }
    val caption: String get() { return _data?.optString("Caption") ?: "" }
    val subhead: String get() { return _data?.optString("Subhead") ?: "" }
    /**
     * optBoolean also accepts the strings "true" and "false".
     */
    val prefersLargeCaption: Boolean get() { return _data?.optBoolean("PrefersLargeTitle", false) ?: false }
    /**
     * optString returns "" for a missing key, so "left" is returned only when _data is null.
     */
    val captionAlignment: String get() { return _data?.optString("CaptionAlignment") ?: "left" }
    /**
     * A missing array yields a new empty JSONArray on each call, so adding to it changes nothing
     * in _data.
     */
    val items: JSONArray get() { return _data?.optJSONArray("Items") ?: JSONArray() }
    val styles: JSONObject get() { return _data?.optJSONObject("Styles") ?: JSONObject() }
    /**
     * Keeps the Java getter name getIsModalPage instead of Kotlin's default isModalPage().
     */
    @get:JvmName("getIsModalPage")
    val isModalPage: Boolean get() { return _data?.optBoolean("IsModalPage",false) ?: false }
    val missingText: String get() { return _data?.optString("MissingText") ?: "" }
}
