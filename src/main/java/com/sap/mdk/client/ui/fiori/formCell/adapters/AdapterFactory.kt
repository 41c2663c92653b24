/*
 * Turns a form cell model into the adapter that fills its FormCell, picking the adapter class from
 * the model's widget type. The fillCell extension is the entry point: it builds the adapter, has
 * it reset the cell's styling, and then lets it fill the cell. Many adapters keep captured default
 * styling in companion state shared by every instance of their class. resetAdapterDefaults clears
 * that state, so the next style reset captures fresh defaults.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.util.Log

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ExtensionModel
import com.sap.mdk.client.ui.fiori.formCell.models.InlineSignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.models.SignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.models.SimplePropertyModel

/**
 * Builds a new adapter on every call, or returns null for any widget type not matched below.
 */
private fun createAdapter (model: BaseFormCellModel): IBaseAdapter? {
    var adapter: IBaseAdapter? = null

    when (model.widgetType()) {
        FormCell.WidgetType.ATTACHMENT          -> { adapter = AttachmentAdapter(model); adapter }
        FormCell.WidgetType.BUTTON              -> { adapter = ButtonAdapter(model); adapter }
        FormCell.WidgetType.CHOICE_CONTROL      -> { adapter = ChoiceAdapter(model); adapter }
        FormCell.WidgetType.DATE_TIME_PICKER    -> { adapter = DateTimeAdapter(model); adapter }
        FormCell.WidgetType.DURATION_PICKER     -> { adapter = DurationAdapter(model); adapter }
        FormCell.WidgetType.EXTENSION_CELL      -> {
            // An ExtensionModel builds its own adapter; any other model with this widget type gets
            // the generic ExtensionAdapter.
            adapter = when (model) {
                is ExtensionModel -> model.createAdapter()
                else -> ExtensionAdapter(model)
            }
            adapter
        }
        FormCell.WidgetType.FILTER              -> { adapter = FilterAdapter(model); adapter }
        FormCell.WidgetType.GENERIC_LISTPICKER  -> { adapter = ListPickerAdapter(model); adapter }
        FormCell.WidgetType.NOTE                -> { adapter = NoteAdapter(model); adapter }
        FormCell.WidgetType.SIMPLE_CELL         -> {
            // A SimplePropertyModel gets a SimplePropertyAdapter; any other model makes the safe
            // cast yield null and falls back to TitleAdapter.
            val simplePropertyModel: SimplePropertyModel? = model as? SimplePropertyModel
            adapter = if (simplePropertyModel != null) SimplePropertyAdapter(simplePropertyModel) else TitleAdapter(model)
            adapter }
        FormCell.WidgetType.SIGNATURE_CAPTURE_CELL -> {
            val sigCell = SignatureCaptureAdapter.currentSignatureCell
            // The model must be a SignatureCaptureModel here; the hard cast throws a
            // ClassCastException otherwise.
            adapter = SignatureCaptureAdapter(model as SignatureCaptureModel)
            adapter
        }
        FormCell.WidgetType.SIGNATURE_CAPTURE_INLINE -> {
            // Likewise requires an InlineSignatureCaptureModel, or the cast throws.
            adapter = InlineSignatureCaptureAdapter(model as InlineSignatureCaptureModel)
            adapter }
        FormCell.WidgetType.SWITCH              -> { adapter = SwitchAdapter(model); adapter }
        FormCell.WidgetType.MULTI_SORT         ->{
            adapter = MultiSorterAdapter(model); adapter}
        else -> null
    }

    return adapter
}

/**
 * Clears the companion-held default styles of the listed adapters. For adapters using the base
 * resetStyles, the next reset then saves the cell's current styling again instead of reapplying
 * the old copy.
 */
fun resetAdapterDefaults(){
    //clears default values of all Adapters included in mdk-ui
    AttachmentAdapter.resetDefaults()
    ButtonAdapter.resetDefaults()
    ChoiceAdapter.resetDefaults()
    DateTimeAdapter.resetDefaults()
    DurationAdapter.resetDefaults()
    ExtensionAdapter.resetDefaults()
    FilterAdapter.resetDefaults()
    ListPickerAdapter.resetDefaults()
    NoteAdapter.resetDefaults()
    SimplePropertyAdapter.resetDefaults()
    TitleAdapter.resetDefaults()
    SignatureCaptureAdapter.resetDefaults()
    InlineSignatureCaptureAdapter.resetDefaults()
    SwitchAdapter.resetDefaults()
}

/**
 * Fills the receiver from the model through the matching adapter. When no adapter matches, it only
 * logs and hands back the receiver unchanged.
 */
fun FormCell<*>.fillCell(model: BaseFormCellModel) : FormCell<*>? {
    val adapter: IBaseAdapter? = createAdapter(model)
    if (adapter == null) {
        Log.d("AdapterFactory.fillCell", "failed to allocate adapter")
        return this
    }

    // reset styling to its default values before filling the cell
    adapter!!.resetStyles(this)
    // The result is whatever the chosen adapter's fillCell returns.
    return adapter!!.fillCell(this)
}
