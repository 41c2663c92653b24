package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 *  Resource action of [ObjectCell].
 *
 *  @property icon Resource Fiori Icon of object cell Action.
 *  @property onClickWithIndex Callback executed when Action is clicked.
 *  @property enabled Action button is enabled. True by default.
 */
data class Action(
    val icon: FioriIcon,
    var onClickWithIndex: (Int, CellCommonData) -> Unit = { i, c -> },
    var enabled: MutableState<Boolean> = mutableStateOf(true)
) {
    /**
     * Secondary constructor taking a click callback without index.
     * The onClick parameter is not a property, so copy() does not pass it along.
     * @see onClickWithIndex
     */
    constructor(
        icon: FioriIcon,
        onClick: () -> Unit,
        enabled: MutableState<Boolean> = mutableStateOf(true)
    ) : this(icon, { _, _ -> onClick() }, enabled)
}
