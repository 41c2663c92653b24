/*
 * Wraps a Fiori ButtonFormCell whose layout is chosen from the model's button type, then styles it
 * from a ButtonModel: text, alignment, enablement, semantic colours and an optional icon loaded
 * asynchronously. initButtonFormCell must run before configureButtonFormCell, isEditable and
 * setEditable, because those dereference the inner cell. Icon padding is set in the image
 * callback. When MDKButtonUtil reports that the alignment needs full-width handling, the padding
 * waits for a layout listener, because it depends on the button's laid-out width. On configuration
 * changes the listener is rebuilt and uses the stored width and height to stop once the size
 * settles.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell.CellValueChangeListener
import com.sap.cloud.mobile.fiori.formcell.FormCell.WidgetType
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.MDKButtonType
import com.sap.mdk.client.ui.fiori.common.MDKButtonUtil
import com.sap.mdk.client.ui.fiori.formCell.models.ButtonModel

class MDKButtonFormCell : LinearLayout, FormCell<Any> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Stores the last size seen by the configuration-change layout listener; 0 forces the first
     * layout after a change to recompute padding.
     */
    private var _oldButtonWidth = 0
    private var _oldButtonHeight = 0
    var _model: ButtonModel? = null
    /**
     * Set in the image callback when the caption is not empty; it tells onConfigurationChanged to
     * redo the full-width padding.
     */
    var _checkSizeChangedForFullWidth = false
    /**
     * Width of the resized icon, passed to the full-width padding calculation; it keeps its last
     * value when resizing produces nothing.
     */
    var _iconWidth = 0
    var buttonFormCell: ButtonFormCell? = null

    /**
     * Resets the per-model state on every bind but inflates only when no inner cell exists, so a
     * different button type takes effect only after resetButtonFormCell. For example, a Primary
     * model inflates button_form_cell_primary, and any type other than Primary or Secondary gets
     * button_form_cell_text.
     */
    fun initButtonFormCell(model: ButtonModel) {
        _checkSizeChangedForFullWidth = false
        _oldButtonWidth = 0
        _oldButtonHeight = 0
        _model = model
        if (buttonFormCell == null) {
            val li = LayoutInflater.from(context)
            var layoutRes = R.layout.button_form_cell_text
            if (MDKButtonUtil.getButtonType(model.buttonType()) == MDKButtonType.Primary) {
                layoutRes = R.layout.button_form_cell_primary
            } else if (MDKButtonUtil.getButtonType(model.buttonType()) == MDKButtonType.Secondary) {
                layoutRes = R.layout.button_form_cell_secondary
            }
            val btnFormCell = li.inflate(layoutRes, this, false)
            // Keeps the inner button as this layout's only child.
            if (childCount > 0) removeAllViews()
            addView(btnFormCell)
            buttonFormCell = btnFormCell as ButtonFormCell
        }
    }

    /**
     * Drops the inner cell so the next initButtonFormCell inflates a layout for the new model's
     * type.
     */
    fun resetButtonFormCell() {
        if (buttonFormCell != null) {
            if (childCount > 0) removeAllViews()
            buttonFormCell = null
        }
    }

    fun configureButtonFormCell(model: ButtonModel) {
        model.initFontIcon()
        // Requires initButtonFormCell to have run first; otherwise the !! throws
        // NullPointerException.
        buttonFormCell!!.let { formCell ->
            formCell.setText(model.caption())
            formCell.contentDescription = model.caption()
            formCell.setOnClickListener { _ -> model.notifyCallback(null) }
            val buttonFormCellLayoutParams = formCell.layoutParams
            // The width is forced to fill this layout so that gravity and full-width padding have
            // room to act.
            buttonFormCellLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            formCell.layoutParams = buttonFormCellLayoutParams
            formCell.gravity = model.alignmentValue()
            // The corner radius is 8 dp converted to pixels.
            formCell.cornerRadius = LayoutUtil.getInstance().dpToPixel(8)
            formCell.isEnabled = model.enabled()
            MDKButtonUtil.setButtonSemantic(formCell as MaterialButton, model.semantic(), model.buttonType())

            if (model.image().isNotEmpty()) {
                // Icon, tint, icon gravity and padding are set only inside the success callback of
                // the asynchronous load, so a load that never succeeds leaves them as they were.
                ImageUtil.getImageDrawableAsynch(model.image(), formCell.context, true, null, object : ImageResponseHandlerImpl() {
                    override fun onSuccess(result: BitmapDrawable?, vararg callbackParams: String?) {
                        val drawable = result
                        var icon: Drawable? = drawable
                        drawable?.let {
                            // If resizing returns null, the unscaled drawable is used and
                            // _iconWidth is not updated.
                            ImageUtil.resize(it, model.imageSize(), formCell.resources)?.let {
                                // A disabled button shows its icon at half opacity, 128 of 255.
                                if (!model.enabled()) it.alpha = 128
                                else it.alpha = 255
                                _iconWidth = it.intrinsicWidth
                                icon = it
                            }
                        }
                        // An explicit null tint keeps the image's own colours, and font icons are
                        // tinted to match the semantic. Other images keep whatever tint the button
                        // already had.
                        if (model.isNullIconTint) {
                            formCell.iconTint = null
                        } else if (model.fontIcon()) {
                            MDKButtonUtil.setIconTint(formCell as MaterialButton, model.semantic(), model.buttonType())
                        }
                        formCell.icon = icon
                        // A trailing image sits at the button's end edge for left or right
                        // alignment and next to the end of the text otherwise; a leading image
                        // mirrors this at the start. For example, trailing with center alignment
                        // gives ICON_GRAVITY_TEXT_END. imagePosition is compared ignoring case,
                        // while alignment must match exactly.
                        if (model.imagePosition().equals("trailing", true)) {
                            if (model.alignment() == "left") formCell.iconGravity = MaterialButton.ICON_GRAVITY_END
                            else if (model.alignment() == "right") formCell.iconGravity = MaterialButton.ICON_GRAVITY_END
                            else formCell.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                        } else {
                            if (model.alignment() == "left") formCell.iconGravity = MaterialButton.ICON_GRAVITY_START
                            else if (model.alignment() == "right") formCell.iconGravity = MaterialButton.ICON_GRAVITY_START
                            else formCell.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        }
                        var buttonIconPadding = formCell.context.resources.getDimension(R.dimen.button_text_icon_padding).toInt()
                        var buttonTextIconPadding = formCell.context.resources.getDimension(R.dimen.button_text_icon_text_padding).toInt()
                        // Primary and Secondary buttons use their own padding dimensions instead
                        // of the text-button ones.
                        if (MDKButtonUtil.getButtonType(model.buttonType()) == MDKButtonType.Primary || MDKButtonUtil.getButtonType(model.buttonType()) == MDKButtonType.Secondary) {
                            buttonIconPadding = formCell.context.resources.getDimension(R.dimen.button_primary_icon_padding).toInt()
                            buttonTextIconPadding = formCell.context.resources.getDimension(R.dimen.button_primary_icon_text_padding).toInt()
                        }
                        // For an icon-only button, the icon-to-text gap is zero and equal start
                        // and end padding centre the icon.
                        if (model.caption().isEmpty()) {
                            formCell.iconPadding = 0
                            formCell.setPaddingRelative(buttonIconPadding, formCell.paddingTop, buttonIconPadding, formCell.paddingBottom)
                        } else {
                            _checkSizeChangedForFullWidth = checkSizeChangedForFullWidth()
                            if (_checkSizeChangedForFullWidth) {
                                // Full-width padding needs the laid-out width, so it is applied
                                // once on the next layout, and the listener removes itself before
                                // doing so.
                                formCell.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                        formCell.removeOnLayoutChangeListener(this)
                                        setButtonPaddingForFullWidth()
                                    }
                                })
                            } else {
                                // Otherwise only the edge the icon is pinned to gets extra
                                // padding: end padding for trailing with right alignment, start
                                // padding for leading with left alignment. Other combinations keep
                                // the layout's own padding.
                                if (_model!!.imagePosition().equals("trailing", true)) {
                                    if (_model!!.alignment() == "right") formCell.setPaddingRelative(formCell.paddingStart, formCell.paddingTop, buttonIconPadding, formCell.paddingBottom)
                                } else {
                                    if (_model!!.alignment() == "left") formCell.setPaddingRelative(buttonIconPadding, formCell.paddingTop, formCell.paddingEnd, formCell.paddingBottom)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After rotation or resizing the full-width padding is stale, so horizontal padding is
        // cleared and the cell is measured again, with measure specs of 0 meaning unspecified, so
        // the old padding does not affect the new size.
        if (_checkSizeChangedForFullWidth) {
            buttonFormCell?.let { formCell ->
                _oldButtonWidth = 0
                _oldButtonHeight = 0
                formCell.setPaddingRelative(0, formCell.paddingTop, 0, formCell.paddingBottom)
                formCell.measure(0, 0)
                formCell.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Setting padding can trigger another layout, so the listener keeps
                        // recomputing until two layouts report the same size and then removes
                        // itself. For example, if the width goes from 1080 to 1920, the first
                        // layout stores 1920 and pads, and the next layout at 1920 matches and
                        // stops.
                        if (_oldButtonWidth == buttonFormCell!!.width &&
                            _oldButtonHeight == buttonFormCell!!.height) {
                            buttonFormCell!!.removeOnLayoutChangeListener(this)
                            return
                        }
                        _oldButtonWidth = buttonFormCell!!.width
                        _oldButtonHeight = buttonFormCell!!.height
                        setButtonPaddingForFullWidth()
                    }
                })
            }
        }
    }

    /**
     * The result depends only on image position and alignment, and it requires _model to be set.
     */
    fun checkSizeChangedForFullWidth(): Boolean {
        return MDKButtonUtil.checkSizeChangedForFullWidth(_model!!.imagePosition(), _model!!.alignment())
    }

    /**
     * Passes the model's caption, type, image position and alignment, plus the stored icon width,
     * to MDKButtonUtil; it does nothing when there is no inner cell.
     */
    fun setButtonPaddingForFullWidth() {
        buttonFormCell?.let {
            MDKButtonUtil.setButtonPaddingForFullWidth(it as MaterialButton, _model!!.caption(), _model!!.buttonType(), _model!!.imagePosition(),
                _model!!.alignment(), _iconWidth)
        }
    }

    /**
     * Delegates to the inner cell and throws if that cell was not initialised.
     */
    override fun isEditable(): Boolean {
        return buttonFormCell!!.isEditable
    }

    override fun setEditable(isEditable: Boolean) {
        buttonFormCell!!.isEditable = isEditable
    }

    override fun getCellType(): Int {
        return WidgetType.BUTTON.ordinal
    }

    override fun getCellValueChangeListener(): CellValueChangeListener<Any>? {
        return null
    }

    /**
     * The button holds no value: getValue returns null and setValue ignores its input.
     */
    override fun getValue(): Any? {
        return null
    }

    override fun setCellValueChangeListener(listener: CellValueChangeListener<*>?) {
        // Do Nothing
    }

    override fun setValue(value: Any?) {
        // Do Nothing
    }
}
