/*
 * Constraint lambda that centers the element on the given shape reference, doing exactly what
 * FioriAvatarSystemCenterOnShape does for another element.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FioriAvatarSystemCenterOnShapeB (private val shape: ConstrainedLayoutReference)
    : (ConstrainScope) -> Unit {
    override operator fun invoke(constrain: ConstrainScope) = constrain.run {
        centerTo(shape)
    }
}
