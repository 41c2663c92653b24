/*
 * Adjusts ObjectCell measuring so the status column gets at least about half of the remaining
 * width, then lets the base class measure. Space for the detail image and the icon stack is
 * removed first. On tablets the description's text width and a margin are also subtracted. The
 * status view's gravity is cleared before each measure.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.`object`.ObjectCell

class MDKObjectCell : ObjectCell {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width left for content according to the base class, before this cell's own deductions.
        var computedWidth = this.getRemainedWidth(widthMeasureSpec, 0)
        if (detailImage != null) {
            computedWidth -= detailImage!!.minimumWidth
        }

        if (preserveIconStackSpacing) {
            computedWidth -= (resources.getDimension(R.dimen.object_cell_icon_stack_width)).toInt()
        }

        // Half of what is left; e.g. 600 remaining with a 100 detail image gives 250.
        var widthForText = computedWidth / 2
        if (mDescriptionPaint != null && mDescription != null) {
            // Only tablets reserve room for the description beside the status.
            if (this.mIsTablet) {
                val descWidth = mDescriptionPaint.measureText(this.mDescription as String)
                widthForText = (widthForText - (descWidth + mMediumMargin)).toInt()
            }
        }

        // Only raises the limit, never lowers it, so it can grow across measure passes.
        if (widthForText > mMaxStatusSize) {
            mMaxStatusSize = widthForText
        }

        // Clears gravity only when the first status view exists and is an AppCompatTextView.
        getStatusView(0)?.let { it as? AppCompatTextView }?.let { it.gravity = Gravity.NO_GRAVITY }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
