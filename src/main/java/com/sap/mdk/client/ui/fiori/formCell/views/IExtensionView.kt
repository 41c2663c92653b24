/*
 * Contract for a pluggable form cell kind: it builds an adapter from a model, reports its item
 * view type and creates its cell view under a parent.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.view.View
import android.view.ViewGroup
import com.sap.mdk.client.ui.fiori.formCell.adapters.IBaseAdapter
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel

interface IExtensionView {
    fun createAdapter(extensionModel: BaseFormCellModel): IBaseAdapter
    fun getItemViewType(): Int
    fun createCell(parent: ViewGroup): View
}
