/*
 * Shows a list of items, with an optional title and message, as a dialog placed next to a pressed
 * anchor view. onCreate turns the arguments bundle built by the popover into fields and a list
 * adapter. onCreateView inflates and styles the layout and, when an anchor is set, computes the
 * window gravity and x/y offsets from the anchor's screen position. onStart then sets the window
 * width from getDialogWidth and secures the window unless screen sharing is allowed. Item clicks
 * go back through the shared popover instance.
 */
package com.sap.mdk.client.ui.popover

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.DialogFragment

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PopoverDialogFragment : DialogFragment(), AdapterView.OnItemClickListener {
    private var _listAdapter: PopoverListAdapter? = null
    private var title: String? = null
    private var message: String? = null
    private var alignmentValue= Gravity.CENTER
    private var styles: JSONObject? = null
    /**
     * The anchor view and the screen-sharing flag come through setters rather than the arguments
     * bundle, so they must be set before showing and are not restored if the system recreates the
     * fragment.
     */
    private var pressedItem: View? = null
    private var iconPosition: String? = null
    private var pressedItemPosition: String? = null
    private var screenSharing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            this.title = it.getString("title")
            this.message = it.getString("message")
            try {
                var stylesValue = it.getString("styles")
                styles = stylesValue?.let {
                    JSONObject(stylesValue)
                }
            } catch (e: JSONException) {
                mdcError("Error in %s : %s", TAG, e.message)
            }
            // Lowercasing with Locale.ROOT lets "Left" or "RIGHT" match regardless of device
            // locale; null or unknown values fall back to centre.
            val alignment = it.getString("textAlignment")?.lowercase(Locale.ROOT)

            alignmentValue = alignmentValue(alignment)

            this.iconPosition = it.getString("iconPosition")

            // A parse failure is logged and leaves _listAdapter null, so the list has no rows and
            // getDialogWidth ignores items.
            try {
                val res = it.getString("items")
                val resource = res?.let {
                    JSONArray(res)
                }

                _listAdapter = PopoverListAdapter(requireActivity(), resource, this.iconPosition.toString())
            } catch (e: JSONException) {
                mdcError("Error in %s : %s", TAG, e.message)
            }

            pressedItemPosition = it.getString("pressedItemPosition")
        }
    }


    override fun onStart() {
        super.onStart()

        val win = this.dialog?.window
        win?.run {
            // Width comes from getDialogWidth and is at most the screen width; height wraps the
            // content.
            setLayout(getDialogWidth(win), WindowManager.LayoutParams.WRAP_CONTENT)

            if (!screenSharing) {
                // FLAG_SECURE keeps the window out of screenshots and screen recordings unless the
                // request allowed screen sharing.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.popover_dialog, container, false)
        (view.findViewById<View>(R.id.popoverList) as? ListView)?.apply {
            adapter = _listAdapter
            onItemClickListener = this@PopoverDialogFragment
        }

        (view.findViewById<View>(R.id.popoverTitle) as? TextView)?.apply {
            // The popover passes optString values, so an absent title arrives as an empty string
            // and the view is hidden.
            if (title == null || title!!.isEmpty()) {
                visibility = View.GONE
            } else {
                text = title
                setTextAlignment(alignmentValue)
                StylingHelper.applyStyle(this@apply, getStyle("Title"))
                setBackgroundColor(Color.Transparent.toArgb())
            }
        }

        (view.findViewById<View>(R.id.popoverMessage) as? TextView)?.apply {
            if (message == null || message!!.isEmpty()) {
                visibility = View.GONE
            } else {
                text = message
                setTextAlignment(alignmentValue)
                StylingHelper.applyStyle(this@apply, getStyle("Message"))
                setBackgroundColor(Color.Transparent.toArgb())
            }
        }

        StylingHelper.applyStyle(view, getStyle("PopoverMenu"))

        val win = this.dialog?.window
        win?.run {
            val shadowThicknessInDp: Float = resources.getDimension(R.dimen.dialog_elevation)
            setElevation(shadowThicknessInDp)

            // set dim amount to 0 to show shadow
            setDimAmount(0f)

            // In night mode the window gets a transparent rounded background, and the root view
            // takes a surface colour computed from the elevation value.
            if (Utility.isNightMode(requireContext())) {
                setBackgroundDrawableResource(R.drawable.mdk_rounded_corners_transparent_background)
                val dialogTrueColor = Utility.getTrueSurfaceColor(requireContext(), shadowThicknessInDp)
                view.setBackgroundColor(dialogTrueColor)
            } else {
                setBackgroundDrawableResource(R.drawable.mdk_rounded_corners_background)
            }

            // The window is repositioned only when an anchor view was given; otherwise it keeps
            // its default placement.
            pressedItem?.apply {
                val visibleRect = Rect()
                this.rootView.getWindowVisibleDisplayFrame(visibleRect)

                val location = IntArray(2)
                this.getLocationOnScreen(location)

                val anchortLeft = location[0]
                val anchortTop = location[1]

                val attributes = win.attributes
                val dialogMaxWidth = getDialogWidth(win)
                val windowHeight = win.decorView

                // True when the anchor's top lies in the upper half of the visible frame. The
                // popover then opens below the anchor; otherwise it opens above it.
                val isOverlap = anchortTop * 2 < visibleRect.height()

                var showingY = if (isOverlap) {
                    win.setGravity(Gravity.TOP or Gravity.START)

                    // Values containing "-" and ending in "center" use half the anchor height. For
                    // example, with top 400, height 100, frame top 50 and padding 20, y is 430
                    // normally and 380 centred.
                    pressedItemPosition?.let { // 'center' is desired to shortly overlap the pressedItem
                        if (-1 < it.indexOf("-")) {
                            if (it.endsWith("center")) {
                                anchortTop + this.measuredHeight / 2 - visibleRect.top - windowHeight.paddingTop
                            } else {
                                anchortTop + this.measuredHeight - visibleRect.top - windowHeight.paddingTop
                            }
                        } else {
                            // With no "-" in the position, or with no position at all, y puts the
                            // window's top just under the anchor's bottom edge, corrected for the
                            // frame top and decor padding.
                            anchortTop + this.measuredHeight - visibleRect.top - windowHeight.paddingTop
                        }
                    } ?: run {
                        anchortTop + this.measuredHeight - visibleRect.top - windowHeight.paddingTop
                    }
                } else {
                    win.setGravity(Gravity.BOTTOM or Gravity.START)
                    // With bottom gravity, y counts up from the bottom. For example, frame bottom
                    // 2000, anchor top 1500 and padding 20 give 480, so the content's bottom lands
                    // near the anchor's top.
                    visibleRect.bottom - anchortTop - windowHeight.paddingBottom
                }
                attributes.y = showingY

                val showingX =
                    if (this.measuredWidth > dialogMaxWidth) {
                        pressedItemPosition?.let {
                            if (it.startsWith("right")) {
                                this.measuredWidth - dialogMaxWidth - windowHeight.paddingRight * 2
                            } else if (it.startsWith("left")) {
                                anchortLeft + windowHeight.paddingLeft
                            } else {
                                anchortLeft + (this.measuredWidth - dialogMaxWidth) / 2
                            }
                        } ?: run {
                            anchortLeft + (this.measuredWidth - dialogMaxWidth) / 2
                        }
                    } else {
                        // When the anchor is narrower, an anchor in the left half lines up left
                        // edges, with the padding subtracted, and one in the right half lines up
                        // right edges. For example, left 700, width 200, dialog 460 and padding 20
                        // give 460.
                        if (anchortLeft * 2 < visibleRect.width()) {
                            anchortLeft - windowHeight.paddingLeft
                        } else {
                            anchortLeft + this.measuredWidth - dialogMaxWidth + windowHeight.paddingRight
                        }
                    }

                attributes.x = showingX

                // Reassigning the attributes pushes the new gravity-relative offsets to the
                // window.
                win.attributes = attributes

            }

        }

        return view
    }

    /**
     * Hands the clicked row model's onPress value to the shared popover, which dismisses this
     * dialog and calls the caller's callback; rows that are not PopoverItemModel are ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, l: Long) {
        (_listAdapter?.getItem(position) as? PopoverItemModel)?.apply {
            getPopoverInstance().onPress(onPress)
        }
    }

    fun setPressedItem(pressedItem: View?) {
        this.pressedItem = pressedItem
    }

    fun setScreenSharing(value: Boolean) {
        screenSharing = value
    }

    /**
     * @return dialog width.
     * Based on title and item widths.
     * The maximum is screen width.
     */
    private fun getDialogWidth(win: Window?): Int {
        // the widest of title and items
        var width = win?.findViewById<View>(R.id.popoverTitle)?.let {
            // measure(0, 0) uses unspecified specs, giving the title's natural width, and margins
            // are added only for LinearLayout params. A missing title view counts as 0.
            it.measure(0, 0)
            var width = it.measuredWidth
            val lp = it.layoutParams
            if (lp is LinearLayout.LayoutParams) {
                width = width + (lp.marginStart + lp.marginEnd)
            }
            width
        } ?: run {
            0
        }

        _listAdapter?.apply {
            width = maxOf(width, getWidestView())
        }

        val screenWidth = resources.displayMetrics.widthPixels
        val horizontalPadding = win?.decorView?.run { paddingLeft + paddingRight } ?: run { 0}

        // Decor padding is added after picking the widest content, then the total is capped at the
        // screen width. For example, title 300, widest item 420 and padding 40 give 460 on a
        // 1080-wide screen.
        width += horizontalPadding
        return if (width <= screenWidth) { width } else { screenWidth }
    }

    /**
     * Returns null when no styles were parsed and, per optString, an empty string for a missing
     * key such as "Title", "Message" or "PopoverMenu".
     */
    private fun getStyle(subview: String?): String?  = styles?.optString(subview)

    /**
     * "left" and "right" map to text start and end, so they flip in right-to-left layouts.
     */
    private fun alignmentValue(alignment: String?): Int =
    when (alignment) {
        "left" -> {
            View.TEXT_ALIGNMENT_TEXT_START
        }
        "right" -> {
            View.TEXT_ALIGNMENT_TEXT_END
        }
        "center" -> {
            View.TEXT_ALIGNMENT_CENTER
        }
        else -> {
            View.TEXT_ALIGNMENT_CENTER
        }
    }

    companion object {
        private const val TAG = "PopoverDialogFragment"
    }
}
