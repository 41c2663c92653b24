package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape

import kotlin.math.sqrt

private class AvatarConstrainBlock(
    private val content: FioriAvatarConstruct,
    private val badgeSize: Float,
    private val avatarAreaSize: Double,
    private val avatarConstraint: ConstrainedLayoutReference,
): ((ConstrainScope) -> Unit) {
    override fun invoke(constrain: ConstrainScope) {
        // In a circle inscribed in the avatarAreaSize square, cornerInset is the x and y offset
        // from the bottom-end corner to the circle edge along the diagonal. Subtracting half the
        // badge centres the badge on that point. For example, area 40 gives diagonal 56.57,
        // cornerGap 8.28 and cornerInset 5.86, so a badge of 12 gets margins of 28.14.
        if (content.shape == FioriAvatarShape.CIRCLE) {

            val diagonal = sqrt((avatarAreaSize * avatarAreaSize * 2))
            val cornerGap = (diagonal - avatarAreaSize) / 2
            val cornerInset = sqrt((cornerGap * cornerGap) / 2)
            constrain.start.linkTo(
                anchor = avatarConstraint.start,
                margin = ((avatarAreaSize - cornerInset) - (badgeSize / 2)).toFloat().dp
            )
            constrain.top.linkTo(
                anchor = avatarConstraint.top,
                margin = ((avatarAreaSize - cornerInset) - (badgeSize / 2)).toFloat().dp
            )
        } else {

            // Negative half-badge margins centre the badge on the parent's bottom-end corner.
            constrain.top.linkTo(
                anchor = constrain.parent.bottom,
                margin = (-badgeSize).dp / 2
            )
            constrain.start.linkTo(
                anchor = constrain.parent.end,
                margin = (-badgeSize).dp / 2
            )
        }
    }
}
