/*
 * Runs after a restore attempt: it may delete the stored entry keyed by the configured host from
 * the user store, then turns lock or wipe failure codes into exceptions or warnings. Errors in the
 * deletion are only logged, so they do not stop the result checks.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * If forced, removes the stored OAuth token of the host from the user store. If the result is
 * blockedByAdmin, blockedByNetworkPolicy or wipedByAdmin, throws the matching exception when
 * configured to handle it in the restore flow, otherwise only logs a warning.
 */
internal suspend fun logoutIfNecessaryAction(result: ServiceResult<Boolean>, forceLogout: Boolean, handleLockWipeInRestore: Boolean){
    if(forceLogout){
        try {
            val userStoreManager = FlowContextRegistry.userStoreManager
            val keys = arrayOf(FlowContextRegistry.flowContext.appConfig.host)
            // The removal is moved to the IO dispatcher, so store access stays off the calling
            // coroutine's dispatcher.
            withContext(Dispatchers.IO) {
                keys.forEach { userStoreManager.userStore.remove(it) }
            }
        } catch (e: Exception) {
            OnboardingHelper.logger.warn("Error when trying to delete OAuth token from db: ${e.message}")
        }
    }

    // A SUCCESS result skips all checks. Only the three lock or wipe codes can throw, and only
    // when handleLockWipeInRestore is true. Any other failure code just logs a generic warning.
    if (result is ServiceResult.FAILURE) {
        when (result.code) {
            ServiceErrorCode.REG_BLOCKED_BY_ADMIN ->
                if (handleLockWipeInRestore) throw BlockedByAdminException("")
                else OnboardingHelper.logger.warn("Registration is locked by the admin, but flow is not required to handle .")

            ServiceErrorCode.REG_BLOCKED_BY_NETWORK_POLICY ->
                if (handleLockWipeInRestore) throw BlockedByNetworkPolicy("")
                else OnboardingHelper.logger.warn("Registration is locked by the network policy, but flow is not required to handle .")

            ServiceErrorCode.REG_WIPED_BY_ADMIN ->
                if (handleLockWipeInRestore) throw WipedByAdminException("")
                else OnboardingHelper.logger.warn("Registration is wiped by the admin, but flow is not required to handle .")

            else -> OnboardingHelper.logger.warn("Browser session not cleared during the restore flow.")
        }
    }
}
