/*
 * A coroutine exception handler that rethrows any uncaught coroutine exception as a
 * SimplifiedQRException carrying only the original exception's message.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.foundation.model.AppConfigException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class WellKnownJsonExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        throw AppConfigException.SimplifiedQRException(exception.message)
    }
}
