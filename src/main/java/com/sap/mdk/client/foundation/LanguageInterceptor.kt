/*
 * An OkHttp interceptor that can append a language query parameter to outgoing requests. On each
 * request it reads a JSON map from the "prefs.db" SharedPreferences and builds a key from the
 * request URL: scheme, host, port and the first path segment. If the map holds that key, the value
 * is used as the parameter name. modifyRequest then fetches the language value from one of two
 * preference keys, depending on whether the name is "sap-language", and adds it to the URL. Any
 * failure to parse the JSON is logged, and the original request is sent unchanged.
 */
package com.sap.mdk.client.foundation

import android.content.Context
import android.content.SharedPreferences

import java.io.IOException
import java.net.URL

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class LanguageInterceptor(private val context: Context) : Interceptor {

    private val tag = "LanguageInterceptor Exception"

    /**
     * This field is reassigned at the start of every intercept call, and the private helpers read
     * it from there.
     */
    private var sharedPref: SharedPreferences? = null
    private val nativeScriptSharedPrefFile = "prefs.db"
    private val sapLanguageParamIdentifier = "sap-language"
    private val serviceLanguageParamKey  = "ODataServiceLanguageParamMap"
    private val appLanguageForUrlParamKey = "AppLanguageForUrlParam"
    private val appLanguageForUrlParamSAPKey = "AppLanguageForUrlParamSAP"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        // Mode 0 is Context.MODE_PRIVATE. This assignment must come before the helper calls below,
        // because they return empty results while sharedPref is null.
        sharedPref = context.getSharedPreferences(nativeScriptSharedPrefFile, 0)

        try {
            val serviceLanguageURLParamMap: JSONObject? = getServiceLanguageURLParamMap()

            if (serviceLanguageURLParamMap != null) {
                val requestUrlDestString: String = getRequestUrlDestString(request)

                // An empty key means the path has fewer than two elements. Such a request is never
                // modified.
                if ((requestUrlDestString.length > 0) && (serviceLanguageURLParamMap.has(requestUrlDestString))) {
                    request = modifyRequest(serviceLanguageURLParamMap.getString(requestUrlDestString), request)
                }
            }
        } catch (e: JSONException) {
            // Catching the exception here means a malformed map in preferences does not stop the
            // request; the request continues unmodified.
            mdcError(tag, arrayOf<Any>(e))
        }
        // Proceed with the request
        return chain.proceed(request)
    }

    @Throws(JSONException::class)
    private fun getServiceLanguageURLParamMap() : JSONObject? {

        var serviceLanguageURLParamMap : JSONObject? = null

        if (sharedPref != null) {
            // Both a missing entry and an empty string leave the map null, so no request is
            // modified.
            val serviceLanguageURLParamMapString: String? = sharedPref!!.getString(serviceLanguageParamKey, "")

            if(serviceLanguageURLParamMapString != null && !serviceLanguageURLParamMapString.isEmpty()) {
                serviceLanguageURLParamMap = JSONObject(serviceLanguageURLParamMapString)
            }
        }

        return serviceLanguageURLParamMap
    }

    private fun getRequestUrlDestString(request: Request) : String {
        var requestUrlDestString : String = ""
        val url: URL = request.url.toUrl()

        val urlPath: String = url.path
        // The leading slash gives an empty first element. For example, "/dest/a/b" splits into
        // ["", "dest", "a", "b"], and dropLastWhile then removes any empty elements left by a
        // trailing slash.
        var pathStringArray  = urlPath.split("/")
        pathStringArray = pathStringArray.dropLastWhile { it.isEmpty() }

        val requestUrlDestURL: URL

        if(pathStringArray.size >= 2) {
            requestUrlDestURL = URL(url.protocol, url.host, url.port, "/" + pathStringArray[1])
            requestUrlDestString = requestUrlDestURL.toString()
        }

        // if pathStringArray.size < 2  then its not a destination call. requestUrlDetString will be empty

        return requestUrlDestString
    }

    private fun getAppLanguageForUrl(serviceLanguageParam : String) : String{

        var localAppLanguageForUrlParamKey = appLanguageForUrlParamKey

        // Only an exact match on "sap-language" reads the SAP-specific preference; any other
        // parameter name reads the general key.
        if (serviceLanguageParam.equals(sapLanguageParamIdentifier)) {

            localAppLanguageForUrlParamKey = appLanguageForUrlParamSAPKey

        }

        var appLanguageForUrl : String? = null
        if (sharedPref != null) {

            appLanguageForUrl = sharedPref!!.getString(localAppLanguageForUrlParamKey, "")
        }

        return appLanguageForUrl ?: ""
    }

    private fun modifyRequest(serviceLanguageParam : String?, request: Request) : Request {

        var modifiedRequest = request

        if(serviceLanguageParam != null && !serviceLanguageParam.isEmpty()) {

            val appLanguageForUrl = getAppLanguageForUrl(serviceLanguageParam)

            if(appLanguageForUrl != null && !appLanguageForUrl.isEmpty()) {
                // Modify the URL for language if present

                val modifiedURL: HttpUrl = request.url.newBuilder().addQueryParameter(serviceLanguageParam, appLanguageForUrl).build();

                modifiedRequest = request.newBuilder().url(modifiedURL).build()
            }
        }

        return modifiedRequest
    }
}
