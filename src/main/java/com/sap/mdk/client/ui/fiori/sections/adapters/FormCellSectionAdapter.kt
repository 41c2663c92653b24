/*
 * Shows the visible form cell models of one section as rows, using the cell views that
 * MDKSectionedRecyclerViewAdapter's createFormCell builds. initialize keeps only the visible
 * models and sets the item count. addItem and removeItem change the list and the item count in
 * place and notify just that row. Positions are indices into the kept list, not into the list the
 * caller passed.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.fiori.formCell.adapters.MDKSectionedRecyclerViewAdapter
import com.sap.mdk.client.ui.fiori.formCell.adapters.fillCell
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel

import org.json.JSONObject

/**
 * The form cells of a form-cell section: one row per visible model, in model order. Rows are
 * filled from their models, not from bound data.
 */
class FormCellSectionAdapter(model: FormCellSectionModel) :
    BaseCollectionSectionAdapter(0, model.callback) {

    private val _models = ArrayList<BaseFormCellModel>()

    fun initialize(models: List<BaseFormCellModel>) {
        _models.clear()
        // Models hidden at this moment are dropped. A model that becomes visible later appears
        // only after another initialize or updateModels.
        _models.addAll(models.filter { it.isVisible() })
        setItemCount(_models.size)
        notifyDataSetChanged()
    }

    fun updateModels(models: List<BaseFormCellModel>) {
        initialize(models)
    }

    fun addItem(position: Int, model: BaseFormCellModel) {
        // The position is clamped: a position past the end appends, and a negative one inserts
        // first. An added model is not checked for visibility.
        val index = position.coerceIn(0, _models.size)
        _models.add(index, model)
        // _itemCount is kept equal to the list size after each insert or removal.
        _itemCount = _models.size
        notifyItemInserted(index)
    }

    fun removeItem(position: Int) {
        if (position < 0 || position >= _models.size) return
        _models.removeAt(position)
        _itemCount = _models.size
        notifyItemRemoved(position)
    }

    fun redrawItem(position: Int) {
        if (position < 0 || position >= _models.size) return
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        return _models[position].widgetType().ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = MDKSectionedRecyclerViewAdapter.createFormCell(parent, viewType)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position beyond the current list binds nothing, which leaves the cell as it was.
        if (position < _models.size) {
            (holder.itemView as? FormCell<*>)?.fillCell(_models[position])
        }
    }

    override fun createCellDataForPosition(position: Int): IData? = null

    override fun createCellData(row: JSONObject?): IData? = null

    override fun destroy() {
        super.destroy()
        _models.clear()
    }
}
