/*
 * A function object with no arguments whose invoke does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

/** @suppress */
internal object FioriSkeletonPlaceHolderObjectCardLambda2: () -> Unit {
    override fun invoke() {
    }

}
