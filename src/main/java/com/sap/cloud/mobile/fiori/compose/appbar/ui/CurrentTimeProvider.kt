package com.sap.cloud.mobile.fiori.compose.appbar.ui

/**
 * Source of the time stamps the velocity tracker records, in milliseconds.
 */
internal interface CurrentTimeProvider {
    fun now(): Long
}
