/*
 * Hosts a signature capture cell: create inflates the container layout and makes an adapter that
 * holds the model and adds the cell, and onFragmentContainerLoaded then configures its toolbar and
 * signature cell.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.fragmentAdapters.MDKSignatureCaptureFormCellAdapter
import com.sap.mdk.client.ui.fiori.formCell.models.SignatureCaptureModel

class SignatureCaptureFragmentContainer {
  @JvmField var adapter: MDKSignatureCaptureFormCellAdapter? = null

  fun create(model: SignatureCaptureModel, context: Context?, parent: ViewGroup?): View {
    val layout = LayoutInflater.from(context).inflate(R.layout.signature_capture_fragment_container, parent, false)

    adapter = MDKSignatureCaptureFormCellAdapter()
    adapter?.setModel(model)
    adapter?.addSignatureCaptureFormCell()

    return layout
  }

  /**
   * Does nothing if create has not run or destroy has cleared the adapter.
   */
  fun onFragmentContainerLoaded() {
    adapter?.run {
      configureToolbar()
      configureSignatureCell()
    }
  }

  fun onNavigatingBack() {
    adapter?.onNavigatingBack()
  }

  fun destroy() {
    adapter?.run {
      destroy()
      adapter = null
    }
  }
}
