/*
 * Lazily creates one shared OkHttpClientHandler; only the first caller's context is kept.
 */
package com.sap.mdk.client.foundation

import android.content.Context

private var instance: OkHttpClientHandler? = null

fun getOkHttpClientHandlerInstance(applicationContext: Context): OkHttpClientHandler {
    return instance ?: OkHttpClientHandler(applicationContext).apply {
        instance = this
    }
}
