/*
 * Adapts a DeviceUser to LocalUserModel: id, data and the current flag come from the user, while
 * the displayed texts come from sign-in screen info that the flow action handler builds for that
 * user.
 */
package com.sap.cloud.mobile.flows.compose.repository

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.SignInScreenUserInfo
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserModel
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserType

/**
 * Concrete LocalUserModel implementation
 */
internal class FlowLocalUserModel(
    private val user: DeviceUser
): LocalUserModel<DeviceUser>() {
    /**
     * Built once at construction, so name, email and avatarText all read this same value.
     */
    private var userInfo: SignInScreenUserInfo = FlowContextRegistry.flowContext.flowActionHandler.customizeSignInScreenUserInfo(user)

    override val id: String get() {
        return user.id
    }

    override val name: String get() {
        return userInfo.title
    }

    override val email: String get() {
        return userInfo.subTitle
    }

    override val avatarText: String get() {
        return userInfo.avatarText
    }

    override val data: DeviceUser get() {
        return user
    }

    override val isCurrent: Boolean get() {
        return user.current
    }

    /**
     * The ids "-1" and "-2" mark group entries, not real users; any other id, such as "5", gives
     * NORMAL.
     */
    override val userType: LocalUserType get() {
        return if (id in listOf("-1","-2")) LocalUserType.USER_GROUP else LocalUserType.NORMAL
    }
}
