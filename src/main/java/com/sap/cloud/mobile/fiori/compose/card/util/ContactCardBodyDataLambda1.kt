/*
 * An empty no-argument callback: invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

internal object ContactCardBodyDataLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
