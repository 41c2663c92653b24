package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/**
 *  The Extended Header Item data class.
 *
 * @property type The Extended Header Item type
 * @property rating The Extended Header Item rating
 * @property tags The Extended Header Item tags
 * @property labels The Extended Header Item labels
 * @property description The Extended Header Item description
 */
@ExperimentalFioriApi
public data class ExtendedHeaderItem(
    val type: ExtendedHeaderItemType,
    val rating: ExtendedHeaderRating? = null,
    val tags: List<FioriTagData>? = null,
    val labels: FioriStatusInfoLabelData? = null,
    val description: MobileCardDescription? = null
)
