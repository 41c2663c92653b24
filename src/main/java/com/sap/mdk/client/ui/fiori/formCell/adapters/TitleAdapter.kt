/*
 * Binds a TitleModel to a SimplePropertyFormCell so that only its value text field is shown.
 * fillCell copies the value, hint and the enabled and editable flags into the cell while the
 * model's notify flag is off. It also tags the value view with the model's name, restores the
 * cursor and focus, and hides the key view. A default style captured by saveDefaultStyle is kept
 * in the companion object and shared by every instance until resetDefaults clears it. Validation
 * is delegated to an EditTextValidationAdapter built on the value view.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.fiori.common.MDKOnEditorActionListener
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.TitleFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.TitleModel
import com.sap.mdk.client.ui.styling.StylingHelper
import java.util.UUID

/*
 * This adapter is used for TitleFormCell.
 */
internal class TitleAdapter: BaseFormCellAdapter {
    /**
     * Constructor of TitleAdapter with a model.
     *
     * @param model mode type of BaseFormCellModel
     */
    constructor(model: BaseFormCellModel): super(model)

    /**
     * Applies the base styles first, then the model's "Value" style to the value text view; the
     * cast throws for any cell that is not a SimplePropertyFormCell.
     */
    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        val valueView: TextView = (formCell as SimplePropertyFormCell).valueView
        StylingHelper.applyStyle(valueView, _model!!.getStyle("Value"))
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // Any other cell type, or null, sets the shared default style to null rather than keeping
        // the earlier one.
        val replacement: SimplePropertyFormCell? = if (formCell is SimplePropertyFormCell) formCell else null
        _defaultStyle = if (replacement != null) createDefaultStyle(replacement) else null
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    /**
     * Creates the TitleFormCellDefaultStyle instance that caches the SimplePropertyFormCell's default style values.
     *
     * @param formCell
     *         This param is used for caching the properties' default values
     * @return Saved default style
     */
    fun createDefaultStyle(formCell: SimplePropertyFormCell): TitleFormCellDefaultStyle {
        return TitleFormCellDefaultStyle(formCell)
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        super.fillCell(formCell)
        val model = _model as TitleModel
        val titleFormCell: SimplePropertyFormCell = formCell as SimplePropertyFormCell

        // The notify flag stays off for every write below and is switched back on just before
        // returning.
        _model?.setRequiresNotify(false)
        titleFormCell.value = model.value()
        titleFormCell.setTextIsSelectable(model.enabled())
        titleFormCell.isEditable = model.isEditable()
        titleFormCell.isEnabled = model.enabled()
        titleFormCell.isFocusable = model.enabled()
        titleFormCell.hint = model.placeHolder()
        // The field is single-line only while it is editable.
        titleFormCell.setSingleLine(model.isEditable())

        if (titleFormCell.valueView != null) {
            // A null or empty name is given a random UUID string before it is used as the value
            // view's tag.
            if (model.name().isNullOrEmpty()) {
                model.setInternalName(UUID.randomUUID().toString())
            }
            titleFormCell.valueView.tag = model.name()
        }

        // Focus is restored when the view already holds it or the model marks it as current; the
        // cursor moves to the end, so for the text "abc" the selection becomes 3.
        val editText: EditText? = if (titleFormCell.valueView.isFocused || model.isCurrentFocused())  titleFormCell.valueView else null
        if (editText != null) {
            editText.setSelection(editText.text.length)
            if (!editText.isFocused) {
                editText.requestFocus()
            }
        }

        if (titleFormCell.valueView != null) {
            titleFormCell.valueView.setOnEditorActionListener(MDKOnEditorActionListener())
        }

        // The key label is removed from layout, leaving only the value visible.
        if (titleFormCell.keyView != null) {
            titleFormCell.keyView.visibility = View.GONE
        }
        _model?.setRequiresNotify(true)

        return formCell
    }

    /**
     * The validation decorator targets the value view, which is the only visible field in this
     * cell.
     */
    override fun _initializeValidation(formCell: FormCell<*>?) {
        val titleFormCell: SimplePropertyFormCell = formCell as SimplePropertyFormCell
        _validationDecorator = EditTextValidationAdapter(_model, titleFormCell.valueView)
    }

    /**
     * Intentionally empty, because fillCell already sets isEditable from the model.
     */
    override fun _setEditable(formCell: FormCell<*>) {
        return
    }

    companion object {
        /**
         * Shared by all TitleAdapter instances, so the most recent saveDefaultStyle call wins.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }

        const val TITLE_VIEW_TOP_MARGIN: Int = 32
        const val TITLE_VIEW_BOTTOM_MARGIN: Int = 10
    }
}
