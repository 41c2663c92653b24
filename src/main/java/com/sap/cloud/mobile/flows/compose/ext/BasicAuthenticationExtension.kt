package com.sap.cloud.mobile.flows.compose.ext

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult

import kotlinx.coroutines.CoroutineScope

/**
 * Supplies the basic authentication UI. Because authenticate suspends, implementations launch it
 * in scope. A ServiceResult.FAILURE result carries a message that can be shown to the user.
 */
interface BasicAuthenticationExtension {

    /**
     * Called to create a customized basic authentication screen.
     * @param scope the coroutine scope in which to execute suspend lambdas
     * @param cancel the lambda to execute for the Cancel button near the top of the Compose element
     * @param authenticate a suspend (i.e. coroutine) lambda to get user and password and perform authentication, returning true if successful
     */
    @Composable
    fun CustomBasicScreen(
        scope: CoroutineScope,
        cancel: () -> Unit,
        authenticate: suspend (
            user: String,
            pass: String
        ) -> ServiceResult<Boolean>
    )
}
