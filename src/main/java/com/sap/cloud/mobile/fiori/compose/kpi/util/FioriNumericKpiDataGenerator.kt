/*
 * Builds fixed FioriNumericKpiData instances for the SMALL, MEDIUM and LARGE sizes from a shared
 * set of string constants. Each instance varies one or two options at a time: trend versus icon,
 * label length and alignment, intrinsic sizing, or no label at all. All values are internal
 * top-level vals, so each one is built once when the file's class is first loaded.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.util

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiAlignment
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrend
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrendType

/**
 * Prefix and suffix are the same symbol, so instances that set both pass "$" on each side of the
 * value.
 */
internal val PREFIX_DOLLAR = "$"
internal val SUFFIX_DOLLAR = "$"
internal val SUFFIX_PM = "PM"
/**
 * The label lengths rise with KPI size: SMALL takes LABEL_MEDIUM, MEDIUM takes LABEL_LONG, LARGE
 * takes LABEL_SUPER_LONG, and the icon variants take LABEL_SHORT.
 */
internal val LABEL_SUPER_LONG = "this is a very very very very very long label"
internal val LABEL_LONG = "this is a very very very long label"
internal val LABEL_MEDIUM = "this is a very very long label"
internal val LABEL_SHORT = "this is a label"
/**
 * Passed as the third argument of FioriNumericKpiTrend, next to the trend direction and its color.
 */
internal val TREND_UP_DESCR = "positive trend"
internal val TREND_DOWN_DESCR = "negative trend"
/**
 * Values are already formatted strings, so separators and decimals are never computed here.
 */
internal val VALUE_LONG_DOLLAR = "15,000.00"
internal val VALUE_SHORT_DOLLAR = "150.00"
internal val VALUE_TIME = "04:30"

internal val smallKpi = FioriNumericKpiData(
    value               = VALUE_SHORT_DOLLAR,
    size                = FioriNumericKpiSize.SMALL,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.UP, FioriSemanticColors.POSITIVE, TREND_UP_DESCR),
    label               = FioriNumericKpiLabel(LABEL_MEDIUM)
)

/**
 * Same as smallKpi except that useIntrinsicSize is explicitly false, where smallKpi leaves it at
 * the constructor default.
 */
internal val smallKpiNonintrinsic = FioriNumericKpiData(
    value               = VALUE_SHORT_DOLLAR,
    size                = FioriNumericKpiSize.SMALL,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.UP, FioriSemanticColors.POSITIVE, TREND_UP_DESCR),
    label               = FioriNumericKpiLabel(LABEL_MEDIUM),
    useIntrinsicSize = false
)

/**
 * Differs from smallKpiNonintrinsic only in the label, which is aligned to START.
 */
internal val smallKpiNonintrinsicLeft = FioriNumericKpiData(
    value               = VALUE_SHORT_DOLLAR,
    size                = FioriNumericKpiSize.SMALL,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.UP, FioriSemanticColors.POSITIVE, TREND_UP_DESCR),
    label               = FioriNumericKpiLabel(LABEL_MEDIUM, alignment = FioriNumericKpiAlignment.START),
    useIntrinsicSize = false
)

/**
 * Has no prefix and no trend. A checkmark icon takes the trend's place, and the time value gets a
 * "PM" suffix.
 */
internal val smallKpiWithIcon = FioriNumericKpiData(
    value               = VALUE_TIME,
    size                = FioriNumericKpiSize.SMALL,
    suffix              = SUFFIX_PM,
    icon                = FioriIcon(R.drawable.ic_sap_icon_accept, contentDescription = "Checkmark Icon"),
    label               = FioriNumericKpiLabel(LABEL_SHORT)
)

/**
 * A DOWN trend is paired with the NEGATIVE color, mirroring smallKpi's UP with POSITIVE.
 */
internal val mediumKpi = FioriNumericKpiData(
    value               = VALUE_LONG_DOLLAR,
    size                = FioriNumericKpiSize.MEDIUM,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.DOWN, FioriSemanticColors.NEGATIVE, TREND_DOWN_DESCR),
    label               = FioriNumericKpiLabel(LABEL_LONG)
)

/**
 * Swaps mediumKpi's trend for a cart icon and uses the short label.
 */
internal val mediumKpiWithIcon = FioriNumericKpiData(
    value               = VALUE_LONG_DOLLAR,
    size                = FioriNumericKpiSize.MEDIUM,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    icon                = FioriIcon(R.drawable.ic_sap_icon_cart, contentDescription = "Cart Icon"),
    label               = FioriNumericKpiLabel(LABEL_SHORT)
)

/**
 * Omits the label argument, so it is the only instance that relies on the label's default.
 */
internal val mediumKpiNoLabel = FioriNumericKpiData(
    value               = VALUE_LONG_DOLLAR,
    size                = FioriNumericKpiSize.MEDIUM,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.DOWN, FioriSemanticColors.NEGATIVE, TREND_DOWN_DESCR)
)

/**
 * Pairs an UP trend with the CRITICAL color, showing that direction and color are set
 * independently. It also uses a literal "mil" suffix instead of one of the constants.
 */
internal val largeKpi = FioriNumericKpiData(
    value               = VALUE_SHORT_DOLLAR,
    size                = FioriNumericKpiSize.LARGE,
    prefix              = PREFIX_DOLLAR,
    suffix              = "mil",
    trend               = FioriNumericKpiTrend(FioriNumericKpiTrendType.UP, FioriSemanticColors.CRITICAL, TREND_UP_DESCR),
    label               = FioriNumericKpiLabel(LABEL_SUPER_LONG)
)

/**
 * Same layout as largeKpi, but a status icon replaces the trend.
 */
internal val largeKpiWithIcon = FioriNumericKpiData(
    value               = VALUE_SHORT_DOLLAR,
    size                = FioriNumericKpiSize.LARGE,
    prefix              = PREFIX_DOLLAR,
    suffix              = SUFFIX_DOLLAR,
    icon                = FioriIcon( R.drawable.ic_sap_icon_status_critical, contentDescription = "Critical Status Icon" ),
    label               = FioriNumericKpiLabel(LABEL_SHORT)
)
