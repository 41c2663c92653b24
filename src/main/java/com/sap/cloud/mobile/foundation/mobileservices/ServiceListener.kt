package com.sap.cloud.mobile.foundation.mobileservices

/**
 * Receives the result of an asynchronous service call.
 */
fun interface ServiceListener<T> {
    fun onServiceDone(result: ServiceResult<T>)
}
