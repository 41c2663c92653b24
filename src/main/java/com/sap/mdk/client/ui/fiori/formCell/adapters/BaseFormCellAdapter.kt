/*
 * Shared base for form cell adapters: it keeps the cell's model and fills a cell in a fixed
 * sequence of validation setup, editability, key caption, value change listener, helper text and
 * styling. Subclasses change single steps by overriding the open protected hooks or the style
 * methods. They must also say how to capture and return their default styling. resetStyles and
 * that saved default form a capture-once cycle: the first reset stores the cell's styling, and
 * later resets restore it. The change listener filters value events through the model's data
 * before forwarding them.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.VisibleForTesting

import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.SupportsHelperText
import com.sap.cloud.mobile.fiori.formcell.SupportsKey
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.styling.StylingHelper

abstract class BaseFormCellAdapter(model : BaseFormCellModel?) : IBaseAdapter {

    companion object {
        fun resetDefaults() {}
    }

    /**
     * Set from the constructor argument; most methods dereference it with !!, so they require a
     * non-null model.
     */
    protected var _model: BaseFormCellModel? = null
    protected var _onCellChangeHandler : FormCell.CellValueChangeListener<*>? = null
    /**
     * Replaced with a new ValidationAdapter on every fillCell through _initializeValidation.
     */
    protected var _validationDecorator : IBaseAdapter? = null

    init {
        _initialize(model)
    }

    /**
     * Helper text is switched off before the validation decorator and fillHelpText run, so the
     * cell shows no helper text unless one of those turns it back on. Styles come last so they act
     * on the filled cell. A null cell comes back as null with nothing done.
     */
    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        formCell?.let {
            _initializeValidation(formCell)
            _setEditable(formCell)
            (formCell as? SupportsKey)?.key = this._model!!.caption()
            _setCellChangeListener(formCell)
            resetHelpText(formCell)
            _validationDecorator?.fillCell(formCell)
            fillHelpText(formCell)
            applyStyles(formCell)

        }
        return formCell
    }

    /**
     * Disables the helper on choice, date-time, list picker and duration cells and on any cell
     * supporting helper text; other cells and null are left untouched.
     */
    fun resetHelpText(formCell: FormCell<*>?) {
        formCell?.let {
            when {
                (formCell as? ChoiceFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = false
                    }
                }
                (formCell as? DateTimePickerFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = false
                    }
                }
                (formCell as? GenericListPickerFormCell<*, *>) != null -> {
                    formCell.apply {
                        this.helperEnabled = false
                    }
                }
                (formCell as? DurationPickerFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = false
                    }
                }
                else -> {
                    (formCell as? SupportsHelperText)?.apply {
                        this.helperEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Shows the model's helper text only when validation properties exist but are not visible and
     * the text is not empty. For example, visible() true leaves the helper off, as resetHelpText
     * set it. A cell supporting helper text is matched first; a cell of none of these types is
     * left unchanged.
     */
    open fun fillHelpText(formCell: FormCell<*>?) {
        //Fill HelperText
        val validationProperties = _model!!.validationProperties()
        val helperText = _model!!.helperText()

        if(validationProperties != null && !validationProperties.visible()&& helperText != ""){
            when {
                (formCell as? SupportsHelperText) != null -> {
                    (formCell as SupportsHelperText).apply{
                        this.helperEnabled = true
                        this.helperText = helperText
                    }
                }
                (formCell as? ChoiceFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = true
                        this.helperText = helperText
                    }
                }
                (formCell as? DateTimePickerFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = true
                        this.helperText = helperText
                    }
                }
                (formCell as? GenericListPickerFormCell<*, *>) != null -> {
                    formCell.apply {
                        this.helperEnabled = true
                        this.helperText = helperText
                    }
                }
                (formCell as? DurationPickerFormCell) != null -> {
                    formCell.apply {
                        this.helperEnabled = true
                        this.helperText = helperText
                    }
                }
            }
        }
    }

    /**
     * Only cells that are Views get the model's Background style.
     */
    override fun applyStyles(formCell: FormCell<*>?) {
         if (formCell is View) {
            StylingHelper.applyStyle(formCell,_model!!.getStyle("Background"))
        }
    }

    /**
     * Subclasses keep the default in shared companion state. The first cell reset by an adapter
     * class after resetDefaults therefore only saves its styling, and every later reset by that
     * class reapplies the saved styling.
     */
    override fun resetStyles(formCell: FormCell<*>?) {
        val defStyle = getDefaultStyle()
        if (defStyle == null) {
            saveDefaultStyle(formCell)
        } else {
            // apply default
            defStyle.applyDefaultStyle(formCell)
        }
    }

    // captures the cell's initial styling so resetStyles can restore it later
    abstract fun saveDefaultStyle(formCell: FormCell<*>?)

    /**
     * Returning null makes resetStyles save the cell's styling instead of applying a default.
     */
    abstract fun getDefaultStyle() : IFormCellDefaultStyle?

    protected fun _initialize(model: BaseFormCellModel?) {
        _model = model
    }

    open protected fun _initializeValidation(formCell: FormCell<*>?) {
        _validationDecorator = ValidationAdapter(_model)
    }

    open protected fun _setEditable(formCell: FormCell<*>) {
        formCell.apply {
            isEditable = _model!!.isEditable()
        }
    }

    /**
     * While the model data has CheckValue set, events whose value string differs from the data's
     * Value are dropped. For example, with Value "5" an event carrying 3 is ignored, while one
     * carrying 5 clears the flag and goes on to notification.
     */
    open protected fun _setCellChangeListener(formCell: FormCell<*>) {
        _onCellChangeHandler = object : FormCell.CellValueChangeListener<Any>() {
            override fun cellChangeHandler(value: Any?) {
                // 1. model must be existed
                // 2. model._data JSONObject CheckValue = true => user input OEC / OA / etc. => Do NOT notify block(MDK bubbling)
                // 3. intended value is still not equal to current value => Do NOT notify block(MDK bubbling)
                _model?.let {

                    val data = it.data

                    if ((data != null) && (data.optBoolean("CheckValue"))) {
                        // the cell does not hold the expected value yet
                        if (data.optString("Value") != value.toString()) {
                                // Because let is inline, this returns from cellChangeHandler, so
                                // no callback fires for this event.
                                return
                        }
                        // the expected value has arrived, so clear the flag
                        data.remove("CheckValue")
                    }
                    // if requiresNotify is false, it is meant to consume the event instead of sending it to the client
                    if (it.requiresNotify()) {
                        // Spannable text is passed on as a plain String.
                        if (value is SpannableStringBuilder) {
                            it.notifyCallback(value.toString())
                        } else {
                            it.notifyCallback(value)
                        }
                    }
                }
            }
        }
        formCell.setCellValueChangeListener(_onCellChangeHandler!!)
    }

    /**
     * Lets tests reach the listener installed by _setCellChangeListener.
     */
    @VisibleForTesting
    internal val onCellChangeHandlerForTest : FormCell.CellValueChangeListener<*>? get() = _onCellChangeHandler
}
