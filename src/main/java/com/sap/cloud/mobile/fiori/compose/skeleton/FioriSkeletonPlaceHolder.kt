package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Size definitions.
 */

// mobile card related definitions
internal val TAGS_WIDTH = 51.dp
internal val TAGS_HEIGHT = 24.dp
internal val SPACER_LARGE = 20.dp

// object card related definitions
internal val OBJECT_CARD_PLACE_HOLDER_LINE_HEIGHT = 20.dp

// object cell related definitions
internal val SMALL_BOX_DIMENSION = 18.dp
internal val BIG_BOX_DIMENSION = 24.dp

// KPI related definitions

// KPI progress circle related definitions

/**
 * Corner definitions
 */
// Corner radius of a text related placeholder

// Corner radius of an icon related placeholder
internal val iconCornerRadius = 10.dp

// Corner radius of an image related placeholder

// Corner radius of TAGS definitions
internal val tagsCornerRadius = 16.dp

/**
 * Use PlacePlaceHolder to set and render a place holder when isLoading is true for the component
 * DO NOT use this Composable if the component doesn't have a isLoading parameter
 */
@Composable
internal fun PlacePlaceHolder(placeholder: @Composable () -> Unit, function: @Composable (() -> Unit)? = null) {
    // Reads the nearest provided skeleton-loading state, so every placeholder under one provider
    // switches together. While loading, the real content is not composed at all, so any state it
    // remembers is dropped and rebuilt when loading ends.
    if (LocalSkeletonLoading.current.isLoading) {
        placeholder()
    } else {
        // With no content given, nothing is drawn once loading ends; the placeholder still shows
        // while loading.
        function?.invoke()
    }
}
