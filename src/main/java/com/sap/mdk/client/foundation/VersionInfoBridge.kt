/*
 * Builds version information from the bundled VersionInfo.json asset, whose 'Root' array holds
 * one-entry objects mapping a name to a version. getVersionInfo rewrites each entry through
 * getValue, which substitutes the stored definitions version and fixed SDK library versions, then
 * returns the whole JSON as text. getMDKClientVersion only looks up one entry. The definitions
 * version is kept in private shared preferences, written by setDefinitionVersionInfo and read back
 * by getValue.
 */
package com.sap.mdk.client.foundation

import android.content.Context

import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object VersionInfoBridge {
    private const val TAG = "VersionInfoBridge"
    
    /**
     * Returns null and logs the error when the asset cannot be read, or when the JSON is malformed
     * or lacks 'Root' (getJSONArray throws JSONException there).
     */
    fun getVersionInfo(context: Context): String? {
        return try {
            val json = loadSettingsFromAsset(context)
            val jsonObject: JSONObject? = if (json != null) JSONObject(json) else null
            val mainObject: JSONObject? = jsonObject
            val array: JSONArray? = mainObject?.getJSONArray("Root")
            if (array != null) {
                val count = array.length()
                var i = 0
                while (i < count) {
                    val item = array.getJSONObject(i)
                    val iterator = item.keys()

                    // Only the first key of each entry is looked at and replaced.
                    val key = iterator.next()
                    val defaultValue = item.getString(key)
                    item.put(key, getValue(context, key, defaultValue))
                    i++
                }
            }
            mainObject?.toString()
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e.message)
            null
        }
    }

    /**
     * Returns the value of the first entry whose first key is 'MDKClient Version', or null if none
     * matches or parsing fails.
     */
    fun getMDKClientVersion(context: Context): String? {
        try {
            val json = loadSettingsFromAsset(context)
            val jsonObject: JSONObject? = if (json != null) JSONObject(json) else null
            val mainObject: JSONObject? = jsonObject
            val array: JSONArray? = mainObject?.getJSONArray("Root")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    val iterator = item.keys()
                    val key = iterator.next()
                    if (key == "MDKClient Version") {
                        return item.getString(key)
                    }
                }
            }
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        return null
    }

    fun loadSettingsFromAsset(context: Context): String? {
        try {
            // The whole asset is read in one read into a buffer sized by available(); use closes
            // the stream on every path.
            context.assets.open("VersionInfo.json").use { input ->
                val size = input.available()
                val buffer = ByteArray(size)
                if(input.read(buffer) == -1) return null
                return String(buffer, charset("UTF-8"))
            }
        } catch (ex: IOException) {
            mdcError("Error in %s : %s", TAG, ex.message)
            return null
        }
    }


    /**
     * Asset values are overridden here: the definitions version comes from shared preferences, and
     * the listed SDK artifacts get one fixed version string. Any other key keeps its asset value.
     */
    fun getValue(context: Context, key: String?, defaultValue: String?): String? {

        //SDK library versions
        return when(key) {
            "Definitions Version" -> getDefinitionVersionInfo(context)
            "com.sap.cloud.android:fiori",
            "com.sap.cloud.android:foundation",
            "com.sap.cloud.android:odata",
            "com.sap.cloud.android:offline-odata",
            "com.sap.cloud.android:onboarding" -> "24.8.3"

            else -> {
                defaultValue
            }
        }
    }

    fun getDefinitionVersionInfo(context: Context): String? {
        val sharedPref =  context.getSharedPreferences("VersionInfo", Context.MODE_PRIVATE)

        // Falls back to an empty string when setDefinitionVersionInfo has never run.
        return sharedPref.getString("Definitions Version","")
    }

    fun setDefinitionVersionInfo(context: Context, buildVersion : String?) {
        val sharedPref =  context.getSharedPreferences("VersionInfo", Context.MODE_PRIVATE)
        with (sharedPref.edit()) {
            putString("Definitions Version", buildVersion)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following read already sees the new value.
            apply()
        }
    }
}
