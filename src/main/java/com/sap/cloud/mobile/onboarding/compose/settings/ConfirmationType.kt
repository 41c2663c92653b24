/*
 * Lists eighteen constants with no fields or methods, so each constant carries only its name and
 * ordinal, and reordering them changes every later ordinal.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

enum class ConfirmationType {
    RESET,
    LOGOUT,
    DEL_REGISTRATION,
    FORGOT_PASSCODE,
    EULA_DENY,
    WIPE_USER,
    REG_LOCKED_BY_POLICY,
    REG_LOCKED_BY_ADMIN,
    BROWSER_NOT_INSTALLED,
    BROWSER_NOT_ALLOWED,
    AUTH_FAILED_OAUTH,
    AUTH_FAILED_SAML,
    AUTH_FAILED_CERT,
    QR_FORMAT_NOT_SUPPORT,
    QR_PROPERTY_MISSING,
    QR_INVALID_PROPERTY_VALUE,
    QR_INVALID_PUBLIC_KEY,
    QR_INVALID_SIGNATURE
}
