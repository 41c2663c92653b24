/*
 * Pins the footer to the parent's bottom-end corner. Only bottom and end are linked, so nothing
 * else fixes its position.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.constraintlayout.compose.ConstrainScope

private object ListPickerFooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(anchor = parent.bottom)
            end.linkTo(anchor = parent.end)
        }
    }
}
