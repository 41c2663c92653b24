/*
 * A constraint block that adds no constraints to the reference that uses it.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object TestTextEmptyConstrain: ((ConstrainScope) -> Unit) {
    override fun invoke(constrain: ConstrainScope) {
    }
}
