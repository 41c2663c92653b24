package com.sap.mdk.client.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.adapters.FormCellSectionAdapter

/**
 * Draw divider at given distance from the boundaries, rather than from the edges.
 */
open class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var drawable: Drawable? = null
    var padding = 0

    private var _formCellSectionAdapter: FormCellSectionAdapter? = null

    init {
        // The TypedArray must be recycled once the drawable has been read.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        drawable = a.getDrawable(0)
        a.recycle()
        padding = context.resources.getDimensionPixelOffset(R.dimen.list_divider_padding)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // One less than the child count, so no divider is drawn below the last visible child.
        val childCount = parent.childCount - 1
        var child: View? = null

        for (i in 0 until childCount) {
            if (child == null) {
                child = parent.getChildAt(i)
            }
            // Inside the loop i is always below childCount, so nextChild always exists.
            val nextChild = if (i < childCount) parent.getChildAt(i + 1) else null
            if (skipDrawing(child, nextChild, i)) {
                // The next child is carried forward, so each view is fetched only once.
                child = nextChild
                continue
            }
            val params = child!!.layoutParams as RecyclerView.LayoutParams
            val left = child.left + padding
            val right = child.right - padding
            // Starts just below the child's bottom margin and is inset by padding on both sides.
            // With padding 16 and a child spanning 0 to 1080, the divider spans 16 to 1064.
            val top = child.bottom + params.bottomMargin
            // Throws if the theme has no listDivider drawable.
            val bottom = top + drawable!!.intrinsicHeight
            drawable?.setBounds(left, top, right, bottom)
            drawable?.draw(canvas)
            child = nextChild
        }
    }

    /**
     * Provide option to skip drawing the decorator for two adjacent items.
     * @param child item view at dataSet[index].
     * @param nextChild item view at dataSet[index+1].
     * @param index index of the [child].
     * @return `true` if the drawing is to be skipped, otherwise `false`.
     */
    open fun skipDrawing(child: View?, nextChild: View?, index: Int): Boolean{
        return false
    }
}
