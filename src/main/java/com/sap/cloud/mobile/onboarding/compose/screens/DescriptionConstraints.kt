/*
 * Hangs the description 12 dp below the title's bottom and centres it horizontally between the
 * parent's edges.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for the description, placed below the title.
 */
internal class DescriptionConstraints(private val titleRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Because this follows titleRef's bottom, a taller title pushes the description down.
        scope.top.linkTo(titleRef.bottom, 12.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
