/*
 * Shows an object collection through an ObjectCollectionAdapter, which is created only when the
 * model is an ObjectCollectionModel. Margins are applied after base initialization and again on
 * each configuration change. When the model uses extensions, the adapter's padding is reset and
 * the container gets fixed dp margins, which are wider on tablets. On a configuration change, the
 * grid layout is updated first, and the adapter's own update runs only for models without
 * extensions.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ObjectCollectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel

class ObjectCollectionSection : BaseCollectionSection {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun initialize(model: BaseModel, sectionedTableModel: SectionedTableModel?) {
        super.initialize(model, sectionedTableModel)
        adjustMarginsForExtensions()
    }

    /**
     * Returns null for a null model or any model that is not an ObjectCollectionModel, so no
     * adapter is built for those.
     */
    override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        val collectionModel = model as? ObjectCollectionModel
        return collectionModel?.let { ObjectCollectionAdapter(it) }
    }

    override fun updateLayoutForConfigChange() {
        _model?.let { model ->
            LayoutUtil.getInstance().updateGridRecyclerView(_container, model)
            adjustMarginsForExtensions()
            (_container?.adapter as? ObjectCollectionAdapter)?.apply {
                // The adapter's own configuration-change update runs only for models without
                // extensions, while extension models keep the margins just applied.
                if (model is ObjectCollectionModel && !model.usesExtensions())
                    updateLayoutForConfigChange()
            }
        }
    }

    fun adjustMarginsForExtensions() {
        // This is null when the container is missing or its params are not MarginLayoutParams, and
        // then no margins are changed.
        val layoutParams = _container?.layoutParams as? ViewGroup.MarginLayoutParams
        (_model as? ObjectCollectionModel)?.also { model ->
            if (model.usesExtensions()) {
                (_container?.adapter as? ObjectCollectionAdapter)?.apply {
                    resetPadding()
                }
                layoutParams?.also {
                    val layoutUtil = LayoutUtil.getInstance()
                    // On tablets the margins are 24dp left and right, 8dp top and 16dp bottom,
                    // while phones use 16dp on the sides with the same top and bottom.
                    if (Utility.isTablet(context)) {
                        it.setMargins(
                            layoutUtil.dpToPixel(24),
                            layoutUtil.dpToPixel(8),
                            layoutUtil.dpToPixel(24),
                            layoutUtil.dpToPixel(16))
                    } else {
                        it.setMargins(
                            layoutUtil.dpToPixel(16),
                            layoutUtil.dpToPixel(8),
                            layoutUtil.dpToPixel(16),
                            layoutUtil.dpToPixel(16))
                    }
                }
            }
        }
        // Reassigning the params object lets the container pick up the mutated margins, and this
        // happens for every model, not only extension ones.
        _container?.layoutParams = layoutParams
    }
}
