package com.sap.cloud.mobile.foundation.common

/**
 * Thrown when the server answers with the matching X-MESSAGE-CODE.
 */
class WipedByAdminException(message: String) : Exception(message)
