package com.sap.cloud.mobile.foundation.authentication

import android.webkit.WebView

/**
 * Lets the app handle the back key while a sign-in page is shown in a web view.
 */
interface IBackPress {
    /**
     * @return true when handled; false lets the web view go back a page, or cancel the sign-in
     * on its first page.
     */
    fun onBackPressed(webView: WebView): Boolean
}
