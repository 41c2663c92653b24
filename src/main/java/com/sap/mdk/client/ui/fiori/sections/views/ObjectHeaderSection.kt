/*
 * Fills a Fiori ObjectHeader from an ObjectHeaderModel and keeps the two in step. initialize
 * stores the model, registers this view with it, finds the header and progress bar by id, and then
 * runs configureObjectHeader; redraw and updateLayoutForConfigChange run that same full pass
 * again. One pass sets texts, background, statuses, tags, labels, at most one analytic or detail
 * view, and text colors. Images load asynchronously, and their callbacks write to the header after
 * the pass has returned. destroy detaches listeners and nulls the shared references, after which
 * configureObjectHeader returns at once.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.chartheader.ChartHeaderView
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.kpi.KpiView
import com.sap.cloud.mobile.fiori.`object`.ObjectHeader
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.data.sections.ChartContentData
import com.sap.mdk.client.ui.data.sections.KPIItemData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.TagColorUtil
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectHeaderModel
import com.sap.mdk.client.ui.styling.StylingHelper
import org.json.JSONObject
import java.util.Locale

/**
 * Several ISectionView row, selection and indicator hooks are empty here, because this section
 * shows a single header rather than rows.
 */
class ObjectHeaderSection : LinearLayout, ISectionView {
    var model: ObjectHeaderModel? = null
    var objectHeader: ObjectHeader? = null
    var progressBar: ProgressBar? = null

    var kpiView: KpiView? = null
    var chartHeaderView: ChartHeaderView? = null
    /**
     * Both configurators are nullable because destroy sets them to null; later calls reach them
     * through ?. and skip configuration instead of failing.
     */
    var kpiViewConfigurator: KPIViewConfigurator? = KPIViewConfigurator()
    var chartHeaderViewConfigurator: ChartHeaderViewConfigurator? = ChartHeaderViewConfigurator()

    /**
     * Raw length of the labels array from the previous pass, or -1 before any pass; the loop
     * 0..<-1 is empty, so nothing is blanked on the first run.
     */
    private var _labelsCount: Int = -1
    /**
     * Created in each constructor and released in destroy; the Color lookup for tags is skipped
     * while it is null.
     */
    private var _tagColorUtil: TagColorUtil? = null

    constructor(context: Context) : super(context) {
        _tagColorUtil = TagColorUtil(context)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        _tagColorUtil = TagColorUtil(context)
    }

    fun configureObjectHeader() {
        // Returns early before initialize has found the header, after destroy, or when initialize
        // got a model that is not an ObjectHeaderModel.
        if ((model == null) || (objectHeader == null)) return;
    
        // Local copies are captured by the image callbacks below, so those callbacks still have a
        // header if the properties are nulled later.
        val model = model!!
        val objectHeader = objectHeader!!
    
        // Statuses, tags and labels are cleared or blanked before being rewritten, because each
        // pass reuses the same header.
        objectHeader.clearStatuses()

        // Paired with the false call in destroy.
        objectHeader.setShouldAttachOrientationListener(true)

        objectHeader.setDescription(model.description())

        objectHeader.setHeadline(model.headline())
        objectHeader.setDynamicStatusWidth(true)

        objectHeader.setHeadlineLines(3)

        // Read before applyStyle, so the image tint is the headline color from before the model's
        // ObjectHeader style is applied.
        val defaultIconColor = objectHeader.getHeadlinePaint().color

        StylingHelper.applyStyle(objectHeader as ViewGroup, model.getStyle("ObjectHeader"))
        // The section's own background: with no style background in day mode, the theme color
        // sap_fiori_color_s1 is used; with none in night mode, it is removed; a style background
        // leaves this view untouched.
        context?.let {
            val backgroundColor = StylingHelper.getBackgroundColorFromStyle(model.getStyle("ObjectHeader"))
            if ((backgroundColor == null) && (!Utility.isNightMode(it))) {
                // Without a theme, the lambda exits and the background is left as it was.
                it.theme ?: return@let
                val typedValue = TypedValue()
                it.theme.resolveAttribute(R.attr.sap_fiori_color_s1, typedValue, true)
                val nonNightColor = it.getColor(typedValue.resourceId)
                this.setBackgroundColor(nonNightColor)
            } else if (backgroundColor == null) {
                this.background = null
            }
        }

        // The image loads only for a non-empty path; when detailImage is null or empty, the elvis
        // branch hides the image view.
        model.detailImage()?.takeIf { it.isNotEmpty() }?.let {
            ImageUtil.getImageDrawableAsynch(it, context, true, defaultIconColor, object : ImageResponseHandlerImpl(){
                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                    objectHeader.showDetailImageView()
                    objectHeader.setDetailImage(drawable)
                    val detailImageView = objectHeader.getDetailImageView()
                    if (detailImageView != null) {
                        ImageUtil.updateImageViewScaleTypeAndStyle(detailImageView, it, model.styles?.optString("DetailImage")?.takeIf { style -> style.isNotEmpty() })
                    }

                    // 1 for a circular outline, 2 otherwise
                    objectHeader.setImageOutlineShape(if (model.detailImageIsCircular()) 1 else 2)
                }
            })
        } ?: run {
            objectHeader.hideDetailImageView()
        }

        // Mapping: "inline" gives inline only, "crosswise" gives inline and stacked, and anything
        // else, including null, gives stacked only.
        val inlineAlignment = model.statusPosition()?.lowercase(Locale.getDefault())
        
        if (inlineAlignment == "inline") {
            objectHeader.setStatusInlineLayout(true)
            objectHeader.setStatusStackedLayout(false)
        } else if (inlineAlignment == "crosswise") {
            objectHeader.setStatusInlineLayout(true)
            objectHeader.setStatusStackedLayout(true)
        }
        else {
            objectHeader.setStatusInlineLayout(false)
            objectHeader.setStatusStackedLayout(true)
        }

        // Status slot 0. With an image, the callback later sets the icon, its leading position and
        // the image style, while a non-empty text is set as the label right away; without an
        // image, only the text is set.
        model.statusImage()?.takeIf { it.isNotEmpty() }?.let { statusImageAValid ->
            ImageUtil.getImageDrawableAsynch(statusImageAValid, context, true, defaultIconColor, object : ImageResponseHandlerImpl(){
                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                    objectHeader.setStatus(drawable, 0, model.statusText())
                    objectHeader.setStatusLeadingIcon(0, model.isStatusImagePositionLeading())

                    val statusView = objectHeader.getStatusView(0) as? ImageView
                    if (statusView != null) {
                        ImageUtil.updateImageViewScaleTypeAndStyle(statusView, statusImageAValid, model.styles?.optString("StatusImage")?.takeIf { it.isNotEmpty() })
                    }
                }
            })
            model.statusText()?.takeIf { it.isNotEmpty() }?.let { statusTextValid ->
                objectHeader.setStatusLabel(statusTextValid, 0)
                // STATUS_WIDTH_DP converted to pixels by LayoutUtil.
                objectHeader.setStatusWidth(LayoutUtil.getInstance().dpToPixel(STATUS_WIDTH_DP))
            }
        } ?: model.statusText()?.takeIf { it.isNotEmpty() }?.let { statusTextValid ->
            objectHeader.setStatus(statusTextValid, 0)
            objectHeader.setStatusWidth(LayoutUtil.getInstance().dpToPixel(STATUS_WIDTH_DP))
        }


        // Slot 1 repeats the slot-0 logic with the substatus fields and the SubstatusImage style.
        model.subStatusImage()?.takeIf { it.isNotEmpty() }?.let { subStatusImageValid ->
            ImageUtil.getImageDrawableAsynch(subStatusImageValid, context, true, defaultIconColor, object : ImageResponseHandlerImpl(){
                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                    objectHeader.setStatus(drawable, 1, model.subStatusText())
                    objectHeader.setStatusLeadingIcon(1, model.isSubstatusImagePositionLeading())

                    val statusView = objectHeader.getStatusView(1) as? ImageView
                    if (statusView != null) {
                        ImageUtil.updateImageViewScaleTypeAndStyle(statusView, subStatusImageValid, model.styles?.optString("SubstatusImage")?.takeIf { it.isNotEmpty() })
                    }
                }
            })
            model.subStatusText()?.takeIf { it.isNotEmpty() }?.let { subStatusTextValid ->
                objectHeader.setStatusLabel(subStatusTextValid, 1)
                objectHeader.setStatusWidth(LayoutUtil.getInstance().dpToPixel(STATUS_WIDTH_DP))
            }
        } ?: model.subStatusText()?.takeIf { it.isNotEmpty() }?.let { subStatusTextValid ->
            objectHeader.setStatus(subStatusTextValid, 1)
            objectHeader.setStatusWidth(LayoutUtil.getInstance().dpToPixel(STATUS_WIDTH_DP))
        }

        objectHeader.setSubheadline(model.subhead())

        objectHeader.clearTags()
        // Entries that are not objects are skipped. tagCount is the next free slot and is shared
        // by both tag forms, so slots stay contiguous.
        model.tags()?.takeIf { it.length() > 0 }?.let { tags ->
            var tagCount = 0
            for (index in 0..<tags.length()) {
                val tag = tags.optJSONObject(index)
                tag ?: continue

                // A Text array turns each non-empty string into its own unstyled tag. Example:
                // with two tags already placed, ["A","B"] adds only A, at slot 2.
                val textArray = tag.optJSONArray("Text")
                if (null != textArray) {
                    // A text array fills at most three tags
                    for (j in 0..<textArray.length()) {
                        textArray.optString(j)
                            .takeIf { it.length > 0 && tagCount < 3 }
                            ?.let {
                                objectHeader.setTag(it, tagCount)
                                tagCount++
                            }
                        // Leaves the inner loop once three tags exist; the outer loop still visits
                        // later entries.
                        if (tagCount >= 3) break
                    }

                } else {
                    // A single non-empty Text takes one slot; entries with empty text use no slot.
                    tag.optString("Text").takeIf { it.length > 0 }?.let {
                        objectHeader.setTag(it, tagCount)

                        run style@ {
                            // Style comes first. A style background color tints the tag and skips
                            // the Color lookup, and textColorSet lets a style that only sets text
                            // color skip it as well.
                            tag.optString("Style").takeIf { it.length > 0 }?.let { style ->
                                val textColorSet = StylingHelper.getColorFromStyle(style)?.let {
                                    objectHeader.setTagTextColor(it, tagCount)
                                } != null
                                StylingHelper.getBackgroundColorFromStyle(style)?.let {
                                    objectHeader.setTagTint(it, tagCount)
                                    return@style
                                }
                                if (textColorSet) return@style
                            }

                            tag.optString("Color").takeIf { it.length > 0 }?.let { colorName ->
                                _tagColorUtil?.getTagColor(colorName)?.takeIf { it?.size ?: 0 >= 2 }?.let { colorResAsInt ->
                                    objectHeader.setTagTextColor(colorResAsInt[0]!!, tagCount)
                                    // TagColorUtil gives at least two colors: index 0 is the text
                                    // color and index 1 is the tint.
                                    objectHeader.setTagTint(colorResAsInt[1]!!, tagCount)
                                }
                            }
                        }
                        tagCount++
                    }
                }
            }
        }

        // Blanks every slot written last time before the new labels go in. Example: 3 labels
        // before and 1 now blanks slots 0–2, then rewrites slot 0.
        for (index in 0..<_labelsCount) {
            objectHeader.setLabelItem("", index, 0, false)
        }
        // When labels() is null, the elvis branch sets body and footnote instead; an empty labels
        // array sets neither.
        model.labels()?.let { labels ->
            _labelsCount = labels.length()
            // Compacted slot index: entries with empty Text are skipped and do not use a slot, so
            // the visible labels stay contiguous.
            var noOfLabels = 0
            for (index in 0..<labels.length()){
                labels.optJSONObject(index).takeIf {
                    it.optString("Text").let { it.length > 0 }
                }?.let { label ->
                    val labelIndex = noOfLabels
                    // With an Image, the text is written only when the image arrives. labelIndex
                    // fixes the slot, because noOfLabels moves on before the callback runs.
                    // Without an image, the text is set at once.
                    label.optString("Image").takeIf { it.length > 0 }?.let { imageUrlString ->
                        ImageUtil.getImageDrawableAsynch(imageUrlString, context, true, objectHeader.getDefaultIconLabelColor(), object : ImageResponseHandlerImpl(){
                            override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                                // An ImagePosition of exactly "Leading" puts the icon before the
                                // text; any other value places it after.
                                objectHeader.setLabelItem(label.optString("Text"), labelIndex, drawable, label.optString("ImagePosition") == "Leading", false)
                                objectHeader.setLabelItemIconPadding(labelIndex, 4)
                            }
                        })
                    } ?: objectHeader.setLabelItem(label.optString("Text"), noOfLabels, 0, false)

                    // Text and background colors apply to this label's slot immediately, even
                    // while its image is still loading.
                    label.optString("Style").takeIf { it.length > 0 }?.let { style ->
                        StylingHelper.getColorFromStyle(style)?.let {
                            objectHeader.setLabelItemTextColor(it, noOfLabels)
                        }

                        StylingHelper.getBackgroundColorFromStyle(style)?.let {
                            objectHeader.setLabelItemBackground(it, noOfLabels)
                        }
                    }
                    noOfLabels++
                }
            }
        } ?: run {
            objectHeader.setBody(model.body())

            objectHeader.setFootnote(model.footnote())
        }

        // Inject the analytic or detail view if available
        objectHeader.clearKpiStatusView()
        // Only the first that applies is used, in this order: kpiview, then kpi when
        // analyticViewType is exactly "KPI", then chart when it is exactly "Chart", then the
        // detail container. When none applies, setDetailView is not called on this pass.
        val kpiViewParam = model.kpiview()?.takeIf { it.length() > 0 }
        val kpiParam = (if (model.analyticViewType() == "KPI") {
            model
        } else null)?.kpi()?.takeIf { it.length() > 0 }
        val chartParam = (if (model.analyticViewType() == "Chart") {
            model
        } else null)?.chart()?.takeIf { it.length() > 0 }
        if (null != kpiViewParam) {
            // Inflates a fresh layout; its inner KpiView only decides whether an item view is
            // built, and the layout itself is not attached.
            kpiView = getObjectHeaderDetailKPIView()?.findViewById(com.sap.mdk.client.ui.R.id.object_header_kpi_view)
            val kpiItemView = kpiView?.let {
                configureNewKpiItemView(kpiViewParam)
            }
            kpiItemView?.let {
                // The KPI item view goes into the status area, so inline status layout is forced
                // and any detail view is removed.
                objectHeader.setStatusInlineLayout(true)
                objectHeader.setDetailView(null)
                objectHeader.setKpiStatusView(it)
            }
        } else if (null != kpiParam) {
            val kpiItemData = KPIItemData(kpiParam)
            val kpiViewConfigurator = kpiViewConfigurator
            // Invalid KPI data, or a null configurator, leaves the detail view as it is.
            if (kpiViewConfigurator != null && kpiViewConfigurator.isKPIItemDataValid(kpiItemData)) {
                val kpiView = configureKpiViewTextStyles(kpiItemData)
                objectHeader.setDetailView(kpiView)
            }
        } else if (null != chartParam) {
            objectHeader.setDetailView(null)
            val chartHeaderView = configureChartHeaderView(chartParam)
            // Except in tablet landscape, the chart fills its parent in both directions.
            if (!objectHeader.isTabletLandscape()) {
                chartHeaderView?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            objectHeader.setDetailView(chartHeaderView)
        } else if (model.detailContentContainer()) {
            // The view comes from the model callback at index 0. Its current parent is emptied
            // with removeAllViews, which also drops that parent's other children, because a View
            // can have only one parent.
            val detailView = model.callback?.getView(0)
            if(detailView?.parent is ViewGroup)
            {
                (detailView.parent as ViewGroup).removeAllViews()
            }
            objectHeader.setDetailView(detailView)
        }

        // Dynamic style change
        model.getStyle("HeadlineText")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                // These color overrides run after all synchronous setup. Image callbacks that
                // arrive later can still replace status contents.
                objectHeader.setHeadlineColor(it)
            }
        }

        model.getStyle("BodyText")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                objectHeader.setBodyColor(it)
            }
        }

        model.getStyle("StatusText")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                // StatusText colors slot 0 and SubstatusText colors slot 1, matching the status
                // slots above.
                objectHeader.setStatusColor(it, 0)
            }
        }

        model.getStyle("Subhead")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                objectHeader.setSubheadlineColor(it)
            }
        }

        model.getStyle("SubstatusText")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                objectHeader.setStatusColor(it, 1)
            }
        }
        model.getStyle("Description")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                objectHeader.setDescriptionColor(it)
            }
        }

        model.getStyle("Footnote")?.takeIf { it.length > 0 }?.let { style ->
            StylingHelper.getColorFromStyle(style)?.let {
                objectHeader.setFootnoteColor(it)
            }
        }
    }

    private fun configureNewKpiItemView(kpiViewParam: JSONObject) : ObjectHeader.KpiItemView? {
        // Missing keys read as "". An item view is built as soon as any of the five values is
        // non-empty, and all five are passed in fixed order (left metric, left unit, right metric,
        // right unit, label). If every value is empty, null is returned.
        arrayOf("LeftMetric", "LeftUnit", "RightMetric", "RightUnit", "Label").map { kpiViewParam.optString(it) }.toTypedArray().let { kpiStatus ->
            for (kpiElem in kpiStatus) {
                if (kpiElem.isNotEmpty()) {
                    val styles = kpiViewParam.optJSONObject("Styles")
                    return ObjectHeader.KpiItemView(context).also { kpiItemView ->
                        kpiViewConfigurator?.configureNewKpiItemView(kpiItemView, styles, kpiStatus[0], kpiStatus[1], kpiStatus[2], kpiStatus[3], kpiStatus[4])
                    }
                }
            }
        }
        return null
    }

    fun getObjectHeaderDetailKPIView(): View? {
        // Inflates a new layout on every call and returns null when the header or its context is
        // null; the inner return leaves the function directly.
        return this.objectHeader?.context?.let {
            return View.inflate(it, com.sap.mdk.client.ui.R.layout.object_header_detail_kpi_view, null)
        }
    }

    /**
     * Returns the inflated view unconfigured when the model, the configurator or the inner KpiView
     * is missing. The ObjectHeader style is applied to both the outer and the inner view.
     */
    fun configureKpiViewTextStyles(kpiItem: KPIItemData): View? {
        val kpiView = getObjectHeaderDetailKPIView()
        val model = this.model
        model ?: return kpiView

        val progressBarTintStyle = model.getStyle("KPITintColor")
        val captionTextStyle = model.getStyle("KPICaption")

        this.kpiView = kpiView?.findViewById(com.sap.mdk.client.ui.R.id.object_header_kpi_view)
        val kpiViewConfigurator = kpiViewConfigurator
        val kpiViewItem = this.kpiView
        if (kpiViewConfigurator == null || kpiViewItem == null) return kpiView
        val objectHeaderStyle = model.getStyle("ObjectHeader")
        StylingHelper.applyStyle(kpiViewItem, objectHeaderStyle)
        StylingHelper.applyStyle(kpiView, objectHeaderStyle)
        kpiViewConfigurator.configureKpiViewTextStyles(kpiViewItem, progressBarTintStyle, captionTextStyle)
        // Width is the full display width, not this view's width, minus two dimensions. Example: a
        // 1080 px display with dimensions of 72 and 16 px gives 992.
        var width = Resources.getSystem().displayMetrics.widthPixels - this.resources.getDimension(R.dimen.object_cell_text_key_line_2).toInt() - this.resources.getDimension(R.dimen.object_cell_medium_margin).toInt()

        this.context?.let {
            kpiViewConfigurator.configureKpiView(it, kpiItem, kpiViewItem, width)
            // A click handler is attached only when the model defines analyticViewOnPress; the
            // click forwards to the model callback.
            if (model.analyticViewOnPress() != null) {
                kpiViewItem.setOnClickListener {
                    model.callback?.onAnalyticViewPress()
                }
            }
            // Text styles are applied a second time, after configureKpiView.
            kpiViewConfigurator.configureKpiViewTextStyles(kpiViewItem, progressBarTintStyle, captionTextStyle)
        
        }

        return kpiView
    }

    private fun configureChartHeaderView(chartParam: JSONObject): View? {
        // A new chart layout is inflated on each call. With no model, it is returned without
        // styling or data.
        val chartView = View.inflate(context, com.sap.mdk.client.ui.R.layout.object_header_detail_chart_view, null)
        chartHeaderView = chartView.findViewById(com.sap.mdk.client.ui.R.id.object_header_chart_view)
        chartHeaderView?.let { chartHeader ->
            val model = model ?: return chartView
            model.styles?.let {
                // The chart label color comes from the Title entry of model.styles and is ignored
                // when that entry is empty.
                val chartLabelColor = StylingHelper.getColorFromStyle(it.optString("Title").takeIf { it.isNotEmpty() })
                chartLabelColor?.let {
                    chartHeader.setChartLabelColor(it)
                }
            }
        
            val objectHeaderStyle = model.getStyle("ObjectHeader")?.takeIf { it.isNotEmpty() }
            objectHeaderStyle?.let {
                StylingHelper.applyStyle(chartHeader, it)
                StylingHelper.applyStyle(chartView, it)
            }

            // Skipped after destroy, when the configurator is null.
            chartHeaderViewConfigurator?.configureChartHeaderView(chartHeader, ChartContentData(chartParam), model.styles)

            if (model.analyticViewOnPress() != null) {
                chartHeader.setOnClickListener {
                    model.callback?.onAnalyticViewPress()
                }
            }
        }

        return chartView
    }

    /**
     * The cast yields null for other model types, and configureObjectHeader then does nothing. The
     * views are looked up before the first configuration pass.
     */
    override fun initialize(model: BaseModel) {
        this.model = model as? ObjectHeaderModel
        this.model?.setView(this)
        objectHeader = findViewById(com.sap.mdk.client.ui.R.id.object_header_section)
        progressBar = findViewById(com.sap.mdk.client.ui.R.id.object_header_progress_bar)

        updateProgressBar()
        configureObjectHeader()
    }

    /**
     * The data argument is ignored; the whole header is rebuilt from the model.
     */
    override fun redraw(data: JSONObject?) {
        configureObjectHeader()
    }

    override fun updateProgressBar() {
        // Visible only when the model reports true; a null model hides the bar.
        progressBar?.visibility = if (model?.progressBarVisible() == true) VISIBLE else GONE
    }

    override fun setSelectionMode(mode: String?) {
    }

    override fun reloadData(itemCount: Int) {
    }

    override fun reloadRow(index: Int) {
    }

    override fun updateRow(index: Int, data: JSONObject?) {
    }

    override fun hideSeparator() {
    }

    override fun refreshIndicators() {
    }

    override fun setIndicatorState(data: JSONObject?) {
    }

    override fun hideLazyLoadingIndicator() {
    }

    override fun updateLayoutForConfigChange() {
        // Redraw the entire object header so its layout and background color are updated.
        configureObjectHeader()
    }

    /**
     * The orientation listener is detached before the header reference is dropped, and the chart's
     * click listener is cleared. Pending image callbacks still hold their own header reference.
     */
    override fun destroy() {
        model = null
        objectHeader?.setShouldAttachOrientationListener(false)
        objectHeader = null
        progressBar = null
        kpiView = null
        kpiViewConfigurator = null
        chartHeaderView?.setOnClickListener(null)
        chartHeaderView = null
        chartHeaderViewConfigurator = null
        _tagColorUtil = null
    }

    companion object {
        /**
         * Width for status slots in dp, converted to pixels each time it is applied.
         */
        private const val STATUS_WIDTH_DP = 120
    }
}
