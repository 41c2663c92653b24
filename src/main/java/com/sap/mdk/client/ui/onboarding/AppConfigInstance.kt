/*
 * Holds a lazily created, process-wide AppConfig and a default list of allowed domain suffixes and
 * redirect schemes.
 */
package com.sap.mdk.client.ui.onboarding

private const val TAG: String = "AppConfig"

private const val DEFAULT_DATA = "safe.default.data"

/**
 * The first read creates the AppConfig, and later reads return that same object.
 */
val appConfigInstance: AppConfig get() {
    if (instance == null) {
        instance = AppConfig()
    }
    return instance!!
}

private var instance: AppConfig? = null

internal val _DEFAULT_ALLOWED_DOMAINS = arrayOf(
    ".hana.ondemand.com",
    ".hanatrial.ondemand.com",
    ".scp.sapns2.us",
    ".platform.sapcloud.cn",
    "sapmobilesvcs://oauth2redirect",
    "seamclient://oauth2redirect",
    "mdkclient://oauth2redirect"
)
