/*
 * Shows a list picker whose model arrives as a JSON string in the launching intent's "model"
 * extra. onCreate parses that string into a ListPickerModel, registers this activity on it as
 * callback and activity, and passes it to the base before the base onCreate runs. Each row is a
 * Fiori-styled TextView from createView, which bindView fills from the model using the row id. On
 * finish, the first selection and its label are returned as the activity result.
 */
package com.sap.mdk.client.ui.fiori.sections.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.formCell.activities.IListPickerActivity
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.IListPickerFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel

import java.io.Serializable
import java.util.Objects

import org.json.JSONObject

class DataTableListPickerActivity : MDKListPickerFormCellActivity(), IListPickerActivity, IFormCellCallback, IListPickerFormCellCallback {

    /**
     * These interface properties are fixed to null for this activity.
     */
    override val view: Any? = null
    override val foregroundActivity: FragmentActivity? = null
    override val foregroundAppCompatActivity: AppCompatActivity? = null

    companion object {
        private const val TAG = "DataTableListPickerActivity"
    }

    /**
     * A missing "model" extra makes requireNonNull throw. That and any parse failure are caught
     * and logged, so creation goes on with no model set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = intent.extras
        try {
            if (extras != null) {
                val model = JSONObject(Objects.requireNonNull(extras.getString("model")))
                val listPickerModel = ListPickerModel(model, this)
                listPickerModel.setListPickerCallbackInterface(this)
                listPickerModel.setActivity(this)
                setModel(listPickerModel)
            }
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e)
        }

        super.onCreate(savedInstanceState)
    }

    override fun createView(context: Context?): View {
        val textView = TextView(this)
        textView.setTextAppearance(com.sap.cloud.mobile.fiori.R.style.TextAppearance_Fiori_Body1)

        // API 28 and later set the line height directly. Older versions get the same height by
        // adding extra line spacing computed from the paint.
        if (Build.VERSION.SDK_INT >= 28) {
            textView.lineHeight = resources.getDimension(com.sap.cloud.mobile.fiori.R.dimen.body1_line_height).toInt()
        } else {
            textView.setLineSpacing(Utility.getSpacingAdd(textView.paint,
                    resources.getDimension(com.sap.cloud.mobile.fiori.R.dimen.body1_line_height).toInt()), 1f)
        }

        // The text color comes from the theme attribute sap_fiori_color_t1, resolved to its
        // resource id.
        if (theme != null) {
            val value = TypedValue()
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_t1, value, true)
            textView.setTextColor(resources.getColor(value.resourceId))
        }

        // Top and bottom padding are cleared, and start and end padding are kept.
        textView.setPadding(textView.paddingStart, 0, textView.paddingEnd, 0)
        return textView
    }

    override fun bindView(view: View?, id: String?) {
        if (view is TextView) {
            val model = _model
            // With unique identifiers the id is looked up as a UUID. Otherwise the id is read as
            // an index, and a missing value shows as empty text.
            if (model != null && model.supportsUniqueIdentifiers()) {
                view.text = _model?.getDataForUUID(id).toString()
            } else {
                view.text = _model?.returnValueAtIndex(id) ?: ""
            }
        }
    }

    /**
     * Selection refresh and value change notifications are ignored here, as are the search,
     * paging, press and scan callbacks below.
     */
    override fun refreshForSelections(value: Any?) {
    }

    override fun valueChanged(value: Any?) {
    }

    override fun finish() {
        val intent = Intent("fiori.list_picker_filter.items_selected")
        val selections = getSelections()
        // Only the first selection is reported, and with no selection the index is -1. For
        // example, a first selection of 3 gives selectedIndex 3 and the label looked up for "3".
        val selectedIndex = if (selections.isNotEmpty()) selections[0]?.toInt() else -1

        intent.putExtra("selectedIndex", selectedIndex as Serializable?)
        intent.putExtra("value", _model?.getLabelForItem(selectedIndex.toString()))
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun updateActionViewExpandedStatus(isActive: Boolean) {
    }

    override fun searchUpdated(searchText: String) {
    }

    override fun loadItemsOnCreate() {
    }

    override fun loadMoreItems() {
    }

    override fun onPress(row: Int, view: View?) {
    }

    override fun onScanPress() {
    }


}
