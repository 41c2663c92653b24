/*
 * Places the title 40 dp under the progress bar's bottom and centres it horizontally between the
 * parent's start and end.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for the title, placed below the sync progress bar.
 */
internal class TitleConstraints(private val progressRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The title follows the bar, and DescriptionConstraints then chains off this title.
        scope.top.linkTo(progressRef.bottom, 40.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
