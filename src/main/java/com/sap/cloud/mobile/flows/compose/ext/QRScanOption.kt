package com.sap.cloud.mobile.flows.compose.ext

/**
 * Option to opt-in additional feature for [EnrollmentFlow].
 * @property requireQRCodeConfirmScreen whether to show confirm screen after QRCode scan. Default is yes (true).
 * @property qrCodeSecureOption QRCode secure options. Default is no restriction (UNSPECIFIED).
 * @property scannerIntentAction action would be used for scanning QRCode. Default is "scan" to start scanner apps.
 */
data class QRScanOption(
    val requireQRCodeConfirmScreen: Boolean = true,
    val qrCodeSecureOption: QRCodeSecureOption = QRCodeSecureOption.UNSPECIFIED,
    val scannerIntentAction: String = "scan"
)
