package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * The Extended Header Item type.
 */
@ExperimentalFioriApi
public enum class ExtendedHeaderItemType {
    /**
     * The [ExtendedHeaderRating] component value.
     */
    RATING,

    /**
     * The [FioriTag] component value, it supports single tag and multiple tag list.
     */
    TAG,

    /**
     * The [FioriStatusInfoLabel] component value.
     */
    LABEL,

    /**
     * The description value.
     */
    DESCRIPTION
}
