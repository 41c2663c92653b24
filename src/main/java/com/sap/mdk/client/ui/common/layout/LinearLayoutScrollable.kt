/*
 * Lays out a RecyclerView's items in one horizontal row, sizing each item so that part of one more
 * item shows, and marks the edges where items are cut off. Dimensions and drawables are loaded
 * once, when the object is built. generateDefaultLayoutParams gives each new child the cached
 * width from calculateChildWidth. After every layout pass and every horizontal scroll,
 * updateChildrenAlpha checks which attached children are fully visible and sets the RecyclerView's
 * foreground to a start, end or two-sided gradient, or to a transparent one.
 */
package com.sap.mdk.client.ui.common.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.R

class LinearLayoutScrollable(context: Context, recyclerView: RecyclerView?) :
    LinearLayoutManager(context) {

    /**
     * Carries state between calls: it is set when a cut-off child is seen and cleared when adapter
     * position 0 is fully visible, and it gates the start gradient.
     */
    var scrolled = false
    /**
     * A cached value that is not positive, such as the one a manager width of 0 produces, is
     * recomputed on the next call.
     */
    private var mChildWidth: Double? = null
    private var recyclerView: RecyclerView? = null
    @JvmField
    var mItemMargin = 0
    var mCollectionViewItemMinWidth = 0.0
    var mCollectionViewItemMaxWidth = 0.0
    private var mPartialChildGradient = 0


    private var mGradientStartOnly: Drawable ?= null
    private var mGradientEndOnly: Drawable ?= null
    private var mGradientBothEnds: Drawable ?= null


    init {
        initialize(context, recyclerView)
        orientation = HORIZONTAL
    }

    /**
     * Stores the RecyclerView that updateChildrenAlpha needs and reads the margin and the min and
     * max item widths in pixels. All three gradients get the same tint, and a drawable that fails
     * to load throws at the !!.
     */
    fun initialize(context: Context, recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        mItemMargin = context.resources.getDimension(
            R.dimen.collection_view_item_width_margin
        ).toInt()

        mCollectionViewItemMinWidth = context.resources.getDimension(
            R.dimen.collection_view_item_width_min).toDouble()

        mCollectionViewItemMaxWidth = context.resources.getDimension(
            R.dimen.collection_view_item_width_max).toDouble()

        mPartialChildGradient = context.getColor(R.color.white)
        mGradientStartOnly = AppCompatResources.getDrawable(
            context, R.drawable.collection_view_item_gradient_start
        )
        mGradientStartOnly!!.setTint(mPartialChildGradient)

        mGradientEndOnly = AppCompatResources.getDrawable(
            context, R.drawable.collection_view_item_gradient_end
        )
        mGradientEndOnly!!.setTint(mPartialChildGradient)

        mGradientBothEnds = AppCompatResources.getDrawable(
            context, R.drawable.collection_view_item_gradient_start_and_end
        )
        mGradientBothEnds!!.setTint(mPartialChildGradient)

    }



    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        var viewWidth = mChildWidth?.let {
            if (it > 0) {
                it.toInt()
            } else {
                calculateChildWidth(this.width, -1.0, true).also { newWidth ->
                    mChildWidth = newWidth
                }.toInt()
            }
        } ?: run {
            calculateChildWidth(this.width, -1.0, true).also { newWidth ->
                mChildWidth = newWidth
            }.toInt()
        }

        return RecyclerView.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Passing numFullItems ≤ 0 lets the method choose the item count. For example, width 1000, min
     * 200 and margin 20 give 1000/220 = 4.54, which truncates to 4, plus 0.5 makes 4.5. Then 1000
     * − 4·20 − 10 = 910, so each child is 910/4.5 ≈ 202 px.
     */
    fun calculateChildWidth(
        recyclerWidth: Int, numFullItems: Double, isFirstCall: Boolean
    ): Double {
        var calculatedNumFullItems = numFullItems


        if (numFullItems <= 0) {
            if ((mCollectionViewItemMinWidth + mItemMargin) > 0) {
                calculatedNumFullItems = recyclerWidth / (mCollectionViewItemMinWidth + mItemMargin)
            }

            // Leave room for half an item so a partially visible child hints at scrolling
            calculatedNumFullItems = calculatedNumFullItems.toInt() + 0.5
        }

        val totalWidthMinusMarginSite = recyclerWidth.toDouble() -
                (calculatedNumFullItems.toInt() * mItemMargin) - mItemMargin.toDouble() / 2

        val calculatedEachChildWidth = totalWidthMinusMarginSite / calculatedNumFullItems

        // Only the first call corrects the count, by one item fewer or one more. The retry passes
        // false, so its result is returned even if it is still outside the min/max range.
        if (isFirstCall) {
            if (calculatedEachChildWidth < mCollectionViewItemMinWidth) {
                return calculateChildWidth(
                    recyclerWidth,
                    calculatedNumFullItems - 1, false
                )
            } else if (calculatedEachChildWidth > mCollectionViewItemMaxWidth) {
                return (calculateChildWidth(
                    recyclerWidth,
                    calculatedNumFullItems + 1, false
                ))
            }
        }
        return calculatedEachChildWidth
    }

    /**
     * Despite its name, it changes no alpha; it only sets the foreground. It throws if no
     * RecyclerView was given.
     */
    fun updateChildrenAlpha() {
        val recyclerView = this.recyclerView!!
        if (recyclerView.layoutManager is LinearLayoutScrollable) {
            val count = childCount
            var firstChildPartial = false
            var lastChildPartial = false
            for (i in 0 until count) {
                val view: View = getChildAt(i) ?: continue
                // In LTR, a child that is not completely visible marks the end side unless it is
                // child 0, which marks the start side. RTL swaps the two.
                if (!isViewPartiallyVisible(view, true, true)) {
                    scrolled = true

                    if (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) i == 0 else i != 0) {
                        lastChildPartial = true
                    } else {
                        firstChildPartial = true
                    }
                } else if (recyclerView.adapter!!.itemCount > 1) {
                    if (recyclerView.getChildAdapterPosition(view) == 0) {
                        scrolled = false
                        lastChildPartial = true
                    } else if (recyclerView.getChildAdapterPosition(view) == recyclerView
                            .adapter!!.itemCount - 1 && scrolled
                    ) {
                        firstChildPartial = true
                    }
                }

            }
            if (firstChildPartial && lastChildPartial) {
                recyclerView.foreground = mGradientBothEnds
            } else if (firstChildPartial) {
                recyclerView.foreground = mGradientStartOnly
            } else if (lastChildPartial) {
                recyclerView.foreground = mGradientEndOnly
            } else {
                recyclerView.foreground =
                    ResourcesCompat.getDrawable(recyclerView.resources,
                        R.color.transparent, recyclerView.context.theme)
            }
        }

    }


    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Gradients are updated after super, so they reflect the offsets just applied.
        val scrollRange = super.scrollHorizontallyBy(dx, recycler, state)
        updateChildrenAlpha()
        return scrollRange
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateChildrenAlpha()
    }
}
