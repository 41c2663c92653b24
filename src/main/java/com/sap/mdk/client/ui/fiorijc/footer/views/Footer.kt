/*
 * Footer holds a single FooterLayout that create builds at full width and wraps its content
 * height, initializes from the model and returns. Later, update refreshes that layout from a new
 * model and updateHidden shows or hides it directly. Both do nothing until create has run, because
 * they reach the layout through a null-safe call.
 */
package com.sap.mdk.client.ui.fiorijc.footer.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.sap.mdk.client.ui.fiorijc.footer.models.FooterModel

class Footer {

    var _layout: FooterLayout? = null
    fun create(model: FooterModel, context: Context): LinearLayout {
        _layout = FooterLayout(context)
        _layout!!.layoutParams =
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        _layout!!.initialize(model)
        // The footer is shown only when the model is visible and has at least one item, so a
        // visible model with an empty items list still yields GONE.
        _layout!!.visibility = if (model.visible && model.items.length() > 0) View.VISIBLE else View.GONE
        return _layout!!
    }

    fun update(model: FooterModel) {
        _layout?.update(model)
        _layout?.visibility = if (model.visible && model.items.length() > 0) View.VISIBLE else View.GONE
    }

    fun updateHidden(isHidden: Boolean) {
        // This ignores the model's visible flag and item count, and the next update call
        // recomputes visibility from the model and overrides it.
        _layout?.visibility = if (isHidden) View.GONE else View.VISIBLE
    }
}
