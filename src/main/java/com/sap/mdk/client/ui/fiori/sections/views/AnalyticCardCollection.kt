/*
 * A LinearLayout section that shows chart cards from an AnalyticCardCollectionModel in a
 * ChartCardView. initialize stores the model, registers this view with it, finds the chart view
 * and copies the chart data. configureView then sets up the header, footer, empty section and
 * chart adapter, and redraw and layout changes run it again. Clicks and long clicks on a card both
 * call the model's onPressCallback with the card's position. destroy releases the model, adapter,
 * listeners and views, and most of the other section hooks do nothing here.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sap.cloud.mobile.fiori.chartcard.ChartCardDataModel
import com.sap.cloud.mobile.fiori.chartcard.ChartCardView
import com.sap.cloud.mobile.fiori.common.FioriItemClickListener
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.AnalyticCardCollectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.AnalyticCardCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import org.json.JSONObject

open class AnalyticCardCollection : LinearLayout, ISectionView {
    var _chartView: ChartCardView? = null
    var _adapter : AnalyticCardCollectionAdapter? = null
    /**
     * Chart data copied from the model by initialize, and copied again by redraw.
     */
    internal var _chartData: ArrayList<ChartCardDataModel>? = null
    @JvmField
    var _model: AnalyticCardCollectionModel? = null
    var _header: SectionHeader? = null
    var _footer: SectionFooter? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun initialize(model: BaseModel) {
        // The cast fails for any other model type.
        _model = model as AnalyticCardCollectionModel
        _footer = SectionFooter()
        _header = SectionHeader()
        _model?.setView(this)
        _chartView = findViewById(R.id.analyticChartCardView)
        _chartData = _model?.chartDataArray
        // Runs last because it needs the model, chart view and chart data set above.
        configureView()
    }

    /**
     * This is the base for this view. Aggregates the Header, Footer and Empty Section. Also aggregates the different dynamic content that the section offers
     *
     */
    private fun configureView() {
        configureHeaderAndFooter()
        // adds the empty section to the view
        configureEmptySection()
        // A failure while setting up the chart is only logged, so the header, footer and empty
        // section stay configured.
        try{
            setChartCardView()
        } catch (e: Exception) {
            mdcError("Error in setting Chart Card in AnalyticCardCollection: ", e)
        }
    }

    /**
     * Sets up the ChartCardView Type
     *
     */
    private fun setChartCardView() {
        // When the model has an empty section, the chart is hidden and no adapter or listener is
        // set.
        if(_model != null && _model!!.hasEmptySection()) {
            _chartView?.visibility = GONE
        } else {
            _chartView?.visibility = VISIBLE
            val chartLayoutType = _chartView?.layoutType
            _chartView?.setViewLayoutManager()
            // The adapter stays null, and is passed to the chart view as null, unless the layout
            // type, an activity and chart data are all available. The data is handed over as a
            // mutable copy of the list.
            var adapter: AnalyticCardCollectionAdapter? = null
            chartLayoutType?.let {
                val activity = ActivityUtil.getActivity(context);
                activity?.let {
                    _chartData?.let {
                        adapter =  AnalyticCardCollectionAdapter(activity,_chartData!!.toMutableList(), chartLayoutType, _model)
                    }
                }
            }
            _adapter = adapter
            _chartView?.setViewAdapter(adapter)
            _chartView?.setItemClickListener(object:FioriItemClickListener {
                override fun onClick(view: View, position: Int) {
                    _model?.onPressCallback(position, view)
                }
                // A long press triggers the same callback as a click.
                override fun onLongClick(view: View, position: Int) {
                    _model?.onPressCallback(position, view)
                }
            })
        }
    }

    override fun hideSeparator() {
        findViewById<View>(R.id.separator).visibility = GONE
    }

    /**
     * Calls the required function to create the header and footer
     *
     */
    fun configureHeaderAndFooter() {
        // Header and footer are set up only for models that supply them.
        if(_model == null) {return}
        if (_model!!.headerModel() != null) {
            configureHeader()
        }
        if (_model!!.footerModel() != null) {
            configureFooter()
        }
    }

    /**
     * Configure the header to the collection section
     *
     */
    fun configureHeader() {
        // Needs initialize to have created the header first, since the header is dereferenced with
        // !!. When the header model does not use a header, the spacing above the card is hidden.
        _header!!.configureHeader(this, _model?.headerModel())
        if(_model?.headerModel() != null && !_model?.headerModel()!!.usesHeader()) {
            findViewById<View>(R.id.before_section_spacing_card).visibility = GONE
        }
    }

    /**
     * Configure the footer to the collection section
     *
     */
    fun configureFooter() {
        // Needs initialize to have created the footer first. When the footer model does not use a
        // footer, the spacing below the card is hidden.
        _footer!!.configureFooter(this, _model?.footerModel())
        if(_model?.footerModel() != null && !_model?.footerModel()!!.usesFooter()) {
            findViewById<View>(R.id.after_section_spacing_card).visibility = GONE
        }
    }

    /**
     * Configure the EmptySection view
     *
     */
    protected fun configureEmptySection() {
        _model?.let {
            (findViewById<View>(R.id.empty_section) as? EmptySection)?.configureSection(it)
        }
    }

    /**
     * The data parameter is not used; the chart data is read again from the model.
     */
    override fun redraw(data: JSONObject?) {
        _chartData = _model?.chartDataArray
        configureView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun updateLayoutForConfigChange() {
        configureView()
    }

    /**
     * The adapter is destroyed before its reference is dropped. After this, configureView does not
     * rebuild the chart adapter, because the model is null.
     */
    override fun destroy() {
        _model = null
        _adapter?.destroy()
        _adapter = null
        _chartView?.setViewAdapter(null)
        _chartView?.setItemClickListener(null)
        _chartView = null
        _chartData = null
        _header = null
        _footer = null
    }

    override fun hideLazyLoadingIndicator() {}

    override fun reloadRow(index: Int) {}
    override fun reloadData(itemCount: Int) {
    }

    override fun setSelectionMode(mode: String?) {}

    override fun updateProgressBar() {}

    override fun refreshIndicators() {}

    override fun updateRow(index: Int, data: JSONObject?) {}

    override fun setIndicatorState(data: JSONObject?) {}
}
