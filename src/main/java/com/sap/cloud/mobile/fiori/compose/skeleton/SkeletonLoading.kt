/*
 * Holds a loading flag backed by mutableStateOf, so composables reading isLoading recompose when
 * it changes. loadData simply returns this instance.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class SkeletonLoading(
    isLoading: Boolean = false
) {
    var isLoading: Boolean by mutableStateOf(isLoading)
    @Composable
    open fun loadData(): SkeletonLoading {
        return this
    }
}
