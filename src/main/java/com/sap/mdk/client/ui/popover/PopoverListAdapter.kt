/*
 * Adapts a JSON array of popover entries to a list view, keeping only visible entries. Positions
 * count visible entries, while ids keep the original array index. getView inflates or reuses a row
 * and applies the entry's enabled state, text, style and icon. getWidestView measures every row
 * through getView to find the widest entry.
 */
package com.sap.mdk.client.ui.popover

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class PopoverListAdapter(
    var context: Context,
    items: JSONArray?,
    private var iconPosition: String?
) : BaseAdapter() {
    /**
     * Holds the visible entries in array order; every position-based method indexes this list.
     */
    private val mVisibleItems: MutableList<PopoverItemModel> = ArrayList()

    private class ViewHolder {
        var icon: ImageView? = null
        var title: TextView? = null
    }

    init {
        val itemCount = items?.length() ?: 0
        for (i in 0 until itemCount) {
            val item = items?.opt(i)
            val itemModel = PopoverItemModel(i, item as JSONObject, context)
            if (itemModel.isVisible) {
                mVisibleItems.add(itemModel)
            }
        }
    }

    override fun getCount(): Int {
        return mVisibleItems.size
    }

    override fun getItem(position: Int): Any {
        return mVisibleItems[position]
    }

    override fun getItemId(position: Int): Long {
        // With entries 0 and 2 visible, position 1 returns id 2.
        return mVisibleItems[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(
                R.layout.popover_item,
                parent, false
            )
            holder.icon = view.findViewById<View>(R.id.itemIcon) as ImageView
            holder.title = view.findViewById<View>(R.id.itemTitle) as TextView
            // Stores the holder in the row tag so that reused rows skip the view lookups.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = mVisibleItems[position]
        holder.title?.let {
            if (item.isEnabled) {
                it.isEnabled = true
                view.isFocusable = false
            } else {
                it.isEnabled = false
                view.isFocusable = true
            }

            it.text = item.title
            it.textAlignment = item.alignmentValue
            if (item.isEnabled) {
                // The text size is saved before styling and restored afterwards, and the
                // background is forced to transparent, so a Title style cannot change either.
                val textSize = it.textSize
                StylingHelper.applyStyle(it, item.getStyle("Title"))
                it.setBackgroundColor(Color.Transparent.toArgb())
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        holder.icon?.let {
            val iconDrawable = item.icon
            if (iconDrawable == null) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setImageDrawable(iconDrawable)
                item.stringIcon?.let { stringIcon ->
                    ImageUtil.updateImageViewScaleTypeAndStyle(it, stringIcon, item.getStyle("Icon"))
                }
            }
        }

        // For "trailing" in any letter case, the icon is pinned to the parent's end and the title
        // is given an 80 pixel end margin.
        if (iconPosition!!.lowercase() == "trailing") {
            val imageParams = holder.icon?.layoutParams as RelativeLayout.LayoutParams
            val titleParams = holder.title?.layoutParams as RelativeLayout.LayoutParams
            titleParams.removeRule(RelativeLayout.END_OF)
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            titleParams.marginEnd = 80
            imageParams.marginEnd = 0
        }
        return view
    }

    /**
     * Returns the largest unconstrained width among the visible rows, or 0 when there are none.
     */
    fun getWidestView(): Int {
        var maxWidth = 0
        var view: View? = null
        // Gives getView a parent to inflate against.
        val fakeParent = FrameLayout(context)
        val count: Int = this.count
        for (i in 0 until count) {
            // Passing the previous row back lets getView reuse it, so only one row is inflated.
            view = this.getView(i, view, fakeParent)

            view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val width: Int = view.measuredWidth

            if (width > maxWidth) {
                maxWidth = width
            }
        }
        return maxWidth
    }
}
