/*
 * Renders a numeric KPI in Compose: an optional icon or trend triangle, then the value with
 * optional value-before-prefix, prefix and suffix texts, and an optional single-line label
 * underneath. FioriNumericKpi builds one spoken description from the data with
 * numericKpiContentDescription and attaches it as merged semantics on the outer Column. Every
 * child text clears its own semantics, so screen readers announce only that combined string.
 * Colors, text styles and sizes come from the FioriNumericKpiDefaults holders and are resolved
 * through State `.value` reads. Private previews at the end render the sample data sets inside
 * FioriHorizonTheme.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiAlignment
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrendType
import com.sap.cloud.mobile.fiori.compose.kpi.util.largeKpi
import com.sap.cloud.mobile.fiori.compose.kpi.util.largeKpiWithIcon
import com.sap.cloud.mobile.fiori.compose.kpi.util.mediumKpi
import com.sap.cloud.mobile.fiori.compose.kpi.util.mediumKpiNoLabel
import com.sap.cloud.mobile.fiori.compose.kpi.util.mediumKpiWithIcon
import com.sap.cloud.mobile.fiori.compose.kpi.util.smallKpi
import com.sap.cloud.mobile.fiori.compose.kpi.util.smallKpiNonintrinsic
import com.sap.cloud.mobile.fiori.compose.kpi.util.smallKpiNonintrinsicLeft
import com.sap.cloud.mobile.fiori.compose.kpi.util.smallKpiWithIcon
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedSquareAnimated
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedTextAnimated
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Test tags attached to the label row, the icon and the trend triangle, so UI tests can find these
 * nodes.
 */
val KPI_LABEL_TEXT_TAG = "KPI label text test tag"
val KPI_ICON_TAG = "KPI icon test tag"
val KPI_VALUE_TEXT_TAG = "KPI value text test tag"
val KPI_TREND_TAG = "KPI trend test tag"

/**
 * Displays a numeric KPI: an optional icon or trend indicator, followed by the value with its
 * optional value before prefix, prefix and suffix, and an optional label below it.
 *
 * The label's alignment also aligns the KPI content horizontally; without a label the content
 * is aligned to the end.
 */
@Composable
fun FioriNumericKpi(
  data: FioriNumericKpiData,
  colors: FioriNumericKpiColors = FioriNumericKpiDefaults.colors(),
  textStyles: FioriNumericKpiTextStyles = FioriNumericKpiDefaults.textStyles(data.size),
  styles: FioriNumericKpiStyles = FioriNumericKpiDefaults.styles(data.size),
  modifier: Modifier = Modifier
) {
  // Variables
  val label = data.label
  val icon = data.icon
  val trend = data.trend
  // With IntrinsicSize.Min, the column's width comes from its children's minimum intrinsic widths
  // rather than their measured widths; otherwise the column just wraps its content.
  val modifierOuterContainerWidth = if (data.useIntrinsicSize) {
    // If the caller so requests, use an intrinsic measurement of the outermost Layout container.
    Modifier.width(IntrinsicSize.Min)
  } else Modifier.wrapContentWidth()

  // Build a full content description of the KPI.
  val fullContentDescription = numericKpiContentDescription(data)
  // Debug log, written on every composition of the KPI.
  Log.d("FioriNumericKpi", fullContentDescription)
  // Picks the column's horizontal alignment from the label. A label aligned END gives End, CENTER
  // gives CenterHorizontally, and START gives Start. With no label at all the content goes to End.
  val alignment =
    if (label != null && label.alignment == FioriNumericKpiAlignment.END) {
      Alignment.End
    } else if (label != null && label.alignment == FioriNumericKpiAlignment.CENTER){
      Alignment.CenterHorizontally
    } else if (label == null){
      Alignment.End
    } else {
      Alignment.Start
    }

  // Merged semantics announcing the whole KPI as one focusable element.
  var modifierSemantics: Modifier
  // The description is never null, because numericKpiContentDescription returns a String, so the
  // let block always sets it. mergeDescendants folds the children into this one node.
  modifierSemantics = Modifier.semantics(mergeDescendants = true) {
    focused = true
    fullContentDescription?.let { description -> contentDescription = description }
  }
  // The caller's modifier is applied first, then the width rule, semantics and skeleton, so
  // callers can size or pad the KPI from outside.
  Column(
    modifier = modifier
      .then(modifierOuterContainerWidth
        .then(modifierSemantics.fioriSkeletonGrayedSquareAnimated(true))),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = alignment
  ) {
    // The row bottom-aligns its children with 2dp gaps. The texts inside KpiString also align to a
    // shared baseline.
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom) {
      // Icon or trend indicator in front of the value.
      if (icon != null) {
        // The bottom padding lifts the icon by valueBottomPaddingWithIcon above the row's bottom
        // edge, so it lines up with the value text instead of the descender area.
        Box(
            modifier = Modifier
                .wrapContentSize(Alignment.BottomCenter)
                .padding(bottom = styles.valueBottomPaddingWithIcon().value),
            contentAlignment = Alignment.TopStart
        ) {
          // The empty contentDescription is deliberate: the icon's description is already part of
          // the merged KPI description. The icon's own tint wins over the theme icon color.
          Icon(
            painter = PainterBuilder.build(icon),
            contentDescription = "",
            tint = icon.tint ?: colors.iconColor().value,
            modifier = Modifier
                .size(styles.iconSize().value)
                .testTag(KPI_ICON_TAG)
                .fioriSkeletonGrayedSquareAnimated(true)
          )
        }
      } else if (trend != null) {
        // Determine the trend color from the trend's semantic color
        val trendColor = when (trend.color) {
          FioriSemanticColors.NEUTRAL -> colors.trendColorNeutral().value
          FioriSemanticColors.POSITIVE -> colors.trendColorPositive().value
          FioriSemanticColors.NEGATIVE -> colors.trendColorNegative().value
          FioriSemanticColors.CRITICAL -> colors.trendColorCritical().value
          FioriSemanticColors.INFORMATIVE -> colors.trendColorInformative().value
        }
        // The trend triangle, raised above the bottom of the row.
        Box(
            modifier = Modifier
                .wrapContentSize(Alignment.BottomCenter)
                .padding(bottom = styles.valueBottomPaddingWithTrend().value),
            contentAlignment = Alignment.TopStart
        ) {
          // The trend is a plain box, clipped to a triangle and then filled with trendColor.
          // Clipping must come before background, or the whole rectangle would be painted. UP
          // gives an upward triangle; every other trend type gives a downward one.
          Box(
              modifier = Modifier
                  .size(width = styles.trendWidth().value, height = styles.trendHeight().value)
                  .clip(
                      when (trend.type) {
                        FioriNumericKpiTrendType.UP -> TriangleUpShape()
                        else -> TriangleDownShape()
                      }
                  )
                  .background(trendColor)
                  .testTag(KPI_TREND_TAG)
          )
        }
      }
      // Value (Prefix - Value - Suffix)
      KpiString(
          data = data,
          colors = colors,
          textStyles = textStyles,
          styles = styles
      )
    }
    // Label
    if (label != null) {
      // Lays out the label below the value row, using the same START/CENTER/END mapping as the
      // column alignment.
      Row(
          modifier = Modifier
              .wrapContentSize()
              .testTag(KPI_LABEL_TEXT_TAG),
          horizontalArrangement = when {
            label.alignment == FioriNumericKpiAlignment.END -> Arrangement.End
            label.alignment == FioriNumericKpiAlignment.CENTER -> Arrangement.Center
            else -> Arrangement.Start
          },
          verticalAlignment = Alignment.Top
      ) {
        KpiLabelString(
            data = data,
            colors = colors,
            textStyles = textStyles
        )
      }
    }
  }
}

/**
 * Joins label, icon or trend description, value before prefix, prefix, value and suffix with
 * single spaces. Absent parts become empty strings but keep their spaces. Example: label
 * "Revenue", no icon or trend, prefix "$", value "12", suffix "M" gives "Revenue   $ 12 M", with
 * three spaces after Revenue. A trend's contentDescription is used as is, while a null icon
 * description becomes "".
 */
@Composable
fun numericKpiContentDescription(data: FioriNumericKpiData): String {
  val label = data.label
  val labelString = if (label != null && label.text.isNotEmpty()) label.text else ""
  val icon = data.icon
  val trend = data.trend
  val iconOrTrendString = if (icon != null) icon.contentDescription ?: ""
  else if (trend != null) trend.contentDescription
  else ""
  val valueBeforePrefixString =
      if (data.valueBeforePrefix == null || data.valueBeforePrefix.isEmpty()) ""
      else data.valueBeforePrefix
  val prefixString =
  if (data.prefix == null || data.prefix.isEmpty()) ""
  else data.prefix
  val suffixString =
      if (data.suffix == null || data.suffix.isEmpty()) ""
      else data.suffix
  return "$labelString $iconOrTrendString $valueBeforePrefixString $prefixString ${data.value} $suffixString"
}

/**
 * This is a RowScope extension because alignByBaseline exists only there. It emits up to four Text
 * nodes in order: value before prefix, prefix, value, suffix. All of them share one color.
 */
@Composable
private fun RowScope.KpiString(
    data: FioriNumericKpiData,
    colors: FioriNumericKpiColors = FioriNumericKpiDefaults.colors(),
    textStyles: FioriNumericKpiTextStyles = FioriNumericKpiDefaults.textStyles(data.size),
    styles: FioriNumericKpiStyles = FioriNumericKpiDefaults.styles(data.size)
){
  // The data's semantic color, mapped through the trend palette, overrides the default value
  // color. Without one, valueColor is used.
  val color = data.color?.let {
    when (it) {
      FioriSemanticColors.NEUTRAL -> colors.trendColorNeutral().value
      FioriSemanticColors.POSITIVE -> colors.trendColorPositive().value
      FioriSemanticColors.NEGATIVE -> colors.trendColorNegative().value
      FioriSemanticColors.CRITICAL -> colors.trendColorCritical().value
      FioriSemanticColors.INFORMATIVE -> colors.trendColorInformative().value
    }
  } ?: let {
    colors.valueColor().value
  }
  val valueFontSize = styles.valueFontSize().value
  val valueFontStyle = textStyles.valueTextStyle().value.fontStyle
  val valueLetterSpacing = styles.valueLetterSpacing().value
  val valueLineHeight = styles.valueLineHeight().value

  val prefixFontSize = styles.prefixFontSize().value
  val prefixFontStyle = textStyles.prefixTextStyle().value.fontStyle
  val prefixLineHeight = styles.prefixLineHeight().value

  val suffixFontSize = styles.suffixFontSize().value
  val suffixFontStyle = textStyles.suffixTextStyle().value.fontStyle
  val suffixLineHeight = styles.suffixLineHeight().value

  // Bottom alignment with Trim.Both removes the extra line-height space above the first line and
  // below the last. Texts of different font sizes then sit tightly on the shared baseline.
  val kpiStringLineHeightStyle = LineHeightStyle(
      alignment = LineHeightStyle.Alignment.Bottom,
      trim = LineHeightStyle.Trim.Both
  )
  // Only null skips this text. An empty string still emits an empty Text, although the content
  // description treats empty and null alike.
  if (data.valueBeforePrefix != null) {
    val kpiString = buildAnnotatedString {
      withStyle(
          ParagraphStyle(
            lineHeight = valueLineHeight,
            lineHeightStyle = kpiStringLineHeightStyle
          )
      ) {
        withStyle(
          SpanStyle(
            color = color,
            fontSize = valueFontSize,
            fontWeight = FontWeight.SemiBold,
            fontStyle = valueFontStyle,
            letterSpacing = valueLetterSpacing
          )
        ) {
          append(data.valueBeforePrefix)
        }
      }
    }
    // requiredWidth(IntrinsicSize.Max) keeps the text at its full unwrapped width even when the
    // row is narrower. clearAndSetSemantics removes it from accessibility, because the parent
    // column carries the full description.
    Text(
      modifier = Modifier
          .requiredWidth(IntrinsicSize.Max)
          .alignByBaseline() // This must be in the RowScope!!!
          .clearAndSetSemantics { }
          .fioriSkeletonGrayedTextAnimated(true),
      text = kpiString,
      letterSpacing = styles.valueLetterSpacing().value
    )
  }
  // The prefix uses its own font size and line height, and its span sets no letter spacing. The
  // Text-level letterSpacing still applies the value's spacing.
  if (data.prefix != null) {
    val kpiString = buildAnnotatedString {
      withStyle(
        ParagraphStyle(
          lineHeight = prefixLineHeight,
          lineHeightStyle = kpiStringLineHeightStyle
        )
      ) {
        withStyle(
          SpanStyle(
            color = color,
            fontSize = prefixFontSize,
            fontWeight = FontWeight.SemiBold,
            fontStyle = prefixFontStyle
          )
        ) {
          append(data.prefix)
        }
      }
    }
    Text(
      modifier = Modifier
          .requiredWidth(IntrinsicSize.Max)
          .alignByBaseline()
          .clearAndSetSemantics { }
          .fioriSkeletonGrayedTextAnimated(true),
      text = kpiString,
      letterSpacing = styles.valueLetterSpacing().value
    )
  }
  // The main value is always rendered, even as an empty string.
  val kpiString = buildAnnotatedString {
    withStyle(
      ParagraphStyle(
        lineHeight = valueLineHeight,
        lineHeightStyle = kpiStringLineHeightStyle
      )
    ) {
      withStyle(
        SpanStyle(
          color = color,
          fontSize = valueFontSize,
          fontWeight = FontWeight.SemiBold,
          fontStyle = valueFontStyle,
          letterSpacing = valueLetterSpacing
        )
      ) {
        append(data.value)
      }
    }
  }
  Text(
    modifier = Modifier
        .requiredWidth(IntrinsicSize.Max)
        .alignByBaseline()
        .clearAndSetSemantics { }
        .fioriSkeletonGrayedTextAnimated(true),
    text = kpiString,
    letterSpacing = styles.valueLetterSpacing().value
  )
  // The suffix mirrors the prefix with its own size and line height. Like the other parts, it is
  // skipped only when null.
  if (data.suffix != null) {
    val kpiString = buildAnnotatedString {
      withStyle(
        ParagraphStyle(
          lineHeight = suffixLineHeight,
          lineHeightStyle = kpiStringLineHeightStyle
        )
      ) {
        withStyle(
          SpanStyle(
            color = color,
            fontSize = suffixFontSize,
            fontWeight = FontWeight.SemiBold,
            fontStyle = suffixFontStyle
          )
        ) {
          append(data.suffix)
        }
      }
    }
    Text(
      modifier = Modifier
          .requiredWidth(IntrinsicSize.Max)
          .alignByBaseline()
          .clearAndSetSemantics { }
          .fioriSkeletonGrayedTextAnimated(true),
      text = kpiString,
      letterSpacing = styles.valueLetterSpacing().value
    )
  }
}

/**
 * Draws the label text. The caller already checks for a null label, and this function itself skips
 * rendering when the label text is empty.
 */
@Composable
private fun KpiLabelString(
    data: FioriNumericKpiData,
    colors: FioriNumericKpiColors = FioriNumericKpiDefaults.colors(),
    textStyles: FioriNumericKpiTextStyles = FioriNumericKpiDefaults.textStyles(data.size)
){
  // The label's semantic color, if any, takes precedence over the default label color.
  val color = (data.label?.color)?.let {
    when (it) {
      FioriSemanticColors.NEUTRAL -> colors.trendColorNeutral().value
      FioriSemanticColors.POSITIVE -> colors.trendColorPositive().value
      FioriSemanticColors.NEGATIVE -> colors.trendColorNegative().value
      FioriSemanticColors.CRITICAL -> colors.trendColorCritical().value
      FioriSemanticColors.INFORMATIVE -> colors.trendColorInformative().value
    }
  } ?: run {
    colors.labelColor().value
  }
  val labelTextStyle = textStyles.labelTextStyle().value

  val modifierSemantics = Modifier
      .clearAndSetSemantics { }
      .fioriSkeletonGrayedTextAnimated(true)
  // An empty label text produces no Text. The caller's tagged Row is still created, but it stays
  // empty.
  if (data.label != null && data.label.text.isNotEmpty()) {
    // START maps to Start and CENTER to Center. END, and any other value, falls through to End.
    val textAlign = when (data.label.alignment) {
      FioriNumericKpiAlignment.START -> TextAlign.Start
      FioriNumericKpiAlignment.CENTER -> TextAlign.Center
      else -> TextAlign.End
    }
    // Only size, weight and style are taken from labelTextStyle. The color is the semantic or
    // default label color resolved above.
    val text = buildAnnotatedString {
      withStyle(
          ParagraphStyle(
              textAlign = textAlign
          )
      ) {
        withStyle(
            SpanStyle(
                color = color,
                fontSize = labelTextStyle.fontSize,
                fontWeight = labelTextStyle.fontWeight,
                fontStyle = labelTextStyle.fontStyle
            )
        ) {
          append(data.label.text)
        }
      }
    }
    // The label is kept to one line. Overflow is cut with an ellipsis, and because semantics were
    // cleared, only the merged KPI description is read.
    Text(
        modifier = modifierSemantics,
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
  }
}

/*******************************************************************************************************
Preview Composables.
*******************************************************************************************************/
@Composable
private fun FioriNumericKpiSmallPreview() {
  val data = smallKpi
  val dataWithIcon = smallKpiWithIcon
  // Each preview wraps the KPIs in the theme on a fixed 450 by 250 dp surface, so different sizes
  // can be compared in the same space.
  FioriHorizonTheme {
    Surface(
        modifier = Modifier
            .width(450.dp)
            .height(250.dp)
    ) {
      Column {
        FioriNumericKpi(data = data)
        FioriNumericKpi(data = dataWithIcon)
      }
    }
  }
}

@Composable
private fun FioriNumericKpiSmallNonintrinsicPreview() {
  // Shows two sample data sets from the kpi util package, stacked in one column.
  val data = smallKpiNonintrinsic
  val dataLeft = smallKpiNonintrinsicLeft
  FioriHorizonTheme {
    Surface(
      modifier = Modifier
        .width(450.dp)
        .height(250.dp)
    ) {
      Column {
        FioriNumericKpi(data = data)
        FioriNumericKpi(data = dataLeft)
      }
    }
  }
}

@Composable
private fun FioriNumericKpiMediumPreview() {
  val data = mediumKpi
  val dataWithIcon = mediumKpiWithIcon
  FioriHorizonTheme {
    Surface(
        modifier = Modifier
            .width(450.dp)
            .height(250.dp)
    ) {
      Column {
        FioriNumericKpi(data = data)
        FioriNumericKpi(data = dataWithIcon)
      }
    }
  }
}

@Composable
private fun FioriNumericKpiMediumNoLabelPreview() {
  // Renders a single KPI without a Column, using the mediumKpiNoLabel sample.
  val data = mediumKpiNoLabel
  FioriHorizonTheme {
    Surface(
        modifier = Modifier
            .width(450.dp)
            .height(250.dp)
    ) {
      FioriNumericKpi(data = data)
    }
  }
}

@Composable
private fun FioriNumericKpiLargePreview() {
  // Large samples, plain and with an icon, stacked so both layouts appear in one preview.
  val data = largeKpi
  val dataWithIcon = largeKpiWithIcon
  FioriHorizonTheme {
    Surface(
        modifier = Modifier
            .width(450.dp)
            .height(250.dp)
    ) {
      Column {
        FioriNumericKpi(data = data)
        FioriNumericKpi(data = dataWithIcon)
      }
    }
  }
}
