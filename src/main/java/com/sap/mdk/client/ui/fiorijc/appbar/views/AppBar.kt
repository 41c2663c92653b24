/*
 * Builds an AppBarLayout from a model and keeps it, so later update calls reach that same layout.
 */
package com.sap.mdk.client.ui.fiorijc.appbar.views

import android.content.Context
import android.widget.LinearLayout

import com.sap.mdk.client.ui.fiorijc.appbar.models.AppBarModel

class AppBar {

    var _layout: AppBarLayout? = null

    /**
     * Creates the app bar layout for the given model and context
     */
    fun create(model: AppBarModel, context: Context): LinearLayout {
        _layout = AppBarLayout(context).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        _layout!!.initialize(model)
        return _layout!!
    }

    fun update(model: AppBarModel) {
        // Calling update before create, or with no layout kept, does nothing.
        this._layout?.update(model)
    }
}
