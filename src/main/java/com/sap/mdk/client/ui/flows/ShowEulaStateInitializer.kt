/*
 * Creates the Compose state that decides whether the EULA shows. It is true unless the app config
 * excludes EULA status.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sap.mdk.client.ui.onboarding.AppConfig

class ShowEulaStateInitializer(private val appConfig: AppConfig) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(!appConfig.excludeEulaStatus)
}
