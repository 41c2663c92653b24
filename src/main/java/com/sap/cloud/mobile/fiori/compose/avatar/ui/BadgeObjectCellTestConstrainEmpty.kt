/*
 * Constraint lambda that adds no constraints to the element it is applied to.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object BadgeObjectCellTestConstrainEmpty : (ConstrainScope) -> Unit { //no constraints
    override operator fun invoke(p1: ConstrainScope) {

    }
}
