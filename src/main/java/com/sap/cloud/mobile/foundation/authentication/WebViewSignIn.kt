package com.sap.cloud.mobile.foundation.authentication

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * Shows a sign-in page in a web view over the foreground activity and waits until the page
 * navigates to a URL that ends the sign-in. Cookies set on the way stay in the WebKit cookie
 * store, which [com.sap.cloud.mobile.foundation.networking.WebkitCookieJar] shares with OkHttp.
 */
internal class WebViewSignIn(
    private val certificateProvider: CertificateProvider?,
    private val backPressHandler: IBackPress?
) {

    /**
     * Blocks the calling (non-main) thread. Returns the URL that ended the sign-in, or null when
     * the user cancelled it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Throws(IOException::class)
    fun show(startUrl: String, isDone: (String) -> Boolean): String? {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IOException("Sign-in must not be started on the main thread")
        }
        val activity = AppLifecycleCallbackHandler.getInstance().activity
            ?: throw IOException("No foreground activity to show the sign-in page")
        val latch = CountDownLatch(1)
        var result: String? = null
        activity.runOnUiThread {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
            fun end(url: String?) {
                if (latch.count > 0) {
                    result = url
                    latch.countDown()
                    dialog.dismiss()
                }
            }
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    if (isDone(url)) {
                        end(url)
                        return true
                    }
                    return false
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    if (isDone(url)) end(url)
                }

                override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                    certificateProvider?.provideCertificate(activity, request) ?: request.cancel()
                }
            }
            dialog.setContentView(webView)
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (backPressHandler?.onBackPressed(webView) != true) {
                        if (webView.canGoBack()) webView.goBack() else dialog.cancel()
                    }
                    true
                } else {
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
            dialog.setOnCancelListener { end(null) }
            dialog.show()
            webView.loadUrl(startUrl)
        }
        latch.await()
        return result
    }

    companion object {
        /**
         * True for a URL that is [finishUrl] or below it; without a finish URL, for the first page
         * back on the host of [startUrl] after the sign-in left that host.
         */
        fun finishedAt(startUrl: String, finishUrl: String?): (String) -> Boolean {
            if (finishUrl != null) return { it.startsWith(finishUrl) }
            val host = Uri.parse(startUrl).host
            var left = false
            return { url ->
                val sameHost = Uri.parse(url).host == host
                if (!sameHost) left = true
                left && sameHost
            }
        }
    }
}
