/*
 * Backs a signature form cell: it shows a read-only text cell with a signing icon, and a click on
 * that icon opens signature capture, either inside the current modal page's dialog fragment or in
 * MDKSignatureCaptureFormCellActivity. Capture happens elsewhere, so the clicked cell and its
 * model are parked in companion fields. onSignatureReceived later reads those fields to write the
 * status text and post the result to the model's callback. The default style also lives in the
 * companion, so every instance shares it until resetDefaults clears it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKSignatureCaptureFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.SignatureCaptureFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.SignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

internal class SignatureCaptureAdapter(model: SignatureCaptureModel) : BaseFormCellAdapter(model) {
    /**
     * Applies the Caption style to both the whole cell and its key view, then the Value style to
     * the value view; the cast means any cell that isn't a SimplePropertyFormCell throws.
     */
    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        val simplePropertyFormCell = formCell as SimplePropertyFormCell
        val keyView = simplePropertyFormCell.keyView
        StylingHelper.applyStyle(simplePropertyFormCell, _model!!.getStyle("Caption"))
        StylingHelper.applyStyle(keyView, _model!!.getStyle("Caption"))

        val valueView = simplePropertyFormCell.valueView
        val valueProperties = _model!!.getStyle("Value")
        StylingHelper.applyStyle(valueView as TextView?, valueProperties)
    }

    fun createDefaultStyle(formCell: SimplePropertyFormCell): SignatureCaptureFormCellDefaultStyle {
        return SignatureCaptureFormCellDefaultStyle(formCell)
    }

    /**
     * Writes the shared companion field, so the last cell saved sets the style for all instances;
     * a cell of any other type clears it to null.
     */
    override fun saveDefaultStyle(cell: FormCell<*>?) {
        _defaultStyle = if (cell is SimplePropertyFormCell) createDefaultStyle(cell) else null
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    override fun fillCell(cell: FormCell<*>?): FormCell<*> {
        super.fillCell(cell)
        val model = _model as SignatureCaptureModel
        val targetCell = cell as MDKSimplePropertyFormCell
        // Installs a listener that ignores edits; the shown text comes from the status text set
        // below and from onSignatureReceived.
        targetCell.setCellValueChangeListener(object : FormCell.CellValueChangeListener<CharSequence?>() {
            override fun cellChangeHandler(charSequence: CharSequence?) {
                // Value changes are not handled here
            }
        })

        targetCell.setTextIsSelectable(model.enabled())
        targetCell.setInputType(model.inputType())

        // The initial status text is written only while the model has no value, so a refill keeps
        // an existing value visible.
        if (model.getValue() == null) {
            targetCell.setValue(model.initialStatusText())
        }

        targetCell.setEditable(false)
        targetCell.setFocusable(false)
        targetCell.setEnabled(true)

        // Reuses the BARCODE secondary action slot and swaps its icon for the signature drawable;
        // the listener below is attached to that signature action.
        targetCell.setSecondaryActionType(SimplePropertyFormCell.SecondaryActionType.BARCODE)
        val signatureActionDrawable = AppCompatResources.getDrawable(targetCell.context, R.drawable.ic_sign_24dp)
        targetCell.setSignatureActionIcon(signatureActionDrawable)

        targetCell.setSignatureActionOnClickListener(object : View.OnClickListener {
            // Time of the last accepted click, used to ignore double taps
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                // lastClickTime changes only on accepted clicks, so with INTERVAL 500 a click at
                // 10,000 ms passes, one at 10,300 ms is dropped (300 < 500), and one at 10,600 ms
                // passes again.
                if (SystemClock.elapsedRealtime() - this.lastClickTime < INTERVAL) {
                    return
                }
                this.lastClickTime = SystemClock.elapsedRealtime()

                // These must be set before capture starts, because onSignatureReceived finds the
                // cell and model only through these companion fields.
                currentSignatureCell = targetCell
                currentModel = model

                val activity = model.getForegroundAppCompatActivity()
                val fragManager = Objects.requireNonNull<AppCompatActivity?>(activity)?.supportFragmentManager
                // Inside a modal page, capture is built as a fragment page within that dialog;
                // otherwise a separate activity is started for a result.
                val fragment = _getModalPageDialogFragment(fragManager, model)
                if (fragment != null) {
                    model.modalPageFragment = fragment
                    model.createSignatureCaptureFragmentPage()
                } else {
                    val pxWidth = activity?.window?.decorView?.measuredWidth

                    val pxHeight = activity?.window?.decorView?.measuredHeight

                    val intent = Intent(view.context, MDKSignatureCaptureFormCellActivity::class.java)

                    // On tablets the activity receives a fixed size, converted from dp to pixels
                    // with rounding: at density 2.0, Width is (int)(512 × 2 + 0.5) = 1024 and
                    // Height is (int)(504 × 2 + 0.5) = 1008. On phones no size extras are sent.
                    if (activity != null && Utility.isTablet(activity.applicationContext)) {
                        // set the target portion of screen of width and height
                        val orientation = activity.getResources().configuration.orientation
                        val dm = activity.getResources().getDisplayMetrics()
                        val dpi = dm.density

                        intent.putExtra("Width", (DIALOG_WIDTH * dpi + 0.5f).toInt())
                        intent.putExtra("Height", (DIALOG_HEIGHT * dpi + 0.5f).toInt())
                    }

                    // Pass the parameters to the Dialog/Activity launched for signature capture
                    intent.putExtra("CellParameters", (_model as SignatureCaptureModel).data.toString())

                    // If no activity is found from the view's context, nothing is started and the
                    // stored cell and model stay set.
                    val context = Utility.findActivity(view.context)
                    if (context != null) {
                        context.startActivityForResult(intent, REQUEST_CODE.toInt())
                    }
                }
            }
        })
        return cell
    }

    companion object {
        private const val TAG = "SignatureCaptureAdapter"

        // Set for the currently selected SignatureCaptureFormCell so we can set the result
        @JvmField
        var currentSignatureCell: SimplePropertyFormCell? = null

        // Set for the currently selected SignatureCaptureFormCell so we can set the result
        var currentModel: SignatureCaptureModel? = null
        const val REQUEST_CODE: Short = 110

        // For double tap detection
        private const val INTERVAL = 500

        private const val DIALOG_WIDTH = 512
        private const val DIALOG_HEIGHT = 504

        /**
         * Shared by every SignatureCaptureAdapter instance; saveDefaultStyle overwrites it and
         * resetDefaults clears it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        /**
         * A non-empty byte array under the data extra sets the cell text to the captured status
         * text, or to the signature_captured string when that is null. It also posts a JSON object
         * with contentType image/png and the bytes to the model's callback. A null intent, a
         * missing extra or an empty array changes nothing and leaves the stored cell and model in
         * place.
         */
        fun onSignatureReceived(requestCode: Int, resultCode: Int, data: Intent?, context: Context) {
            if (currentSignatureCell != null) {
                var signature: ByteArray? = ByteArray(0)
                if (data != null) {
                    signature = data.getByteArrayExtra("data")
                }

                if (null != signature && signature.isNotEmpty()) {
                    // Update the cell with descriptive text
                    var updateText = currentModel!!.capturedStatusText()
                    if (null == updateText) {
                        updateText = currentModel!!.getForegroundAppCompatActivity()?.getString(R.string.signature_captured)
                    }

                    currentSignatureCell!!.setValue(updateText)

                    val result = JSONObject()
                    try {
                        result.put("contentType", "image/png")
                        result.put("content", signature)
                    } catch (e: JSONException) {
                        mdcError("Error in %s : %s", TAG, e.message)
                    }

                    val signatureModel = currentModel
                    // The model is copied to a local first because the companion fields are
                    // cleared right after posting; the callback runs on the main looper 200 ms
                    // later.
                    handler.postDelayed({signatureModel!!.notifyCallback(result)}, 200)

                    currentSignatureCell = null
                    currentModel = null
                }
            }
        }

        /**
         * A DialogFragment whose tag equals the model's non-empty frame tag wins at once;
         * otherwise the last DialogFragment in the manager's list is used. For fragments [A dialog
         * tagged x, B plain, C dialog tagged y], frame tag x gives A, while tag z or no tag gives
         * C. A null manager or no dialogs gives null.
         */
        internal fun _getModalPageDialogFragment(fragmentMgr: FragmentManager?, model: SignatureCaptureModel): Fragment? {
            var targetFragment: Fragment? = null
            if (fragmentMgr != null) {
                val fragsDialog: MutableList<Fragment> = ArrayList()
                val frameTag = model.getModalFrameTag()
                val frags = fragmentMgr.fragments
                for (i in frags.indices) {
                    val frag = frags[i]

                    if (frag is DialogFragment) {
                        fragsDialog.add(frag)

                        // if a frameTag is specified then use that to identify the particular page and skip any other
                        if (frameTag != null && frameTag.isNotEmpty()) {
                            if (frameTag == frag.getTag()) {
                                targetFragment = frag
                                break
                            }
                        }
                    }
                }

                if (null == targetFragment) {
                    // Assume the LAST created modal page is the one it came from
                    if (fragsDialog.size > 0) {
                        targetFragment = fragsDialog[fragsDialog.size - 1]
                    }
                }
            }

            return targetFragment
        }

        fun resetDefaults() {
            _defaultStyle = null
        }

        /**
         * Bound to the main looper, so the posted callbacks run on the UI thread whichever thread
         * calls onSignatureReceived.
         */
        val handler = Handler(Looper.getMainLooper())
    }
}
