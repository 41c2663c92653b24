/*
 * Suspend callback that ignores its scope and only starts the flow's certificate login.
 */
package com.sap.cloud.mobile.flows.compose.flows

import kotlinx.coroutines.CoroutineScope

internal class CertLoginAction(private val flow: AuthenticationFlow) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.cert()
    }
}
