/*
 * Picker activity that draws each list item as a plain TextView in the Fiori Body1 text appearance
 * and primary text colour. createView builds and styles the view. bindView sets its text from
 * _model, either by UUID when the model supports unique identifiers or by the value for the given
 * ID.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.Utility

class MDKStringListPickerFormCellActivity : MDKListPickerFormCellActivity(), IListPickerActivity {

    override fun createView(context: Context?): View {
        val view = TextView(this)
        view.setTextAppearance(R.style.TextAppearance_Fiori_Body1)
        // setLineHeight exists from API 28. Older versions reach the same line height by adding
        // spacing computed from the paint.
        if (Build.VERSION.SDK_INT >= 28) {
            view.setLineHeight(resources.getDimension(R.dimen.body1_line_height).toInt())
        } else {
            view.setLineSpacing(Utility.getSpacingAdd(view.paint, resources.getDimension(R.dimen.body1_line_height).toInt()), 1.0f)
        }

        if (theme != null) {
            val typedValue = TypedValue()
            // The theme attribute is resolved to a colour resource ID, which is then read through
            // resources.
            theme.resolveAttribute(R.attr.sap_fiori_color_t1, typedValue, true)
            view.setTextColor(resources.getColor(typedValue.resourceId))
        }
        // Vertical padding is cleared, and the start and end padding are kept.
        view.setPadding(view.paddingStart, 0, view.paddingEnd, 0)
        return view
    }

    override fun bindView(view: View?, id: String?) {
        if (view is TextView) {
            if (this._model!!.supportsUniqueIdentifiers()) {
                // The cast fails if the UUID maps to data that is not a String.
                view.setText(this._model!!.getDataForUUID(id) as String);
            } else {
                // The ID string is passed as is to returnValueAtIndex, and a null result gives
                // empty text.
                view.setText(this._model!!.returnValueAtIndex(id) as CharSequence?);
            }
        }
    }
}
