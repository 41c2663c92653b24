/*
 * Hosts a view supplied by an ExtensionModel inside a form cell. configureExtension detaches that
 * view from any other parent, places it in the holder child with id form_cell_extension_holder,
 * sizes it to full width and the model's height, and sends holder clicks to the model. The rest of
 * the FormCell contract does nothing: there is no value, no listener and no editing.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell.CellValueChangeListener
import com.sap.cloud.mobile.fiori.formcell.FormCell.WidgetType
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.models.ExtensionModel

class ExtensionFormCell : LinearLayout, FormCell<Any> {
    /**
     * The holder is looked up on the first configure; if the id is not in this view's tree it
     * stays null and the extension view is never attached.
     */
    @JvmField
    var _extensionLayout: LinearLayout? = null
    /**
     * Holds the view currently placed in the holder, so rebinding the same view does not remove
     * and re-add it.
     */
    @JvmField
    var _extensionView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun configureExtension(model: ExtensionModel) {
        // A model whose view is null or not a View leaves the cell unchanged.
        val mdkFormExtensionView = model.view as? View ?: return
        if(mdkFormExtensionView.parent != null && mdkFormExtensionView.parent is ViewGroup) {
            // A view still attached to another parent, such as one left in a recycled cell, must
            // be detached first because addView rejects a child that already has a parent;
            // clearing _extensionView forces the re-add below.
            if(mdkFormExtensionView.parent != _extensionLayout) {
                (mdkFormExtensionView.parent as ViewGroup).removeView(mdkFormExtensionView)
                _extensionView = null
            }
        }
        if(_extensionLayout == null) _extensionLayout = findViewById(R.id.form_cell_extension_holder)
        val adaptedLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, model.height())
        if(_extensionView != mdkFormExtensionView || _extensionView == null) {
            _extensionView = mdkFormExtensionView
            _extensionLayout?.let { extensionLayout ->
                if(extensionLayout.childCount > 0) extensionLayout.removeAllViews()
                extensionLayout.addView(_extensionView)
            }
        }
        // Layout params are applied on every call, so a changed model height takes effect even
        // when the same view is kept.
        _extensionView!!.layoutParams = adaptedLayoutParams
        _extensionLayout?.setOnClickListener { model.onPress(it) }
    }
    /**
     * The cell reports itself as read-only, and setEditable does not change this.
     */
    override fun isEditable(): Boolean {
        return false
    }

    override fun setEditable(editable: Boolean) {
        // Do Nothing
    }

    override fun getCellType(): Int {
        return WidgetType.EXTENSION_CELL.ordinal
    }

    override fun getCellValueChangeListener(): CellValueChangeListener<Any>? {
        return null
    }

    override fun getValue(): Any? {
        return null
    }

    override fun setCellValueChangeListener(listener: CellValueChangeListener<*>?) {
        // Do Nothing
    }

    override fun setValue(value: Any?) {
        // Do Nothing
    }
}
