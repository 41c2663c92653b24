/*
 * Extends the base inline signature capture cell with an error line under the pad, a pen color
 * that can be locked, and a signing listener that hides the soft keyboard. The single-context
 * constructor builds the error view, reserves height for it and rewires the layout constraints so
 * that the footer sits above it. setError writes into that view and switches the key text between
 * the error style and the normal style.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Constraints

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.formcell.InlineValidation
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureInline

class MDKSignatureCaptureInline : SignatureCaptureInline, InlineValidation {
    private var penColor: Int? = null
    /**
     * Only stored and returned by isErrorEnabled; setError does not read it.
     */
    private var errorEnabled = false
    override fun getError(): CharSequence? = _errorView?.text
    /**
     * A non-empty error turns the key text to the error style, while null or an empty string
     * restores the normal key style. When there is no error view, only the style changes.
     */
    override fun setError(error: CharSequence?) {
            if (_errorView != null) {
                _errorView!!.text = error
            }
            if (!TextUtils.isEmpty(error)) {
                setKeyTextAppearance(R.style.TextAppearance_Fiori_Formcell_Error)
            } else {
                setKeyTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey)
            }
        }
    private var _errorView: TextView? = null

    override fun setErrorTextAppearance(errorTextAppearance: Int) {
        _errorView?.setTextAppearance(errorTextAppearance)
    }

    override fun isErrorEnabled(): Boolean = errorEnabled
    override fun setErrorEnabled(value: Boolean) {
            errorEnabled = value
        }
    override fun getErrorView(): TextView? = _errorView

    override fun saveUpdatedUIState(isSubmitted: Boolean) {
    }

    constructor(context: Context) : super(context) {
        setupMDKErrorView()
    }

    /**
     * Skips setupMDKErrorView, so the error view stays null and getError returns null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    // A saved color takes precedence over any color passed to setPenColor
    fun savePenColor(color: Int) {
        this.penColor = color
    }

    /**
     * Example: after savePenColor(red), setPenColor(blue) still passes red to the base; nothing
     * here resets penColor to null.
     */
    override fun setPenColor(penColor: Int) {
        super.setPenColor(this.penColor ?: penColor)
    }

    private fun setupMDKErrorView() {
        _errorView = AppCompatTextView(context)
        val errorParams: Constraints.LayoutParams =
            Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT)
        _errorView!!.layoutParams = errorParams
        _errorView!!.text = ""
        _errorView!!.id = generateViewId()


        // The error style is applied before measuring, so errTextHP uses that style's font.
        val errorTextAppn = R.style.TextAppearance_Fiori_Formcell_Error
        setErrorTextAppearance(errorTextAppn)

        // The height of one text line is descent minus the negative ascent, e.g. 8 - (-30) = 38
        // pixels.
        val errTextHP = (_errorView!!.paint.fontMetrics.descent - _errorView!!.paint.fontMetrics.ascent).toInt()
        _errorView!!.setPadding(
            resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt(),
            0,
            0,
            resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt()
        )
        // Reserves room for the pad, its padding and one error line below it.
        minimumHeight = resources.getDimension(R.dimen.signature_capture_formcell_minimum_height).toInt() +
                resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt() + errTextHP
        // The view has to be a child before the constraint set is cloned and applied, so that its
        // constraints take effect.
        addView(_errorView)


        val set = ConstraintSet()
        val top = this as ConstraintLayout
        set.clone(top)

        set.constrainHeight(mHeaderText.id, ConstraintSet.WRAP_CONTENT)

        // Pins the error view to the cell's bottom-left corner; the footer is then chained above
        // it.
        set.connect(_errorView!!.id, ConstraintSet.BOTTOM, Constraints.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)
        set.connect(_errorView!!.id, ConstraintSet.LEFT, Constraints.LayoutParams.PARENT_ID, ConstraintSet.LEFT, 0)
        set.constrainHeight(_errorView!!.id, ConstraintSet.WRAP_CONTENT)
        val footer = getFooter()

        set.connect(footer.id, ConstraintSet.BOTTOM, _errorView!!.id, ConstraintSet.TOP, 0)
        set.applyTo(top)

        // Replaces the base listener, so starting a signature also dismisses the keyboard.
        mSignaturePad.setOnSignedListener(OnSignedListener())
    }

    val keyView: TextView
        get() = mHeaderText

    fun setPadBackgroundColor(color: Int) {
        mSignaturePad.setBackgroundColor(color)
    }

    /**
     * Returns only the pad's minimum height, without the padding and error line that
     * setupMDKErrorView adds.
     */
    fun getDefaultHeight(): Int {
        return context.resources.getDimension(R.dimen.signature_capture_formcell_minimum_height).toInt()
    }

    // Hides the soft keyboard once the user starts signing
    protected inner class OnSignedListener : SignatureCaptureInline.OnSignedListener() {
        override fun onStartSigning() {
            // Calling super first keeps the base start-of-signing behavior.
            super.onStartSigning()
            val rootView: View = getRootView()
            // "input_method" is the service name of the input method manager; flag 0 asks for no
            // special hide behavior.
            val inputMethodManager = rootView.context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
        }

    }

}
