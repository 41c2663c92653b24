package com.sap.cloud.mobile.foundation.networking

/**
 * A header that [AppHeadersInterceptor] adds to every request.
 *
 * @property replace true to replace an existing value, false to append to it with a comma.
 */
internal data class CustomHeader(val name: String, val value: String, val replace: Boolean)
