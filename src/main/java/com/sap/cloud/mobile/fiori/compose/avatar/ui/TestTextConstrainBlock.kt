/*
 * Places a badge against avatarConstraint at the point where a circle inscribed in an avatarSize
 * square meets its bottom-end diagonal, offset back by half the badge so the badge is centred
 * there.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import kotlin.math.sqrt

private class TestTextConstrainBlock(
    private val avatarSize: Int,
    private val avatarConstraint: ConstrainedLayoutReference,
    private val badgeSize: Int,
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrain: ConstrainScope) {
        // Example: avatarSize 40 and badge 12 give diagonal 56.57, cornerGap 8.28, cornerInset
        // 5.86 and margin 28.14. badgeSize / 2 is integer division, so a badge of 13 subtracts 6.
        val diagonal = sqrt((avatarSize * avatarSize * 2).toDouble())
        val cornerGap = (diagonal - avatarSize) / 2.0
        val cornerInset = sqrt((cornerGap * cornerGap) / 2.0)
        constrain.start.linkTo(
            anchor = avatarConstraint.start,
            margin = ((avatarSize - cornerInset) - (badgeSize / 2)).dp
        )
        constrain.top.linkTo(
            anchor = avatarConstraint.top,
            margin = ((avatarSize - cornerInset) - (badgeSize / 2)).toFloat().dp
        )
    }
}
