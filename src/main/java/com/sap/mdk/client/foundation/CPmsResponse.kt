/*
 * Wraps an OkHttp Response and, when read() is called, copies its status code, headers, content
 * type and body into properties. After the first call it drops the response, so later calls do
 * nothing. Text content types go straight into responseString. Any other body is kept as bytes in
 * responseBytes and also decoded into responseString, using the body's declared charset or UTF-8.
 * isTextContent decides which of the two paths a content type takes.
 */
package com.sap.mdk.client.foundation

import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class CPmsResponse (private var response: Response?) {
    var statusCode: Int = 0
        private set
    var headers: Map<String, String>? = null
        private set
    var contentType: String? = null
        private set
    @get:Throws(InterruptedException::class)
    var responseBytes: ByteArray? = null
        private set
    @get:Throws(InterruptedException::class)
    var responseString: String? = null
        private set

    @Throws(IOException::class)
    fun read() {
        if(response != null) {
            // use closes the response even when reading the body throws; the IOException then
            // reaches the caller with only the fields set so far.
            response!!.use {
                statusCode = it.code
                contentType = it.header(CONTENT_TYPE_KEY)
                // A header name that repeats keeps only its last value, since each pair overwrites
                // the map entry.
                val headers = mutableMapOf<String, String>()
                for (pair in it.headers) {
                    headers[pair.first] = pair.second
                }
                this.headers = headers
                val body = it.body
                responseString = if (body != null) {
                    // On the text path responseBytes stays null.
                    if (isTextContent(contentType)) {
                        body.string()
                    } else {
                        // if charset is no specified in OkHttp, default charset is UTF-8
                        val bytes = body.bytes()
                        responseBytes = bytes
                        if (body.contentType() != null && body.contentType()!!.charset() != null) {
                            val charset = body.contentType()!!.charset() as Charset
                            String(bytes, charset)
                        } else {
                            String(bytes, StandardCharsets.UTF_8)
                        }
                    }
                } else {
                    // A missing body gives an empty byte array and an empty string.
                    responseBytes = byteArrayOf()
                    ""
                }
            }
            // Clearing the reference makes any later read() a no-op, so the body is consumed once.
            response = null
        }
    }

    companion object {
        private const val CONTENT_TYPE_KEY = "content-type"
    }
}

/**
 * matches() needs the whole string to fit the pattern. So "application/atom+xml" passes but
 * "application/xml; charset=utf-8" does not, while the startsWith checks accept parameters after
 * ';'.
 */
fun isTextContent(contentType: String?): Boolean {
    if(contentType == null) {
        return false
    }

    // if charset is specified, it should be after ';', like 'text/html; charset=utf-8'
    return contentType.startsWith("text/") ||
            contentType.startsWith("application/json") ||
            contentType.matches("^application/(.*)xml".toRegex())
}
