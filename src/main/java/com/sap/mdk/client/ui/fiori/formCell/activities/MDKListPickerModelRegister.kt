/*
 * Keeps one shared register, reached through getInstance, that maps a picker model's unique ID to
 * that model and an optional list picker form cell. queueModelForActivity stores the pair under
 * the model's uniqueID(). getPicker hands the cell out only once and keeps the model, while
 * getModel and removeModel read or drop the whole entry.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

import androidx.core.util.Pair
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel

/**
 * Manage view models of custom picker cell.
 */
class MDKListPickerModelRegister private constructor() {
    @JvmField
    val _models: HashMap<String, Pair<ListPickerModel, GenericListPickerFormCell<*, *>?>> = HashMap()

    fun queueModelForActivity(model: ListPickerModel, listPickerFormCell: GenericListPickerFormCell<*, *>?) {
        val pair: Pair<ListPickerModel, GenericListPickerFormCell<*, *>?> = Pair.create(model, listPickerFormCell)
        // Queueing a model whose uniqueID() is already present replaces the earlier pair and its
        // cell.
        _models[model.uniqueID()] = pair
    }

    /**
     * Returns the queued picker and drops it from the register, keeping only its model.
     */
    fun getPicker(uniqueID: String): GenericListPickerFormCell<*, *>? {
        // Throws a NullPointerException if the ID was never queued or has already been removed.
        val androidPickerPair = _models[uniqueID]!!
        val picker: GenericListPickerFormCell<*, *>? = androidPickerPair.second
        if (picker != null) {
            // Storing null as the cell makes a second call for the same ID return null.
            val newpickerPair: Pair<ListPickerModel, GenericListPickerFormCell<*, *>?> = Pair.create(androidPickerPair.first, null)
            _models[uniqueID] = newpickerPair
        }
        return picker
    }

    /**
     * Unlike getPicker, an unknown ID gives null here rather than an exception.
     */
    fun getModel(uniqueID: String): ListPickerModel? {
        var model: ListPickerModel? = null
        if (_models.containsKey(uniqueID)) {
            val androidPickerPair = _models[uniqueID]
            model = androidPickerPair!!.first
        }
        return model
    }

    fun removeModel(uniqueID: String) {
        _models.remove(uniqueID)
    }

    companion object {
        private val instance = MDKListPickerModelRegister()

        @JvmStatic
        fun getInstance(): MDKListPickerModelRegister = instance
    }
}
