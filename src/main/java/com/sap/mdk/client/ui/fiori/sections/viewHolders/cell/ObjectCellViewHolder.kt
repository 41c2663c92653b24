/*
 * Binds ObjectCellData to a Fiori ObjectCell row in a RecyclerView. configureCell fills the
 * headline, description, footnote, statuses, icons, tags, avatars and accessory, then applies
 * styles. It picks a normal or a multi-selection detail-image layout from the binding
 * ObjectTableAdapter's selection mode. Images arrive asynchronously through ImageUtil callbacks,
 * which place them by slot index and style them from the styles field. Because holders are
 * recycled, each part of the binding clears or overwrites what the previous binding set, and
 * styles are first reset from a default that is shared by all holders.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.FioriAvatar
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.ObjectCellAvatarGridData
import com.sap.mdk.client.ui.data.ObjectCellAvatarGroupData
import com.sap.mdk.client.ui.data.ObjectCellAvatarStackData
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.TagColorUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseTableAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ObjectTableAdapter
import com.sap.mdk.client.ui.fiori.sections.defaultStyles.ObjectCellDefaultStyle
import com.sap.mdk.client.ui.fiori.sections.views.MDKObjectCell
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

/**
 * File-level default style shared by every ObjectCellViewHolder. It is created by the first holder
 * that resets its styles and reapplied by later holders.
 */
var _defaultStyle: ObjectCellDefaultStyle? = null;

/**
 * Drops the shared default so that the next resetStyles call builds it again from whichever holder
 * runs it.
 */
internal fun resetObjectCellViewHolderDefaults() {
    _defaultStyle = null;
}

/**
 * The view must be both an MDKObjectCell and an ObjectCell. The click and accessory listeners
 * exist only when their callback is non-null.
 */
class ObjectCellViewHolder(view: MDKObjectCell, callback: ISectionCallback?, accessoryCallback: ISectionCallback?) : BaseCellViewHolder(view, callback, accessoryCallback),ISectionCellViewHolder {

    /**
     * Background color parsed from the current styles. resetStyles clears it on every binding.
     */
    private var _cellBackgroundColor: Int? = null
    /**
     * Style JSON of the data bound most recently. Image callbacks read this field when they
     * finish, so a callback that completes after a rebind uses the newer styles.
     */
    var styles: JSONObject? = null
    /**
     * These switches are flipped through the setters below and all start as true. In configureCell
     * they gate the accessories, the description, the status texts and the selection ripple.
     */
    private var _supportsAccessories = true
    private var _supportsDescription = true
    private var _supportsStatusAndSubStatusText = true
    private var _supportsSelectionStyle = true

    var _objectCell: ObjectCell? = null
    var _clickListener: View.OnClickListener? = null
    var _accessoryClickListener: View.OnClickListener? = null

    private val _tagColorUtil: TagColorUtil

    init {
        _objectCell = view as ObjectCell

        if (this._callback != null) {
            // adapterPosition is read when the click happens, not when the listener is built, so
            // the position stays correct after rows move.
            _clickListener = View.OnClickListener { onPressCallback(adapterPosition, it) }
        }

        if (this._accessoryCallback != null) {
            _accessoryClickListener = View.OnClickListener { onAccessoryPressCallback(adapterPosition, it) }
        }

        _tagColorUtil = TagColorUtil(_objectCell?.context)
    }

    fun setSupportsDescription(supportsDescription: Boolean) {
        this._supportsDescription = supportsDescription
    }

    fun setSupportsStatusAndSubStatusText(supportsStatusAndSubStatusText: Boolean) {
        this._supportsStatusAndSubStatusText = supportsStatusAndSubStatusText
    }

    fun setSupportsAccessories(supportsAccessories: Boolean) {
        this._supportsAccessories = supportsAccessories
    }

    fun setSupportsSelectionStyle(supportsSelectionStyle: Boolean) {
        this._supportsSelectionStyle = supportsSelectionStyle
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        _objectCell?.setPadding(left, top, right, bottom)
    }

    override fun configureCell(data: IData) {
        val cellData: ObjectCellData = data as ObjectCellData

        // Read before configureCellStyles runs, so this is the headline color left by the previous
        // binding or by the default style. It tints status and detail images. If the paint is
        // null, the detail image setup below is skipped.
        val detailPaintColor = _objectCell?.headlinePaint?.let {
            it.color
        }

        // The description takes full width on tablets, or on phones when the data asks for it;
        // otherwise its width is 0. Example: a phone with displayDescriptionInMobile false gives
        // 0.0, and the description is hidden even when the data has one.
        val descriptionWidthPercent = if (((_objectCell?.context?.let {
                    Utility.isTablet(it) || cellData.displayDescriptionInMobile()
            }) == true))
        { 1.0f } else { 0.0f }

        if (_supportsDescription && descriptionWidthPercent != 0.0f) {
            if (cellData.hasDescription()) {
                val description: String? = cellData.description()
                _objectCell?.setDescriptionWidthPercent(descriptionWidthPercent)
                _objectCell?.setDescription(description)
            } else {
                _objectCell?.setDescriptionWidthPercent(0.0f)
            }
        } else {
            _objectCell?.setDescriptionWidthPercent(0.0f)
        }
        _objectCell?.setLines(0) // we don't want the headline to be limited, let the object cell determine max lines
        // An empty or null title becomes a single space, so the headline text is never empty. A
        // headline of only a space later gives the avatar initials "?".
        _objectCell?.setHeadline(if (TextUtils.isEmpty(cellData.title())) " " else cellData.title())

        _objectCell?.setSubheadline(cellData.subhead())

        if (cellData.hasFootnote()) {
            _objectCell?.setFootnote(cellData.footnote())
        } else {
            // Set to empty text rather than skipped, so a recycled cell does not keep the previous
            // row's footnote.
            _objectCell?.setFootnote("")
        }
        styles = cellData.styles()

        // The mode stays NONE unless the cell is bound through an ObjectTableAdapter that has a
        // selection mode. Only MULTIPLE switches to the selection layout.
        var mode: SelectionMode = SelectionMode.NONE

        val tableAdapter = bindingAdapter as? ObjectTableAdapter
        if (bindingAdapter != null && tableAdapter != null) {
            tableAdapter.selectionMode?.let {
                mode = it
            }
        }

        if (detailPaintColor != null) {
            val detailColor: Int = detailPaintColor
            if (mode == SelectionMode.MULTIPLE) {
                configureCellSelectionMode(cellData, detailColor)
            } else {
                configureCellNormalMode(cellData, detailColor)
            }
        }

        // call clear before using setStatus to remove existing statuses
        _objectCell?.clearStatuses()
        // With a status image, the image goes into status slot 0 and the text goes into that
        // slot's label. Without an image, the text itself is placed in slot 0. The first callback
        // parameter, when present, is passed along with the drawable.
        if (cellData.hasStatusImage()) {
            _objectCell?.getContext()?.let {
                ImageUtil.getImageDrawableAsynch(cellData.statusImage(), it, true, detailPaintColor, object: ImageResponseHandlerImpl() {
                    override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                        _objectCell?.setStatus(drawable, 0, if (cbParams.isNotEmpty()) cbParams[0] else "")
                        val view = _objectCell?.getStatusView(0)
                        (view as? ImageView)?.let {
                            ImageUtil.updateImageViewScaleTypeAndStyle(it, cellData.statusImage(), styles?.optString("StatusImage") ?: "")
                        }
                    } })
            }

            if (cellData.hasStatusText() && _supportsStatusAndSubStatusText) {
                _objectCell?.setStatusLabel(cellData.statusText(), 0)
                _objectCell?.getStatusLabelView(0)?.setContentDescription(cellData.statusText())
                _objectCell?.setDynamicStatusWidth(true)
            }
        } else if (cellData.hasStatusText() && _supportsStatusAndSubStatusText) {
            _objectCell?.setStatus(cellData.statusText(), 0)
            if (_objectCell?.getStatusView(0) != null) {
                _objectCell?.getStatusView(0)?.setContentDescription(cellData.statusText())
            }
            _objectCell?.setDynamicStatusWidth(true)
        }

        // Same arrangement as the status above, using slot 1 for the substatus.
        if (cellData.hasSubstatusImage()) {
            _objectCell?.getContext()?.let {
                ImageUtil.getImageDrawableAsynch(cellData.substatusImage(), it, true, detailPaintColor, object: ImageResponseHandlerImpl() {
                    override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                        _objectCell?.setStatus(drawable, 1, if (cbParams.isNotEmpty()) cbParams[0] else "")
                        val view = _objectCell?.getStatusView(1)
                        (view as? ImageView)?.let {
                           ImageUtil.updateImageViewScaleTypeAndStyle(it, cellData.substatusImage(), styles?.optString("SubstatusImage") ?: "")
                        } } })
            }

            if (cellData.hasSubstatusText() && _supportsStatusAndSubStatusText) {
                _objectCell?.setStatusLabel(cellData.subStatusText(), 1)
                _objectCell?.getStatusLabelView(1)?.setContentDescription(cellData.subStatusText())
                _objectCell?.setDynamicStatusWidth(true)
            }
        } else if (cellData.hasSubstatusText() && _supportsStatusAndSubStatusText) {
            _objectCell?.setStatus(cellData.subStatusText(), 1)
            _objectCell?.getStatusView(1)?.setContentDescription(cellData.subStatusText())
            _objectCell?.setDynamicStatusWidth(true)
        }

        _objectCell?.setPreserveIconStackSpacing(cellData.preserveIconStackSpacing())

        // Each request passes its index as a string parameter, so the callback puts the drawable
        // into the right slot even when loads finish out of order.
        _objectCell?.clearIcons()// removes existing icon views
        val iconsJSON = cellData.icons()
        if (iconsJSON != null) {
            for (i in 0 until iconsJSON.length()) {
                _objectCell?.getContext()?.let {
                    ImageUtil.getImageDrawableAsynch(iconsJSON.optString(i),
                            it, false, null, object: ImageResponseHandlerImpl() {
                        override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                            // cbParams[0] is the i.toString() passed with the request. A second
                            // parameter, if one comes back, is handed to setIcon with the
                            // drawable.
                            val index = cbParams[0]?.toInt() ?: 0
                            _objectCell?.setIcon(drawable, index, if (cbParams.size > 1)  { cbParams[1] } else null)
                            val view = _objectCell?.getIconView(index)
                            (view as? ImageView)?.let {
                                cellData.icons()?.optString(index)?.let {icon ->
                                    ImageUtil.updateImageViewScaleTypeAndStyle(it, icon, styles?.optString("Icons") ?: "")
                                }
                            } }
                    }, i.toString())
                }
            }
        }

        _objectCell?.clearAttributeIcons()// removes existing attribute icon views
        val horizontalIconsJSON = cellData.horizontalIcons()
        if (horizontalIconsJSON != null) {
            // At most four attribute icons are requested. Example: six entries load only indices 0
            // to 3.
            val maxAttributeIconCount = 4
            for (i in 0 until Math.min(horizontalIconsJSON.length(), maxAttributeIconCount)) {
                _objectCell?.getContext()?.let {
                    ImageUtil.getImageDrawableAsynch(horizontalIconsJSON.optString(i),
                            it, false, null, object: ImageResponseHandlerImpl() {
                        override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                            val index = cbParams[0]?.toInt() ?: 0
                            _objectCell?.setAttributeIcon(drawable, index, if (cbParams.size > 1)  { cbParams[1] } else null)
                            val view = _objectCell?.getAttributeIconView(index)
                            (view as? ImageView)?.let {
                                horizontalIconsJSON.optString(index)?.let {icon ->
                                    ImageUtil.updateImageViewScaleTypeAndStyle(it, icon, styles?.optString("HorizontalIcons") ?: "")
                                }
                            } }

                    }, i.toString())
                }
            }
        }

        // Set again on every binding whenever a click callback exists.
        _clickListener?.let {
            _objectCell?.setOnClickListener(it)
        }


        // The accessory icon and its listener are set only outside a BaseTableAdapter, or when
        // that adapter's selection mode is NONE. Its description is "Image" for a button icon,
        // otherwise the accessory type name when that type is applicable.
        if (_supportsAccessories) {
            if (bindingAdapter is BaseTableAdapter) {
                val mode = (bindingAdapter as? BaseTableAdapter)?.selectionMode
                if (mode == SelectionMode.NONE) {
                    setAccessoryType(cellData)
                }

            } else {
                setAccessoryType(cellData)
            }
            if(cellData.hasAccessoryButtonIcon()) {
                _objectCell?.setSecondaryActionIconDescription("Image")
            } else if (cellData.accessoryType().isApplicable()) {
                _objectCell?.setSecondaryActionIconDescription(cellData.accessoryType().type)
            }
        }

        // Runs after the content is set, so the reset to defaults and the per-view styles apply to
        // the views filled above.
        configureCellStyles(cellData)

        if (_supportsSelectionStyle && !cellData.disableSelectionStyle()) {
            _objectCell?.getContext()?.let {
                _objectCell?.setForeground(AppCompatResources.getDrawable(it, R.drawable.fiori_ripple_selected))
            }
        }

        // Each tag that has text goes at its own index, so a tag without text leaves its index
        // unset. A color pair is applied only when getTagColor returns at least two entries: entry
        // 0 colors the text and entry 1 tints the tag.
        _objectCell?.let { cell ->
            cellData.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
                for (idx in tags.indices) {
                    val tag = tags.get(idx)
                    tag.text?.let { text ->
                        cell.setTag(text, idx)

                        _tagColorUtil.getTagColor(tag.color).takeIf { it.size >= 2 }?.let { tagColor ->
                            cell.setTagTextColor(tagColor[0]!!, idx)
                            cell.setTagTint(tagColor[1]!!, idx)
                        }
                    }
                }
            }
        }

        val avatarStack = cellData.avatarStack()
        if(avatarStack != null) {
            if (avatarStack.avatars != null && avatarStack.avatars!!.isNotEmpty()) {

                // The stack shows at most two avatars. Example: five avatars give a stack of
                // indices 0 and 1. Every avatar in the stack gets the same badge image, styled
                // with that avatar's own style.
                val numAvatars = if (avatarStack.avatars!!.size >= 2) 2 else 1

                val stackAvatarList = ArrayList<FioriAvatar>()
                for (i in 0 until numAvatars) {
                    val avatar = createAvatar(avatarStack, i)

                    if (avatar != null) {
                        setAvatarShapeAndBorder(avatarStack, avatar)

                        val imageStr = avatarStack.badgeImage
                        if (imageStr != null) {
                            val avatarStyle =
                                avatarStack.avatars!!.get(i).style
                            _objectCell?.context?.let {
                                ImageUtil.getImageDrawableAsynch(imageStr,
                                    it, true, null, object : ImageResponseHandlerImpl() {
                                        override fun onSuccess(
                                            drawable: BitmapDrawable?,
                                            vararg cbParams: String?
                                        ) {
                                            if (drawable?.bitmap != null) {
                                                avatar.setBadge(drawable)
                                                ImageUtil.updateImageViewScaleTypeAndStyle(
                                                    avatar.badgeView!!,
                                                    imageStr,
                                                    avatarStyle
                                                )
                                            }
                                        }
                                    })
                            }
                        }
                        stackAvatarList.add(avatar)
                    }
                }
                _objectCell?.setAvatarStack(stackAvatarList)
            }
        }

        // Grid data takes precedence. Otherwise, an overflowing stack with more than two avatars
        // sends the rest to the grid. Example: five avatars with overflow put 0 and 1 in the stack
        // and 2, 3 and 4 in the grid.
        val avatarGridData: ObjectCellAvatarGridData? = cellData.avatarGrid()
        if(avatarGridData != null && avatarGridData.avatars != null && avatarGridData.avatars!!.isNotEmpty()) {
            setAvatarGrid(avatarGridData, false)
        } else if (avatarStack != null && avatarStack.overflow && avatarStack.avatars!!.size > 2) {
            setAvatarGrid(avatarStack, true)
        }
        _objectCell?.setUseCutOut(false)
    }

    /**
     * Builds grid avatars from lowerLimit to the end of the list and hands them to the cell, then
     * sets the grid max. In the overflow case, both the grid avatars and the extra avatar take
     * their shape and border from gridProperties instead of the stack data.
     */
    private fun setAvatarGrid(avatarGroupData: ObjectCellAvatarGroupData, overflow: Boolean) {
        // calculate maxLimit
        val maxLimit = avatarGroupData.avatars!!.size

        // first two avatars are part of AvatarStack overflow
        val lowerLimit = if (overflow) 2 else 0

        // add FioriAvatar to a FioriAvatar List, to be set in the avatar grid
        val gridAvatarList = ArrayList<FioriAvatar>()

        for (i in lowerLimit until maxLimit) {
            val avatar = createAvatar(avatarGroupData, i)

            if (avatar != null) {
                // overflow avatars use the grid properties
                if (overflow) {
                    setAvatarShapeAndBorder(avatarGroupData.gridProperties as ObjectCellAvatarGroupData, avatar)
                } else {
                    setAvatarShapeAndBorder(avatarGroupData, avatar)
                }
                gridAvatarList.add(avatar)
            }
        }
        _objectCell?.setAvatarGrid(gridAvatarList)

        _objectCell?.setAvatarGridMax(avatarGroupData.max)
        // The grid's extra avatar, when present after the max is set, gets the same shape and
        // border as the other grid avatars.
        _objectCell?.avatarGrid?.extraAvatar?.let {
            if (overflow) {
                setAvatarShapeAndBorder(avatarGroupData.gridProperties as ObjectCellAvatarGroupData, it)
            } else {
                setAvatarShapeAndBorder(avatarGroupData, it)
            }
        }
    }

    /**
     * Uses the avatar's own imageText when it is non-empty. Otherwise it builds initials from the
     * first two whitespace-separated words of the headline. Example: "Pump Station North" gives
     * "PS", "Pump" gives "P", and a blank headline gives "?".
     */
    internal fun setAvatarImageText(avatarGroupData: ObjectCellAvatarGroupData?, i: Int, avatar: FioriAvatar?) {
        if (avatarGroupData != null && avatar != null) {
            val imageText = avatarGroupData.avatars!!.getOrNull(i)?.imageText?.takeIf { it.isNotEmpty() }
            if (imageText != null) {
                avatar.setImageCharacter(imageText)
            } else {
                _objectCell?.let {
                    // initials from the first two words of the headline
                    val parts = (it.headline.toString().takeIf { it.isNotEmpty() })?.split("\\s+".toRegex())?.filter { it.isNotBlank() }?.toTypedArray()
                    var text = "?"
                    if (parts != null && parts.isNotEmpty()) {
                        text = parts[0][0].toString() + if (parts.size > 1) parts[1][0].toString() else ""
                    }
                    avatar.setImageCharacter(text)
                }
            }
        }
    }

    /**
     * Returns null when the cell has no context. With an image URL, the rectangle drawable is
     * shown until the asynchronous load replaces it. A missing bitmap or a failed load falls back
     * to the image text. The avatar style, when present, sets the shape color and the text color.
     */
    private fun createAvatar(avatarGroupData: ObjectCellAvatarGroupData, i: Int): FioriAvatar? {
        return _objectCell?.context?.let {
            val avatarData = avatarGroupData.avatars!!.get(i)
            val avatar = FioriAvatar(it)
            val imageUrl = avatarData.image
            if (imageUrl != null) {
                avatar.setImage(R.drawable.rectangle)
                _objectCell?.context?.let {
                    ImageUtil.getImageDrawableAsynch(imageUrl, it, true, null,
                            object : ImageResponseHandlerImpl() {
                                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                                    if (drawable?.bitmap != null) {
                                        avatar.setImage(drawable)
                                        ImageUtil.updateImageViewScaleTypeAndStyle(avatar.imageView!!, imageUrl, "")
                                    } else {// no bitmap loaded, fall back to the image text
                                        avatar.setImage(null)
                                        setAvatarImageText(avatarGroupData, i, avatar)
                                    }
                                }

                                override fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?) {
                                    // image could not be loaded, fall back to the image text
                                    try {
                                        avatar.setImage(null)
                                        setAvatarImageText(avatarGroupData, i, avatar)
                                   } catch (e: Exception) {
                                     mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
                                    }
                                }
                            })
                }
            } else { // if there is no imageUrl, add image character (use imageText or headline) and style color
                setAvatarImageText(avatarGroupData, i, avatar)
            }

            avatarData.style?.let {
                StylingHelper.getBackgroundColorFromStyle(avatarData.style)?.let {
                    avatar.setShapeColor(it)
                }

                StylingHelper.getColorFromStyle(avatarData.style)?.let {
                    avatar.setTextColor(it)
                }
            }
            avatar
        }
    }

    /**
     * Outline shape code: 1 for circular data, 2 for a stack holding exactly one avatar, otherwise
     * 3.
     */
    private fun setAvatarShapeAndBorder(avatarData: ObjectCellAvatarGroupData, avatar: FioriAvatar) {
        avatar.setImageOutlineShape(
            if (avatarData.isCircular) 1 else
                if ((avatarData is ObjectCellAvatarStackData) &&  avatarData.avatars!!.size == 1) 2
                else 3)

        avatar.setUseBorder(if (avatarData.hasBorder) true else false)
    }

    /**
     * Resets to the default style first, so styles from a previous binding do not carry over, then
     * applies each sub-view's style string. Status text is styled on the label view when a status
     * image exists, because the text sits in the label in that case.
     */
    private fun configureCellStyles(cellData: ObjectCellData) {
        _objectCell?.let { _objectCell ->
            resetStyles()
            configureTextPaint(_objectCell.headlinePaint, styles, "Title")
            configureTextPaint(_objectCell.subheadlinePaint, styles, "Subhead")
            configureTextPaint(_objectCell.footnotePaint, styles, "Footnote")
            configureTextPaint(_objectCell.descriptionPaint, styles, "Description")
            configureStatusView(0, styles, "StatusText", cellData.hasStatusImage())
            configureStatusView(1, styles, "SubstatusText", cellData.hasSubstatusImage())
            styles?.optString("BackgroundColor")?.takeIf { it.isNotEmpty() }?.let {
                _cellBackgroundColor = StylingHelper.getBackgroundColorFromStyle(it)
                _cellBackgroundColor?.let {
                    _objectCell.setBackgroundColor(it)
                }
            }
            // The DetailImageText style supplies a background color, a text color and a text
            // decoration for the detail image text view.
            if (cellData.hasDetailImageText()) {
                styles?.optString("DetailImageText")?.takeIf { it.isNotEmpty() }?.let {
                    val detailImageTextView = _objectCell.detailImageTextView as TextView
                    StylingHelper.getBackgroundColorFromStyle(it)?.let { backgroundColor ->
                        detailImageTextView.setBackgroundColor(backgroundColor)
                    }
                    StylingHelper.getColorFromStyle(it)?.let { textColor ->
                        detailImageTextView.setTextColor(textColor)
                    }
                    StylingHelper.addTextDecorationPaintFlags(detailImageTextView, StylingHelper.getTextDecorationFromStyle(it))
                }
            }  
        }
    }

    /**
     * On the first call this only builds the shared default from this holder. Later calls apply
     * that default to this holder.
     */
    private fun resetStyles() {
        _cellBackgroundColor = null
        if (_defaultStyle == null) {
            _defaultStyle = ObjectCellDefaultStyle(this)
        } else {
            _defaultStyle!!.applyDefaultStyle(this)
        }
    }

    /**
     * Null or empty style strings leave the paint unchanged.
     */
    fun configureTextPaint(textPaint: TextPaint?, styles: JSONObject?, subView: String?) {
        styles?.optString(subView, null)?.takeIf { it.isNotEmpty() }?.let {
            StylingHelper.updateTextPaint(textPaint, it)
        }
    }

    fun setStatusWidth(width: Int) {
        _objectCell?.setStatusWidth(width)
    }

    fun getStatusView(index: Int): TextView? {
        return (_objectCell?.getStatusView(index)) as? TextView
    }

    fun getStatusLabelView(index: Int): TextView? {
        return (_objectCell?.getStatusLabelView(index)) as? TextView
    }

    /**
     * isLabel chooses the label view over the status view. No style is applied when either the
     * view or the style string is missing.
     */
    private fun configureStatusView(index: Int, styles: JSONObject?, subView: String, isLabel: Boolean) {
        val statusView = if (isLabel) getStatusLabelView(index) else getStatusView(index)
        val style = styles?.optString(subView, null)
        if (statusView != null && style != null) {
            StylingHelper.applyStyle(statusView, style)
        }
    }

    /**
     * The image is tinted with the headline color. Detail image spacing is kept only once a bitmap
     * has loaded. The scale type is set to CENTER first, then adjusted by the DetailImage style.
     */
    private fun setDetailImage(cellData: ObjectCellData, headlineFilterColor: Int) {
        _objectCell?.let { cell ->
            cell.context?.let {
                ImageUtil.getImageDrawableAsynch(cellData.detailImage(), it, true, headlineFilterColor, object: ImageResponseHandlerImpl() {
                    override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                        if (drawable?.bitmap != null) {
                            cell.setPreserveDetailImageSpacing(true)
                            cell.setDetailImage(drawable)
                            cell.detailImageView?.let {
                                it.setScaleType(ImageView.ScaleType.CENTER)
                                ImageUtil.updateImageViewScaleTypeAndStyle(it, cellData.detailImage(), styles?.optString("DetailImage") ?: "")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * A button icon loads asynchronously and takes a background color from the AccessoryButtonIcon
     * style. Otherwise the accessory type supplies the drawable. The accessory listener is
     * attached for every type except checkmark, compared case-insensitively; a null type also gets
     * it.
     */
    fun setAccessoryType(cellData: ObjectCellData) {
        if(cellData.hasAccessoryButtonIcon()) {
            cellData.accessoryButtonIcon().let {

                _objectCell?.getContext()?.let { context ->
                    ImageUtil.getImageDrawableAsynch(it, context, false, null, object :
                        ImageResponseHandlerImpl() {
                        override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                           if (drawable?.bitmap != null) {
                               _objectCell?.setSecondaryActionIcon(drawable)

                               // Checks the data's styles for null but reads the color from the
                               // holder's styles field.
                               if (cellData.styles() != null) {
                                   val accessoryBtnIconColor =
                                       styles?.optString("AccessoryButtonIcon") ?: ""

                                   if (accessoryBtnIconColor.isNotEmpty()) {
                                       val objectCellSecondaryActionViewBgColor =
                                           StylingHelper.getBackgroundColorFromStyle(
                                               accessoryBtnIconColor
                                           )

                                       if ((_objectCell?.secondaryActionView != null) && (objectCellSecondaryActionViewBgColor != null)) {
                                           _objectCell?.secondaryActionView?.setBackgroundColor(
                                               objectCellSecondaryActionViewBgColor
                                           )
                                       }
                                   }
                               }
                           }
                        } })
                }
            }
        } else {
            _objectCell?.setSecondaryActionIcon(cellData.accessoryType().getDrawable(_objectCell?.context))
        }

        // checkmark accessories get no click listener
        if (_accessoryClickListener != null) {
            val type = cellData.accessoryType().type
            if (type == null || type.compareTo("checkmark", true) != 0) {
                _objectCell?.setSecondaryActionOnClickListener(_accessoryClickListener)
            }
        }
    }

    private fun setDetailImageText(cellData: ObjectCellData) {
        _objectCell?.setPreserveDetailImageSpacing(true)
        _objectCell?.setDetailImageCharacter(cellData.detailImageText())
    }

    /**
     * Clears the detail image and its spacing before either layout mode fills them.
     */
    private fun presetDetailImage() {
        _objectCell?.setPreserveDetailImageSpacing(false)
        _objectCell?.setDetailImage(null)
    }

    /**
     * Circular images use shape 1, others 0. When the data has both text and an image, both are
     * set, and the image arrives later from its asynchronous load. Selection and the check state
     * are turned off.
     */
    private fun configureCellNormalMode(cellData: ObjectCellData, headlineFilterColor: Int) {
        presetDetailImage()
        if (cellData.detailImageIsCircular()) {
            _objectCell?.setImageOutlineShape(1)
        } else {
            _objectCell?.setImageOutlineShape(0)
        }
        if (cellData.hasDetailImageText()) {
            setDetailImageText(cellData)
        }
        if (cellData.hasDetailImage()) {
            setDetailImage(cellData, headlineFilterColor)
        }
        _objectCell?.setIsSelectable(false)
        _objectCell?.setIsChecked(false)

    }

    /**
     * Non-circular images use shape 2 here, not 0. An image takes precedence over the text, and
     * with neither the spacing is dropped. The checkbox reports to the adapter's userSelectRow.
     */
    private fun configureCellSelectionMode(cellData: ObjectCellData, headlineFilterColor: Int) {
        val isCircular = cellData.detailImageIsCircular()
        presetDetailImage()
        if (isCircular) {
            _objectCell?.setImageOutlineShape(1)
            if (cellData.hasDetailImage()) {
                setDetailImage(cellData, headlineFilterColor)
            } else if (cellData.hasDetailImageText()) {
                setDetailImageText(cellData)
            } else {
                _objectCell?.setPreserveDetailImageSpacing(false)
            }
        } else {
            _objectCell?.setImageOutlineShape(2)
            if (cellData.hasDetailImage()) {
                setDetailImage(cellData, headlineFilterColor)
            } else if (cellData.hasDetailImageText()) {
                setDetailImageText(cellData)
            } else {
                _objectCell?.setPreserveDetailImageSpacing(false)
            }
        }
        _objectCell?.setIsSelectable(true)

        // The holder is looked up once at bind time, while adapterPosition is read when the
        // checkbox changes.
        val tableAdapter = bindingAdapter as ObjectTableAdapter?
        val holder = tableAdapter?.getViewHolder(_objectCell)

        _objectCell?.setCheckBoxListener {
            tableAdapter?.userSelectRow(holder, adapterPosition)
        }
    }

}
