/*
 * Records snapshots of a form cell's container, key label and value label, using ViewStyle and
 * TextViewStyle. Each save method ignores a null view and keeps any earlier snapshot. Subclasses
 * may also set these properties directly.
 */
package com.sap.mdk.client.ui.styling

import android.view.View
import android.widget.TextView

open class FormCellStyle(view: View?, keyView: TextView?, valueView: TextView?) {
    var viewStyle: ViewStyle? = null
        protected set
    var keyStyle: TextViewStyle? = null
        protected set
    var valueStyle: TextViewStyle? = null
        protected set

    init {
        saveViewStyle(view)
        saveKeyStyle(keyView)
        saveValueStyle(valueView)
    }

    fun saveViewStyle(view: View?) {
        if (view != null) {
            viewStyle = ViewStyle(view)
        }
    }

    fun saveKeyStyle(textView: TextView?) {
        if (textView != null) {
            keyStyle = TextViewStyle(textView)
        }
    }

    fun saveValueStyle(textView: TextView?) {
        if (textView != null) {
            valueStyle = TextViewStyle(textView)
        }
    }
}
