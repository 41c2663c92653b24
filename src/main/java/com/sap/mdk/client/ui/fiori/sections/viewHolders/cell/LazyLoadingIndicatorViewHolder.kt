/*
 * Wraps an indicator view group so callers can change the text of its activity_indicator_textview
 * and its visibility.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.sap.mdk.client.ui.R

class LazyLoadingIndicatorViewHolder(indicator: ViewGroup?) : RecyclerView.ViewHolder(indicator!!) {
    private var _lazyLoadingIndicator: ViewGroup? = indicator

    fun setText(text: String?) {
        _lazyLoadingIndicator?.let {
            it.findViewById<TextView>(R.id.activity_indicator_textview).text = text
        }
    }

    fun setVisibility(visibility: Int) {
        // Layout is requested and the view is redrawn right after the visibility change, so the
        // indicator's space appears or disappears at once.
        _lazyLoadingIndicator!!.visibility = visibility
        _lazyLoadingIndicator!!.requestLayout()
        _lazyLoadingIndicator!!.invalidate()
    }
}
