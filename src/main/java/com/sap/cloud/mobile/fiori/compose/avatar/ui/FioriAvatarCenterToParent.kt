/*
 * Constraint lambda that centers the element within its parent, both horizontally and vertically.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FioriAvatarCenterToParent : (ConstrainScope) -> Unit {
    override operator fun invoke(constrain: ConstrainScope) = constrain.run {
        centerTo(parent)
    }
}
