package com.sap.cloud.mobile.foundation.authentication

import java.io.Serializable

/**
 * Browsers allowed to show the sign-in page, by package name. An empty list allows every browser.
 */
class BrowserWhitelist @JvmOverloads constructor(private val packageNames: List<String> = emptyList()) : Serializable {

    fun isAllowed(browser: BrowserDetails): Boolean = packageNames.isEmpty() || browser.packageName in packageNames

    companion object {
        private const val serialVersionUID = 1L
    }
}
