/*
 * Shows a compact, read-only timeline preview built from the JSON items of a TimelinePreviewModel.
 * initialize creates the header and footer helpers, stores the model and calls configView.
 * configView registers this view with the model, sets up the header, footer and empty-section
 * views, and then either hides the TimelinePreviewView or fills it with cells converted from the
 * model's items. redraw runs configView again, and destroy drops all stored references. The row,
 * selection and indicator callbacks are no-ops.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.sap.cloud.mobile.fiori.timeline.TimelineCellData
import com.sap.cloud.mobile.fiori.timeline.TimelinePreviewView
import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.common.TimelineUtil
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.TimelinePreviewModel

import org.json.JSONObject

class TimelinePreviewSection : LinearLayout, ISectionView
{
    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)

    // Must run before the other methods. The cast throws ClassCastException for any model that is
    // not a TimelinePreviewModel.
    override fun initialize (model: BaseModel) {
        _header = SectionHeader()
        _footer = SectionFooter()

        _model = model as TimelinePreviewModel
        configView()
    }

    override fun updateRow(index: Int, jsonObject: JSONObject?) {
    }

    override fun reloadRow (index: Int) {
    }

    override fun reloadData (itemCount: Int) {
    }

    override fun setSelectionMode(mode: String?) {
    }

    override fun setIndicatorState(data: JSONObject?) {
    }

    override fun refreshIndicators() {
    }

    override fun hideLazyLoadingIndicator() {
    }

    // Runs from both initialize and redraw, so it must be safe to repeat: the preview view is
    // looked up again and its cell list is replaced, not appended to.
    fun configView() {
        _model?.setView(this)
        configureHeaderAndFooter()

        // empty section
        configureEmptySection()

        // If the layout has no view with this id, the lookup returns null and the whole preview
        // step is skipped.
        _timelinePreview = findViewById<TimelinePreviewView>(R.id.timeline_preview_section)
        val timelinePreview = _timelinePreview
        if (timelinePreview != null) {
            // Because of the "== true" check, a null model counts as non-empty, so the preview
            // would be made visible.
            if (_model?.hasEmptySection() == true) {
                timelinePreview.visibility = GONE
            } else {
                timelinePreview.visibility = VISIBLE

                /*******************************************************************
                 * We are not using the cell, so we don't want to show the default
                 * button and title.
                 *******************************************************************/
                timelinePreview.setShowButton(false)
                timelinePreview.setShowTitle(false)

                // Only reached when the preview is visible, so an empty section never receives new
                // cells.
                configureTimelinePreview()
            }
        }
    }

    //Fiori TimelinePreviewView
    var _timelinePreview: TimelinePreviewView? = null

    override fun updateLayoutForConfigChange() {

    }

    // The visibility follows the model flag, and a null model hides the bar. Nothing happens while
    // _progressBar is null.
    override fun updateProgressBar() {
        _progressBar?.let {
            it.visibility = if (_model?.progressBarVisible() == true) VISIBLE else GONE
        }
    }

    override fun hideSeparator() {
        val hide = this.findViewById<View>(R.id.separator)
        if (hide != null) {
            hide.visibility = View.GONE
        }
    }

    // The data argument is ignored; the section is rebuilt from the model's current items.
    override fun redraw(data: JSONObject?) {
        configView()
    }

    // After this, initialize must run again before configView can show anything.
    override fun destroy() {
        _model = null
        _progressBar = null
        _timelinePreview = null

        _header = null
        _footer = null
    }

    var _header: SectionHeader? = null
    var _footer: SectionFooter? = null
    var _model: TimelinePreviewModel? = null
    private var _progressBar: ProgressBar? = null

    // Each part is configured only when the model supplies a model for it, and a null _model skips
    // both.
    fun configureHeaderAndFooter () {
        _model?.let { model ->
            if (model.headerModel() != null) {
                configureHeader()
            }
            if (model.footerModel() != null) {
                configureFooter()
            }
        }
    }

    // The spacing above the section is hidden only when the hook returns true and the header model
    // reports no header. The hook returns false here, so the spacing is kept.
    fun configureHeader() {
        val header = _header ?: return
        val headerModel = _model?.headerModel() ?: return
        header.configureHeader(this, headerModel)
        if (hidesBeforeSectionSpacingIfNoHeader()) {
            if (!headerModel.usesHeader()) {
                findViewById<View>(R.id.before_section_spacing)?.visibility = GONE
            }
        }
    }

    fun configureFooter() {
        val footer = _footer ?: return
        val footerModel = _model?.footerModel() ?: return
        footer.configureFooter(this, footerModel)
        if (hidesAfterSectionSpacingIfNoFooter()) {
            if (!footerModel.usesFooter()) {
                findViewById<View>(R.id.after_section_spacing)?.visibility = GONE
            }
        }
    }

    // The cast throws if empty_section is missing or of another type. _model must be set before
    // this call.
    protected fun configureEmptySection()
    {
        val emptySection = findViewById(R.id.empty_section) as EmptySection
        emptySection.configureSection(_model!!)
    }

    // Reads items 0 until maxItemCount and skips null items. For example, maxItemCount 3 with item
    // 1 null yields 2 cells.
    protected fun configureTimelinePreview()
    {
        val cells = mutableListOf<TimelineCellData>()
        val model = _model
        if (model != null) {
            val fmt = TimelineUtil.initTimeFormat(context)

            for (i in 0 until model.maxItemCount()) {
                val json = model.getItem(i)
                if (null != json) {
                    var cell = TimelineCellData(context)
                    cell.headline = json.optString("Headline")

                    // "Open" maps to UPCOMING, "End" to END and "Complete" to DONE. Any other
                    // value, including "Start" or a missing key, gives NOT_SPECIFIED.
                    var state = when(json.optString("State")) {
                        "Open"     -> TimelineCellView.TimelineCellState.UPCOMING
                        "End"      -> TimelineCellView.TimelineCellState.END
                        "Complete" -> TimelineCellView.TimelineCellState.DONE
                        else -> {
                            TimelineCellView.TimelineCellState.NOT_SPECIFIED
                        }
                    }
                    cell.state = state

                    // optString returns an empty string for a missing key, and that value goes to
                    // parseTime unchanged.
                    val timestamp =  json.optString("Timestamp")
                    cell.dueDate = TimelineUtil.parseTime(timestamp)

                    // The preview passes true as the first argument, while the full timeline
                    // section passes false.
                    TimelineUtil.setTimestampType(true, cell, model.timestampType, fmt);

                    cells.add(cell)
                }
            }
        }

        // The list is set even when it is empty, which replaces any cells shown before.
        _timelinePreview?.let { it.setCellList(it.context, cells) }
    }

    // Returns false, so the spacing after the section is kept even when the footer is unused.
    protected open fun hidesAfterSectionSpacingIfNoFooter(): Boolean {
        return false
    }

    protected open fun hidesBeforeSectionSpacingIfNoHeader(): Boolean {
        return false
    }

}
