package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi
import com.sap.cloud.mobile.fiori.compose.rating.ui.FioriRatingColors
import com.sap.cloud.mobile.fiori.compose.rating.ui.FioriRatingTypographies
import com.sap.cloud.mobile.fiori.compose.rating.ui.RatingIcons

/**
 *  The ExtendedHeaderRating type properties.
 *
 * @property score A rating score.
 * @property label The text of the rating label.
 * @property useAccentColor The rating uses accent color, default is [false].
 * @property ratingIcons The icons type for the ExtendedHeaderRating.
 * @property colors The [FioriRatingColors] object for colors for the rating
 * @property labelStyles The [FioriRatingTypographies] object for text styles for the rating
 * @property useLargeSize The rating uses large size, default is [false].
 * @property maxLines An optional maximum number of lines for the rating. Default is [2].
 */
@ExperimentalFioriApi
public data class ExtendedHeaderRating(
    val score: Float,
    val label: String? = null,
    val useAccentColor: Boolean = false,
    val ratingIcons: RatingIcons? = null,
    val colors: FioriRatingColors? = null,
    val labelStyles: FioriRatingTypographies? = null,
    val useLargeSize: Boolean = false,
    public val maxLines: Int = 2
)
