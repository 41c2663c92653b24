/*
 * Constraint lambda that centers the element on the circle reference given to its constructor,
 * matching the circle's center on both axes.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FioriAvatarSystemCenterOnCircle (private val circle: ConstrainedLayoutReference)
    : (ConstrainScope) -> Unit {
        override operator fun invoke(constrain: ConstrainScope) {
        constrain.centerTo(circle)
    }
}
