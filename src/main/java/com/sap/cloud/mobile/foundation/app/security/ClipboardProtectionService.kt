package com.sap.cloud.mobile.foundation.app.security

import com.sap.cloud.mobile.foundation.mobileservices.MobileService

/**
 * Keeps text copied in the app inside the app: [SAPClipboardManager] reads and writes this
 * clipboard instead of the system one while the service is registered.
 */
class ClipboardProtectionService : MobileService() {
    @Volatile
    private var text: String? = null

    fun getText(): String? = text

    fun setText(text: String) {
        this.text = text
    }
}
