/*
 * Fills a KPI header view with one KpiView per item of a KPIHeaderModel. `initialize` creates a
 * KPIViewConfigurator, seeds it with a default headline color and an optional icon style, then
 * calls `configureKPIHeader`. That method clears the header and adds the views, applies the
 * background and tint styles, and configures each view from its item data, wiring a press handler
 * where needed. It then recomputes the header's pages. `redraw` clears and rebuilds the same way,
 * while `updateLayoutForConfigChange` only recomputes pages.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.sap.cloud.mobile.fiori.kpi.KpiHeader
import com.sap.cloud.mobile.fiori.kpi.KpiView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.data.sections.KPIItemData
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.KPIHeaderModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

open class KPIHeaderSection : LinearLayout, ISectionView {
    @JvmField var _model: KPIHeaderModel? = null
    @JvmField var _kpiHeader: KpiHeader? = null
    @JvmField var _progressBar: ProgressBar? = null
    @JvmField var _kpiViewConfigurator : KPIViewConfigurator? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun initialize(model: BaseModel) {
        _model = model as? KPIHeaderModel
        _model?.setView(this)
        _kpiHeader = findViewById(R.id.kpi_header_section)
        _kpiViewConfigurator = KPIViewConfigurator()
        _kpiHeader?.context?.let {context ->
            val colorValue = KpiView(context).headlinePaint.color
            _kpiViewConfigurator?.setKPIHeaderHeadlineFilterColor(colorValue)
            val iconStyle = _model?.getStyle("Icon")
            if (iconStyle != null) {
                _kpiViewConfigurator?.setKPIHeaderIconStyle(iconStyle)
            }
        }
        configureKPIHeader()
    }

    /**
     * Does nothing unless both `_kpiHeader` and `_model` are set, which `initialize` ensures.
     */
    fun configureKPIHeader() {
        _kpiHeader?.let{kpiHeader ->
            _model?.let {model ->
                val numItems = model.size()

                // Clearing before adding keeps the count equal to `model.size()` on repeated
                // calls, so header item i always pairs with model item i.
                kpiHeader.clear()
                for (i in 0 until numItems) {
                    kpiHeader.addKpiView(KpiView(super.getContext()))
                }

                val backgroundColorStyle: String? = model.getStyle("BackgroundColor")
                val tintColorStyle : String? = model.getStyle("TintColor")
                configureKPIHeaderBackground(backgroundColorStyle)
                configureKPIHeaderTextStyles(tintColorStyle)

                for (i in 0 until numItems) {
                    val itemData = KPIItemData(model.getKpiItem(i))
                    val kpiView = kpiHeader.getItem(i)
                    if (itemData.onPress().isNotEmpty()) {
                        // The listener reads `_model` at press time, so after `destroy` a press
                        // does nothing; otherwise it reports the captured index i.
                        kpiView.setOnClickListener(View.OnClickListener {
                            _model?.callback?.onItemPress(i)
                        })
                    }
                    // `_kpiViewConfigurator` is created in `initialize` before that method's first
                    // call here.
                    _kpiViewConfigurator!!.configureKpiView(kpiHeader.context, itemData, kpiView, -1)
                }
                // re-configure text styles in case configureKpiView changed any styles
                configureKPIHeaderTextStyles(tintColorStyle)
                // Pages are computed only after every view has been added and configured.
                kpiHeader.calculatePages()
            }
        }
    }

    override fun updateProgressBar() {
        // Visible only when the model reports true; a null model or false hides the bar.
        _progressBar?.visibility = if(_model?.progressBarVisible() == true) VISIBLE else GONE
    }

    override fun redraw(data: JSONObject?) {
        _model?.setView(this)

        // Clear the header and then recreate it
        _kpiHeader?.clear()
        // Looks the header view up again before rebuilding, so later calls use the current view
        // found by that id.
        _kpiHeader = findViewById(R.id.kpi_header_section)
        configureKPIHeader()
    }

    override fun updateLayoutForConfigChange() {
        // Recalculate the pages after a configuration change
        _kpiHeader?.calculatePages()
    }

    override fun hideLazyLoadingIndicator() {
        // not supported
    }
    override fun refreshIndicators() {
        // not supported
    }
    override fun reloadData(itemCount: Int) {
        // not supported
    }
    override fun reloadRow(index: Int) {
        // not supported
    }
    override fun setIndicatorState(data: JSONObject?) {
        // not supported
    }
    override fun setSelectionMode(mode: String?) {
        // not supported
    }
    override fun updateRow(index: Int, data: JSONObject?) {
        // not supported
    }
    override fun hideSeparator() {
        // not supported
    }

    override fun destroy() {
        _model = null
        _kpiHeader?.clear()
        _kpiHeader = null
        _progressBar = null
        _kpiViewConfigurator = null
    }

    /**
     * With no BackgroundColor style, the theme attribute `sap_fiori_color_s1` is resolved and the
     * color resource it points to is applied.
     */
    private fun configureKPIHeaderBackground(backgroundColorStyle: String? ) {
        if (backgroundColorStyle != null) {
            StylingHelper.applyStyle(_kpiHeader, backgroundColorStyle)
        } else {
            _kpiHeader?.let {kpiHeader ->
                context?.let {context ->
                    val typedValue = TypedValue()
                    context.theme?.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_s1, typedValue, true)
                    kpiHeader.setBackgroundColor(context.getColor(typedValue.resourceId))
                }
            }
        }
    }

    /**
     * A null tint leaves text colors as configured; otherwise every current KpiView gets the same
     * tint for both text-style arguments.
     */
    private fun configureKPIHeaderTextStyles(tintColorStyle: String? ) {
        if (tintColorStyle != null) {
            _kpiHeader?.let {kpiHeader ->
                val numItems = kpiHeader.itemCount

                for (i in 0 until numItems) {
                    _kpiViewConfigurator?.apply {
                        val kpiView = kpiHeader.getItem(i)
                        configureKpiViewTextStyles(kpiView, tintColorStyle, tintColorStyle)
                    }
                }
            }
        }
    }
}
