/*
 * Bundles what a running flow needs: its type, flow instance, app configuration, options, state
 * listener and action handler, plus the current and previous users. Every property has a default,
 * so a context can be built with no arguments and adjusted with copy.
 */
package com.sap.cloud.mobile.flows.compose.core

import com.sap.cloud.mobile.flows.compose.ext.FlowActionHandler
import com.sap.cloud.mobile.flows.compose.ext.FlowOptions
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser

data class FlowContext(
    val flowType: FlowType = FlowType.Onboarding,
    val flow: BaseFlow? = null,
    val appConfig: AppConfig = AppConfig.Builder().applicationId("app_id").host("host").build(),
    val flowOptions: FlowOptions = FlowOptions(),
    val flowStateListener: FlowStateListener = FlowStateListener(),
    val flowActionHandler: FlowActionHandler = FlowActionHandler(),
    internal val currentUser: DeviceUser? = null,
    internal val previousUser: DeviceUser? = null,
    internal val forgotPasscodeUserId: String? = null
) {
    // Public read access to the internal user properties.
    fun getCurrentUser(): DeviceUser? = currentUser

    fun getPreviousUser(): DeviceUser? = previousUser
}
