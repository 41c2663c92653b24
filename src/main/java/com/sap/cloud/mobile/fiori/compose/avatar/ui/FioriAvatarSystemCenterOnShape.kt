/*
 * Constraint lambda that centers the element on the shape reference given to its constructor,
 * matching the shape's center on both axes.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FioriAvatarSystemCenterOnShape (private val shape: ConstrainedLayoutReference)
    : (ConstrainScope) -> Unit {
    override operator fun invoke(constrain: ConstrainScope) = constrain.run {
        centerTo(shape)
    }
}
