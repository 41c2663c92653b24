/*
 * Builds the push registration request for this device and sends it asynchronously with OkHttp.
 * registerDeviceToken turns the token and parameters into a JSON body and sends it with PUT;
 * unregisterDeviceToken sends DELETE to the same resource. Both take their URL from deviceRequest
 * and go through send, which calls the listener exactly once. That call happens right away on the
 * calling thread when no device id is set, and otherwise later from OkHttp's callback thread.
 */
package com.sap.cloud.mobile.foundation.remotenotification

import com.sap.cloud.mobile.foundation.common.SettingsParameters
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers this device's push token with the mobile back end named by [settingsParameters], and
 * removes the registration. Results reach the listener on an HTTP thread.
 */
class RemoteNotificationClient(
    private val okHttpClient: OkHttpClient,
    private val settingsParameters: SettingsParameters
) {
    interface CallbackListener {
        fun onSuccess()

        fun onError(error: Throwable)
    }

    fun registerDeviceToken(token: String, parameters: RemoteNotificationParameters, listener: CallbackListener) {
        val body = JSONObject().apply {
            put("pushToken", token)
            put("deviceType", parameters.deviceType)
            // Optional fields are added only when non-null, so an unset value is left out of the
            // JSON rather than sent as null.
            parameters.pushGroup?.let { put("pushGroup", it) }
            parameters.userLocale?.let { put("userLocale", it) }
            parameters.timeZone?.let { put("timeZone", it) }
            parameters.formFactor?.let { put("formFactor", it) }
            // Each capability becomes an object with "category", "name" and "value" in the
            // "capabilities" array; when getCapabilities gives null, the key is omitted.
            parameters.getCapabilities()?.let { capabilities ->
                put("capabilities", JSONArray().apply {
                    capabilities.forEach {
                        put(JSONObject().put("category", it.category).put("name", it.name).put("value", it.value))
                    }
                })
            }
        }
        // When deviceRequest gives null, put is never applied and send reports the missing device
        // id instead of making a call.
        send(deviceRequest()?.put(body.toString().toRequestBody(JSON)), listener)
    }

    fun unregisterDeviceToken(listener: CallbackListener) {
        send(deviceRequest()?.delete(), listener)
    }

    /**
     * Null when the settings carry no device id, which names the registration.
     */
    private fun deviceRequest(): Request.Builder? {
        // The device id is the last path segment, so without it there is no resource to register
        // or delete.
        val deviceId = settingsParameters.deviceId ?: return null
        return Request.Builder().url(
            "${settingsParameters.backendUrl}/$PUSH_PATH/${settingsParameters.applicationId}/devices/$deviceId"
        )
    }

    private fun send(builder: Request.Builder?, listener: CallbackListener) {
        if (builder == null) {
            listener.onError(IllegalArgumentException("A device id is needed for push registration."))
            return
        }
        okHttpClient.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = listener.onError(e)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches. A non-2xx status becomes an
                // IOException carrying the code and the body text, so the listener sees server
                // errors and network failures the same way.
                response.use {
                    if (it.isSuccessful) listener.onSuccess()
                    else listener.onError(IOException("Push registration failed with HTTP ${it.code}: ${it.body?.string() ?: ""}"))
                }
            }
        })
    }

    companion object {
        private const val PUSH_PATH = "mobileservices/push/applications"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
