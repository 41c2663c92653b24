package com.sap.mdk.client.ui.fiori.sections.viewHolders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.views.ISectionView

/**
 * The base section view holder for recycler view
 */
class SectionViewHolder(view: ISectionView) : RecyclerView.ViewHolder(view as View) {

    /**
     * The default cell view for views
     */
    private var _sectionView: ISectionView
    /**
     * Exposes the view passed to the constructor; it is set once in init and never reassigned.
     */
    val sectionView: ISectionView
        get() = _sectionView

    init {
        _sectionView = view
    }

    /**
     * Initialize the SectionView
     * @param model
     */
    fun initializeView(model: BaseModel) {
        // Delegates to the wrapped view so a recycled holder can be bound to a new model.
        _sectionView.initialize(model)
    }

    /**
     * Hide the cell view separator line
     */
    fun hideSeparator() {
        _sectionView.hideSeparator()
    }
}
