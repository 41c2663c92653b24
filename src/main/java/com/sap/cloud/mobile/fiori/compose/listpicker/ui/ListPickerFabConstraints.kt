/*
 * Constraint block for the list picker's floating action button. It sits 32 dp below the parent's
 * top and is centered between the parent's start and end. Its height wraps its content.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ListPickerFabConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(anchor = parent.top, margin = 32.dp)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
            height = Dimension.preferredWrapContent
        }
    }
}
