/*
 * Groups the three icons for a rating's empty, half and filled positions; only code in this module
 * can construct it.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

class RatingIcons internal constructor(
    val emptyIcon: FioriIcon = FioriIcon(R.drawable.ic_sap_icon_unfavorite),
    val halfIcon: FioriIcon = FioriIcon(R.drawable.ic_sap_icon_star_half),
    val filledIcon: FioriIcon = FioriIcon(R.drawable.ic_sap_icon_favorite),
)
