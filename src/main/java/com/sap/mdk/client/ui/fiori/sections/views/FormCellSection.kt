/*
 * Collection section that shows form cells. `createSectionAdapter` builds a
 * `FormCellSectionAdapter` and registers it with the model. `initialize` prepares the model's
 * layout before base setup and then hands the model the container that base setup created.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.FormCellSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel

class FormCellSection : BaseCollectionSection {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  var _formCellSectionModel: FormCellSectionModel? = null

  public override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
    var adapter: FormCellSectionAdapter? = null

    // Unchecked cast: any other model type throws, and null leaves the model's adapter set to
    // null.
    _formCellSectionModel = model as FormCellSectionModel?

    if (_formCellSectionModel != null) {
      adapter = FormCellSectionAdapter(_formCellSectionModel!!)
    }

    _formCellSectionModel?.setAdapter(adapter)

    return adapter
  }

  override fun initialize(model: BaseModel) {
    var sectionModelFormCell = model as? FormCellSectionModel
    // initLayout(true) runs before super.initialize, so the model's layout is ready when base
    // setup builds the section.
    sectionModelFormCell?.initLayout(true)

    super.initialize(model)

    // Runs after base setup so that _container already exists.
    sectionModelFormCell?.initialize(_container)
  }

  override fun updateLayoutForConfigChange() {
    if (_model != null) {
      // Recomputes the grid layout of the recycler for the current configuration.
      LayoutUtil.getInstance().updateGridRecyclerView(_container, _model!!)
    }
  }

  override fun destroy() {
    super.destroy()

    _formCellSectionModel = null
  }
}
