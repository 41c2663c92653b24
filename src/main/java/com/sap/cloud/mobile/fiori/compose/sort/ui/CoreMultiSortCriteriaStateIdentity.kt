package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * Identity mapping for the state of a sort criteria item.
 */
internal object CoreMultiSortCriteriaStateIdentity : Function1<MutableState<FioriMultiSortData>, Any?> {
    /** Returns the given state unchanged. @param state of type [MutableState] @returns state */
    override fun invoke(state: MutableState<FioriMultiSortData>): Any? = state
}
