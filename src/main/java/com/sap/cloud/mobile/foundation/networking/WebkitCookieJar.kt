package com.sap.cloud.mobile.foundation.networking

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Shares cookies between OkHttp and the web views through the WebKit [CookieManager], so a session
 * started in a web view login is used by the HTTP client and the other way round.
 */
class WebkitCookieJar : CookieJar {
    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            cookieManager.setCookie(urlString, cookie.toString())
        }
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val header = cookieManager.getCookie(url.toString()) ?: return emptyList()
        return header.split(";").mapNotNull { pair ->
            pair.trim().takeIf { it.isNotEmpty() }?.let { Cookie.parse(url, it) }
        }
    }
}
