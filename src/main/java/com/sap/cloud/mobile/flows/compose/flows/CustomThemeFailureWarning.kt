package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult

/**
 * Logs a failed custom theme download.
 * @param result the service result indicating failure
 */
internal class CustomThemeFailureWarning(private val result: ServiceResult<List<String>>) : () -> Unit {
    override fun invoke() {
        // Same rule: a result that is not FAILURE makes this cast throw.
        RestoreFlow.logger.warn("Failure to download custom theme: {}", (result as ServiceResult.FAILURE).message)
    }
}
