/*
 * Builds the user details for the onboarding flow: with authentication method NONE it makes a
 * local anonymous user with a localized name, otherwise it asks the user service for the user.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.foundation.user.UserService

internal suspend fun getUserInfoAction(appConfig: AppConfig, helper: OnboardingHelper): ServiceResult<User>  =
    when (appConfig.primaryAuthenticationConfig?.authMethod) {
        AuthMethod.NONE -> {
            // Auth is disabled, so an anonymous user is returned instead of fetching the user details.
            ServiceResult.SUCCESS(User("key.anonymous.user.id", helper.context.getString(R.string.anonymous_user_name)))
        }
        else -> {
            UserService().retrieveUser()
        }
    }
