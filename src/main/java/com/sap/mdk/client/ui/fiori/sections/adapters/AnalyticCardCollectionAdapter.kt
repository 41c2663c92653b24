/*
 * Binds analytic chart cards through the Fiori ChartCardViewAdapter, then styles each card's text
 * from the model. After the base binding fills a holder, the model's style object for that
 * position is applied. Its "Title" entry goes to the card title and its "StatusText" entry to the
 * timestamp view. Once destroy clears the model, later bindings skip styling.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.app.Activity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.chartcard.ChartCardDataModel
import com.sap.cloud.mobile.fiori.chartcard.ChartCardViewAdapter
import com.sap.mdk.client.ui.fiori.sections.models.AnalyticCardCollectionModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

class AnalyticCardCollectionAdapter(activity: Activity, data: MutableList<ChartCardDataModel>, layoutType: Int, model: AnalyticCardCollectionModel?):
    ChartCardViewAdapter(activity, data, layoutType) {
    private var _model: AnalyticCardCollectionModel? = null

    init {
        useSpannableStrings = false
        _model = model
    }

    private fun configureCardStyles(
        holder: ChartCardViewAdapter.ChartCardViewHolder,
        position: Int
    ) {
        // If there is no model, or no styles for this position, both views keep their base
        // styling.
        val styleIdentifiers: JSONObject? = _model?.getStyles(position)
        val cardTitle: TextView = holder.chartCardTitle
        if (styleIdentifiers != null && styleIdentifiers.optString("Title") != null) {
            StylingHelper.applyStyle(cardTitle, styleIdentifiers.optString("Title"))
        }

        val cardSubTitle: TextView = holder.chartCardTimeStamp
        if (styleIdentifiers != null && styleIdentifiers.optString("StatusText") != null) {
            StylingHelper.applyStyle(cardSubTitle, styleIdentifiers.optString("StatusText"))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {
        // Styling runs after the base bind, so it is applied on top of whatever the base set.
        super.onBindViewHolder(holder, position)
        configureCardStyles(holder as ChartCardViewAdapter.ChartCardViewHolder, position)
    }

    fun destroy() {
        _model = null
    }
}
