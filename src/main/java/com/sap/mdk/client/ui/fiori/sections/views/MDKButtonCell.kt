/*
 * Shows a single MaterialButton inside this LinearLayout and lays it out from a ButtonCellData.
 * configureCell clears the previous binding, records the button type and inflates the button. It
 * then applies title, enabled state, semantic styling, click handling and the layout mode
 * (horizontal flexbox, full width or aligned), and starts an asynchronous icon load. When the icon
 * arrives, onGetImageSuccess sets icon tint, gravity and padding, sometimes deferring the work to
 * a one-shot layout listener, then asks the press callback to relayout. _buttonCellData and
 * _button are shared with that callback to drop stale results, and _checkSizeChangedForFullWidth
 * and _iconWidth carry over to onConfigurationChanged.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.button.MaterialButton
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.ButtonCellData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.MDKButtonType
import com.sap.mdk.client.ui.fiori.common.MDKButtonUtil
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ButtonCellViewHolder
import com.sap.mdk.client.ui.styling.StylingHelper

class MDKButtonCell : LinearLayout {

    /**
     * Read only when getButton inflates, so a new type takes effect only after resetButton has
     * cleared the cached button.
     */
    private var _buttonType: String? = null

    /**
     * Cached child button; null means the next getButton call inflates a fresh one.
     */
    private var _button: MaterialButton? = null

    /**
     * Intrinsic icon size recorded in onGetImageSuccess; the width feeds the full-width padding
     * helper and the height feeds the horizontal-layout height.
     */
    private var _iconWidth: Int = 0

    private var _iconHeight: Int = 0

    /**
     * Last button size seen by the configuration-change listener; zeroing it makes the first
     * layout after a reset always recompute padding.
     */
    private var _oldButtonWidth: Int = 0

    private var _oldButtonHeight: Int = 0

    /**
     * Set in onGetImageSuccess for full-width buttons whose padding depends on size; gates the
     * work in onConfigurationChanged.
     */
    private var _checkSizeChangedForFullWidth = false

    /**
     * Currently bound data; the image callback compares against it to ignore results from an
     * earlier binding.
     */
    private var _buttonCellData: ButtonCellData? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * get button
     */
    fun getButton(): MaterialButton? {
        // Inflates lazily, so the button layout is chosen by whatever _buttonType holds at the
        // first call.
        if (_button == null) {
            if (this.childCount > 0) {
                // Clears old children so the cell never holds more than one button.
                this.removeAllViews()
            }

            // Null type, or a type that getButtonType cannot map, falls back to the text-button
            // layout.
            val id = if (_buttonType != null) {
                val type = MDKButtonUtil.getButtonType(_buttonType!!)
                if (type != null) {
                    when (type) {
                        MDKButtonType.Primary -> R.layout.button_primary
                        MDKButtonType.Secondary -> R.layout.button_secondary
                        MDKButtonType.Tertiary -> R.layout.button_text
                    }
                } else {
                    R.layout.button_text
                }
            } else {
                R.layout.button_text
            }

            // Inflating with this as parent but not attached gives layout params generated for
            // this LinearLayout before addView.
            val layout = LayoutInflater.from(getContext()).inflate(id, this, false)
            this.addView(layout)
            // Throws ClassCastException if the chosen layout's root is not a MaterialButton.
            _button = layout as MaterialButton
        }

        return _button
    }

    /**
     * set button
     */
    fun setButton(button: MaterialButton?) {
        // Only swaps the cached reference; the view is not added as a child and existing children
        // stay.
        _button = button
    }

    /**
     * Sets button type.
     */
    private fun setButtonType(buttonType: String?) {
        _buttonType = buttonType
    }

    /**
     * Children are removed only when a button is cached; afterwards getButton re-inflates.
     */
    fun resetButton() {
        if (_button != null) {
            if (childCount > 0) {
                removeAllViews()
            }
            _button = null
        }
    }

    /**
     * configure buttonCell
     */
    fun configureCell(
        data: IData?,
        pressCallback: ButtonCellViewHolder.IPressCallback
    ) {
        // Clears per-binding state so nothing from the previous data leaks into this bind.
        _checkSizeChangedForFullWidth = false
        _oldButtonWidth = 0
        _oldButtonHeight = 0
        // Must run before setButtonType and getButton, otherwise the old button and its layout
        // type would be reused.
        resetButton()
        // A non-null IData that is not a ButtonCellData throws ClassCastException; null leaves the
        // cell empty.
        _buttonCellData = data as ButtonCellData?

        _buttonCellData?.let {cellData ->
            // Button Type
            setButtonType(cellData.buttonType())
            // Inflates using the type set just above.
            val button = getButton()
            button?.apply {
                text = cellData.title()
                contentDescription = cellData.title()
                // Horizontal layout forces this to false; the final value is captured by the image
                // callback.
                var _isFullWidth = cellData.fullWidth()
                val axis = cellData.horizontal()
                if (axis)
                {
                    // Adjusts this cell's own flexbox params, not the button's.
                    updateLayout()
                    _isFullWidth = false
                }
                else if (_isFullWidth)
                {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Reassigning the params is what makes the view pick up the MATCH_PARENT width
                    // change.
                    layoutParams = layoutParams
                    // For a stretched button, gravity positions the content inside the button.
                    gravity = cellData.alignmentValue()
                }
                else
                {
                    // For a wrap-content button, the cell's gravity positions the button itself.
                    this@MDKButtonCell.gravity = cellData.alignmentValue()
                }

                // Corner radius of 8dp converted to pixels.
                cornerRadius = LayoutUtil.getInstance().dpToPixel(8)

                // Enabled
                isEnabled = cellData.enabled()
                // A disabled button is also removed from focus traversal.
                isFocusable = isEnabled
                MDKButtonUtil.setButtonSemantic(this, cellData.semantic(), cellData.buttonType())

                setOnClickListener {
                    // Inside apply, this is the MaterialButton, so the callback receives the
                    // button.
                    pressCallback.press(this)
                }

                // image
                if (cellData.image().length == 0){
                    // With no image, any previous compound drawables are cleared.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }else{
                    // The result can arrive after the cell has been rebound or re-inflated.
                    ImageUtil.getImageDrawableAsynch(
                        cellData.image(),
                        this.context, true,
                        null, object : ImageResponseHandlerImpl() {
                            override fun onSuccess(
                                resource: BitmapDrawable?,
                                vararg cbParams: String?
                            ) {
                                // Drops the result if the cell now holds different data or a
                                // different button instance.
                                if (_buttonCellData !== cellData || _button !== button) return
                                // Resizes to imageSize; alpha 128 (half opacity) marks a disabled
                                // button, 255 an enabled one.
                                val icon = resource?.let {
                                    ImageUtil.resize(
                                        it,
                                        cellData.imageSize(),
                                        resources
                                    ).apply { alpha =
                                        if (cellData.enabled()) 255 else 128 }
                                }
                                // Passes the full-width and axis values as computed at bind time,
                                // not recomputed.
                                onGetImageSuccess(
                                    icon,
                                    _isFullWidth,
                                    axis,
                                    pressCallback
                                )
                            }
                        })
                }

                // Applies the general style first, then the Button sub-style, so the latter wins
                // on overlapping properties.
                cellData.style()?.let { StylingHelper.applyStyle(getButton(), it) }
                applyButtonStyles()
            }
        }
    }

    /**
     * Works on the current _buttonCellData and _button, and does nothing if either is null.
     */
    internal fun onGetImageSuccess(
        drawable: BitmapDrawable?,
        finalFullWidth: Boolean,
        axis: Boolean,
        pressCallback: ButtonCellViewHolder.IPressCallback
    ) {
        _buttonCellData?.let { cellData ->
            _button?.let { button ->
                measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Null tint keeps the bitmap's own colors; font icons get a semantic tint;
                // otherwise the tint is left unchanged.
                if (cellData.isNullIconTint)
                    button.iconTint = null
                else if (cellData.fontIcon())
                    MDKButtonUtil.setIconTint(
                        button,
                        cellData.semantic(),
                        cellData.buttonType()
                    )

                // A null drawable clears the icon but keeps the previously recorded icon size.
                button.icon = drawable
                drawable?.let {
                    _iconWidth = it.intrinsicWidth
                    _iconHeight = it.intrinsicHeight
                }

                // Left or right alignment always uses START or END. Otherwise a full-width button
                // uses the TEXT variants so the icon stays beside the text; e.g. trailing,
                // "center", full width gives ICON_GRAVITY_TEXT_END. imagePosition is matched
                // ignoring case, alignment exactly.
                val iconGravity = if (cellData.imagePosition().equals(
                        "trailing",
                        ignoreCase = true
                    )
                ) {
                    if (cellData.alignment() == "left" || cellData.alignment() == "right") MaterialButton.ICON_GRAVITY_END
                    else if (finalFullWidth) MaterialButton.ICON_GRAVITY_TEXT_END else MaterialButton.ICON_GRAVITY_END
                } else {
                    if (cellData.alignment() == "left" || cellData.alignment() == "right") MaterialButton.ICON_GRAVITY_START
                    else if (finalFullWidth) MaterialButton.ICON_GRAVITY_TEXT_START else MaterialButton.ICON_GRAVITY_START
                }
                button.iconGravity = iconGravity
                // Text-button paddings by default; Primary and Secondary switch to the primary
                // dimensions below.
                var iconPadding = button.context.resources.getDimension(R.dimen.button_text_icon_padding).toInt()  // left and right
                var iconTextPadding = button.context.resources.getDimension(R.dimen.button_text_icon_text_padding).toInt() // left and right
                MDKButtonUtil.getButtonType(cellData.buttonType())?.let {
                    if (it == MDKButtonType.Primary || it == MDKButtonType.Secondary) {
                        iconPadding =
                            button.context.resources.getDimension(R.dimen.button_primary_icon_padding)
                                .toInt()  // left and right
                        iconTextPadding =
                            button.context.resources.getDimension(R.dimen.button_primary_icon_text_padding)
                                .toInt() // left and right
                    }
                }

//              if button title is empty, enable self-center layout(if full-width is on)
                if (cellData.title().isEmpty()) {
                    // Icon-only button: no icon-to-text gap and equal start and end padding.
                    button.iconPadding = 0
                    button.setPaddingRelative(
                        iconPadding,
                        button.paddingTop,
                        iconPadding,
                        button.paddingBottom
                    )
                } else if (axis) {
                    // Horizontal layout waits for the first layout, then grows the height to fit
                    // the icon. E.g. paddings 8+8 and icon 24 give 40, so a 36px button becomes
                    // 40.
                    button.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // One-shot: removed on first call so later layouts do not resize
                            // again.
                            button.removeOnLayoutChangeListener(this)
                            val height: Int =
                                maxOf(
                                    button.paddingTop + _iconHeight + button.paddingBottom,
                                    button.height
                                )
                            // Writes the height into the existing layout params; it applies on the
                            // next layout pass.
                            updateHeight(height)
                        }
                    })
                } else if (finalFullWidth) { // full width
                    // The helper decides from image position and alignment whether padding depends
                    // on the measured width; the flag is kept for configuration changes.
                    _checkSizeChangedForFullWidth = checkSizeChangedForFullWidth()
                    if (_checkSizeChangedForFullWidth) {
                        // Padding needs the final width, so it is computed after the first layout.
                        button.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                button.removeOnLayoutChangeListener(this)
                                setButtonPaddingForFullWidth()
                            }
                        })
                    } else {
                        // Without size-dependent padding, only edge alignments change padding:
                        // trailing with "right" sets end padding, leading with "left" sets start
                        // padding.
                        if (cellData.imagePosition().equals("trailing", ignoreCase = true)) {
                            if (cellData.alignment() == "right") {
                                button.setPaddingRelative(
                                    button.paddingStart,
                                    button.paddingTop,
                                    iconPadding,
                                    button.paddingBottom
                                )
                            }
                        } else {
                            if (cellData.alignment() == "left") {
                                button.setPaddingRelative(
                                    iconPadding,
                                    button.paddingTop,
                                    button.paddingEnd,
                                    button.paddingBottom
                                )
                            }
                        }
                    }
                } else if (cellData.imagePosition().equals("trailing", ignoreCase = true)) {
                    // Trailing icon: iconPadding on the icon's end side, iconTextPadding on the
                    // text's start side; the else branch mirrors this.
                    button.setPaddingRelative(
                        iconTextPadding,
                        button.paddingTop,
                        iconPadding,
                        button.paddingBottom
                    )
                } else {
                    button.setPaddingRelative(
                        iconPadding,
                        button.paddingTop,
                        iconTextPadding,
                        button.paddingBottom
                    )
                }
                // The icon changes the button size, so the holder is asked to relayout.
                pressCallback.requestLayout()
            }
        }
    }

    internal fun updateHeight(height: Int) {
        // getButton may inflate a button if none is cached.
        val params = getButton()?.layoutParams
        params?.let { it.height = height
        }
    }

    /**
     * Does nothing unless this cell sits in a FlexboxLayoutManager.
     */
    private fun updateLayout() {
        // if there is a flexboxlayoutmanager, for horizontal layout, we should change to center
        val llp = layoutParams
        (llp as? FlexboxLayoutManager.LayoutParams)?.let {
            // No growing, centered on the cross axis, wrapping content, with the horizontal-layout
            // padding on both sides.
            it.flexGrow = 0.0f
            it.alignSelf = AlignSelf.CENTER
            it.width = FlexboxLayoutManager.LayoutParams.WRAP_CONTENT
            it.height = FlexboxLayoutManager.LayoutParams.WRAP_CONTENT

            val padding =
                context.resources.getDimension(R.dimen.section_button_horizontal_layout_padding)
                    .toInt()
            setPaddingRelative(padding, paddingTop, padding, paddingBottom)
        }
    }

    /**
     * apply button styles
     */
    private fun applyButtonStyles() {
        // Receives null when no data is bound.
        StylingHelper.applyStyle(
            this._button,
            this._buttonCellData?.getStyle("Button")
        )
    }

    /**
     * False when no data is bound, so configuration changes then do nothing.
     */
    private fun checkSizeChangedForFullWidth(): Boolean {
        _buttonCellData?.let {
            return MDKButtonUtil.checkSizeChangedForFullWidth(
                it.imagePosition(),
                it.alignment()
            )
        }
        return false
    }

    /**
     * Uses _iconWidth from the last icon load; it is 0 if no icon has loaded yet.
     */
    internal fun setButtonPaddingForFullWidth() {
        _button?.let { button ->
            _buttonCellData?.let { cellData ->
                MDKButtonUtil.setButtonPaddingForFullWidth(
                    button, cellData.title(), cellData.buttonType(),
                    cellData.imagePosition(), cellData.alignment(), _iconWidth
                )
            }
        }
    }

    // Orientation changed: recompute the padding of a full width button once its size settles
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // only full width can change position
        _button?.let { button ->
            if (_checkSizeChangedForFullWidth) {
                // Zeroing the remembered size makes the first layout after the change always
                // recompute.
                _oldButtonWidth = 0
                _oldButtonHeight = 0
                // Horizontal padding is cleared and the button is measured with 0 (UNSPECIFIED)
                // specs, so the helper starts from natural size.
                button.setPaddingRelative(0, button.paddingTop, 0, button.paddingBottom)
                button.measure(0, 0)
                button.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Stays registered while the size keeps changing, recomputing padding each
                        // time, and removes itself at the first layout with an unchanged size.
                        if (_oldButtonWidth == button.width && _oldButtonHeight == button.height) {
                            button.removeOnLayoutChangeListener(this)
                            return
                        }
                        _oldButtonWidth = button.width
                        _oldButtonHeight = button.height
                        setButtonPaddingForFullWidth()
                    }
                })
            }
        }
    }
}
