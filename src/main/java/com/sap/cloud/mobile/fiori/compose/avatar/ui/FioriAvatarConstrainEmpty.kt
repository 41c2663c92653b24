/*
 * Constraint lambda that applies no constraints at all to its element.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FioriAvatarConstrainEmpty : (ConstrainScope) -> Unit { //no constraints
    override operator fun invoke(p1: ConstrainScope) {}
}
