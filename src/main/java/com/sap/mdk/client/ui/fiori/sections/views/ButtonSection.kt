/*
 * A collection section that shows a ButtonSectionModel through a ButtonSectionAdapter, lays its
 * container out as a grid, and ignores selection-mode requests.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ButtonSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ButtonSectionModel

class ButtonSection : BaseCollectionSection {

    /**
     * The grid is rebuilt only after a model has been set; before that, configuration changes do
     * nothing here.
     */
    override fun updateLayoutForConfigChange() {
        if (_model != null) {
            LayoutUtil.getInstance().updateGridRecyclerView(_container, _model!!)
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        // Any other model type yields no adapter.
        return if (model is ButtonSectionModel) {
            ButtonSectionAdapter(model)
        } else null
    }

    override fun setSelectionMode(mode: String?) {
        // Unsupported
    }
}
