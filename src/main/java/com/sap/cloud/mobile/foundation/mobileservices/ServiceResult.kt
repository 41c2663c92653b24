package com.sap.cloud.mobile.foundation.mobileservices

/**
 * The outcome of a service call: [SUCCESS] with its data, or [FAILURE] with a message and an
 * error code.
 */
sealed class ServiceResult<out T> {
    data class SUCCESS<out T>(val data: T? = null) : ServiceResult<T>()

    data class FAILURE(
        val message: String,
        val code: ServiceErrorCode = ServiceErrorCode.UNKNOWN,
        val exception: Exception = Exception(message)
    ) : ServiceResult<Nothing>()
}
