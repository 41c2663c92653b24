package com.sap.cloud.mobile.flows.compose.ext

/**
 * List of available QRCode secure options.
 */
enum class QRCodeSecureOption {

    /**
     * Scan signed QRCode only.
     */
    SIGNED,

    /**
     * Scan unsigned QRCode only.
     */
    NOT_SIGNED ,

    /**
     * No restrictions.
     */
    UNSPECIFIED
}
