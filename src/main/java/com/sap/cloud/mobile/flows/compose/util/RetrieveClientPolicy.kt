/*
 * Fetches the client policies from the server and derives a passcode policy to save for the
 * current user. On success the policies go to SDKInitializer and to the flow's state listener. On
 * failure, ForgotPasscode flows fall back to the current user's stored policy. Restore and
 * TimeoutUnlock flows save only a retrieved or stored policy and may raise an expiry notification,
 * while other flows save a default policy when none was found. Each return path hands back the
 * service result unchanged.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.settings.ClientPolicyService
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.settings.policies.SettingsTarget

internal suspend fun retrieveClientPolicyAction(flow: BaseFlow, helper: OnboardingHelper): ServiceResult<ClientPolicies> {
    // Multiple-user mode reads per-user settings; otherwise the device-wide settings are read.
    val target = if (flow.isMultipleUserMode) SettingsTarget.USER else SettingsTarget.DEVICE
    val service = ClientPolicyService()
    val retrievePolicyResult = service.retrieveClientPolicies(target)
    var passcodePolicy: PasscodePolicy? = null
    when (retrievePolicyResult) {
        is ServiceResult.SUCCESS -> {
            // A SUCCESS result is assumed to carry non-null data, so `!!` throws if it does not.
            passcodePolicy = retrievePolicyResult.data!!.passcodePolicy
            SDKInitializer.notifyClientPoliciesRetrieved(retrievePolicyResult.data!!)
            flow.flowStateListener.notifyFlowState(FlowState.ClientPolicyRetrieved(retrievePolicyResult.data!!))
        }
        is ServiceResult.FAILURE -> {
            // Fall back to the stored policy of the current user
            if (flow.topParentFlowName == FlowType.ForgotPasscode.name) {
                // This fallback needs a current user, because `!!` throws when there is none.
                passcodePolicy = FlowContextRegistry.appStoreManager.getUserPasscodePolicy(FlowContextRegistry.flowContext.currentUser!!)
            }
        }
    }
    // With no current user nothing is saved, and the raw result is returned.
    val user = FlowContextRegistry.flowContext.currentUser ?: return retrievePolicyResult
    val inPasscodeSettingFlow = flow.topParentFlowName in listOf(FlowType.Restore.name, FlowType.TimeoutUnlock.name)

    if (inPasscodeSettingFlow) {
        // If neither the server nor the stored fallback gave a policy, nothing is saved in these
        // flows.
        val settingFlowPolicy = passcodePolicy ?: return retrievePolicyResult
        val oldPasscode = flow.customBundle?.getString("key.current.passcode")
        FlowContextRegistry.appStoreManager.findUser(user)?.let {
            // The notification gets both the new policy and the user's stored policy `it.policy`
            // to compare, and it is skipped if the user is not found.
            NotificationHelper.notifyPassCodeExpire(
                helper.context,
                it,
                oldPasscode,
                settingFlowPolicy,
                it.policy
            )
        }
        helper.savePasscodePolicy(user, settingFlowPolicy)
    } else {
        // In multiple user mode the saved policy is always enabled
        val defaultPolicy = passcodePolicy ?: PasscodePolicy()
        // For example, a policy with enabled=false is saved as enabled=true in multiple-user mode
        // and stays false otherwise.
        helper.savePasscodePolicy(
            user,
            defaultPolicy.copy(enabled = defaultPolicy.enabled || flow.isMultipleUserMode)
        )
    }

    return retrievePolicyResult
}
