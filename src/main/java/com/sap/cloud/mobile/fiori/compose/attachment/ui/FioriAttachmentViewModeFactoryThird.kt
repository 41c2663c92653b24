/*
 * Returns a newly created view-mode state holding LIST on each call, independent of earlier
 * results.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FioriAttachmentViewModeFactoryThird : () -> MutableState<FioriAttachmentViewModeType> {

    override fun invoke(): MutableState<FioriAttachmentViewModeType> {
        return mutableStateOf(FioriAttachmentViewModeType.LIST)
    }
}
