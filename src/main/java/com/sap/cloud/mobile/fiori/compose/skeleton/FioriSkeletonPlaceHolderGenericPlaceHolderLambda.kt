/*
 * A function object taking a String whose invoke does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

/** @suppress */
internal object FioriSkeletonPlaceHolderGenericPlaceHolderLambda: (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
