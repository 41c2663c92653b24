/*
 * Creates a device user whose id and name are the same fixed string, makes it the flow's current
 * user, and initialises and opens its local store on the IO dispatcher before returning it.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Override FlowContext user with temporary user Id for loading temp localstore
internal suspend fun OnboardingHelper.createTempUserAction(): DeviceUser = withContext(Dispatchers.IO) {
    val userId = "sap_flow_v3_temp_user_id"
    val tempUser = DeviceUser(User(userId, userId))
    FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(currentUser = tempUser)
    FlowContextRegistry.userStoreManager.initStore(tempUser, true)
    FlowContextRegistry.userStoreManager.openStore()
    tempUser
}
