/*
 * A no-argument callback whose invoke body is empty, so calling it has no effect.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

internal object HeaderActionOverflowLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
