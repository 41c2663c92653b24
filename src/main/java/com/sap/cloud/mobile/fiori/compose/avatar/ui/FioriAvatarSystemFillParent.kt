/*
 * Constraint lambda that links only the element's top and start edges to the parent's, leaving its
 * size unconstrained.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FioriAvatarSystemFillParent : (ConstrainScope) -> Unit {
    override operator fun invoke(constrain: ConstrainScope) = constrain.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
