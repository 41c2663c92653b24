package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Size definitions.
 */

// mobile card related definitions
internal val MOBILE_CARD_PLACE_HOLDER_ICON_HEIGHT = 48.dp
/**
 * Mobile card icons are 48dp, larger than the 40dp general placeholder icon below.
 */
internal val MOBILE_CARD_PLACE_HOLDER_ICON_WIDTH = 48.dp
internal val PLACE_HOLDER_ICON_HEIGHT = 40.dp
internal val PLACE_HOLDER_ICON_WIDTH = 40.dp
internal val TAGS_WIDTH = 51.dp
internal val TAGS_HEIGHT = 24.dp
internal val SPACER_MEDIUM = 16.dp
internal val SPACER_SMALL = 8.dp
internal val SPACER_VERY_SMALL = 4.dp
internal val SPACER_LARGE = 20.dp
/**
 * Kept in sp, unlike the other sizes, so this line height scales with the user's font size
 * setting.
 */
internal val MOBILE_CARD_PLACE_HOLDER_LINE_HEIGHT = 20.sp

// object card related definitions
internal val OBJECT_CARD_PLACE_HOLDER_LINE_HEIGHT = 20.dp

// object cell related definitions
internal val SMALL_BOX_DIMENSION = 18.dp
internal val BIG_BOX_DIMENSION = 24.dp

// KPI related definitions
internal val KPI_SMALL_TOP_HEIGHT = 20.dp
internal val KPI_SMALL_BOTTOM_HEIGHT = 16.dp
internal val KPI_SMALL_WIDTH = 68.dp
internal val KPI_LARGE_TOP_HEIGHT = 48.dp
internal val KPI_LARGE_BOTTOM_HEIGHT = 20.dp
internal val KPI_LARGE_WIDTH = 112.dp

// KPI progress circle related definitions
internal val KPI_PROGRESS_SMALL_RADIUS = 100.dp
internal val KPI_PROGRESS_LARGE_RADIUS = 145.dp

/**
 * Corner definitions
 */
// Corner radius of a text related placeholder
internal val textCornerRadius = 4.dp

// Corner radius of an icon related placeholder
internal val iconCornerRadius = 10.dp

// Corner radius of an image related placeholder
internal val imageCornerRadius = 8.dp

// Corner radius of TAGS definitions
internal val tagsCornerRadius = 16.dp

/**
 * A placeholder that matches with the SMALL variant of Mobile Card
 */
private val mobileCardPlaceHolderSmall = @Composable {
    MobileCardPlaceHolderImpl(MobileCardStyle.SMALL)
}

/**
 * A placeholder that matches with the MEDIUM variant of Mobile Card
 */
private val mobileCardPlaceHolderMedium = @Composable {
    MobileCardPlaceHolderImpl(MobileCardStyle.MEDIUM)
}

/**
 * A placeholder that matches with the LARGE variant of Mobile Card
 */
private val mobileCardPlaceHolderLarge = @Composable {
    MobileCardPlaceHolderImpl(MobileCardStyle.LARGE)
}

/**
 * A placeholder that matches with the Object Header
 */
private val objectHeaderPlaceHolder = @Composable {
    ObjectHeaderPlaceHolderImpl()
}

/**
 * A placeholder that matches with the BOX variant of Object Cell
 */
private val objectCellPlaceHolder = @Composable {
    ObjectCellPlaceHolderImpl()
}

/**
 * A placeholder that matches with the basic variant of Object Card
 */
private val objectCardPlaceHolder = @Composable {
    ObjectCardPlaceHolderImpl()
}

/**
 * A placeholder that can match the unknown component/charts.
 */
private val genericPlaceHolder = @Composable {
    GenericPlaceHolderImpl()
}

/**
 * A placeholder that matches with the Table Column
 */
private val dataTablePlaceHolder = @Composable  {
    DataTablePlaceHolderImpl()
}

/**
 * A placeholder that matches with the Small Kpi item which has Trend
 */
private val kpiNumericPlaceHolderSmall = @Composable {
    // Numeric KPI placeholders include the trend area; the progress variants below pass false
    // because they show a circle instead.
    KpiNumericPlaceHolderImpl(KpiSize.SMALL, KpiType.NUMERIC, hasTrend = true)
}

/**
 * A placeholder that matches with the Large Kpi item which has Trend
 */
private val kpiNumericPlaceHolderLarge = @Composable {
    KpiNumericPlaceHolderImpl(KpiSize.LARGE, KpiType.NUMERIC, hasTrend = true)
}

/**
 * A placeholder that matches with the Small Kpi item which has a progress circle
 */
private val kpiProgressPlaceHolderSmall = @Composable {
    // Uses the same numeric implementation; the PROGRESS type selects the circle drawn with the
    // KPI_PROGRESS radii.
    KpiNumericPlaceHolderImpl(KpiSize.SMALL, KpiType.PROGRESS, hasTrend = false)
}

/**
 * A placeholder that matches with the Large Kpi item which has a progress circle
 */
private val kpiProgressPlaceHolderLarge = @Composable {
    KpiNumericPlaceHolderImpl(KpiSize.LARGE, KpiType.PROGRESS, hasTrend = false)
}

/**
 * Use PlacePlaceHolder to set and render a place holder when isLoading is true for the component
 * DO NOT use this Composable if the component doesn't have a isLoading parameter
 */
@Composable
internal fun PlacePlaceHolder(placeholder: @Composable () -> Unit, function: @Composable (() -> Unit)? = null) {
    // Reads the nearest provided skeleton-loading state, so every placeholder under one provider
    // switches together. While loading, the real content is not composed at all, so any state it
    // remembers is dropped and rebuilt when loading ends.
    if (localSkeletonLoading.current.isLoading) {
        placeholder()
    } else {
        // With no content given, nothing is drawn once loading ends; the placeholder still shows
        // while loading.
        function?.invoke()
    }
}
