/*
 * Binds a button cell in a recycler view and relays the cell's events back to this holder.
 * configureCell gives the cell an IPressCallback: press reports the current binding adapter
 * position through the base press callback, and updateSize can grow the recycler view. The
 * recycler view is held only through a weak reference. Default styling is built on the first reset
 * and reapplied on later resets.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.defaultStyles.ButtonCellDefaultStyle
import com.sap.mdk.client.ui.fiori.sections.views.MDKButtonCell

import java.lang.ref.WeakReference

class ButtonCellViewHolder(buttonCell: MDKButtonCell, callback: ISectionCallback?,
                                    recyclerView: RecyclerView?): BaseCellViewHolder(buttonCell, callback), ISectionCellViewHolder {
    interface IPressCallback {
        /**
         * This method will be invoked when the mdkButtonCell has been pressed
         * @param button [MaterialButton]
         */
        fun press(button: MaterialButton)

        /**
         * This method will be invoked when the button cell wants to adjust its width and height
         * @param width the requested width
         * @param height the requested height
         */
        fun updateSize(width: Int, height: Int): Boolean

        /**
         * This method will be invoked when a layout is requested
         */
        fun requestLayout()
    }

    private var _buttonCell: MDKButtonCell
    /**
     * The weak reference means this holder does not keep the recycler view alive; once it is
     * collected, size requests are refused.
     */
    var _recyclerView: WeakReference<RecyclerView>
    var _defaultStyle: ButtonCellDefaultStyle? = null

    init {
        this._buttonCell = buttonCell
        this._recyclerView = WeakReference(recyclerView)
    }

    override fun configureCell(data: IData) {
        _buttonCell.configureCell(data ,object : IPressCallback {
            override fun press(button: MaterialButton) {
                onPressCallback(bindingAdapterPosition, button)
            }

            override fun updateSize(width: Int, height: Int): Boolean {
                return this@ButtonCellViewHolder.onUpdateSizeCallback(width, height);
            }

            override fun requestLayout(){
                this@ButtonCellViewHolder.onRequestLayout()
            }
        })
    }

    /**
     * This only ever grows the recycler view. With a minimum height of 100, a request for 150 sets
     * the minimum to 150, fixes the height at 150 with full width, and returns true. A later
     * request for 120 then returns false and changes nothing.
     */
    private fun onUpdateSizeCallback(width: Int, height: Int): Boolean {
        val recyclerView = this._recyclerView.get();
        if (recyclerView != null) {
            if (height > recyclerView.minimumHeight) {
                recyclerView.minimumHeight = height
                recyclerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                return true
            }
        }
        return false
    }

    fun getButton(): MaterialButton {
        // Throws NullPointerException if the cell has no button.
        return this._buttonCell.getButton()!!
    }

    /**
     * The first call only constructs the default style with this holder; each later call reapplies
     * the stored style to the holder.
     */
    fun _resetStyles() {
        val defaultStyle = this._defaultStyle
        if (defaultStyle == null) {
            this._defaultStyle = ButtonCellDefaultStyle(this)
        } else {
            defaultStyle.applyDefaultStyle(this)
        }
    }

    private fun onRequestLayout() {
    }
}
