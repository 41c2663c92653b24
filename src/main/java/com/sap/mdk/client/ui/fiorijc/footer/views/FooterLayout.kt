/*
 * Hosts a Compose-rendered persistent footer inside a LinearLayout, driven by a FooterModel whose
 * items array and styles object are JSON. initialize creates a ComposeView, adds it as a child and
 * sets its content. update either rebuilds that view after a disposal, or swaps the model and
 * flips a state flag so the existing composition re-reads it. During composition, visible items
 * become up to two (phone) or three (tablet) buttons plus an overflow menu, an ActionMode is
 * picked from those counts, and style strings are turned into colors and fonts through
 * StylingHelper. Presses are reported by the item's Index through the model callback, and only for
 * items with a non-empty OnPress.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.mdk.client.ui.fiorijc.footer.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.color.MaterialColors
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.defaultFioriButtonFont
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.footer.ActionMode
import com.sap.cloud.mobile.fiori.compose.footer.HelperText
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooterDefaults
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandler
import com.sap.mdk.client.ui.fiorijc.common.isTablet
import com.sap.mdk.client.ui.fiorijc.compose.MenuItem
import com.sap.mdk.client.ui.fiorijc.compose.OverflowActionButton
import com.sap.mdk.client.ui.fiorijc.footer.models.FooterModel
import com.sap.mdk.client.ui.styling.StylingHelper
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * A LinearLayout whose only content is the ComposeView made by initialize; nothing is shown until
 * initialize has run.
 */
class FooterLayout : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Null until initialize runs, and set back to null when update detaches it from its parent
     * after a disposal.
     */
    private var _footerView: ComposeView? = null
    /**
     * Placeholder model with an empty JSON object and no callback, so getModel returns it if
     * called before initialize or update.
     */
    private var _model = FooterModel(JSONObject(), null)
    /**
     * Set by the DisposableEffect's onDispose; update reads it to choose between a full rebuild
     * and a plain recomposition.
     */
    private var _footerViewDisposed: Boolean = false
    /**
     * Assigned on every composition from rememberCoroutineScope; because it is lateinit, reading
     * it before the first composition throws UninitializedPropertyAccessException.
     */
    private lateinit var _scope: CoroutineScope

    /**
     * _model is a plain var that Compose cannot observe, so this toggle is read inside the
     * content, which lets a flip in update invalidate the composition.
     */
    private val recomposeToggleState = mutableStateOf(false)
    /**
     * Resolved in initialize from the theme attribute, falling back to the library's negative text
     * color, and used by PopulateButton only for Primary buttons with Negative semantic.
     */
    private var negativePrimaryButtonBgColorId: Int? = null

    // keys in the footer item and style JSON
    private val _indexKey = "Index"
    private val _visibleKey = "Visible"
    private val _stylesKey = "Styles"
    private val _titleKey = "Title"
    private val _onPressKey = "OnPress"
    private val _buttonTypeKey = "ButtonType"
    private val _semanticKey = "Semantic"
    private val _imageKey = "Image"
    private val _imagePositionKey = "ImagePosition"
    private val _enabledKey = "Enabled"
    private val _fioriToolbarKey = "FioriToolbar"
    private val _helperTextKey = "HelperText"

    private val _buttonKey = "Button"
    /**
     * Substring looked for in an item's Image value; only images containing it take a tint from
     * the item's Image style.
     */
    private val _fontIconValue = "fonticon"

    // default values
    private val _defaultImagePosition = "Leading"
    private val _defaultButtonType = "Text"
    private val _defaultSemantic = "Tint"

    @Suppress("unused")
    fun initialize(model: FooterModel): ComposeView {
        this._model = model
        val context = context
        _footerView = ComposeView(context)
        addView(_footerView)
        initializeFooterView()

        // set color for negative primary button
        negativePrimaryButtonBgColorId =
            MaterialColors.getColor(
                context,
                com.sap.cloud.mobile.fiori.compose.theme.R.attr.sap_fiori_color_semantic_negative,
                context.resources.getColor(com.sap.cloud.mobile.fiori.compose.R.color.sap_ui_negative_text, null)
            )

        return _footerView!!
    }

    /**
     * After the composition was disposed, the old ComposeView is detached and a new one built
     * around the model; otherwise the model is swapped in place and the toggle forces a
     * recomposition.
     */
    fun update(model: FooterModel) {
        if (_footerViewDisposed) {
            if (_footerView?.parent != null) {
                // The view is detached and the reference cleared only when its parent is a
                // ViewGroup; removeAllViews below then clears any children still left in this
                // layout.
                if (_footerView?.parent is ViewGroup) {
                    (_footerView?.parent as ViewGroup).removeView(_footerView)
                    _footerView = null
                }
            }
            if (childCount > 0)
                removeAllViews()
            initialize(model)
            // Reset only after initialize, so the new composition starts out counted as live.
            _footerViewDisposed = false
        } else {
            this._model = model
            // Flipping the value changes the LaunchedEffect key in the content, which recomposes
            // it with the new _model.
            recomposeToggleState.value = !recomposeToggleState.value
        }
    }

    fun getModel(): FooterModel {
        return _model
    }

    /**
     * Sets the Compose content that renders the footer from the current model.
     */
    private fun initializeFooterView() {
        val footerView = _footerView!!
        footerView.setContent {
            FioriHorizonTheme(
                darkTheme = isSystemInDarkTheme()
            ) {

                // Defaults to a no-op, so presses do nothing when the model has no callback.
                var onItemPressed = { _: Int -> }
                _model.callback?.let { onItemPressed = { index: Int -> it.toolbarItemPressed(index) } }
                val visibleItems = JSONArray()
                val overflowItems = JSONArray()
                var modelItem: JSONObject? = null

                val isTablet = isTablet(footerView.context)
                // Caps the buttons shown directly; later visible items go to the overflow menu.
                val visibleItemsMax = if (isTablet) 3 else 2

                // Items whose Visible flag is missing count as visible, and hidden items are
                // dropped. For example, on a phone, four visible items give two buttons and two
                // overflow entries.
                for (i in 0..<_model.items.length()) {
                    modelItem = _model.items.optJSONObject(i)
                    if (modelItem!!.optBoolean(_visibleKey, true)) {
                        if (visibleItems.length() < visibleItemsMax) {
                            visibleItems.put(modelItem)
                        } else {
                            overflowItems.put(modelItem)
                        }
                    }
                }

                var actionMode = ActionMode.RelatedActions
                if (isTablet) {
                    actionMode =
                        // OpposingActions is only used for exactly two actions together with a helper text
                        if (visibleItems.length() == 2 && overflowItems.length() == 0 && _model.helperText.isNotEmpty())
                            ActionMode.OpposingActions
                        else
                            ActionMode.RelatedActions
                } else {
                    // On phones, a mode other than RelatedActions is chosen only when nothing
                    // overflows: one button fills the width, two oppose each other. Three or more
                    // visible items leave two buttons plus overflow, which stays RelatedActions.
                    if (overflowItems.length() == 0) {
                        if (visibleItems.length() == 1)
                            actionMode = ActionMode.SingleActionFillMaxWidth
                        else if (visibleItems.length() == 2)
                            actionMode = ActionMode.OpposingActions
                    }
                }

                // Library defaults, each replaced below only when the styles JSON yields a
                // non-null value for it.
                var containerColor = PersistentFooterDefaults.colors().containerColor().value
                var helperTextColor = PersistentFooterDefaults.colors().helperTextColor().value
                var helperTextStyle = PersistentFooterDefaults.textStyles().helperTextStyle().value

                val styles = _model.styles

                // Only the background color of the FioriToolbar style is used, as the footer's
                // container color.
                val fioriToolbarStyle = styles.optString(_fioriToolbarKey, "")
                if (fioriToolbarStyle.isNotEmpty()) {
                    val fioriToolbarBackgroundColor =
                        StylingHelper.getBackgroundColorFromStyle(fioriToolbarStyle)
                    if (fioriToolbarBackgroundColor != null) {
                        containerColor = Color(fioriToolbarBackgroundColor)
                    }
                }

                // The helper text style may set a color, a font style (mapped through
                // Typeface.defaultFromStyle) and a size in sp. Each is merged with plus, so fields
                // it does not set keep the defaults.
                val helperTextStyleStr = styles.optString(_helperTextKey, "")
                if (helperTextStyleStr.isNotEmpty()) {
                    val helperTextColorObj = StylingHelper.getColorFromStyle(helperTextStyleStr)
                    if (helperTextColorObj != null) {
                        helperTextColor = Color(helperTextColorObj)
                    }
                    val helperTextStyleObj = StylingHelper.getFontStyle(helperTextStyleStr)
                    if (helperTextStyleObj != null) {
                        val fontStyle = Typeface.defaultFromStyle(helperTextStyleObj)
                        helperTextStyle =
                            helperTextStyle.plus(
                                TextStyle(
                                    fontFamily = FontFamily(fontStyle)
                                )
                            )
                    }
                    val helperTextFontSize = StylingHelper.getFontSizeFromStyle(helperTextStyleStr)
                    if (helperTextFontSize != null) {
                        helperTextStyle =
                            helperTextStyle.plus(TextStyle(fontSize = helperTextFontSize.sp))
                    }
                }

                // One shared variable that each button slot below reassigns to its own visible
                // item before rendering it.
                var item: JSONObject? = JSONObject()
                _scope = rememberCoroutineScope()

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Navigation-bar insets padding keeps the footer clear of the system
                    // navigation bar.
                    PersistentFooter(
                        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
                        primaryButton = {
                            if (visibleItems.length() >= 1) {
                                item = visibleItems.optJSONObject(0)
                                item?.let { PopulateButton(it, actionMode, onItemPressed) }
                            }
                        },
                        actionMode = actionMode,
                        secondaryButton = {
                            if (visibleItems.length() >= 2) {
                                item = visibleItems.optJSONObject(1)
                                item?.let { PopulateButton(it, actionMode, onItemPressed) }
                            }
                        },
                        tertiaryButton = {
                            if (com.sap.cloud.mobile.fiori.compose.common.isTablet()) {
                                // The tertiary slot is filled only when the library's own tablet
                                // check above passes and a third visible item exists, which the
                                // split above allows only when visibleItemsMax is 3.
                                if (visibleItems.length() >= 3) {
                                    item = visibleItems.optJSONObject(2)
                                    item?.let { PopulateButton(it, actionMode, onItemPressed) }
                                }
                            }
                        },
                        overflowMenuButton = {
                            if (overflowItems.length() > 0) {
                                // The menu is rebuilt on each recomposition of this slot from the
                                // items that did not fit as buttons.
                                val menuItems = populateOverflowItems(overflowItems, onItemPressed)
                                OverflowActionButton(menuItems.toList())
                            }
                        },
                        helperText = {
                            HelperText(_model.helperText, Modifier, helperTextColor, helperTextStyle)
                        },
                        divider = { },
                        elevation = 3.dp,
                        colors = PersistentFooterDefaults.colors(
                            containerColor = containerColor
                        ),
                    )

                    // The block is empty. Its key reads recomposeToggleState, and that read is
                    // what makes update's flip trigger recomposition.
                    LaunchedEffect(recomposeToggleState.value) {}

                    // onDispose runs when the composition leaves, and also when the lifecycle
                    // state key changes. Either way the flag is set, and the next update rebuilds
                    // the ComposeView instead of recomposing.
                    DisposableEffect(LocalLifecycleOwner.current.lifecycle.currentState) {
                        onDispose {
                            _footerViewDisposed = true
                        }
                    }
                }
            }
        }
    }

    @Suppress("ReturnCount")
    @Composable
    internal fun PopulateButton(
        item: JSONObject,
        mode: ActionMode,
        onItemPressed: (Int) -> Unit
    ) {
        // Holds the icon loaded asynchronously below. remember keeps it across recompositions, and
        // setting it recomposes the button with the icon.
        val state = remember { mutableStateOf<FioriIcon?>(null) }

        // A missing Index yields -1, which is what the callback then receives for that item.
        val index = item.optInt(_indexKey, -1)
        val buttonType: String = item.optString(_buttonTypeKey, _defaultButtonType)
        val title: String = item.optString(_titleKey, "")
        val onPress: String = item.optString(_onPressKey, "")
        val semantic: String = item.optString(_semanticKey, _defaultSemantic)
        val image: String = item.optString(_imageKey, "")
        var imagePosition: String = item.optString(_imagePositionKey, _defaultImagePosition)
        val enabled: Boolean = item.optBoolean(_enabledKey, true)
        val styles: JSONObject? = item.optJSONObject(_stylesKey)

        // An empty ImagePosition counts as Leading. Any value other than Leading places the icon
        // after the title.
        if (imagePosition.isEmpty()) imagePosition = _defaultImagePosition

        // Tint and Negative map directly and Normal maps to Neutral. Any other value keeps Tint.
        var buttonSemantic = FioriButtonSemanticType.Tint
        if (semantic == _defaultSemantic) {
            buttonSemantic = FioriButtonSemanticType.Tint
        } else if (semantic == "Negative") {
            buttonSemantic = FioriButtonSemanticType.Negative
        } else if (semantic == "Normal") {
            buttonSemantic = FioriButtonSemanticType.Neutral
        }

        var modifier: Modifier = Modifier
        // Width filling is applied only in single-action mode, and only the filled button below
        // receives this modifier.
        if (mode == ActionMode.SingleActionFillMaxWidth) {
            modifier = modifier.fillMaxWidth()
        }

        val isLeadingImage = (imagePosition == _defaultImagePosition)
        var fontIconColor: Color? = null

        // Secondary uses tonal defaults, while Primary and every other type use filled defaults.
        // Text buttons take their colors from textButtonColor instead.
        var buttonColor: FioriButtonColor = when (buttonType) {
            "Primary" -> FioriFilledButtonDefault.color()
            "Secondary" -> FioriTonalButtonDefault.color()
            else -> FioriFilledButtonDefault.color()
        }
        var textButtonColor = FioriTextButtonDefault.color()
        // One font object serves all three button types; it is replaced only when a Button style
        // string is present.
        var font = FioriTextButtonDefault.font()
        var buttonBgColorId: Int? = null

        // A negative Primary button starts with the theme's negative background. For Secondary and
        // Text buttons, negativity is passed through semanticType.
        if (buttonType=="Primary" && buttonSemantic==FioriButtonSemanticType.Negative)
            buttonBgColorId = negativePrimaryButtonBgColorId
        // Records that a Button style string was present, even one that yields no colors. In that
        // case the fallback below is skipped, and buttonColor keeps whatever this block set.
        var filledButtonColorSet = false
        if (styles != null) {
            val buttonStyle = styles.optString(_buttonKey, "")
            if (buttonStyle.isNotEmpty()) {
                filledButtonColorSet = true
                // A background from the style overrides the negative color chosen above.
                if (StylingHelper.getBackgroundColorFromStyle(buttonStyle) != null) {
                    buttonBgColorId = StylingHelper.getBackgroundColorFromStyle(buttonStyle)
                }
                val fontColor = StylingHelper.getColorFromStyle(buttonStyle)

                // Background and font color together, or background alone, recolor only the filled
                // or tonal button. A font color alone also recolors text buttons. For example, a
                // Negative Primary button whose style has only a font color takes the first
                // branch, with the negative background and that font color.
                if (buttonBgColorId != null && fontColor != null) {
                    buttonColor = FioriFilledButtonDefault.color(Color(buttonBgColorId), Color(fontColor));
                } else if (buttonBgColorId != null) {
                    buttonColor = FioriFilledButtonDefault.color(Color(buttonBgColorId));
                } else if (fontColor != null) {
                    buttonColor = FioriFilledButtonDefault.color(contentColor = Color(fontColor));
                    textButtonColor = FioriTextButtonDefault.color(Color(fontColor))
                }

                // Font style and size start from the library's button font and are merged in. The
                // result becomes the font for whichever button type renders.
                var buttonTextStyle = defaultFioriButtonFont()
                val fontStyleObj = StylingHelper.getFontStyle(buttonStyle)
                if (fontStyleObj != null) {
                    val fontObj = Typeface.defaultFromStyle(fontStyleObj)
                    buttonTextStyle =
                        buttonTextStyle.plus(TextStyle(fontFamily = FontFamily(fontObj)))
                }

                val fontSize = StylingHelper.getFontSizeFromStyle(buttonStyle)
                if (fontSize != null) {
                    buttonTextStyle = buttonTextStyle.plus(TextStyle(fontSize = fontSize.sp))
                }
                font = FioriTextButtonDefault.font(buttonTextStyle)
            }

            val imageStyle = styles.optString(_imageKey, "")
            // The Image style is used only for font icons, and only its color, which later becomes
            // the bitmap tint.
            if (imageStyle.isNotEmpty() && image.contains(_fontIconValue)) {
                val fontIconColorObj = StylingHelper.getColorFromStyle(imageStyle)
                if (fontIconColorObj != null) {
                    fontIconColor = Color(fontIconColorObj)
                }
            }
        }

        // With no Button style string at all, a Negative Primary button still gets its negative
        // background here.
        if (buttonBgColorId!=null && !filledButtonColorSet) buttonColor = FioriFilledButtonDefault.color(Color(buttonBgColorId))

        // A null drawable or bitmap, or any failure, clears the icon, so the button shows its
        // title alone.
        val imgHandler =
            object : ImageResponseHandler {
                override fun onSuccess(
                    bd: BitmapDrawable?,
                    vararg cbParams: String?
                ) {
                    if (bd == null || bd.bitmap == null) {
                        state.value = null
                        return
                    }
                    state.value = FioriIcon(
                        iconType = IconType.BITMAP,
                        bitmap = bd.bitmap,
                        tint = fontIconColor ?: Color.Unspecified,
                    )
                }

                override fun onFailure(
                    d: Drawable?,
                    vararg cbParams: String?
                ) {
                    state.value = null
                }
            }

        // Requested on every composition of this button; the result arrives through the handler
        // into state.
        ImageUtil.getImageDrawableAsynch(image, context, false, null, imgHandler)

        // A missing ButtonType defaults to Text. Values other than Primary, Secondary, Text and
        // the empty string render no button.
        when (buttonType) {
            "Primary" -> {
                FioriFilledButton(
                    modifier = modifier,
                    buttonContent = FioriButtonContent(
                        title = title,
                        icon = state.value,
                        displayIconAtStart = isLeadingImage
                    ),
                    enabled = enabled,
                    colors = buttonColor,
                    fonts = font,
                    onClick = remember(onPress, onItemPressed, index) {
                        {
                            // An item with no OnPress renders as a button, but pressing it does
                            // nothing.
                            if (onPress.isNotEmpty()) {
                                onItemPressed.invoke(index)
                            }
                        }
                    }
                )
            }
            "Secondary" -> {
                // Unlike the filled button, the tonal button is given no modifier, so
                // single-action width filling does not reach it.
                FioriTonalButton(
                    buttonContent = FioriButtonContent(
                        title = title,
                        icon = state.value,
                        displayIconAtStart = isLeadingImage
                    ),
                    enabled = enabled,
                    semanticType = buttonSemantic,
                    colors = buttonColor,
                    fonts = font,
                    onClick = remember(onPress, onItemPressed, index) {
                        {
                            if (onPress.isNotEmpty()) {
                                onItemPressed.invoke(index)
                            }
                        }
                    }
                )
            }
            "Text", "" -> {
                // Text buttons use textButtonColor, which changes only when a Button style gives a
                // font color and no background.
                FioriTextButton(
                    buttonContent = FioriButtonContent(
                        title = title,
                        icon = state.value,
                        displayIconAtStart = isLeadingImage
                    ),
                    enabled = enabled,
                    semanticType = buttonSemantic,
                    colors = textButtonColor,
                    fonts = font,
                    onClick = remember(onPress, onItemPressed, index) {
                        {
                            if (onPress.isNotEmpty()) {
                                onItemPressed.invoke(index)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Builds one MenuItem per overflow entry, without icons; entries that are not JSON objects are
     * skipped. Each click goes through the same OnPress check and Index as the buttons.
     */
    internal fun populateOverflowItems(
        overflowArr: JSONArray,
        onItemPressed: (Int) -> Unit,
    ): List<MenuItem> {
        val menuItems: MutableList<MenuItem> = ArrayList()
        var item: JSONObject?
        for (i in 0..<overflowArr.length()) {
            item = overflowArr.optJSONObject(i)

            if (item != null) {
                val index = item.optInt(_indexKey, -1)
                val title = item.optString(_titleKey, "")
                val onPress = item.optString(_onPressKey, "")

                menuItems.add(
                    MenuItem(
                        title,
                        {
                            // Checked at click time against the OnPress captured here, so an empty
                            // OnPress gives a menu entry that does nothing.
                            if (onPress.isNotEmpty()) {
                                onItemPressed.invoke(index)
                            }
                        },
                        leadingIcon = null,
                        trailingIcon = null
                    )
                )
            }
        }
        return menuItems
    }
}
