/*
 * Adds a section header, a footer and a default text color to the KPI header section. After the
 * parent's `initialize` or `redraw` rebuilds the KPI views, every view's text is painted with the
 * theme's link color unless a TintColor style is set. The header and footer are then configured,
 * each only when the model supplies one. `destroy` also drops both helpers.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel

import org.json.JSONObject

class KPISection:KPIHeaderSection {
    var _header:SectionHeader? = null
    var _footer:SectionFooter? = null

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The parent must run first because the default colors are applied to the KPI views it
     * creates.
     */
    override fun initialize(model: BaseModel) {
        super.initialize(model)
        val tint = _model?.getStyle("TintColor")
        if(tint == null) {
            setKPISectionDefaultTextStyles()
        }
        _header = SectionHeader()
        _footer = SectionFooter()
        configureHeaderAndFooter()
    }

    /**
     * The parent's rebuild resets the views, so default colors are applied again unless TintColor
     * is set.
     */
    override fun redraw(data: JSONObject?) {
        super.redraw(data)
        val tint = _model?.getStyle("TintColor")
        if(tint == null) {
            setKPISectionDefaultTextStyles()
        }
        configureHeaderAndFooter()
    }

    /**
     * Each part is configured only when the model provides its model; a missing header or footer
     * is left untouched.
     */
    fun configureHeaderAndFooter() {
        if (_model?.headerModel() != null) {
            configureHeader()
        }
        if (_model?.footerModel() != null) {
            configureFooter()
        }
    }

    override fun hideSeparator() {
        this.findViewById<View>(R.id.separator).visibility = GONE
    }

    fun configureHeader(){
        _header?.configureHeader(this,_model?.headerModel())
    }

    protected fun configureFooter(){
        _footer?.configureFooter(this,_model?.footerModel())
    }

    /**
     * Resolves `sap_fiori_color_ui_link` from the theme and applies it to the left metric, both
     * unit, headline and subheadline paints and the active color of every KPI view currently in
     * the header.
     */
    private fun setKPISectionDefaultTextStyles() {
        val theme = context.theme
        if (theme != null) {
            val typedValue = TypedValue()
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_ui_link, typedValue, true)
            val textColor = resources.getColor(typedValue.resourceId)
            _kpiHeader?.let {kpiHeader ->
                val itemCount = kpiHeader.itemCount
                for (i in 0 until itemCount) {
                    kpiHeader.getItem(i)?.let {kpiView ->
                        kpiView.leftMetricPaint.color = textColor
                        kpiView.leftUnitPaint.color = textColor
                        kpiView.headlinePaint.color = textColor
                        kpiView.rightUnitPaint.color = textColor
                        kpiView.subheadlinePaint.color = textColor
                        kpiView.activePaintColor = textColor
                    }
                }
            }
        }
    }

    /**
     * The parent's cleanup runs first and clears the KPI header; the helpers are nulled
     * afterwards.
     */
    override fun destroy() {
        super.destroy()
        _header = null
        _footer = null
    }
}
