/*
 * Shows a key/value pair on an MDKSimplePropertyCell. The key is a single-line headline, and the
 * value is status 0, colored with the theme's sap_fiori_color_t1. The binding also sets the
 * accessory, click listener and selection ripple. It then applies the KeyName and Value styles,
 * after resetting the value view to a default style kept in the companion object and shared by all
 * holders.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.sap.cloud.mobile.fiori.R
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.SimplePropertyCollectionCellData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.defaultStyles.SimplePropertyCellDefaultStyle
import com.sap.mdk.client.ui.fiori.sections.views.MDKSimplePropertyCell
import com.sap.mdk.client.ui.styling.StylingHelper
import org.json.JSONObject

class SimplePropertyCellViewHolder(view: MDKSimplePropertyCell, callback: ISectionCallback) : BaseCellViewHolder(view, callback), ISectionCellViewHolder {
    companion object {
        /**
         * Shared by all SimplePropertyCellViewHolders. The first holder that styles a status view
         * builds it, and later holders reapply it.
         */
        var _defaultStyle: SimplePropertyCellDefaultStyle? = null
    }

    var _objectCell = view
    /**
     * adapterPosition is read when the click happens, so the position matches the row's current
     * place.
     */
    var _clickListener: View.OnClickListener? = View.OnClickListener {
        onPressCallback(adapterPosition, it)
    }

    override fun configureCell(data: IData) {
        data as SimplePropertyCollectionCellData
        with(_objectCell) {
            setLines(1)
            setPreserveDetailImageSpacing(false)
            headline = data.keyName()
            setStatus(data.value(), 0)
            setDynamicStatusWidth(true)
            if (this.context !== null && this.context.theme !== null) {
                val typedValue = TypedValue()
                // Resolves the theme attribute to a color resource and uses that color for the
                // value text.
                this.context.theme.resolveAttribute(
                    com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_t1,
                    typedValue, true
                )
                setStatusColor(this.context.getColor(typedValue.resourceId), 0)
            }
            // A width of 0 keeps any description hidden in this row.
            setDescriptionWidthPercent(0F)
            setSecondaryActionIcon(data.accessoryType().getDrawable(this.context))
            if (data.accessoryType().isApplicable()) {
                setSecondaryActionIconDescription(data.accessoryType().type)
            }

            setOnClickListener(_clickListener)
            configureCellStyles(data)
            if (!data.disableSelectionStyle() && this.context !== null) {
                foreground = AppCompatResources.getDrawable(this.context, R.drawable.fiori_ripple_selected)
            }
        }
    }

    val statusView: TextView?
        get() = _objectCell.getStatusView(0) as? TextView

    private fun configureCellStyles(cellData: SimplePropertyCollectionCellData) {
        val styles = cellData.styles()
        configureTextPaint(_objectCell.getHeadlinePaint(), styles, "KeyName");
        configureStatusView(styles, "Value");
    }

    /**
     * Sets the attributes of the text in the [textPaint] based on the style found in [styles] under [subView]
     */
    fun configureTextPaint(textPaint: TextPaint?, styles: JSONObject?, subView: String) {
        val strStyle = styles?.optString(subView, null)
        if (!strStyle.isNullOrEmpty()) {
            StylingHelper.updateTextPaint(textPaint,strStyle);
        }
    }

    private fun configureStatusView(jsonObject: JSONObject?, key: String) {
        val statusView = statusView
        val strStyle = jsonObject?.optString(key, null)

        if (statusView != null) {
            // The default style is reapplied only when a status view exists, before any Value
            // style is applied.
            resetStyles()
            if (strStyle != null) {
                StylingHelper.applyStyle(statusView, strStyle)
            }
        }
    }

    private fun resetStyles() {
        val style = _defaultStyle
        if (style == null) {
            // On the first call this only builds the shared default from this holder; later calls
            // apply it.
            SimplePropertyCellDefaultStyle(this).also { _defaultStyle = it }
        } else {
            style.applyDefaultStyle(this)
        }
    }
}
