/*
 * Shows a collection section of key-value items. An adapter is built only for a KeyValueModel, and
 * any other model yields null. On a configuration change, the grid recycler view is laid out again
 * for the current model.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.KeyValueAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.KeyValueModel

/**
 * Displays Fiori KeyValue section.
 */
class KeyValueSection : BaseCollectionSection {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        return if (model is KeyValueModel) KeyValueAdapter(model) else null
    }

    /**
     * Does nothing while no model has been set.
     */
    public override fun updateLayoutForConfigChange() {
        val model = _model
        if (model != null) {
            LayoutUtil.getInstance().updateGridRecyclerView(_container, model)
        }
    }
}
