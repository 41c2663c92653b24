/*
 * Centers the progress indicator horizontally and keeps its bottom 16 dp above the footer's top.
 * This lets it sit between the list and the footer when the list is linked to it.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ListPickerProgressIndicatorConstraints(
    private val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(
                anchor = footer.top,
                margin = 16.dp
            )
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
    }
}
