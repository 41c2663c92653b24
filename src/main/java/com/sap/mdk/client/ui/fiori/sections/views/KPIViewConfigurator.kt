/*
 * Fills a Fiori KPI view from KPIItemData, checks whether such data has anything to show, and
 * applies text styles to KPI views and ObjectHeader KPI item views. One metric can switch the view
 * into progress display, where the headline font is shrunk by binary search until the combined
 * text fits. Two or more metrics fill the left and right halves from the first two items. The
 * header filter color and icon style are instance state set through the setters. configureKpiView
 * reads them when it loads the icon, so they should be set before that call.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.kpi.KpiView
import com.sap.cloud.mobile.fiori.`object`.ObjectHeader
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.data.sections.KPIItemData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.styling.StylingHelper
import org.json.JSONObject

class KPIViewConfigurator {

    /**
     * Passed to the image loader when configureKpiView requests the icon, so a change made after
     * that call does not affect an icon already being loaded.
     */
    private var _kpiHeaderHeadlineFilterColor: Int? = null

    /**
     * Read inside the asynchronous icon callback, not when the request starts, so the value
     * current when the image arrives is the one applied.
     */
    private var _kpiHeaderIconStyle: String = ""

    fun setKPIHeaderHeadlineFilterColor(filterColor: Int?) {
        _kpiHeaderHeadlineFilterColor = filterColor
    }

    fun setKPIHeaderIconStyle(iconStyle: String) {
        _kpiHeaderIconStyle = iconStyle
    }

    /**
     * Binary search over integer text sizes from 0 up to the paint's current size, keeping the
     * largest size whose measured text is strictly narrower than targetWidth. The font is never
     * enlarged. Example: size 40, text measuring 4 px per size unit and target 100 gives probes
     * 20, 30, 25, 22, 23 and 24, and ends at 24 (96 px). If no probe fits, as when targetWidth is
     * 0 or less, lastGoodSize keeps its start value and the size is unchanged.
     */
    fun configureKpiViewFontSize(mKpiView: KpiView, displayText: String?, targetWidth: Int) {
        val paint: TextPaint = mKpiView.headlinePaint
        var left = 0
        var right: Int = paint.textSize.toInt()
        var lastGoodSize = right
        var curSize: Int
        while (left <= right) {
            curSize = (left + right) / 2
            paint.textSize = curSize.toFloat()
            if (paint.measureText(displayText) < targetWidth) {
                left = curSize + 1
                lastGoodSize = curSize
            } else {
                right = curSize - 1
            }
        }
        // Needed because the paint still holds the last probed size, which may be one that failed.
        paint.textSize = lastGoodSize.toFloat()
    }

    /**
     * Chooses the layout from the number of metric items: one metric, with optional progress mode,
     * or two or more, of which only the first two are read. With zero items, only the label, the
     * icon and possibly maxWidth are set. The icon arrives asynchronously, after this method has
     * returned.
     */
    fun configureKpiView(context: Context, kpiItem: KPIItemData, mKpiView: KpiView, maxWidth: Int) {
        val mKPIItem = kpiItem

        val size = mKPIItem.metricItemsArrayLength()
        if (size == 1) {
            val metric = mKPIItem.getMetricItem(0)
            var displayString: String? = null
            var leadingUnit: String? = null
            var trailingUnit: String? = null
            var configured = false
            if (metric != null) {
                // With progress display, the metric value is laid out here:
                //      a value containing "/" is split into left metric and metric around a "/" unit,
                //      a "%" trailing unit turns on the progress display,
                //      otherwise the metric and its units are shown as they are.
                // Without progress display, the metric value and units are applied below.

                val highest_upper_limit_for_metric: String
                val metricValue = mKPIItem.getMetricValue(metric)
                leadingUnit = mKPIItem.getLeadingUnit(metric)
                trailingUnit = mKPIItem.getTrailingUnit(metric)
                // Non-null only when progress is requested and the metric value itself is
                // non-null. A null value falls back to the plain path even with progress on.
                val highest_upper_limit_for_metric_obj = if (mKPIItem.showProgress()) {
                    metricValue
                } else {
                    null
                }

                // attempt to configure the kpi control nicely for showing progress bar
                if (highest_upper_limit_for_metric_obj != null) {
                    highest_upper_limit_for_metric = highest_upper_limit_for_metric_obj
                    if (highest_upper_limit_for_metric.contains("/")) {
                        // Show the value as left metric, "/" and metric in progress mode,
                        // shrinking the font so the whole text fits.

                        val parts = highest_upper_limit_for_metric.split("/".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        mKpiView.leftMetric = parts.getOrElse(0) { "" }
                        mKpiView.leftUnit = "/"
                        mKpiView.metric = parts.getOrElse(1) { "" }
                        mKpiView.isProgressEnabled = true

                        // In order to configure the ability to adjust the font, we need to calculate size here.
                        val leftStr: String = mKpiView.leftMetric as String
                        val midStr: String = mKpiView.leftUnit as String
                        val maxStr: String = mKpiView.metric as String
                        val displayText = leftStr + midStr + maxStr
                        // Each dimension is truncated to an int before subtracting, so the
                        // available width can be up to one pixel off from subtracting the float
                        // values.
                        val widthForText =
                            mKpiView.resources.getDimension(R.dimen.kpi_progress_value_max_width)
                                .toInt() - mKpiView.resources.getDimension(R.dimen.kpi_circle_stroke_width)
                                .toInt()

                        // Only the headline paint is resized, yet it measures the whole
                        // "left/right" string, so the estimate assumes every part is drawn at the
                        // headline size.
                        configureKpiViewFontSize(mKpiView, displayText, widthForText)
                    } else if ("%" == trailingUnit) {
                        // Unlike the plain path below, these assignments happen even when the
                        // units or the value are null.
                        mKpiView.leftUnit = leadingUnit
                        mKpiView.metric = metricValue
                        mKpiView.rightUnit = trailingUnit

                        mKpiView.isProgressEnabled = true
                    } else {
                        mKpiView.leftUnit = leadingUnit
                        mKpiView.metric = metricValue
                        mKpiView.rightUnit = trailingUnit
                    }
                    configured = true
                } else {
                    displayString = metricValue
                }
            }

            // Without progress display, only the fields that are present are set.
            if (!configured) {
                if (displayString != null) {
                    mKpiView.metric = displayString
                }
                if (leadingUnit != null) {
                    mKpiView.leftUnit = leadingUnit
                }
                if (trailingUnit != null) {
                    mKpiView.rightUnit = trailingUnit
                }
            }
        } else if (size > 1) { // KpiItems has more than one KpiItem.
            // In this layout only trailing units are shown: the first item's trailing unit becomes
            // leftUnit and the second's becomes rightUnit. Leading units and items after the
            // second are ignored.
            var leftmost = mKPIItem.getMetricItem(0)
            if (leftmost != null) {
                val metricValue = mKPIItem.getMetricValue(leftmost)
                metricValue?.let { mKpiView.leftMetric = it }
                mKpiView.leftUnit = mKPIItem.getTrailingUnit(leftmost)
            }
            leftmost = mKPIItem.getMetricItem(1)
            if (leftmost != null) {
                val metricValue = mKPIItem.getMetricValue(leftmost)
                metricValue?.let { mKpiView.metric = it }
                mKpiView.rightUnit = mKPIItem.getTrailingUnit(leftmost)
            }
        }

        // With two or more metrics there is no room for an icon, so it is loaded only for zero or
        // one metric.
        if (kpiItem.hasIcon() && size <= 1) {

            ImageUtil.getImageDrawableAsynch(kpiItem.getIcon(), context, true, _kpiHeaderHeadlineFilterColor, object : ImageResponseHandlerImpl() {
                override fun onSuccess(bitmapDrawable: BitmapDrawable?, vararg cbParams: String?) {
                    // A drawable without a bitmap is ignored and leaves the current icon in place.
                    if (bitmapDrawable?.bitmap != null) {
                        mKpiView.setIcon(bitmapDrawable)
                        mKpiView.imageOutlineShape = 0
                        val detailImageView = mKpiView.detailImageView
                        detailImageView?.let {
                            // Apply the icon's scale type and the header icon style to the detail image.
                            ImageUtil.updateImageViewScaleTypeAndStyle(detailImageView, kpiItem.getIcon(), _kpiHeaderIconStyle)
                        }
                    }
                }
            })
        }
        mKpiView.label = mKPIItem.captionLabel()

        // Checks the view's current progress flag, which the progress branches above may have
        // turned on, so progress views keep their own width.
        if (maxWidth > 0 && !mKpiView.isProgressEnabled) {
            mKpiView.maxWidth = maxWidth
        }
    }

    /**
     * Valid as soon as the caption is non-empty, and invalid with no metric items. Otherwise data
     * is invalid only when everything the matching layout would show is empty. For one metric,
     * that is its value and both units. For two or more, it is both values and both trailing
     * units. Example: a blank caption and one item with value "" and units "" and "" is invalid. A
     * null item at index 0 or 1 skips the check and counts as valid.
     */
    fun isKPIItemDataValid(kpiItem: KPIItemData) : Boolean {
        if (kpiItem.captionLabel().isNotEmpty()) {
            return true
        }

        val size = kpiItem.metricItemsArrayLength()
        if (size > 0) {
            if (size == 1) {
                val metricItem = kpiItem.getMetricItem(0)
                if (metricItem != null) {
                    val value = kpiItem.getMetricValue(metricItem)
                    val leadingUnit = kpiItem.getLeadingUnit(metricItem)
                    val trailingUnit = kpiItem.getTrailingUnit(metricItem)
                    if (value.isNullOrEmpty()
                        && leadingUnit.isEmpty()
                        && trailingUnit.isEmpty()) {
                        return false
                    }
                }
            } else { // first 2 data
                val metricItemLeft = kpiItem.getMetricItem(0)
                if (metricItemLeft != null) {
                    val left = kpiItem.getMetricValue(metricItemLeft)
                    // Reads the trailing unit, the same unit configureKpiView shows for each side
                    // of the two-metric layout.
                    val leadingUnitLeft = kpiItem.getTrailingUnit(metricItemLeft)
                    val metricItemRight = kpiItem.getMetricItem(1)
                    if (metricItemRight != null) {
                        val right = kpiItem.getMetricValue(metricItemRight)
                        val leadingUnitRight = kpiItem.getTrailingUnit(metricItemRight)
                        if (left.isNullOrEmpty()
                            && leadingUnitLeft.isEmpty()
                            && right.isNullOrEmpty()
                            && leadingUnitRight.isEmpty()) {
                            return false
                        }
                    }
                }
            }
        } else {
            return false
        }

        return true
    }

    // Updates kpi paints with the given styles
    fun configureKpiViewTextStyles(kpi: KpiView, selectorStyle: String?, captionSelectorStyle: String?) {

        // selectorStyle goes to all four metric and unit paints, while the caption style goes only
        // to the subheadline (label) paint.
        val paint = kpi.leftMetricPaint
        StylingHelper.updateTextPaint(paint, selectorStyle)

        val leftUnitPaint = kpi.leftUnitPaint
        StylingHelper.updateTextPaint(leftUnitPaint, selectorStyle)

        val metricPaint = kpi.headlinePaint
        StylingHelper.updateTextPaint(metricPaint, selectorStyle)

        val paintRight = kpi.rightUnitPaint
        StylingHelper.updateTextPaint(paintRight, selectorStyle)

        val paintlbl = kpi.subheadlinePaint
        StylingHelper.updateTextPaint(paintlbl, captionSelectorStyle)


        // The active paint color changes only when the style resolves to a color. Otherwise the
        // view keeps its current one.
        val resolvedColor = StylingHelper.getColorFromStyle(selectorStyle)
        resolvedColor?.let { kpi.setActivePaintColor(it) }
    }


    /**
     * Sets only the non-empty values, so empty or null arguments leave existing text in place.
     * Styles are then read from the keys "LeftMetric", "LeftUnit", "RightMetric", "RightUnit" and
     * "Label". Each style is applied to both the child view and its paint, and only when that
     * child view exists. "RightMetric" targets the metric view and the headline paint.
     */
    fun configureNewKpiItemView(
        kpiItemView: ObjectHeader.KpiItemView?, stylesParam: JSONObject?,
        leftMetric: String?, leftUnit: String?,
        rightMetric: String?, rightUnit: String?, label: String?) {
        // If kpiItemView is null, then don't do anything.
        kpiItemView?.let {

            if (!leftMetric.isNullOrEmpty()) {
                it.setLeftMetric(leftMetric)
            }

            if (!leftUnit.isNullOrEmpty()) {
                it.setLeftUnit(leftUnit)
            }

            if (!rightMetric.isNullOrEmpty()) {
                it.setMetric(rightMetric)
            }

            if (!rightUnit.isNullOrEmpty()) {
                it.setRightUnit(rightUnit)
            }

            if (!label.isNullOrEmpty()) {
                it.setLabel(label)
            }

            if (stylesParam != null && stylesParam.length() != 0) {
                // optString returns "" for a missing key, so turning "" into null makes an absent
                // key skip the styling below.
                var leftMetricStyle: String? = stylesParam.optString("LeftMetric")
                if (leftMetricStyle!!.isEmpty()) leftMetricStyle = null
                if (leftMetricStyle != null) {
                    it.getLeftMetricView()?.let { view ->
                        StylingHelper.applyStyle(view, leftMetricStyle)
                        StylingHelper.updateTextPaint(it.getLeftMetricPaint(), leftMetricStyle)
                    }
                }

                var leftUnitStyle: String? = stylesParam.optString("LeftUnit")
                if (leftUnitStyle!!.isEmpty()) leftUnitStyle = null
                if (leftUnitStyle != null) {
                    it.getLeftUnitView()?.let { view ->
                        StylingHelper.applyStyle(view, leftUnitStyle)
                        StylingHelper.updateTextPaint(it.getLeftUnitPaint(), leftUnitStyle)
                    }
                }

                var midMetricStyle: String? = stylesParam.optString("RightMetric")
                if (midMetricStyle!!.isEmpty()) midMetricStyle = null
                if (midMetricStyle != null) {
                    it.getMetricView()?.let { view ->
                        StylingHelper.applyStyle(view, midMetricStyle)
                        StylingHelper.updateTextPaint(it.getHeadlinePaint(), midMetricStyle)
                    }
                }

                var rightUnitStyle: String? = stylesParam.optString("RightUnit")
                if (rightUnitStyle!!.isEmpty()) rightUnitStyle = null
                if (rightUnitStyle != null) {
                    it.getRightUnitView()?.let { view ->
                        StylingHelper.applyStyle(view, rightUnitStyle)
                        StylingHelper.updateTextPaint(it.getRightUnitPaint(), rightUnitStyle)
                    }
                }

                var lblStyle: String? = stylesParam.optString("Label")
                if (lblStyle!!.isEmpty()) lblStyle = null
                if (lblStyle != null) {
                    it.getSubheadlineView()?.let { view ->
                        StylingHelper.applyStyle(view, lblStyle)
                        StylingHelper.updateTextPaint(it.getSubheadlinePaint(), lblStyle)
                    }
                }
            }
        }
    }
}
