package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * The EmptyState parameters for Collection card.
 *
 * @property title The title text of empty state.
 * @property description The description text of empty state.
 * @property image The [CardImage] of empty state.
 * @property buttonText The button text of empty state.
 * @property buttonOnClick The buttonOnClick action definition of the empty state
 * @property isFullScreen Whether the empty state is shown in full screen mode.
 */
@ExperimentalFioriApi
public data class EmptyState(
    val title: String,
    val description: String? = null,
    val image: CardImage? = null,
    val buttonText: String? = null,
    var buttonOnClick: (() -> Unit)? = null,
    val isFullScreen: Boolean = false
)
