/*
 * Constraints for the list: it spans the parent's width from the parent's top and stretches down
 * to the element just below it. That element is the progress indicator when it is shown, otherwise
 * the footer.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListPickerListConstraints(
    private val state: ListPickerState,
    private val progressIndicator: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(anchor = parent.top)
            // The flag is read each time the block runs, so the list's bottom anchor follows the
            // current indicator visibility.
            if (state.showProgressIndicator) {
                bottom.linkTo(
                    anchor = progressIndicator.top,
                    margin = 11.dp
                )
            } else {
                bottom.linkTo(anchor = footer.top)
            }
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
            // The height becomes exactly the space between the parent's top and the chosen bottom
            // anchor.
            height = Dimension.fillToConstraints
        }
    }
}
