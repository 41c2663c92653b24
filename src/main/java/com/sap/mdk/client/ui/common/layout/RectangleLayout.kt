/*
 * Measures a LinearLayout to an exact height that is derived from its width, which may be capped.
 * The max width and a "left:right" ratio come from XML attributes or from setters. The height
 * comes from setHeight, from the width, or from the ratio. A listener learns how many pixels the
 * cap removed.
 */
package com.sap.mdk.client.ui.common.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.common.OnWidthChangeListener

class RectangleLayout : LinearLayout {

    private var mRatio: String? = null
    private var mMaxWidth = 0
    private var mHeight = 0
    private var mWidthChangeListener: OnWidthChangeListener? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
        : super(context, attrs, defStyle) {
        initParams(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initParams(attrs)
    }

    /**
     * Reads no attributes, so there is no width cap and no ratio until the setters are called.
     */
    constructor(context: Context?) : super(context) {}

    private fun initParams(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RectangleLayout)
        mMaxWidth = typedArray.getDimensionPixelSize(R.styleable.RectangleLayout_max_width, 0)
        mRatio = typedArray.getString(R.styleable.RectangleLayout_ratio)
        typedArray.recycle()
    }

    /**
     * Both setters convert dp to pixels and request no new layout.
     */
    fun setMaxWidth(width: Int) {
        mMaxWidth = LayoutUtil.getInstance().dpToPixel(width)
    }

    fun setHeight(height: Int) {
        mHeight = LayoutUtil.getInstance().dpToPixel(height)
    }


    fun setRatio(ratio: String?) {
        mRatio = ratio
    }

    fun setWidthChangeListener(listener: OnWidthChangeListener?) {
        mWidthChangeListener = listener
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec

        //limit max width
        var width = MeasureSpec.getSize(widthMeasureSpec)
        // When the cap applies, the width spec becomes EXACTLY at the cap and the listener gets
        // the excess on every such pass. For example, an offered 500 with a cap of 360 reports
        // 140.
        if (mMaxWidth > 0 && width > mMaxWidth) {
            val deltaDecreaseWidth = width - mMaxWidth
            width = mMaxWidth
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)

            if (mWidthChangeListener != null) {
                mWidthChangeListener?.onWidthChanged(deltaDecreaseWidth)
            }
        }
        val mCalculatedHeight: Int
        mCalculatedHeight = if (mHeight > 0) {
            mHeight
        } else {
            //not set specific height use width as height
            width
        }
        var height = mCalculatedHeight
        //calculate height according ratio
        if (mRatio != null && mRatio!!.isNotEmpty()) {
            val mIndexOfRatio = mRatio!!.indexOf(':')
            if (mIndexOfRatio > 0) {
                try {
                    val leftHandRatio = mRatio!!.substring(0, mIndexOfRatio).toFloat()
                    val rightHandRatio = mRatio!!.substring(mIndexOfRatio + 1).toFloat()
                    width = (1.0f * width * rightHandRatio / leftHandRatio).toInt()
                } catch (ignored: Exception) {
                }
                height = width
            }
        }
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

}
