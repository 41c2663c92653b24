/*
 * Constraint lambda that leaves its element without any constraints.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FioriAvatarSystemEmptyConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(p1: ConstrainScope) {}
}
