package com.sap.cloud.mobile.flows.compose.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler for the restore flow; logs the error instead of letting it crash.
 */
internal class RestoreExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only the message is logged and the stack trace is dropped. A null message is logged as
     * "null".
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        OnboardingHelper.logger.error("Error encountered during restore flow: ${exception.message}")
    }
}
