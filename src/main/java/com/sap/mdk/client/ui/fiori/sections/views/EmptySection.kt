/*
 * Shows or hides a caption view depending on whether the model reports an empty section. When
 * shown, it fills in the caption and, if the model has one, applies a style to both the text view
 * and the section.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.styling.StylingHelper

internal class EmptySection : LinearLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  fun configureSection(model: BaseModel) {
    if (model.hasEmptySection()) {
      visibility = VISIBLE
      setText(model.emptySectionCaption())
      // Without a style, nothing is reset, so any style applied earlier stays in place.
      if (model.hasEmptySectionStyle())
        setStyle(model.emptySectionStyle())
    } else {
      visibility = GONE
    }
  }

  /**
   * The non-safe cast throws if the layout has no emptySectionText view or if that view is of
   * another type.
   */
  fun setText(text: String?) {
    (findViewById<View>(R.id.emptySectionText) as AppCompatTextView).text = text
  }

  fun setStyle(style: String) {
    StylingHelper.applyStyle(findViewById<View>(R.id.emptySectionText) as AppCompatTextView, style)
    StylingHelper.applyStyle(this, style)
  }
}
