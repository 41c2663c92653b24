/*
 * Activity that shows a signature capture cell, sized from the Width and Height extras and set up
 * from the CellParameters JSON extra, under a styled action bar. Done reads the cell's value and,
 * only when it is valid, compresses the bitmap to PNG. It returns the bytes as the "data" extra
 * with RESULT_OK and finishes. Cancel clears the cell and finishes without setting a result, so
 * the caller gets the default RESULT_CANCELED. A Clear button empties the drawing without leaving.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.styling.Style
import com.sap.mdk.client.ui.styling.StylingHelper
import java.io.ByteArrayOutputStream
import org.json.JSONException
import org.json.JSONObject

class MDKSignatureCaptureFormCellActivity : AppCompatActivity() {
    /**
     * Set to null after a successful submit, so later menu handling finds no cell.
     */
    var formCell: SignatureCaptureFormCell? = null
    var info: SignatureInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR)

        setContentView(R.layout.activity_signature_capture_form_cell)

        val intent = getIntent()
        // Both sizes default to WRAP_CONTENT. For example, Height 800 with no Width gives
        // setLayout(WRAP_CONTENT, 800).
        val width = intent.getIntExtra("Width", ViewGroup.LayoutParams.WRAP_CONTENT)
        val height = intent.getIntExtra("Height", ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the height decides whether the layout is applied. A Width sent alone is ignored.
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            getWindow().setLayout(width, height)

        }
        getWindow().setBackgroundDrawableResource(R.drawable.mdk_rounded_corners_transparent_background)

        this.formCell = findViewById<SignatureCaptureFormCell>(R.id.signature_capture_form_cell) as SignatureCaptureFormCell?
        if (formCell != null) {
            // Keeps info current as the user draws. Submit still reads the value again.
            formCell!!.setCellValueChangeListener(object : FormCell.CellValueChangeListener<SignatureInfo>() {
                override fun cellChangeHandler(newValue: SignatureInfo?) {
                    info = newValue
                }
            })
        }
        if (this.formCell != null) {
            this.formCell!!.setHorizontalMargin(16)
        }

        val button = findViewById<AppCompatButton>(R.id.text_button)
        button.setText(getString(R.string.clear))
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (formCell != null) {
                    formCell!!.clearSignature()
                }
            }
        })

        // Runs after formCell is found, because the cell's setup needs it.
        configureSignatureCell(intent)

        // false selects the inactive look, in which the action bar takes the style's background
        // rather than white.
        ApplyActionBarAndStatusBarStyle(false)
    }

    /**
     * Caption becomes the activity title, or an empty one, and the rest of the JSON goes to the
     * adapter function. A missing extra changes nothing. Malformed JSON is only logged, and the
     * cell keeps its defaults.
     */
    fun configureSignatureCell(intent: Intent) {
        try {
            val cellParameters = intent.getStringExtra("CellParameters")

            if (cellParameters != null) {
                val paramStr: JSONObject = JSONObject(cellParameters)

                title = paramStr.optString("Caption", "")

                if (formCell != null) {
                    // The fully qualified name calls the top-level adapter function. An
                    // unqualified call would resolve to this member method and recurse.
                    com.sap.mdk.client.ui.fiori.formCell.adapters.configureSignatureCell(paramStr, formCell!!)
                }
            }
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", "MDKSignatureCaptureFormCellActivity", e.message)
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val menuInflater = getMenuInflater()
        menuInflater.inflate(R.menu.actionbar_submit_cancel, menu)
        // The inflated titles are replaced with localized Done and Cancel strings.
        menu.findItem(R.id.submit_menu_item).setTitle(getString(R.string.done))
        menu.findItem(R.id.cancel_menu_item).setTitle(getString(R.string.cancel))
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.submit_menu_item) {
            // Returning false leaves the selection unhandled once the cell is gone, as it is after
            // a submit.
            if (this.formCell == null) {
                return false
            }

            this.info = this.formCell!!.value
            // With a null or invalid signature nothing happens, and the activity stays open.
            if (this.info != null && info!!.isValid) {
                var bitmap: Bitmap = info!!.bitmap
                val stream: ByteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val byteArray: ByteArray = stream.toByteArray()

                // Clear the bitmap.
                if (!bitmap.isRecycled()) {
                    // Safe to recycle only because the bytes were already copied into the stream.
                    // The bitmap is unusable afterwards.
                    bitmap.recycle()
                }

                val returnIntent: Intent = Intent()
                returnIntent.putExtra("data", byteArray)
                setResult(RESULT_OK, returnIntent)

                formCell!!.clearSignature()

                info = null
                formCell = null
                finish()
            }
        } else if (item.getItemId() == R.id.cancel_menu_item) {
            formCell!!.clearSignature()
            finish()
        }

        // Reached for every item, including after finish() has been called.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes the "ActionBar" style from StylingHelper, if there is one, and applies its background
     * to the status bar and action bar. Without a background it falls back to the theme colour
     * sap_fiori_color_s1. The style's font colour, size and style go to the toolbar's title text.
     */
    private fun ApplyActionBarAndStatusBarStyle(isActive: Boolean) {
        val actionBar = getSupportActionBar()
        if (actionBar == null) return

        val window = getWindow()
        // The toolbar is found in the decor view by the Fiori action_bar ID.
        val actionView: Toolbar = window.getDecorView().findViewById<Toolbar>(com.sap.cloud.mobile.fiori.R.id.action_bar)
        val styles = StylingHelper.getStyles()
        val actionbarStyleJson = styles?.optJSONObject("ActionBar")
        val actionbarStyle = if (actionbarStyleJson != null) Style("ActionBar", actionbarStyleJson) else null

        var backgroundColor = 0
        val typedValueBackground = TypedValue()
        val typedValueFontColor = TypedValue()
        if (theme != null) {
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_s1, typedValueBackground, true)
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_t3, typedValueFontColor, true)
        }

        if (actionbarStyle?.getBackgroundColor() != null) {
            backgroundColor = actionbarStyle.getBackgroundColor()!!
            window.setStatusBarColor(backgroundColor)

            var actionbarBackgroundColor: Int? = getColor(com.sap.cloud.mobile.fiori.R.color.white)
            // Only the inactive state uses the style's background. The active state keeps white.
            if (!isActive) {
                actionbarBackgroundColor = actionbarStyle.getBackgroundColor()
            }

            var actionbarDrawable: ColorDrawable? = null
            if (actionbarBackgroundColor != null) {
                actionbarDrawable = ColorDrawable(actionbarBackgroundColor)
            }
            actionBar.setBackgroundDrawable(actionbarDrawable)
        } else {
            // The theme attribute is resolved to a resource ID, which getColor then turns into a
            // colour.
            window.setStatusBarColor(getColor(typedValueBackground.resourceId))
            actionBar.setBackgroundDrawable(ColorDrawable(getColor(if (isActive) com.sap.cloud.mobile.fiori.R.color.white else typedValueBackground.resourceId)))
        }

        // The toolbar's first child is treated as its title only when it is a TextView.
        if (actionbarStyle != null && actionView.getChildAt(0) is TextView) {
            val textView = actionView.getChildAt(0) as TextView
            textView.setText(textView.getText())
            if (actionbarStyle.getFontColor() != null) {
                textView.setTextColor(actionbarStyle.getFontColor()!!)
            }
            if (actionbarStyle.getFontSize() != null) {
                // The style's font size is read as density-independent pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, actionbarStyle.getFontSize()!!.toFloat())
            }
            if (actionbarStyle.getFontStyle() != null) {
                // Keeps the current typeface family and applies the style's integer text style to
                // it.
                textView.setTypeface(textView.getTypeface(), actionbarStyle.getFontStyle()!!)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        private const val REQUEST_PERMISSION_CODE = 1
        private const val TAG = "MDKSignatureCaptureFormCellActivity"
    }
}
