package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BadgeObjectCellTestBadgeConstraints (private val avatar: ConstrainedLayoutReference)
: (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        // Both margins are -5dp, so the badge's top-start sits 5dp over the avatar's bottom-end
        // corner.
        p1.top.linkTo(avatar.bottom, -5.dp)
        p1.start.linkTo(avatar.end, -5.dp)
    }
}
