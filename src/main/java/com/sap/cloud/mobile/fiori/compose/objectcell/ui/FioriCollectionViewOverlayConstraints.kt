/*
 * Pins an overlay to the parent's end and stretches it vertically across the lazy row in a
 * ConstraintLayout.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import kotlin.jvm.internal.Ref

internal class FioriCollectionViewOverlayConstraints(private val overlaymargin: Ref.FloatRef,
    private val lazyrow: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(it: ConstrainScope) {
        with(it) {
            // The margin is read from the FloatRef each time constraints apply, so a value stored
            // earlier takes effect, in dp.
            end.linkTo(parent.end, margin = overlaymargin.element.dp)
            top.linkTo(lazyrow.top)
            bottom.linkTo(lazyrow.bottom)
            // The height spans the row's top-to-bottom links.
            height = Dimension.fillToConstraints
        }
    }
}
