/*
 * Holds the management OkHttpClient, host and application id, which this class only stores through
 * setters. It also exposes the CPMS app settings as a JSONObject persisted in the secure store
 * under "CPmsSettings".
 */
package com.sap.mdk.client.foundation

import android.content.Context
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

class OkHttpClientHandler(private val _applicationContext: Context) {

    private var _okHttpClientForManagement: OkHttpClient? = null
    fun setOkHttpClientHandlerForManagement(okHttpClientIn: OkHttpClient?) {
        _okHttpClientForManagement = okHttpClientIn
    }


    private var _hostForManagement: String? = null
    fun setHostForManagement(hostIn: String?) {
        _hostForManagement = hostIn
    }


    private var _applicationIdForManagement: String? = null

    fun setApplicationIdForManagement(applicationIdIn: String?) {
        _applicationIdForManagement = applicationIdIn
    }

    private var _settings: JSONObject? = null

    var settings: JSONObject?
        get() {
            // Re-reads the store on every access. If the store or key is missing, or the JSON
            // fails to parse (which is logged), the last successfully parsed value is returned,
            // and that starts as null.
            var settingsString: String? = null
            val secureStoreHandlerInstance = getSecureStoreHandlerInstance(_applicationContext)

            if (secureStoreHandlerInstance != null) {
                settingsString = secureStoreHandlerInstance.getString("CPmsSettings")
            }
            if (settingsString != null) {
                try {
                    _settings = JSONObject(settingsString)
                } catch (exception: JSONException) {
                    mdcError("Parsing of CPms app settings failed", exception)
                }
            }
            return _settings
        }
        set(settingsIn) {
            // Null is ignored rather than clearing the stored value, and the cache is not touched;
            // the next get re-reads what was written.
            if (settingsIn != null) {
                val secureStoreHandlerInstance = getSecureStoreHandlerInstance(_applicationContext)
                if (secureStoreHandlerInstance != null) {
                    secureStoreHandlerInstance.putString("CPmsSettings", settingsIn.toString())
                }
            }
        }
}
