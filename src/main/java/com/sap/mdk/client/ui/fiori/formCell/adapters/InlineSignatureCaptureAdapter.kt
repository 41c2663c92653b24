/*
 * Binds an InlineSignatureCaptureModel to an MDKSignatureCaptureInline form cell. fillCell sizes
 * the cell and clears any old signature when the model holds no value. It then installs a save
 * listener and applies the timestamp, x-mark, underline, watermark and pad or pen settings from
 * the model. On save, a valid signature bitmap becomes a JSON object that reaches the model's
 * callback on the main thread after a short delay. The default style captured by saveDefaultStyle
 * lives in the companion object, so every instance of this adapter shares it until resetDefaults
 * clears it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell.BitmapMode
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.common.getJsonObjectFromBitmap
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.InlineSignatureCaptureFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.InlineSignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSignatureCaptureInline
import com.sap.mdk.client.ui.styling.StylingHelper
import java.text.SimpleDateFormat

class InlineSignatureCaptureAdapter(model: InlineSignatureCaptureModel) : BaseFormCellAdapter(model) {

    companion object {
        /**
         * A single main-looper handler shared by all instances, used only to post the delayed save
         * callback.
         */
        val handler : Handler = Handler(Looper.getMainLooper())
        /**
         * Shared by every adapter instance: saveDefaultStyle overwrites it and getDefaultStyle
         * returns it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null
        private const val TAG = "InlineSignatureCaptureAdapter"

        fun resetDefaults() {
            _defaultStyle = null
        }
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)

        // The cell must be an MDKSignatureCaptureInline, or the cast throws; the model's "Caption"
        // style goes to the key label.
        val field = formCell as MDKSignatureCaptureInline
        StylingHelper.applyStyle(field.keyView, _model!!.getStyle("Caption"))
    }

    fun createDefaultStyle(signatureCaptureFormCell: MDKSignatureCaptureInline?): InlineSignatureCaptureFormCellDefaultStyle? {
        return if (signatureCaptureFormCell != null) {
           InlineSignatureCaptureFormCellDefaultStyle(signatureCaptureFormCell)
        } else {
            null
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // A null cell stores null, because createDefaultStyle returns null for it.
        _defaultStyle = createDefaultStyle(formCell as MDKSignatureCaptureInline?)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    override fun fillHelpText(formCell: FormCell<*>?) {
        // Help text is filled only while the model has no signature value.
        if ((_model as InlineSignatureCaptureModel).value == null) {
            super.fillHelpText(formCell)
        }
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {
        super.fillCell(formCell)
        val model = _model as InlineSignatureCaptureModel
        val inline = formCell as MDKSignatureCaptureInline

        // The default height is converted from pixels to dp before it is assigned.
        inline.height = LayoutUtil.getInstance().pxToDp(inline.getDefaultHeight())

        // With no model value, a cell still showing an earlier signature is reset: an editable
        // cell is cancelled directly, while a signed read-only cell is first put back into
        // re-entry and then cancelled.
        if (model.value == null) {
            if (inline.isEditable) {
                inline.clickCancel()
            } else if (inline.isSigned()) {
                inline.clickReenter()
                inline.clickCancel()
            }
        }
        inline.setOnSaveListener { view ->
            val signature = inline.value
            signature?.let {
                if (signature.isValid()) {
                    val result = getJsonObjectFromBitmap(signature.bitmap)
                    result?.let {
                        // The callback runs 200 ms later on the main thread; a null or invalid
                        // signature, or a null JSON conversion, sends nothing.
                        handler.postDelayed({
                            model.notifyCallback(result)
                        }, 200)
                    }
                }
            }
        }
        configureSignatureCell(model, inline)

        return formCell
    }

    private fun configureSignatureCell(model: InlineSignatureCaptureModel, formCell: MDKSignatureCaptureInline) {
        // With timestamps off, the formatter gets an empty pattern instead.
        if (model.showTimestampInImage()) {
            formCell.setDateTimeFormatter(SimpleDateFormat(model.timestampFormatter()))
        } else {
            formCell.setDateTimeFormatter(SimpleDateFormat(""))
        }

        val showXMark = model.showXMark()
        formCell.setXmarkEnabled(showXMark)

        val showUnderline = model.showUnderline()
        formCell.setUnderlineEnabled(showUnderline)

        formCell.setMaxLines(model.watermarkTextMaxLines())
        val watermarkText = model.watermarkText()
        formCell.setWatermarkTitle(watermarkText)

        // Example: a watermark with x-mark on and underline off gives REGULAR_WITH_WATERMARK, and
        // with both on gives REGULAR_WITH_WATERMARK_XMARK_UNDERLINE; with no watermark text the
        // mode stays REGULAR whatever the other two flags are.
        var bitmapMode: BitmapMode = BitmapMode.REGULAR
        if (watermarkText != null) {
            bitmapMode = BitmapMode.REGULAR_WITH_WATERMARK
            if (showXMark && showUnderline) {
                bitmapMode = BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE
            }
        }
        formCell.setBitmapMode(bitmapMode)

        val styles = model.styles()
        if (styles != null) {
            // These are style names, not values; each is looked up in the global StylingHelper
            // style sheet, and a name absent there is ignored.
            val signatureStyle = styles.optString("SignatureCapture", null)
            val signatureStyleUnderline = styles.optString("SignatureCaptureUnderline", null)
            signatureStyle?.let {
                if (StylingHelper.getStyles()?.has(it) == true) {
                    val detail = StylingHelper.getStyles()?.optJSONObject(it)
                    detail?.let {
                        if (detail.has("background-color")) {
                            val backgroundColor = detail.optString("background-color", "#ffffff")
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            formCell.setPadBackgroundColor(Color.parseColor(backgroundColor))
                        }
                        if (detail.has("stroke")) {
                            val stroke = Color.parseColor(detail.optString("stroke", "#555A5D"))
                            // The pen color is both saved on the cell and applied to the current
                            // pen.
                            formCell.savePenColor(stroke)
                            formCell.setPenColor(stroke)
                        }
                        if (detail.has("stroke-width")) {
                            val width = detail.optInt("stroke-width")
                            // optInt yields 0 when the value is missing or not numeric, so only a
                            // positive width changes the pen.
                            if (width > 0) {
                                formCell.setPenStrokeMaximumWidth(width)
                            }
                        }
                    }
                }
            }
            signatureStyleUnderline?.let {
                if (StylingHelper.getStyles()?.has(it) == true) {
                    val detail = StylingHelper.getStyles()?.optJSONObject(it)
                    detail?.let {
                        if (detail.has("stroke")) {
                            val stroke = detail.optString("stroke", "#767F88")
                            formCell.setUnderlineColor(Color.parseColor(stroke))
                        }
                        if (detail.has("stroke-width")) {
                            val width = detail.optInt("stroke-width")
                            // Unlike the pen width, the underline height is applied as read,
                            // including zero.
                            formCell.setUnderlineHeight(width)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty so the base adapter's editability handling is skipped for this cell.
     */
    override fun _setEditable(formCell: FormCell<*>) {
        // Editability is not applied to this control
    }
}
