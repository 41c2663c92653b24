package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.sap.cloud.mobile.fiori.`object`.ObjectCell

import kotlin.math.ceil

/**
 * Splits the width between the headline and the status before the base measure.
 */
class MDKSimplePropertyCell : ObjectCell {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var headlineWidth = ceil(headlinePaint.measureText(mHeadline.toString())).toInt()
        val computedWidth = this.getRemainedWidth(widthMeasureSpec, 0)

        // if Headline is too short, give it at least 80 pixel
        if (headlineWidth <= 80) {
            headlineWidth = 80
        }

        // Example, with widths in px: 500 remaining and a 450 headline. 450 is at least 400, so
        // widthForText is 400 and the status gets 500 − 400 − 45 = 55. The result goes negative
        // when the remaining width is small.
        var widthForText = headlineWidth
        // if Headline occupies too much space, cap it at 80% of the width
        if (headlineWidth >= 0.8 * computedWidth) {
            widthForText = ceil(0.8 * computedWidth).toInt()
        }

        // assign right margin 45
        mMaxStatusSize = computedWidth - widthForText - 45
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The base layout runs first, so this gravity reset is the one that lasts.
        super.onLayout(changed, left, top, right, bottom)

        // after measure and layout, reset the status view gravity
        getStatusView(0)?.let { it as? AppCompatTextView }?.let { it.gravity = Gravity.NO_GRAVITY }
    }
}
