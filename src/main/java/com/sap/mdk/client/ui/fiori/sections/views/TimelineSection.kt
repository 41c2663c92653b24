/*
 * Shows a full timeline whose cells come from a TimelineModel's JSON items, and reports card taps
 * back to that model. initialize creates the header and footer helpers, stores the model and runs
 * configView. configView registers this view with the model, sets up the header, footer and
 * empty-section views, and then either hides the TimelineView or rebuilds its cells. A single
 * TimelineCellProvider is created on first configuration and kept as the timeline's adapter, so
 * later redraws only replace its cell list. destroy detaches the adapter and clears all stored
 * references.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.sap.cloud.mobile.fiori.timeline.TimelineCellData
import com.sap.cloud.mobile.fiori.timeline.TimelineCellProvider
import com.sap.cloud.mobile.fiori.timeline.TimelineItemTouchListener
import com.sap.cloud.mobile.fiori.timeline.TimelineView
import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.common.TimelineUtil
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.TimelineModel

import org.json.JSONObject

class TimelineSection : LinearLayout, ISectionView
{
    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)

    //Section Framework Object
    @JvmField
    var _model: TimelineModel? = null

    //Fiori TimelineCellProvider
    @JvmField
    var _provider: TimelineCellProvider? = null
    var _progressBar: ProgressBar? = null
    @JvmField
    var _timeline: TimelineView? = null

    // The cast throws ClassCastException for any model that is not a TimelineModel, and header and
    // footer helpers are created anew on each call.
    override fun initialize (model: BaseModel) {
        _header = SectionHeader()
        _footer = SectionFooter()

        _model = model as TimelineModel
        configView()
    }

    override fun updateRow(index: Int, jsonObject: JSONObject?) {
    }

    override fun reloadRow (index: Int) {
    }

    override fun reloadData (itemCount: Int) {
    }

    override fun setSelectionMode (mode: String?) {
    }

    override fun setIndicatorState(data: JSONObject?) {
    }

    override fun refreshIndicators() {
    }

    override fun hideLazyLoadingIndicator() {
    }

    fun configView() {
        // A null model ends configuration at once, so nothing is registered, configured or shown.
        val model = _model ?: return
        model.setView(this)
        configureHeaderAndFooter()

        // empty section
        configureEmptySection()

        _timeline = findViewById<TimelineView>(R.id.timeline_section)
        val timeline = _timeline
        if (timeline != null) {
            // An empty section hides the timeline without creating the provider or building cells.
            if (model.hasEmptySection()) {
                timeline.visibility = GONE
            } else {
                timeline.visibility = VISIBLE
                configureTimeline()
            }
        }
    }

    override fun updateLayoutForConfigChange() {
    }

    override fun updateProgressBar() {
        _progressBar?.let { progressBar ->
            progressBar.visibility = if (_model?.progressBarVisible() == true) VISIBLE else GONE
        }
    }

    override fun hideSeparator() {
        val hide = this.findViewById<View>(R.id.separator)
        if (hide != null) {
            hide.visibility = View.GONE
        }
    }

    // The data argument is ignored; configView rebuilds the cells from the model. scrollBy(0, 0)
    // leaves the scroll position unchanged.
    override fun redraw(data: JSONObject?) {
        configView()
        _timeline?.scrollBy(0, 0)
    }

    override fun destroy() {
        _model = null
        _progressBar = null
        // The adapter is detached before the reference is dropped. Because the provider is also
        // cleared, a later configureTimeline would create and attach a new one.
        _timeline?.adapter = null
        _timeline = null
        _provider = null

        _header = null
        _footer = null
    }

    var _header: SectionHeader? = null
    var _footer: SectionFooter? = null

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
    // reports no header. The hook returns false here.
    fun configureHeader() {
        val header = _header ?: return
        val headerModel = _model?.headerModel() ?: return
        header.configureHeader(this, headerModel)
        if (hidesBeforeSectionSpacingIfNoHeader()) {
            if (!headerModel.usesHeader()) {
                findViewById<View>(R.id.before_section_spacing)?.visibility = GONE;
            }
        }
    }

    fun configureFooter() {
        val footer = _footer ?: return
        val footerModel = _model?.footerModel() ?: return
        footer.configureFooter(this, footerModel)
        if (hidesAfterSectionSpacingIfNoFooter()) {
            if (!footerModel.usesFooter()) {
                findViewById<View>(R.id.after_section_spacing)?.visibility = GONE;
            }
        }
    }

    // The cast throws if empty_section is missing or of another type, and _model must already be
    // set.
    protected fun configureEmptySection()
    {
        val emptySection = findViewById(R.id.empty_section) as EmptySection
        emptySection.configureSection(_model!!)
    }

    protected fun configureTimeline()
    {
        val cells = mutableListOf<TimelineCellData>()
        val model = _model
        if (model != null) {
            // The provider and click listener are set up only when no provider exists, so repeated
            // redraws reuse the same adapter and listener.
            if (_provider == null) {
                _provider = TimelineCellProvider()
                val provider = _provider
                if (null != provider) {
                    _timeline?.adapter = provider;
                    // Only card taps reach the model; plain taps and long presses are ignored.
                    _timeline?.setClickListener(object : TimelineItemTouchListener.TimelineItemClickListener {
                        override fun onClick(view: View, position: Int) {
                        }
                        // The listener uses the model captured on first configuration, and the
                        // cast throws if the tapped view is not a TimelineCellView.
                        override fun onCardClick(view: View, position: Int) {
                            model.onPress(view as TimelineCellView)
                        }

                        override fun onLongClick(view: View, position: Int) {
                        }
                    })
                }
            }

            val fmt = TimelineUtil.initTimeFormat(context)

            // Uses size(), so every item is read, and null items are skipped.
            val count = model.size()
            for (i in 0 until count) {
                val json = model.getItem(i)
                if (null != json) {
                    var cell = TimelineCellData(context)
                    cell.headline = json.optString("Headline")

                    val sState = json.optString("State")
                    // Only "Open" and "Complete" copy Subhead and Attribute into the cell. Any
                    // unlisted value leaves the state at its TimelineCellData default. For
                    // example, {"State":"Open","Subhead":"Check"} gives an UPCOMING cell with the
                    // description "Check".
                    when(sState) {
                        "Start" -> {
                            cell.state = TimelineCellView.TimelineCellState.START
                        }
                        "Open"  -> {
                            cell.state = TimelineCellView.TimelineCellState.UPCOMING
                            cell.description = json.optString("Subhead")
                            cell.attribute = json.optString("Attribute")
                        }
                        "End"   -> {
                            cell.state = TimelineCellView.TimelineCellState.END
                        }
                        "Complete" -> {
                            cell.state = TimelineCellView.TimelineCellState.DONE
                            cell.description = json.optString("Subhead")
                            cell.attribute = json.optString("Attribute")
                        }
                        else -> {

                        }
                    }

                    // The timestamp is parsed for every cell whatever its state; a missing key
                    // yields an empty string.
                    val timestamp =  json.optString("Timestamp");
                    cell.dueDate = TimelineUtil.parseTime(timestamp);
                    // Passes false as the first argument, where the preview section passes true.
                    TimelineUtil.setTimestampType(false, cell, model.timestampType, fmt);

                    cells.add(cell)
                }
            }
        }

        // Replaces the provider's whole list. When _model is null, no provider exists on a first
        // run, so nothing is set.
        _provider?.setCellList(context, cells)
    }

    // Returns false, so the spacing after the section is kept even without a footer.
    protected open fun hidesAfterSectionSpacingIfNoFooter(): Boolean {
        return false
    }

    // Returns false, so configureHeader never hides the spacing before the section.
    protected open fun hidesBeforeSectionSpacingIfNoHeader(): Boolean {
        return false
    }

}
