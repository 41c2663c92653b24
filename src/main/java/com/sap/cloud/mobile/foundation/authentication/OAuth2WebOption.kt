package com.sap.cloud.mobile.foundation.authentication

/**
 * Where the OAuth2 authorization page is shown.
 */
enum class OAuth2WebOption {
    /** Chrome Custom Tabs, falling back to the browser. */
    CCT,
    /** The browser. */
    BROWSER,
    /** A web view inside the app. */
    WEB_VIEW
}
