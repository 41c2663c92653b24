package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Marks the element as a heading for accessibility.
 */
internal object OfflineSyncHeading : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Screen readers can jump to this element when they move from heading to heading.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
