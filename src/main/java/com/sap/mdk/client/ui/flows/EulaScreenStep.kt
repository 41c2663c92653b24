/*
 * Flow step that renders the EULA screen with the eulaSettings read from the current composition's
 * screen settings. Agree is wired to EulaAcceptAction and disagree to EulaDeclineAction, both
 * bound to the same flow.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.onboarding.compose.screens.EulaScreen
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

internal class EulaScreenStep(private val flow: BaseFlow) : ComposableFlowStep {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackstackEntry: NavBackStackEntry,
    ) {
        // The animation scope and back stack entry are not used; the screen depends only on the
        // flow.
        EulaScreen(
            settings = LocalScreenSettings.current.eulaSettings,
            agreeViewClickListener = EulaAcceptAction(flow = flow),
            disagreeViewClickListener = EulaDeclineAction(flow = flow),
        )
    }
}
