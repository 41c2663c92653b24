/*
 * Binds a note form cell to a NoteModel. fillCell copies value, hint, enabled and editable state
 * into the cell and sets line limits. It also adds a touch rule for nested scrolling, a view tag
 * and an editor action listener, then restores focus. The model's notify flag is off while the
 * cell is filled and is turned back on before focus is restored. applyStyles layers the Caption
 * and Value styles over the base styling, saveDefaultStyle keeps a snapshot in a companion field
 * shared by all NoteAdapter instances, and validation is attached to the cell's value EditText.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.view.Gravity
import android.view.MotionEvent

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.NoteFormCell
import com.sap.mdk.client.ui.fiori.common.MDKOnEditorActionListener
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.NoteFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.NoteModel
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.UUID

class NoteAdapter constructor (model: BaseFormCellModel) : BaseFormCellAdapter(model) {

    init {
        // Casting here makes construction fail with ClassCastException for any model that is not a
        // NoteModel.
        _model = model as NoteModel
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        _model?.let {
            val noteFormCell  = formCell as NoteFormCell
            // After the base class styling, Caption is applied to both the whole cell and the key
            // view, then Value to the value view.
            StylingHelper.applyStyle(noteFormCell, it.getStyle("Caption"))
            StylingHelper.applyStyle(noteFormCell.keyView, it.getStyle("Caption"))
            StylingHelper.applyStyle(noteFormCell.valueView, it.getStyle("Value"))
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // The snapshot is stored in the companion field, so all NoteAdapter instances share it
        // until resetDefaults clears it.
        _defaultStyle = createDefaultStyle(formCell as NoteFormCell?)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle;
    }

    fun createDefaultStyle(noteFormCell: NoteFormCell?): NoteFormCellDefaultStyle? {
        return noteFormCell?.let { NoteFormCellDefaultStyle(noteFormCell) }
    }

    override fun fillCell(formCell: FormCell<*>?) : FormCell<*>? {
        super.fillCell(formCell)
        val noteModel = _model as NoteModel
        val noteFormCell  = formCell as NoteFormCell

        // Notification stays off while the model's values are written into the cell and is turned
        // back on just before focus handling.
        _model?.setRequiresNotify(false)
        noteFormCell.value = noteModel.value()
        noteFormCell.hint =  noteModel.placeHolder()
        // A disabled note can neither be edited nor have its text selected.
        noteFormCell.setTextIsSelectable(noteModel.enabled())
        noteFormCell.isEnabled = noteModel.enabled()
        noteFormCell.isEditable = noteModel.isEditable()

        // autoResize only clears single-line mode and sets a one-line minimum; no maximum is set
        // on this path.
        if (noteModel.autoResize()) {
            noteFormCell.isSingleLine = false
            noteFormCell.setMinLines(1)
        } else {
            val minNumberOfLines = noteModel.minNumberOfLines()
            var maxNumberOfLines = noteModel.maxNumberOfLines()

            // A max below the min is raised to the min, so min 3 and max 2 become 3 and 3.
            if (minNumberOfLines >= maxNumberOfLines) maxNumberOfLines = minNumberOfLines

            // For example, min 1 and max 1 give a single line; min 0 and max 5 give max 5 with the
            // min capped at 3; min 0 and max 2 give 2 and 2; min 2 and max 5 are used as given.
            // Anything else, such as min 0 with max 0 or 1, reaches the last branch: no line limit
            // and a one-line minimum.
            if (maxNumberOfLines == 1 && minNumberOfLines == 1) {
                noteFormCell.isSingleLine = true
            } else if (maxNumberOfLines > 1 && minNumberOfLines == 0) {
                noteFormCell.isSingleLine = false

                noteFormCell.setMaxLines(maxNumberOfLines)
                if (maxNumberOfLines > 3) {
                    noteFormCell.setMinLines(3)
                } else {
                    noteFormCell.setMinLines(maxNumberOfLines)
                }
            } else if (maxNumberOfLines > 1 && minNumberOfLines > 0) {
                noteFormCell.isSingleLine = false
                noteFormCell.setMaxLines(maxNumberOfLines)
                noteFormCell.setMinLines(minNumberOfLines)
            } else {
                noteFormCell.isSingleLine = false
                noteFormCell.setMaxLines(Int.MAX_VALUE)
                noteFormCell.setMinLines(1)
            }
        }
        // Text starts in the top-start corner, which matters when the field is taller than its
        // content.
        noteFormCell.valueView.gravity = Gravity.TOP or Gravity.START

        // While the field is focused or can scroll either way, the parent is asked not to
        // intercept touches, so the field can scroll its own text; an ACTION_SCROLL event hands
        // control back and is consumed. Returning false lets the field handle every other event as
        // usual.
        noteFormCell.setValueOnTouchListener { v, event ->
            if (noteFormCell.hasFocus() || v.canScrollVertically(-1) || v.canScrollVertically(1)) {
                //Keep the parent view from intercepting the touch while focused or scrollable
                v.parent.requestDisallowInterceptTouchEvent(true)
                //Check whether this is a scroll action
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return@setValueOnTouchListener true
                }
            }
            false
        }

        if (noteFormCell.valueView != null) {
           // A note with no name gets a random UUID as its internal name, so the value view's tag
           // is never empty.
           if (noteModel.name().isNullOrEmpty())
               noteModel.setInternalName(UUID.randomUUID().toString())
            noteFormCell.valueView.tag = noteModel.name()
        }

        noteFormCell.valueView.setOnEditorActionListener(MDKOnEditorActionListener())

        (_model as NoteModel).setRequiresNotify(true)
        // Focus is restored when the field already has it or the model marks it as the focused
        // control, and the cursor moves to the end of the text, for example position 5 for
        // "hello".
        val editText = noteFormCell.valueView.takeIf { it.isFocused || noteModel.isCurrentFocused() }
        if (editText != null) {
            val editModeTextLength = editText.text.length
            editText.setSelection(editModeTextLength)
            if (!editText.isFocused) editText.requestFocus()
        }
        return formCell
    }


    protected override fun _setEditable(formCell: FormCell<*>) {
        // Editable state is set in fillCell
    }

    protected override fun _initializeValidation(formCell: FormCell<*>?) {
        val noteFormCell  = formCell as NoteFormCell
        val edtText = noteFormCell.valueView
        // Validation wraps the value EditText rather than the whole cell.
        _validationDecorator = EditTextValidationAdapter(_model, edtText)
    }

    companion object {
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults(){
            _defaultStyle =  null
        }
    }
}
