/*
 * Adapts Compose's ClipboardManager to the ClipboardProtectionService fetched from SDKInitializer
 * once, when the instance is built. If that lookup yields null, getText returns null and setText
 * does nothing. Only plain text is passed through, so annotation styles are lost.
 */
package com.sap.cloud.mobile.foundation.app.security

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer

internal class SAPClipboardManager : ClipboardManager {

    private val clipboardProtectionService: ClipboardProtectionService? =
        SDKInitializer.getService(ClipboardProtectionService::class)

    override fun getText(): AnnotatedString? = clipboardProtectionService
        ?.getText()
        ?.let { AnnotatedString(it) }

    override fun setText(annotatedString: AnnotatedString) {
        clipboardProtectionService?.setText(annotatedString.text)
    }
}
