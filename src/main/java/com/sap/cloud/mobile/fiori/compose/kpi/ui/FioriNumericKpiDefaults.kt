/*
 * Builds the color, text-style and dimension sets that a numeric KPI is drawn with, with one set
 * for each FioriNumericKpiSize. Each builder is composable because its defaults come from the
 * current MaterialTheme attributes or the Fiori text styles. Any argument a caller passes replaces
 * only that one entry before all values go to the matching Default implementation. textStyles and
 * styles each dispatch on size to their own builders and do not depend on each other, so fonts and
 * dimensions match only when the caller passes the same size to both.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleCaption1
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH3B
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH5B
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH8

object FioriNumericKpiDefaults {

    /**
     * The value and icon both default to sapFioriColorT1 and the label defaults to T2, while each
     * trend state takes its own semantic color. The defaults are read from the theme on every
     * call, so they follow whatever theme is active where this is called.
     */
    @Composable
    fun colors(
        valueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        trendColorNeutral: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        trendColorPositive: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        trendColorNegative: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        trendColorCritical: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        trendColorInformative: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative,
        iconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
    ): FioriNumericKpiColors = DefaultFioriNumericKpiColors(
        valueColor = valueColor,
        labelColor = labelColor,
        trendColorNeutral = trendColorNeutral,
        trendColorPositive = trendColorPositive,
        trendColorNegative = trendColorNegative,
        trendColorCritical = trendColorCritical,
        trendColorInformative = trendColorInformative,
        iconColor = iconColor
    )

    /**
     * Because the when is used as an expression, it must name every FioriNumericKpiSize value. A
     * new size therefore fails to compile until a branch is added here and in styles.
     */
    @Composable
    fun textStyles(size: FioriNumericKpiSize): FioriNumericKpiTextStyles =
        when (size) {
            FioriNumericKpiSize.SMALL -> textStylesSmall()
            FioriNumericKpiSize.MEDIUM -> textStylesMedium()
            FioriNumericKpiSize.LARGE -> textStylesLarge()
        }

    /**
     * At SMALL the value, prefix and suffix all share H6, so the number and its affixes render
     * alike, and only the label drops to Caption1.
     */
    @Composable
    fun textStylesSmall(
        valueStyle: TextStyle = fioriTextStyleH6,
        prefixStyle: TextStyle = fioriTextStyleH6,
        suffixStyle: TextStyle = fioriTextStyleH6,
        labelStyle: TextStyle = fioriTextStyleCaption1
    ): FioriNumericKpiTextStyles = DefaultFioriNumericKpiTextStyles(
        valueTextStyle = valueStyle,
        prefixTextStyle = prefixStyle,
        suffixTextStyle = suffixStyle,
        labelTextStyle = labelStyle
    )

    /**
     * MEDIUM sets the value apart with the bold H5B while the prefix and suffix shrink to H8. The
     * label stays Caption1, as in SMALL.
     */
    @Composable
    fun textStylesMedium(
        valueStyle: TextStyle = fioriTextStyleH5B,
        prefixStyle: TextStyle = fioriTextStyleH8,
        suffixStyle: TextStyle = fioriTextStyleH8,
        labelStyle: TextStyle = fioriTextStyleCaption1
    ): FioriNumericKpiTextStyles = DefaultFioriNumericKpiTextStyles(
        valueTextStyle = valueStyle,
        prefixTextStyle = prefixStyle,
        suffixTextStyle = suffixStyle,
        labelTextStyle = labelStyle
    )

    /**
     * LARGE steps every slot up: the value uses H3B, the prefix and suffix use H5B (the value
     * style of MEDIUM), and the label uses Body2.
     */
    @Composable
    fun textStylesLarge(
        valueStyle: TextStyle = fioriTextStyleH3B,
        prefixStyle: TextStyle = fioriTextStyleH5B,
        suffixStyle: TextStyle = fioriTextStyleH5B,
        labelStyle: TextStyle = fioriTextStyleBody2
    ): FioriNumericKpiTextStyles = DefaultFioriNumericKpiTextStyles(
        valueTextStyle = valueStyle,
        prefixTextStyle = prefixStyle,
        suffixTextStyle = suffixStyle,
        labelTextStyle = labelStyle
    )

    /**
     * Uses the same size dispatch as textStyles, but returns raw dimensions and sp font metrics
     * instead of TextStyle objects. These font sizes are kept apart from the TextStyle sets, and
     * this object does not reconcile the two.
     */
    @Composable
    fun styles(size: FioriNumericKpiSize): FioriNumericKpiStyles =
        when (size) {
            FioriNumericKpiSize.SMALL -> stylesSmall()
            FioriNumericKpiSize.MEDIUM -> stylesMedium()
            FioriNumericKpiSize.LARGE -> stylesLarge()
        }

    /**
     * In every size the trend height is twice the trend width and kpiHeight equals trendWidth;
     * here that is 12.dp by 6.dp, with kpiHeight at 6.dp. The value, prefix and suffix all use
     * 20.sp on a 24.sp line.
     */
    @Composable
    fun stylesSmall(
        iconSize: Dp = 28.dp,
        kpiHeight: Dp = 6.dp,
        trendHeight: Dp = 12.dp,
        trendWidth: Dp = 6.dp,
        valueBottomPaddingWithIcon: Dp = 3.dp,
        valueBottomPaddingWithTrend: Dp = 18.dp,
        prefixFontSize: TextUnit = 20.sp,
        prefixLineHeight: TextUnit = 24.sp,
        suffixFontSize: TextUnit = 20.sp,
        suffixLineHeight: TextUnit = 24.sp,
        valueFontSize: TextUnit = 20.sp,
        valueLetterSpacing: TextUnit = 0.16.sp,
        valueLineHeight: TextUnit = 24.sp
    ): FioriNumericKpiStyles = DefaultFioriNumericKpiStyles(
        iconSize = iconSize,
        kpiHeight = kpiHeight,
        trendHeight = trendHeight,
        trendWidth = trendWidth,
        valueBottomPaddingWithIcon = valueBottomPaddingWithIcon,
        valueBottomPaddingWithTrend = valueBottomPaddingWithTrend,
        prefixFontSize = prefixFontSize,
        prefixLineHeight = prefixLineHeight,
        suffixFontSize = suffixFontSize,
        suffixLineHeight = suffixLineHeight,
        valueFontSize = valueFontSize,
        valueLetterSpacing = valueLetterSpacing,
        valueLineHeight = valueLineHeight
    )

    /**
     * Shares every Dp default with stylesSmall, so only the text metrics differ. The prefix and
     * suffix shrink to 16.sp while the value grows to 24.sp on a 28.sp line, so the number is 8.sp
     * larger than its affixes.
     */
    @Composable
    fun stylesMedium(
        iconSize: Dp = 28.dp,
        kpiHeight: Dp = 6.dp,
        trendHeight: Dp = 12.dp,
        trendWidth: Dp = 6.dp,
        valueBottomPaddingWithIcon: Dp = 3.dp,
        valueBottomPaddingWithTrend: Dp = 18.dp,
        prefixFontSize: TextUnit = 16.sp,
        prefixLineHeight: TextUnit = 24.sp,
        suffixFontSize: TextUnit = 16.sp,
        suffixLineHeight: TextUnit = 24.sp,
        valueFontSize: TextUnit = 24.sp,
        valueLetterSpacing: TextUnit = 0.16.sp,
        valueLineHeight: TextUnit = 28.sp
    ): FioriNumericKpiStyles = DefaultFioriNumericKpiStyles(
        iconSize = iconSize,
        kpiHeight = kpiHeight,
        trendHeight = trendHeight,
        trendWidth = trendWidth,
        valueBottomPaddingWithIcon = valueBottomPaddingWithIcon,
        valueBottomPaddingWithTrend = valueBottomPaddingWithTrend,
        prefixFontSize = prefixFontSize,
        prefixLineHeight = prefixLineHeight,
        suffixFontSize = suffixFontSize,
        suffixLineHeight = suffixLineHeight,
        valueFontSize = valueFontSize,
        valueLetterSpacing = valueLetterSpacing,
        valueLineHeight = valueLineHeight
    )

    /**
     * The trend grows to 18.dp by 9.dp and kpiHeight to 9.dp, which keeps the 2:1 ratio, while the
     * icon goes from 28.dp to 52.dp. The 48.sp value is twice the 24.sp affixes, and the letter
     * spacing stays 0.16.sp as in the other sizes.
     */
    @Composable
    fun stylesLarge(
        iconSize: Dp = 52.dp,
        kpiHeight: Dp = 9.dp,
        trendHeight: Dp = 18.dp,
        trendWidth: Dp = 9.dp,
        valueBottomPaddingWithIcon: Dp = 7.dp,
        valueBottomPaddingWithTrend: Dp = 24.dp,
        prefixFontSize: TextUnit = 24.sp,
        prefixLineHeight: TextUnit = 28.sp,
        suffixFontSize: TextUnit = 24.sp,
        suffixLineHeight: TextUnit = 28.sp,
        valueFontSize: TextUnit = 48.sp,
        valueLetterSpacing: TextUnit = 0.16.sp,
        valueLineHeight: TextUnit = 52.sp
    ): FioriNumericKpiStyles = DefaultFioriNumericKpiStyles(
        iconSize = iconSize,
        kpiHeight = kpiHeight,
        trendHeight = trendHeight,
        trendWidth = trendWidth,
        valueBottomPaddingWithIcon = valueBottomPaddingWithIcon,
        valueBottomPaddingWithTrend = valueBottomPaddingWithTrend,
        prefixFontSize = prefixFontSize,
        prefixLineHeight = prefixLineHeight,
        suffixFontSize = suffixFontSize,
        suffixLineHeight = suffixLineHeight,
        valueFontSize = valueFontSize,
        valueLetterSpacing = valueLetterSpacing,
        valueLineHeight = valueLineHeight
    )
}
