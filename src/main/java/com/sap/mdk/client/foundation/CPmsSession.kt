/*
 * Turns a JSON description of an HTTP call into an OkHttp request, sends it asynchronously through
 * the client from ClientProvider, and reports the result through two promise callbacks.
 * sendRequest pulls url, method, header and body out of the params, buildRequest assembles the
 * Request, and createClient enqueues it. A missing URL, a request-building error, a network
 * failure or a body-reading error each end in reject.onRejected. resolve.onResolve only receives a
 * CPmsResponse whose read() has completed. A lazily created top-level instance is handed out by
 * getCPmsSessionInstance.
 */
package com.sap.mdk.client.foundation

import android.util.Log
import com.sap.cloud.mobile.foundation.common.ClientProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class CPmsSession {

    fun sendRequest(params: JSONObject, resolve: IPromiseCallback , reject: IPromiseCallback ){
        var req : Request

        // optString gives "" for an absent key, and ifEmpty turns that into null, so a missing or
        // empty url takes the reject branch.
        val url = params.optString("url").ifEmpty { null }
        var method = ""
        var header :JSONObject? = null
        var body: String? = null
        var byteArray : ByteArray? = null
        var requestBody: RequestBody? = null

        var keysArray = params.names()

        if(url != null) {
            if (keysArray != null) {
                for (index in 0 until keysArray.length()) {
                    val key = keysArray.optString(index)
                    when (key) {
                        "method" -> {
                            // A method such as "post" becomes "POST"; an absent or empty method
                            // stays "", which buildRequest treats as not set.
                            method = params.optString("method").ifEmpty { null } ?: ""
                            method = method.uppercase(Locale.getDefault())
                        }
                        "header" -> {
                            header =params.optJSONObject("header")

                        }
                        "body" -> try {
                            // ByteArray and RequestBody values kept as objects in the JSON are
                            // used as they are; any other value is sent as its string form, so a
                            // nested JSONObject becomes its JSON text.
                            when(val bodyValue = params.get("body")) {
                                is ByteArray ->
                                    byteArray = bodyValue
                                is RequestBody ->
                                    requestBody = bodyValue
                                else ->
                                    body = params.optString("body", "")
                            }

                        }catch (e: JSONException) {
                           // On failure the body falls back to an empty string and the request is
                           // still built.
                           mdcError("Error in %s : %s", key, e.message)
                           body = ""
                        }
                    }

                }
            }
            try {
                // OkHttp's builder throws IllegalArgumentException for an invalid URL or a method
                // and body that don't fit together, for example GET with a body or POST without
                // one.
                req = buildRequest(url, header, body, byteArray, requestBody, method)
            } catch (e: IllegalArgumentException) {
                mdcError("Error in %s : %s", TAG, e.message)
                reject.onRejected(null, e.message, e)
                return
            }
            createClient(req, resolve, reject )

        } else {

            reject.onRejected(null, "CPmsSession: url for sendRequest is missing", null)
        }
    }

    private fun buildRequest(url: String, header: JSONObject?, body: String?, byteBody: ByteArray?, rBody: RequestBody?, method:String): Request
    {
        val req: Request.Builder = Request.Builder()
        req.url(url)

        // Content type might be set inside the header
        var mediaType: MediaType? = null

        if(header != null) {
            val headerKeysArray =header.names()
            if(headerKeysArray!= null) {
                for(index in 0 until headerKeysArray.length()) {
                    val key = headerKeysArray.optString(index).ifEmpty { null }
                    if (key != null) {
                        // Entries with an empty value are skipped and never sent.
                        val value = header.optString(key).ifEmpty { null }
                        if (value != null) {
                            req.header(key, value)
                            // The name is matched ignoring case; a value that does not parse as a
                            // media type leaves mediaType null.
                            if (key.equals("content-type", true)) {
                                mediaType = value.toMediaTypeOrNull()

                            }
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "no valid 'header' set in request")
        }
        // With no method the builder keeps OkHttp's default GET and all body values are ignored.
        if(method != "") {
            // A string body wins over bytes, and bytes win over a RequestBody, which may itself be
            // null, for example a DELETE with no body.
            if(body != null) {
                req.method(method, body.toRequestBody(mediaType))
            } else  {
                if(byteBody !=  null) {
                    req.method(method, byteBody.toRequestBody(mediaType))
                } else {
                    req.method(method, rBody)
                }
            }
        } else {
            Log.d(TAG, "no valid 'method' set in request")
        }

        return req.build()
    }


    private fun createClient(request: Request, resolve: IPromiseCallback, reject: IPromiseCallback)
    {
        val client = ClientProvider.get()

        // Both callbacks run on OkHttp's dispatcher thread, not the caller's thread.
        client.newCall(request).enqueue( object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mdcError("Error in %s : %s", TAG, e.message)
                reject.onRejected(null, e.message, e)
            }
            override fun onResponse(call: Call, response: Response) {
                // Catching Exception means a failure in read() and any exception thrown by
                // resolve.onResolve both lead to reject.
                try {
                    val resp = CPmsResponse(response)
                    resp.read()
                    resolve.onResolve(resp)

                } catch (e: Exception) {
                    mdcError("Error in %s : %s", TAG, e.message)
                    reject.onRejected(null, e.message, e)

                }
            }
        })
    }

    /**
     * Each call returns a fresh form-type builder; the caller adds parts and passes the built
     * RequestBody as the "body" value.
     */
    fun getMultipartBodyBuilder(): MultipartBody.Builder {
        var builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        return builder
    }

    companion object{
        private const val TAG = "CPmsSession"
    }
}

/**
 * The getter creates the session on first access and returns the same object afterwards.
 */
private var instance :CPmsSession? = null
    get() {
        if(field== null) {
           field = CPmsSession()
        }
        return(field)
    }

fun getCPmsSessionInstance(): CPmsSession{
    // The !! cannot fail because the getter always fills the field before returning it.
    return instance!!
}
