/*
 * Constraint lambda that anchors the element's bottom and end edges to the parent's, with no
 * margin.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FioriAvatarSystemAlignBottomEnd : (ConstrainScope) -> Unit {
    override operator fun invoke(constrain: ConstrainScope) = constrain.run {
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
    }
}
