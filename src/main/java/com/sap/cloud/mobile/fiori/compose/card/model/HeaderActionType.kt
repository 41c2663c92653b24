package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * This is for setting the header extension action.
 */
@ExperimentalFioriApi
public enum class HeaderActionType {

    /**
     * The [NONE] to set the header extension action
     */
    NONE,

    /**
     * The [ICON] to set the header extension action with a list of [IconButton]
     */
    ICON,

    /**
     * The [OVERFLOW] to set the header extension action with [OverflowMenu]
     */
    OVERFLOW
}
