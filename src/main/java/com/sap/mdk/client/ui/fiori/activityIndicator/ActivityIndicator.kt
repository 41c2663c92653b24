/*
 * Shows one indicator dialog that every ActivityIndicator instance shares through companion state.
 * It creates the dialog when none is on screen and otherwise changes the text of the visible one.
 * dismiss clears the shared dialog and the stored text, so the next show builds a fresh dialog
 * from empty strings.
 */
package com.sap.mdk.client.ui.fiori.activityIndicator

import android.app.Activity
import android.content.Context

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.common.CommonUtil

import org.json.JSONObject

class ActivityIndicator {
    fun show(params: JSONObject, context: Context?) {
        try {
            // The format is built from the stored text and subtext, plus params, before the two
            // lines below replace them. A missing "text" or "subText" key keeps the stored value.
            val indicatorFormat: String = CommonUtil.prepareIndicatorTextFormat(context!!, _text, _subText, params)
            _text = params.optString("text", _text)
            _subText = params.optString("subText", _subText)
            val indicatorDialog: ActivityIndicatorDialog? = ActivityIndicator.indicatorDialog
            // A dialog that exists but is not showing is replaced, not reused.
            if (indicatorDialog == null || !indicatorDialog.isShowing) {
                ActivityIndicator.indicatorDialog = ActivityIndicatorDialog(context, indicatorFormat, params.optBoolean("screenSharing"))
            } else {
                // Text changes are posted to the UI thread. If no activity can be found from the
                // context, the method returns before show is reached.
                val activity: Activity? = ActivityUtil.getActivity(context)
                if (activity == null) {
                    return
                }
                activity.runOnUiThread {
                    val indicatorDialog: ActivityIndicatorDialog? = ActivityIndicator.indicatorDialog
                    if (indicatorDialog != null) {
                        if (indicatorDialog.isShowing) {
                            ActivityIndicator.indicatorDialog!!.setText(indicatorFormat)
                        }
                    }
                }
            }
            ActivityIndicator.indicatorDialog?.show()
        } catch (ex: Exception) {
            mdcError("Error in %s : %s", TAG, ex.message)
        }
    }

    fun dismiss() {
        // The dialog is captured before reset sets the shared field to null, so the dialog that
        // gets dismissed is the one that was showing.
        val indicatorDialog: ActivityIndicatorDialog? = ActivityIndicator.indicatorDialog
        reset()
        indicatorDialog?.dismiss()
    }

    private fun reset() {
        indicatorDialog = null
        _text = ""
        _subText = ""
    }

    companion object {
        private const val TAG: String = "ActivityIndicator"
        var indicatorDialog: ActivityIndicatorDialog? = null
            private set
        private var _text: String = ""
        private var _subText: String = ""
    }
}
