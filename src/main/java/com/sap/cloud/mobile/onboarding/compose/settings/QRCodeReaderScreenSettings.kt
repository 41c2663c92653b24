/*
 * Settings for a QR code reader screen, whose scan hint text a supplied lambda can override.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

data class QRCodeReaderScreenSettings(
    val autoFocus: Boolean = true,
    val scanInternal: Long = 150L,
    val barcodeFormat: Int = 0,
    @StringRes val barcodeScanHint: Int = R.string.qr_scan_hint,
    val barcodeScanHintFunc: ((Context) -> String)? = null
) : BaseScreenSettings {

    fun barcodeScanHint(context: Context): String {
        // A non-null lambda always wins; otherwise the string resource id is resolved, by default
        // qr_scan_hint.
        return barcodeScanHintFunc?.invoke(context) ?: context.getString(barcodeScanHint)
    }
}
