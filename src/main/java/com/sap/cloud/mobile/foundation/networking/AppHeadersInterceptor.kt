package com.sap.cloud.mobile.foundation.networking

import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * App Headers Interceptor.
 * 
 * Interceptor that adds application and device IDs to the HTTP request header.
 * By default the values are taken from the SettingsProvider.
 * 
 * If one of the optional headers to be used in the interceptor is null,
 * then the header will not be included in the modified HTTP request.
 * 
 * @property applicationId Application Id.
 * @property deviceId Device Id.
 * @property applicationVersion Application Version.
 * @property sdkVersion SDK Version.
 */
@SuppressWarnings
class AppHeadersInterceptor @JvmOverloads constructor(val applicationId: String,
                            val deviceId: String? = null,
                            val applicationVersion: String? = null,
                            val sdkVersion: String? = null): Interceptor {

    /**
     * Normal constructor for parameters from internal settings provider.
     *
     * @param settingsParameters Settings parameters returned from a settings and informative provider.
     */
    @SuppressWarnings
    constructor(settingsParameters: SettingsParameters): this(applicationId = settingsParameters.applicationId,
        deviceId = settingsParameters.deviceId, applicationVersion = settingsParameters.applicationVersion,
        sdkVersion = settingsParameters.sdkVersion)
    /**
     * Delegate constructor. This takes values from the SDK Settings Provider
     * then pass into the main constructor.
     */
    constructor(): this(SettingsProvider.get())

    companion object {
        private const val X_MESSAGE_CODE: String = "X-MESSAGE-CODE"
        private const val DEF_WIPE_ERROR_MSG = "Your registration is wiped by the system administrator"
        private const val DEF_LOCK_ERROR_MSG = "Your registration is locked, please contact your system administrator."
        private const val DEF_LOCK_BY_NETWORK_POLICY_MSG = "Your registration is locked, please sign in again."
        // The value is upper-cased before matching, so "traffic_reg_wiped" and "TRAFFIC_REG_WIPED"
        // map to the same type. Any value that names no constant gives null, and the response then
        // passes through unchanged.
        private fun toServerBlockType(name: String): ServerBlockType? {
            return try {
                ServerBlockType.valueOf(name.uppercase())
            } catch (_: Exception) { null }
        }
    }

    /**
     * Filled only by addHeader and applied to every request in insertion order. Entries are never
     * removed.
     */
    private val headers: MutableList<CustomHeader> = mutableListOf()

    /**
     * Interceptor method that adds each of the specified headers to the request header.
     */
    @SuppressWarnings
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The builder starts from the request's own headers. Each default below is added only when
        // that header is absent, so a value set by the caller always wins.
        val builder = request.headers.newBuilder()
        // Add Application Id if not already specified in the request header
        if (request.header("X-SMP-APPID") == null) {
            builder.add("X-SMP-APPID", applicationId)
        }
        // Add Device Id if not already specified in the request header
        if (deviceId != null && request.header("X-SMP-DEVICEID") == null) {
            builder.add("X-SMP-DEVICEID", deviceId)
        }
        // Add Application Version if not already specified in the request header
        if (applicationVersion != null && request.header("X-APP-VERSION") == null) {
            builder.add("X-APP-VERSION", applicationVersion)
        }
        // Add SDK Version if not already specified in the request header
        if (sdkVersion != null && request.header("X-SMP-SDK-VERSION") == null) {
            builder.add("X-SMP-SDK-VERSION", sdkVersion)
        }
        // Add Accept-Language based on current Activity locale if not already specified in the request header
        if (request.header("Accept-Language") == null) {
            if (AppLifecycleCallbackHandler.getInstance().activity != null) {
                // Uses the first locale of the current activity. For example, language "en" and
                // country "US" give "en-US, en;q=0.9". With no activity, no Accept-Language is
                // added.
                val lang = AppLifecycleCallbackHandler.getInstance().activity!!.resources.configuration.locales.get(0).language
                val country = AppLifecycleCallbackHandler.getInstance().activity!!.resources.configuration.locales.get(0).country

                builder.add("Accept-Language", "$lang-$country, $lang;q=0.9")
            }
        }

        // Add custom headers
        for (header: CustomHeader in headers) {
            // Custom headers run after the defaults, so they can override X-SMP-APPID and the
            // others. When appending, an existing "a" plus a new "b" gives "a,b".
            val value = when {
                header.replace -> header.value;
                else -> {
                    builder[header.name]?.let{ it + "," + header.value } ?: header.value
                }
            }
            // removeAll before add leaves exactly one entry for this name, holding the merged or
            // replaced value.
            builder.removeAll(header.name).add(header.name, value)
        }

        val headers = builder.build()
        // A new Request is built only when the headers actually differ from the original.
        if (headers != request.headers) {
            request = request.newBuilder().headers(headers).build()
        }
        val response = chain.proceed(request)

        // Checked after the call returns. Each block type is wrapped in an IOException so the
        // failure surfaces through OkHttp's normal IOException path. The three blocked types map
        // to BlockedByAdminException.
        response.header(X_MESSAGE_CODE)?.let { messageCode ->
            when (toServerBlockType(messageCode)) {
                ServerBlockType.TRAFFIC_REG_WIPED ->
                    throw IOException(WipedByAdminException(DEF_WIPE_ERROR_MSG))

                ServerBlockType.TRAFFIC_REG_LOCKED -> {
                    throw IOException(BlockedByNetworkPolicy(DEF_LOCK_BY_NETWORK_POLICY_MSG))
                }

                null -> {}
                else -> {
                    throw IOException(BlockedByAdminException(DEF_LOCK_ERROR_MSG))
                }
            }
        }

        return response
    }

    /**
     * Add a custom http header field to request call.
     * @param name Name of the header.
     * @param value Value of the field.
     * @param replace whether to replace an existing header value or append to the header value
     * @return true if the custom header was added to the list
     */
    fun addHeader(name: String, value: String, replace: Boolean = true): Boolean{
        return headers.add(CustomHeader(name, value, replace))
    }

    /**
     * Constant names must match the X-MESSAGE-CODE values once they are upper-cased.
     */
    private enum class ServerBlockType {
        TRAFFIC_REG_BLOCKED,
        REG_BLOCKED,
        TRAFFIC_BLOCKED,
        TRAFFIC_REG_WIPED,
        TRAFFIC_REG_LOCKED
    }
}
