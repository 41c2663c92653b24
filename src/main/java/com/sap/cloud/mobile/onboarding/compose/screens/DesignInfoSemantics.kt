package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Registers [measurer] as the design info provider in the semantics.
 */
class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets up the Measurer as DesignInfoProvider of the SemanticsPropertyReceiver.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The measurer is exposed through semantics so layout tooling can query it for constraint
        // design information.
        semantics.designInfoProvider = measurer
    }
}
