/*
 * Insets the progress bar 86 dp from each side of the parent and sets only horizontal links.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for the sync progress bar.
 */
internal object ProgressBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The same margin at both ends keeps the bar centred.
        scope.start.linkTo(anchor = scope.parent.start, margin = 86.dp)
        scope.end.linkTo(anchor = scope.parent.end, margin = 86.dp)
    }
}
