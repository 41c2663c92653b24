/*
 * A table section that builds an adapter only for contact-table models and, on a configuration
 * change, relayouts itself and then defers the adapter's own relayout to a later pass of the UI
 * message queue. It answers true to both base hooks that ask whether to hide the spacing when no
 * header or footer is shown.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet

import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ContactTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ContactTableModel

internal class ContactTableSection : BaseTableSection {
  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  /**
   * Any other model type, or null, gives a null adapter through the safe cast.
   */
  override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
    return (model as? ContactTableModel)?.let { ContactTableAdapter(it) }
  }

  override fun updateLayoutForConfigChange() {
    this.invalidate()
    this.requestLayout()
    _container?.apply {
      if (_container?.adapter is ContactTableAdapter) {
        // The container and adapter are checked again inside the posted block because either may
        // be cleared or replaced before the block runs.
        this@ContactTableSection.post {
          if (_container != null && _container?.adapter is ContactTableAdapter) {
            (_container?.adapter as? ContactTableAdapter)?.updateLayoutForConfigChange()
          }
        }
      }
    }
  }

  override fun destroy() {
    super.destroy()
  }

  override fun hidesBeforeSectionSpacingIfNoHeader(): Boolean {
    return true
  }

  override fun hidesAfterSectionSpacingIfNoFooter(): Boolean {
    return true
  }
}
