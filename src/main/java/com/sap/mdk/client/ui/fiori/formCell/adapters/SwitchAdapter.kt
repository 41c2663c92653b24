/*
 * Binds a switch form cell to a SwitchModel. The adapter styles the label and the switch, adds the
 * theme's selectable-item touch feedback as the cell's foreground, and copies the model's value
 * into the cell. The default style lives in the companion, so every instance shares it until
 * resetDefaults clears it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.SwitchFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.SwitchModel
import com.sap.mdk.client.ui.styling.StylingHelper

internal class SwitchAdapter(model: BaseFormCellModel) : BaseFormCellAdapter(model) {
    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        val switchFormCell = formCell as SwitchFormCell
        val switchLabel = switchFormCell.switchLabel
        StylingHelper.applyStyle(switchLabel, _model!!.getStyle("Caption"))
        StylingHelper.applyStyle(switchFormCell.switch as SwitchCompat, _model!!.getStyle("Switch"))

        if (switchFormCell.context != null &&
            switchFormCell.context.theme != null) {
            // Resolves selectableItemBackground from the theme with references followed, so
            // resourceId names the drawable used as the pressed-state foreground.
            val outValue = TypedValue()
            switchFormCell.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            switchFormCell.foreground = AppCompatResources.getDrawable(switchFormCell.context, outValue.resourceId)
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // The cast throws for any cell that isn't a SwitchFormCell, null included.
        _defaultStyle = createDefaultStyle(formCell as SwitchFormCell)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }


    fun createDefaultStyle(formCell: SwitchFormCell?): SwitchFormCellDefaultStyle? {
        return if (formCell != null) SwitchFormCellDefaultStyle(formCell) else null
    }

    override fun fillCell(cell: FormCell<*>?): FormCell<*> {
        super.fillCell(cell)
        val model = _model as SwitchModel
        val switchFormCell = cell as SwitchFormCell
        switchFormCell.value = model.value()
        // The key text becomes the content description, so accessibility services announce the
        // caption.
        cell.setContentDescription(switchFormCell.key)
        return cell
    }

    companion object {
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }
    }
}
