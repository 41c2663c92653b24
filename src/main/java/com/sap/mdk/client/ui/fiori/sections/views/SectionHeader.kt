/*
 * Builds the header row of a section view from a HeaderModel. configureHeader finds or inflates
 * the header layout and picks at most one left-side and one right-side visible header item. Each
 * picked item becomes a label TextView, an icon ImageView or a ButtonFormCell, aligned to its side
 * of a RelativeLayout. When the model has no visible items it shows the model's header title
 * instead, and when nothing is added it hides the header and its separator. Icons and button
 * images load asynchronously and are applied to views already added. The padding and test-mode
 * flags must be set before configureHeader runs, while headerTextHeight and the test view list
 * carry results out of it.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.MDKButtonType
import com.sap.mdk.client.ui.fiori.common.MDKButtonUtil
import com.sap.mdk.client.ui.fiori.sections.models.HeaderModel
import com.sap.mdk.client.ui.styling.Style
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SectionHeader {

    /**
     * Largest label line height, in pixels, seen by any configureHeader call on this instance. It
     * starts at 0, is only raised and is never reset, so a later header with shorter labels leaves
     * the earlier value in place.
     */
    var headerTextHeight = 0
        private set

    private val TAG = "SectionHeader"
    /**
     * Set by removeHorizontalPadding. When true, the left and right margins of labels, icons,
     * buttons and the separator are zeroed, and the width estimates skip the doubled margin term.
     */
    private var _removeHorizontalPadding: Boolean = false

    // Used by unit tests to assert titles,labels,icons and buttons of section header
    private var _isInTestMode: Boolean = false

    /**
     * Read-only view of the views created in test mode. Outside test mode nothing is added, so it
     * stays empty.
     */
    val headerViewArray: List<View>
        get() = _headerViewArray

    // Keys
    private val _visibleKey = "Visible"
    private val _positionKey = "Position"

    //values
    private val _rightValue = "Right"

    // Others
    private val _stylesKey = "Styles"
    /**
     * Keys read from each header item JSON object. Styles holds per-item style class names under
     * the Label, Icon and Button keys.
     */
    private val _titleKey = "Title"
    private val _labelKey = "Label"
    internal val _iconKey = "Icon"
    private val _onPressKey = "OnPress"
    private val _buttonTypeKey = "ButtonType"
    private val _buttonKey = "Button"
    private val _semanticKey = "Semantic"
    private val _textValue = "Text"
    private val _tintValue = "Tint"
    private val _imageKey = "Image"
    private val _imagePositionKey = "ImagePosition"
    private val _enabledKey = "Enabled"
    /**
     * Substrings looked for in a button's image name with contains, which is case-sensitive. Only
     * the trailing value is compared ignoring case, against ImagePosition.
     */
    internal val _fontIconValue = "fonticon"
    internal val _alwaysTemplateValue = "alwaystemplate"
    internal val _customSizeValue = "customsize"
    internal val _trailingValue = "trailing"
    /**
     * Key for the item's internal name, which is passed to the model callback together with the
     * OnPress value.
     */
    private val _name = "_Name"
    private val _headerViewArray: MutableList<View> = ArrayList()

    /**
     * Inflates a label TextView with the given id and side alignment, sets its text and
     * accessibility description, and applies the item's Label style class if one is given. When
     * otherItemWidth is positive, the label's maxWidth is the screen width minus that estimate,
     * leaving room for the item on the other side.
     */
    private fun _getHeaderItemTextView(
        inflater: LayoutInflater,
        view: ViewGroup?,
        resId: Int,
        viewId: Int,
        alignRule: Int,
        title: String,
        itemStyles: JSONObject?,
        otherItemWidth: Double
    ): TextView {
        val textView = inflater.inflate(resId, view, false) as TextView
        textView.id = viewId
        val layoutParams = when {
            // In test mode the parent passed to inflate is null, so the inflated view has no
            // layout params and the fallback MATCH_PARENT params are created here.
            textView.layoutParams != null -> textView.layoutParams as RelativeLayout.LayoutParams
            else -> RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if(_removeHorizontalPadding) {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
        }
        layoutParams.addRule(alignRule)
        textView.layoutParams = layoutParams
        if(otherItemWidth> 0) {
            // Example: on a 1080 px wide screen with otherItemWidth 642.0, the label is capped at
            // 1080 - 642 = 438 px.
            var calculatedWidth = Resources.getSystem().displayMetrics.widthPixels - otherItemWidth.toInt()
            textView.maxWidth = calculatedWidth
        }
        textView.text = title
        textView.contentDescription = title

        if (itemStyles != null) {
            val labelStyle = itemStyles.optString(_labelKey)
            if (labelStyle.isNotEmpty()) {
                StylingHelper.applyStyle(textView, labelStyle)
            }
        }
        return textView
    }

    /**
     * Must be called before configureHeader, because the flag is only read while the header is
     * built.
     */
    fun removeHorizontalPadding() {
        _removeHorizontalPadding = true
    }

    /**
     * Switches configureHeader to inflating without a parent and recording every created view in
     * headerViewArray. It must be called before configureHeader.
     */
    fun isInTestMode() {
        _isInTestMode = true
    }

    // Builds the header items from the model, or hides the header when there is nothing to show
    fun configureHeader(sectionView: View?, headerModel: HeaderModel?) {
        if (headerModel != null && sectionView != null) {

            // On the first call the ViewStub is still in the hierarchy and is inflated with the
            // header layout. Inflating replaces the stub, so later calls find no stub and look up
            // the already-inflated layout by id.
            val stubView = sectionView.findViewById<ViewStub>(R.id.header_stub)
            val sectionHeaderLayout: ViewGroup =
                if (stubView == null) sectionView.findViewById<View>(R.id.section_header_layout) as ViewGroup
                else {
                    stubView.layoutResource = R.layout.section_header_layout
                    stubView.inflate() as ViewGroup
                }

            // Made visible up front because an earlier call may have set it to GONE.
            sectionHeaderLayout.visibility = View.VISIBLE

            // Remove any existing widgets from header
            if (sectionHeaderLayout is RelativeLayout && sectionHeaderLayout.childCount > 0) {
                sectionHeaderLayout.removeAllViews()
            }

            // Style header view
            val headerStyle: Style? =
                StylingHelper.applyStyle(sectionHeaderLayout, headerModel.getStyle("Header"))
            val inflater = LayoutInflater.from(sectionView.context)
            // In test mode the item views are inflated without a parent and the recorded list is
            // cleared, so it only holds this call's views.
            val view = if(_isInTestMode){
                _headerViewArray.clear()
                null
            } else{
                sectionHeaderLayout
            }
            val headerItems = headerModel.headerItems()
            val visibleObjects = JSONArray()
            // -1 means no label was added yet. Only labels and the fallback title update it,
            // because icons and buttons are not text lines here.
            var maxTextHeight = -1
            var addedItemsCount = 0
            try {
                val labelResId = R.layout.section_header_footer_label
                var nextItemId = R.id.section_header_item_1
                var visibleItemsCount = 0
                headerItems?.let {
                    // Items that are not objects, or that have Visible set to false, are not
                    // counted. A missing Visible value counts as visible.
                    visibleItemsCount = (0 until headerItems.length()).count {
                        val headerItem = headerItems.optJSONObject(it)
                        return@count headerItem != null && headerItem.optBoolean(_visibleKey, true)
                    }
                }
                // With no items, or only hidden ones, the header title is shown instead. An empty
                // title adds nothing, which leads to the header being hidden below.
                if(headerItems == null || visibleItemsCount == 0){
                    val headerTitle = headerModel.headerTitle()
                    if(headerTitle.isNotEmpty()) {
                        // The first item always gets section_header_item_1. The title gets no
                        // per-item styles and no width cap, and is then styled with the model's
                        // Caption style.
                        val textView = _getHeaderItemTextView(inflater, view, labelResId, nextItemId, RelativeLayout.ABOVE, headerTitle, null,0.0)
                        StylingHelper.applyStyle(textView, headerModel.getStyle("Caption"))
                        sectionHeaderLayout.addView(textView)
                        if(_isInTestMode){
                            _headerViewArray.add(textView)
                        }
                        addedItemsCount++
                        if(textView.lineHeight > maxTextHeight)
                            maxTextHeight = textView.lineHeight
                    }
                } else {
                    val buttonCellResId = R.layout.button_form_cell_text
                    val primaryCellResId = R.layout.button_form_cell_primary
                    val secondaryCellResId = R.layout.button_form_cell_secondary
                    val imageViewResId = R.layout.section_header_footer_icon

                    // Dimension resources converted to whole pixels. They feed the margins,
                    // paddings and width estimates below.
                    val layoutMargin = (sectionView.context.resources.getDimension(R.dimen.section_header_item_horizontal_padding).toInt())
                    var marginBetweenButtons = (sectionView.context.resources.getDimension(R.dimen.section_header_button_horizontal_padding).toInt())
                    val imageWidthAndHeight = (sectionView.context.resources.getDimension(R.dimen.section_header_icon_size).toInt())
                    val buttonVerticalPadding = (sectionView.context.resources.getDimension(R.dimen.section_header_button_vertical_padding).toInt())
                    // Estimated width in pixels taken by an icon or button. It is used to cap
                    // label widths and is overwritten by each icon or button in the first pass,
                    // not summed.
                    var otherItemWidth = 0.0
                    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
                    var labelsCount = 0
                    var buttonCount = 0
                    val headerItemsCount = headerItems.length()
                    // These two flags let the first pass keep only the first visible item with
                    // Position Right and the first visible item with any other position. Example:
                    // for items [left label, right button, left icon], the icon is skipped because
                    // the left side is already taken.
                    var alreadyLeftOrRightAddedForLabel = false
                    var alreadyLeftOrRightAddedForButton = false
                    for (i in 0 until headerItemsCount) {

                        val headerItem = headerItems.getJSONObject(i) ?: continue
                        // Once both sides are taken, the remaining items are skipped without being
                        // inspected.
                        if(alreadyLeftOrRightAddedForLabel && alreadyLeftOrRightAddedForButton)
                            continue
                        val visible = headerItem.optBoolean(_visibleKey, true)
                        if(!visible)
                            continue
                        val position = headerItem.optString(_positionKey)
                        if(position == _rightValue){
                            if(alreadyLeftOrRightAddedForButton)
                                continue
                            alreadyLeftOrRightAddedForButton = true
                        }
                        else{
                            if(alreadyLeftOrRightAddedForLabel)
                                continue
                            alreadyLeftOrRightAddedForLabel = true
                        }
                        // visibleObjects keeps the chosen items in their original order, so at
                        // most two items reach the second pass.
                        visibleObjects.put(headerItem)

                        if(headerModel.isHeaderItemLabel(headerItem))
                            labelsCount++
                        if(headerModel.isHeaderItemIcon(headerItem))
                            // Icon estimate: 12% of the screen width less both margins, plus one
                            // margin. Example: with a 1080 px screen and a 48 px margin, (1080 -
                            // 96) * 0.12 + 48 = 166.08.
                            otherItemWidth = (screenWidth - (if (_removeHorizontalPadding) 0 else 2 * layoutMargin)) * 0.12 + layoutMargin
                        else if(headerModel.isHeaderItemButton(headerItem)) {
                            buttonCount++
                            otherItemWidth = (screenWidth - (if (_removeHorizontalPadding) 0 else 2 * marginBetweenButtons)) *
                                    when (MDKButtonUtil.getButtonType(headerItem.optString(_buttonTypeKey, _textValue))) {
                                        MDKButtonType.Primary, MDKButtonType.Secondary -> 0.45
                                        else -> 0.33
                                    } + layoutMargin
                        }
                    }
                    // With two labels or two buttons, the estimate becomes 55% of the screen plus
                    // a margin. Example: 1080 * 0.55 + 48 = 642, which leaves each label at most
                    // 438 px.
                    if(labelsCount==2 || buttonCount == 2)
                        otherItemWidth = screenWidth * 0.55 + layoutMargin

                    // Second pass: each chosen item becomes a view aligned to the parent's right
                    // edge for Position Right, or to the left edge otherwise. Each branch ends
                    // with continue, so an item matching more than one type is built only once.
                    for (i in 0 until visibleObjects.length()) {
                        val headerItem = visibleObjects.getJSONObject(i) ?: continue
                        val position = headerItem.optString(_positionKey)
                        val alignRule = if(position == _rightValue) RelativeLayout.ALIGN_PARENT_RIGHT else RelativeLayout.ALIGN_PARENT_LEFT
                        // After the first item is added, the next one gets section_header_item_2.
                        // A skipped button does not count, so the following item still gets the
                        // first id.
                        if(addedItemsCount > 0)
                            nextItemId = R.id.section_header_item_2
                        val itemStyles = headerItem.optJSONObject(_stylesKey)
                        if(headerModel.isHeaderItemLabel(headerItem)) {
                            val labelTitle = headerItem.optString(_titleKey)
                            val textView = _getHeaderItemTextView(inflater, view, labelResId, nextItemId, alignRule, labelTitle, itemStyles, otherItemWidth)
                            sectionHeaderLayout.addView(textView)
                            if(_isInTestMode){
                                _headerViewArray.add(textView)
                            }
                            addedItemsCount++
                            if(textView.lineHeight > maxTextHeight)
                                maxTextHeight = textView.lineHeight
                            // Setting even a null listener makes the TextView clickable, so taps
                            // on the label are consumed and do not reach the header-wide click
                            // handler set below.
                            textView.setOnClickListener(null)
                            continue
                        }
                        if(headerModel.isHeaderItemIcon(headerItem)) {
                            val iconName = headerItem.optString(_iconKey)
                            // Icon views are not capped by otherItemWidth. When inflated without a
                            // parent, they fall back to a square of the header icon size.
                            val imageView = inflater.inflate(imageViewResId, view, false) as ImageView
                            imageView.id = nextItemId
                            val headerIconLayoutParams = when {
                                imageView.layoutParams != null -> imageView.layoutParams as RelativeLayout.LayoutParams
                                else -> RelativeLayout.LayoutParams(imageWidthAndHeight, imageWidthAndHeight)
                            }
                            if(_removeHorizontalPadding) {
                                headerIconLayoutParams.leftMargin = 0
                                headerIconLayoutParams.rightMargin = 0
                            }

                            headerIconLayoutParams.addRule(alignRule)
                            imageView.layoutParams = headerIconLayoutParams
                            val imageOnPress = headerItem.optString(_onPressKey)
                            var colorToBeUsed: Int? = null
                            // Only icons with an OnPress value call back to the model, and only
                            // those get the flat button text color as their tint. Without OnPress
                            // the null listener still makes the icon consume taps.
                            if (imageOnPress.isNotEmpty()) {
                                val internalName = headerItem.optString(_name)
                                imageView.setOnClickListener {
                                    headerModel.getCallback()?.headerItemPressed(internalName, imageOnPress)
                                }
                                colorToBeUsed =
                                    sectionView.context.getColor(com.sap.cloud.mobile.fiori.R.color.fiori_flat_btn_text_color)
                            } else {
                                imageView.setOnClickListener(null)
                            }
                            // The drawable arrives asynchronously, after the ImageView has already
                            // been added to the layout. The success callback sets the image and
                            // then applies the scale type and the item's Icon style class.
                            ImageUtil.getImageDrawableAsynch(
                                iconName,
                                sectionView.context,
                                true,
                                colorToBeUsed,
                                object : ImageResponseHandlerImpl() {
                                    override fun onSuccess(
                                        value: BitmapDrawable?,
                                        vararg parameters: String?
                                    ) {
                                        imageView.setImageDrawable(value)
                                        ImageUtil.updateImageViewScaleTypeAndStyle(
                                            imageView,
                                            iconName,
                                            itemStyles?.optString(_iconKey) ?: ""
                                        )
                                    }
                                })

                            // Keeps the inflated vertical padding and zeroes only the horizontal
                            // padding.
                            if (_removeHorizontalPadding) {
                                imageView.setPadding(0, imageView.paddingTop, 0, imageView.paddingBottom)
                            }
                            sectionHeaderLayout.addView(imageView)
                            if(_isInTestMode){
                                _headerViewArray.add(imageView)
                            }
                            addedItemsCount++
                            continue
                        }
                        if(headerModel.isHeaderItemButton(headerItem)) {
                            val buttonTitle = headerItem.optString(_titleKey)
                            val buttonTypeName = headerItem.optString(_buttonTypeKey, _textValue)
                            val buttonSemantic = headerItem.optString(_semanticKey, _tintValue)

                            val buttonType = MDKButtonUtil.getButtonType(buttonTypeName)

                            // The button type name defaults to Text when ButtonType is missing,
                            // and the type chooses which button cell layout is inflated.
                            val cellResId = when (buttonType) {
                                    MDKButtonType.Primary -> primaryCellResId
                                    MDKButtonType.Secondary -> secondaryCellResId
                                    else -> buttonCellResId
                                }
                            val button = (inflater.inflate(cellResId, view, false) as ButtonFormCell)
                            button.id = nextItemId
                            val buttonLayoutParams = if (button.layoutParams == null) RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ) else button.layoutParams as RelativeLayout.LayoutParams
                            // Width is forced to WRAP_CONTENT even when the inflated params carry
                            // another width, so the button sizes to its content.
                            buttonLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

                            if(!_removeHorizontalPadding) {
                                if (buttonType == MDKButtonType.Primary || buttonType == MDKButtonType.Secondary) {
                                    buttonLayoutParams.leftMargin = layoutMargin
                                    buttonLayoutParams.rightMargin = layoutMargin
                                }
                            }
                            buttonLayoutParams.addRule(alignRule)
                            button.layoutParams = buttonLayoutParams
                            // Limit the button width when a label or a second button shares the header
                            if( (labelsCount > 0) || (buttonCount == 2))
                                // Example: one label beside a Primary button with buttonCount 1
                                // caps the button at (1080 - 2 * padding) * 0.33 + margin. With
                                // two buttons, 45% is used instead.
                                button.maxWidth =
                                    ((screenWidth - (if (_removeHorizontalPadding) 0 else 2 * marginBetweenButtons)) *
                                            when (buttonCount) {
                                                2 -> 0.45
                                                else -> 0.33
                                            }).toInt() + layoutMargin
                            // Without horizontal padding, buttons other than primary or secondary get no horizontal padding
                            if (_removeHorizontalPadding) {
                                if (buttonType != MDKButtonType.Primary && buttonType != MDKButtonType.Secondary) {
                                    marginBetweenButtons = 0
                                }
                            }
                            // Relative padding, so start and end follow the layout direction.
                            button.setPaddingRelative(
                                marginBetweenButtons,
                                buttonVerticalPadding,
                                marginBetweenButtons,
                                buttonVerticalPadding
                            )
                            if (buttonTitle.isNotEmpty()) {
                                button.text = buttonTitle
                            }

                            // Apply 8dp corner radius to all buttons
                            button.cornerRadius = LayoutUtil.getInstance().dpToPixel(8)

                            // The button is enabled unless Enabled is false, and a missing value
                            // counts as enabled.
                            button.isEnabled = headerItem.optBoolean(_enabledKey, true)

                            // Set button colors based on buttonType and buttonSemantic
                            MDKButtonUtil.setButtonSemantic(button, buttonSemantic, buttonTypeName)
                            button.gravity = Gravity.CENTER
                            val onPress = headerItem.optString(_onPressKey)
                            if (onPress.isNotEmpty()) {
                                val internalName = headerItem.optString(_name)
                                button.setOnClickListener {
                                    headerModel.getCallback()?.headerItemPressed(internalName, onPress)
                                }
                            }
                            // An optional style class name under Styles.Button, applied after the
                            // semantic colors so the two combine on the button.
                            val buttonStyles = itemStyles?.optString(_buttonKey) ?: ""
                            if(buttonStyles.isNotEmpty()) {
                                StylingHelper.applyStyle(button as? MaterialButton, buttonStyles)
                            }
                            // A button with an image is added even without a title. The image is
                            // applied later in the callback, and a null drawable leaves the button
                            // without an icon.
                            val imageName = headerItem.optString(_imageKey, "")
                            val imagePosition = headerItem.optString(_imagePositionKey, "")
                            if (imageName.isNotEmpty()) {
                                ImageUtil.getImageDrawableAsynch(imageName, sectionView.context, true, null, object : ImageResponseHandlerImpl() {
                                    override fun onSuccess(value: BitmapDrawable?, vararg parameters: String?) {
                                        value?.let {
                                            // The tint is cleared first, so that only font icons
                                            // named with the always-template marker end up tinted.
                                            button.setIconTint(null)
                                            var isCustomSizeSet = false
                                            if(imageName.contains(_fontIconValue)) {
                                                if(imageName.contains(_alwaysTemplateValue)) {
                                                    if(buttonStyles.isEmpty())
                                                        // Without a Button style class, the icon tint comes
                                                        // from the semantic and button type. Otherwise it
                                                        // comes from the style class color, and is null when
                                                        // that class has no color.
                                                        MDKButtonUtil.setIconTint(button, buttonSemantic, buttonTypeName)
                                                    else {
                                                        // Tint with the color of the button style class, if it has one
                                                        button.setIconTint(StylingHelper.getColorFromStyle(buttonStyles)?.let { color ->
                                                            StylingHelper.makeColorStateList(color)
                                                        })
                                                    }
                                                }
                                                isCustomSizeSet = imageName.contains(_customSizeValue)
                                            }
                                            button.setIcon(value)
                                            // A font icon whose name has the custom-size marker
                                            // keeps its own size. Every other icon is set to the
                                            // contained button icon size.
                                            if (!isCustomSizeSet)
                                                button.iconSize =
                                                    sectionView.context.resources.getDimensionPixelSize(R.dimen.contained_button_icon_size)

                                            if (imagePosition.equals(_trailingValue, ignoreCase = true)) {
                                                button.iconGravity =
                                                    MaterialButton.ICON_GRAVITY_END
                                            } else //Setting gravity to start as default
                                                button.iconGravity =
                                                    MaterialButton.ICON_GRAVITY_START

                                            //Set icon padding based on presence of title and button type
                                            var textIconPadding =
                                                sectionView.context.resources.getDimension(R.dimen.button_text_icon_padding)
                                                    .toInt()
                                            // Text-type buttons use the primary icon padding
                                            // dimension, while Primary and Secondary buttons use
                                            // the text-icon padding.
                                            if (!(buttonType == MDKButtonType.Primary ||
                                                        buttonType == MDKButtonType.Secondary)
                                            ) {
                                                textIconPadding =
                                                    sectionView.context.resources.getDimension(R.dimen.button_primary_icon_padding)
                                                        .toInt()
                                            }
                                            // An icon-only button gets no gap between icon and
                                            // text and equal start and end padding. Otherwise only
                                            // the side next to the icon is replaced: the end side
                                            // for a trailing icon, the start side for a leading
                                            // one.
                                            if (buttonTitle.isEmpty()) {
                                                button.iconPadding = 0
                                                button.setPaddingRelative(
                                                    textIconPadding,
                                                    button.paddingTop,
                                                    textIconPadding,
                                                    button.paddingBottom
                                                )
                                            } else if (imagePosition.equals(
                                                    _trailingValue,
                                                    ignoreCase = true
                                                )
                                            ) {
                                                button.setPaddingRelative(
                                                    button.paddingStart,
                                                    button.paddingTop,
                                                    textIconPadding,
                                                    button.paddingBottom
                                                )
                                            } else {
                                                button.setPaddingRelative(
                                                    textIconPadding,
                                                    button.paddingTop,
                                                    button.paddingEnd,
                                                    button.paddingBottom
                                                )
                                            }
                                        }
                                    }
                                })
                            } else if (buttonTitle.isEmpty()) {
                                // A button without title and image is not shown
                                continue
                            }
                            // The button is added before any async icon arrives, so the icon and
                            // padding changes apply to a view already in the layout.
                            sectionHeaderLayout.addView(button)
                            if(_isInTestMode){
                                _headerViewArray.add(button)
                            }
                            addedItemsCount++
                            continue
                        }
                    }
                }
            } catch (e: JSONException) {
                // A JSON error ends the remaining item processing. Items added before the error
                // stay, and they still count for the visibility check below.
                mdcError("Error in %s : %s", TAG, e.message)
            }
            // Hide the header when no item was added
            if (addedItemsCount == 0) {
                // The layout is looked up by id again instead of reusing the sectionHeaderLayout
                // reference. The separator may be absent, so only its lookup is null-checked.
                sectionView.findViewById<ViewGroup>(R.id.section_header_layout).visibility = View.GONE
                sectionView.findViewById<View>(R.id.after_header_separator_view)?.visibility = View.GONE
                return
            }
            // Make whole header clickable
            sectionHeaderLayout.setOnClickListener {
                // Presses on icons and buttons that have their own listener, and on labels, are
                // consumed by those views and do not reach this handler.
                headerModel.getCallback()?.headerPressed()
            }

            // The separator is shown only when the model asks for it, and its side margins follow
            // the padding flag.
            val separatorView = sectionView.findViewById<View>(R.id.after_header_separator_view)
            separatorView?.let {
                if (headerModel.headerSeparator()) {
                    val separatorLayoutParams = when {
                        it.layoutParams != null -> it.layoutParams as LinearLayout.LayoutParams
                        else -> LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    if(_removeHorizontalPadding) {
                        separatorLayoutParams.leftMargin = 0
                        separatorLayoutParams.rightMargin = 0
                    }
                    it.layoutParams = separatorLayoutParams
                    // The separator gets a transparent background when the header has a background color
                    if (headerStyle?.backgroundColor != null) {
                        it.setBackgroundColor(Color.TRANSPARENT)
                    }
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            // Raises the stored height only, so headerTextHeight stays the maximum across all
            // calls on this instance.
            if(maxTextHeight > headerTextHeight) {
                headerTextHeight = maxTextHeight
            }
        } else {
            // A null model or null section view hides both the header and the separator when they
            // exist. Nothing is inflated in this case.
            if(sectionView != null) {
                val sectionHeaderLayout = sectionView.findViewById<ViewGroup>(R.id.section_header_layout)
                if(sectionHeaderLayout!=null)
                    sectionHeaderLayout.visibility = View.GONE
                val separatorView = sectionView.findViewById<View>(R.id.after_header_separator_view)
                if(separatorView!=null)
                    separatorView.visibility = View.GONE
            }
        }
    }

}
