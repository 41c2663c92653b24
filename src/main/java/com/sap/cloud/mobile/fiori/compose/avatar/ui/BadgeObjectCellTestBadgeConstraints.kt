/*
 * Constraint lambda that pins a badge to the bottom-end corner of the avatar reference passed in.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BadgeObjectCellTestBadgeConstraints (private val avatar: ConstrainedLayoutReference)
: (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        // The negative 5.dp margins on both links shift the badge back across the avatar's bottom
        // and end edges.
        constrain.top.linkTo(avatar.bottom, -5.dp)
        constrain.start.linkTo(avatar.end, -5.dp)
    }
}
