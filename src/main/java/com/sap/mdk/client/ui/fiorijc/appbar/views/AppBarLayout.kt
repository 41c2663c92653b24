/*
 * Hosts a Compose top app bar inside a classic LinearLayout and builds it from an AppBarModel
 * whose items are a JSONArray of action objects. initialize creates the ComposeView and sets its
 * content. update either stores a new model and flips recomposeToggleState to recompose, or
 * rebuilds the whole view once the earlier composition has been disposed. Each composition sorts
 * the visible items into at most one leading action and an ordered list of trailing actions, maps
 * them to Fiori models, and applies colors and typography from type selectors and the model's
 * styles. Image loads run asynchronously and share counters with the composition, so that one
 * extra recomposition can pick up the loaded drawables after every action image has reported.
 */
package com.sap.mdk.client.ui.fiorijc.appbar.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import com.google.android.material.color.MaterialColors
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionSymbol
import com.sap.cloud.mobile.fiori.compose.appbar.model.FioriTopAppBarModel
import com.sap.cloud.mobile.fiori.compose.appbar.model.LeadingAction
import com.sap.cloud.mobile.fiori.compose.appbar.model.SymbolShape
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriScrollStrategy
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTopAppBar
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTopAppBarColor
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTopAppBarConfiguration
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTopAppBarDefaults
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTopAppBarTypography
import com.sap.cloud.mobile.fiori.compose.appbar.ui.TitleAlignment
import com.sap.cloud.mobile.fiori.compose.appbar.ui.TopAppBarType
import com.sap.cloud.mobile.fiori.compose.appbar.ui.createToolbarState
import com.sap.cloud.mobile.fiori.compose.appbar.ui.rememberFioriToolbarScaffoldState
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.defaultFioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandler
import com.sap.mdk.client.ui.fiorijc.appbar.models.AppBarModel
import com.sap.mdk.client.ui.fiorijc.common.getBgColor
import com.sap.mdk.client.ui.fiorijc.common.getTextColor
import com.sap.mdk.client.ui.fiorijc.common.getTextStyle
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * initialize must run before update. update's normal path only flips state that is read by the
 * content initialize set, so with no content there is nothing to recompose.
 */
class AppBarLayout: LinearLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * The hosted ComposeView. It is null before initialize and after update has detached a
     * disposed view.
     */
    private var _appBarView: ComposeView? = null
    /**
     * Set by the DisposableEffect's onDispose and checked by update to choose between rebuilding
     * and recomposing. The effect is keyed on the lifecycle state, so a change of that state also
     * disposes it and sets this flag.
     */
    internal var _appBarViewDisposed = false
    /**
     * Incremented at the start of each composition. While _updateCount is 0,
     * isRecomposeForImageNeeded accepts only the composition where this reads 1.
     */
    private var _initComposeCount = 0
    /**
     * Number of update calls that took the recompose path since the last initialize.
     */
    private var _updateCount = 0
    /**
     * initialize sets this to -1 and update sets it to 0. The next composition therefore reads 0
     * after initialize and 1 after update, and only the update case counts in the gate.
     */
    private var _updateComposeCount = 0
    private var negativePrimaryButtonBgColorId: Int? = null
    /**
     * Captured from rememberCoroutineScope during composition. Because it is lateinit, reading it
     * before the first composition throws.
     */
    internal lateinit var _scope: CoroutineScope

    /**
     * Image bookkeeping shared by the composition and the load callbacks: images reported so far
     * (loaded, failed or resolved without a load), images expected, and whether any Image value
     * starts with "http". Each composition sets the count and the total, and resetCountVars clears
     * all three.
     */
    internal var _topAppBarActionImageCount = 0
    internal var _topAppBarActionImageTotalCount = 0
    internal var _topAppBarActionHttpImageExists = false

    // used as a simple toggle to force a re-composition (model update, action images loaded or failed)
    internal val recomposeToggleState = mutableStateOf(false)

    /**
     * Keys of the item JSON objects. A missing key falls back to the default passed at each
     * optInt, optString or optBoolean read.
     */
    internal val _indexKey = "Index"
    private val _nameKey = "_Name"
    internal val _visibleKey = "Visible"
    internal val _positionKey = "Position"
    private val _styleKey = "Style"
    private val _captionKey = "Caption"
    internal val _imageKey = "Image"
    private val _systemItemKey = "SystemItem"
    private val _iconTextKey = "IconText"
    private val _isIconCircularKey = "IsIconCircular"
    private val _onPressKey = "OnPress"
    private val _enabledKey = "Enabled"

    /**
     * Type selector names passed to getBgColor, getTextColor and getTextStyle to look up bar-wide
     * styling.
     */
    private val _actionBarTypeSelectorValue = "ActionBar"
    private val _actionBarTitleTypeSelectorValue = "ActionBarTitle"

    /**
     * Placeholder with an empty JSON object and a null callback. initialize replaces it before any
     * content is set.
     */
    internal var _model: AppBarModel = AppBarModel(JSONObject(), null)

    /**
     * The model is stored before setContent so that the composition reads it. The counters are
     * then set to 0, 0 and -1, which makes the first composition read _initComposeCount 1 with
     * _updateCount 0, and that is the initialization branch of isRecomposeForImageNeeded.
     */
    fun initialize(model: AppBarModel): ComposeView {
        this._model = model
        this._appBarView = ComposeView(context)
        addView(this._appBarView!!)
        initializeAppBarView()
        // Resolves the theme's semantic negative color. If the attribute is not resolved,
        // MaterialColors.getColor returns the library's negative text color passed as the default.
        this.negativePrimaryButtonBgColorId = MaterialColors.getColor(context, com.sap.cloud.mobile.fiori.compose.theme.R.attr.sap_fiori_color_semantic_negative, context.resources.getColor(com.sap.cloud.mobile.fiori.compose.R.color.sap_ui_negative_text, null))
        this._updateCount = 0
        this._initComposeCount = 0
        this._updateComposeCount = -1
        return this._appBarView!!
    }

    /**
     * On a disposed view this rebuilds: the old ComposeView is removed and initialize runs again
     * with fresh counters. Otherwise the content is kept, the model is swapped and the composition
     * is invalidated.
     */
    fun update(model: AppBarModel) {
        if (_appBarViewDisposed) {
            // The old view is detached from whatever parent holds it, and any remaining children
            // are cleared, so that initialize adds its new ComposeView to an empty layout.
            if (_appBarView != null && _appBarView!!.parent != null && _appBarView!!.parent is ViewGroup) {
                (_appBarView!!.parent as ViewGroup).removeView(_appBarView!!)
                _appBarView = null
            }
            if (childCount > 0) {
                removeAllViews()
            }
            initialize(model)
            // Cleared after initialize, so the new view counts as live until its own effect is
            // disposed.
            _appBarViewDisposed = false
        }
        else {
            this._model = model
            // Resetting to 0 makes the recomposition triggered below read 1 in
            // isRecomposeForImageNeeded.
            _updateCount++
            _updateComposeCount = 0
            // The toggle is read as the LaunchedEffect key, so flipping it invalidates the
            // composition that reads it, and that composition rebuilds everything from the new
            // _model.
            recomposeToggleState.value = !recomposeToggleState.value
        }
    }

    fun getModel(): AppBarModel {
        return _model
    }

    /**
     * All item sorting, image loading and styling happens inside this content lambda. It is re-run
     * on recomposition instead of being precomputed in update.
     */
    private fun initializeAppBarView() {

        _appBarView!!.setContent {
            _initComposeCount++
            _updateComposeCount++

            FioriHorizonTheme(darkTheme = isSystemInDarkTheme()) {
                // _model is read on every composition, so after update a recomposition shows the
                // new model without setting content again.
                var model = this._model
                val onItemPressed: (index: Int) -> Unit = { _ ->
                }
                val callback = model.callback
                // With no callback in the model, presses go to a lambda that does nothing.
                val onAppBarIconPress: (index: Int) -> Unit = if (callback != null) { index ->
                    callback.appBarItemPressed(index)
                } else onItemPressed
                // Collects the visible items that are not leading candidates, in input order.
                var arr2: JSONArray = JSONArray()

                var leadingItem: JSONObject? = null
                var searchActionIndex: Int = -1

                // pick cancel bar item using indexes 998, 999, 996 -- order of priority is 998, 999, and 996
                for (i in 0..model.items.length()-1) {
                    val item = model.items.optJSONObject(i)
                    item?.let {
                        // Invisible items are dropped here entirely and become neither leading nor
                        // trailing actions.
                        if (!item.optBoolean(_visibleKey, true))
                            return@let
                        val index = item.optInt(_indexKey, -1)
                        // At most one of the 998, 999 and 996 items is kept. Candidates that lose
                        // are dropped and do not become trailing actions.
                        if (index > -1 && (index == 998 || index == 996 || index == 999)) {
                            // select only one item to show on the back button
                            if (leadingItem != null) {
                                searchActionIndex = leadingItem!!.optInt(_indexKey, -1) // record the index before values are clobbered
                            }
                            // Example: for items in the order 996, 999, 998, the 996 item is taken
                            // first, 999 replaces it because the current index is 996, and 998
                            // then replaces 999. If 998 comes first, a later 999 or 996 is
                            // rejected. With two 999 items the later one wins, because the current
                            // one is not 998.
                            if (index == 998 || // 998 priority at 1
                                (index == 999 && (searchActionIndex == -1 || searchActionIndex != 998)) || // priority 998 and 999
                                (index == 996 && (searchActionIndex == -1
                                        || (searchActionIndex != 998 && searchActionIndex != 999))) // priority 998, 999 and 996 (in that order)
                            ) {
                                leadingItem = item
                            }
                        }
                        else
                            arr2.put(item)
                    }
                }

                // Final trailing order is the left-side items followed by the right-side items,
                // each group in input order.
                val actionsQueue = JSONArray()
                val regularLeftSideActionsQueue = JSONArray()
                val regularRightSideActionsQueue = JSONArray()

                // Split the remaining items by position ("Right" is the default)
                for (i in 0..arr2.length()-1) {
                    arr2.optJSONObject(i)?.let { item ->
                        val position = item.optString(_positionKey, "Right")
                        // Position is compared case-insensitively. Only "left" goes left; a
                        // missing, "Right" or unknown value goes right.
                        when (position.lowercase()) {
                            "left" -> regularLeftSideActionsQueue.put(item)
                            else -> regularRightSideActionsQueue.put(item)
                        }
                    }
                }
                // On a modal page without a leading item the first left item becomes the leading action
                val isModalPage = model.isModalPage
                for (i in 0..regularLeftSideActionsQueue.length()-1) {
                    regularLeftSideActionsQueue.optJSONObject(i)?.let { item ->
                        if (isModalPage && leadingItem == null && i == 0) {
                            leadingItem = item
                        } else {
                            actionsQueue.put(item)
                        }
                    }
                }
                for (i in 0..regularRightSideActionsQueue.length()-1) {
                    regularRightSideActionsQueue.optJSONObject(i)?.let { item ->
                        actionsQueue.put(item)
                    }
                }

                val configModel = JSONObject()

                // Re-captured on each composition. The value returned is tied to this composition.
                val scope: CoroutineScope = rememberCoroutineScope()
                _scope = scope

                // Remembered across recompositions, so the scroll strategy stays Pinned. The
                // toolbar state is built with the LARGE configuration regardless of
                // prefersLargeCaption.
                val scrollStrategy = remember { mutableStateOf(FioriScrollStrategy.Pinned) }
                val fioriScaffoldState by
                    rememberFioriToolbarScaffoldState(
                        state = createToolbarState(
                            FioriTopAppBarConfiguration(TopAppBarType.LARGE), scrollStrategy.value
                        ).value
                    )

                // An empty subhead is passed as null rather than as an empty subtitle.
                val subTitle : String? = if (_model.subhead.isNotEmpty()) _model.subhead else null
                // Per-composition reset. The total starts as the number of trailing actions, and
                // the leading action adds to it below. Each action must raise the count exactly
                // once for the two to meet. Example: two trailing actions plus a leading item with
                // an http Image give a total of 3, and the gate can pass when the third report
                // arrives.
                _topAppBarActionImageCount = 0
                _topAppBarActionImageTotalCount = actionsQueue.length()

                // Fixed leading action
                val leadingAction : LeadingAction? = leadingItem.let { item ->
                    if (item != null && item.optBoolean(_visibleKey, true)) {
                        // The leading action is built before its raw Image is counted. Any
                        // help-icon substitute has already added its own unit to the total inside
                        // populateLeadingAction.
                        val leadingAction =
                            populateLeadingAction(item, onAppBarIconPress)
                        // This is the raw Image value. populateLeadingAction may substitute the
                        // help icon for an empty one, and it adds that substitute to the total
                        // itself.
                        val backImage = item.optString(_imageKey, "")
                        if (backImage.isNotEmpty()) {
                            this._topAppBarActionImageTotalCount++
                            if (backImage.startsWith("http"))
                                _topAppBarActionHttpImageExists = true
                        }
                        leadingAction
                    } else null
                }
                val defaultFillSpace = Modifier.fillMaxWidth()
                // Fills the width and stacks its children from the top start; the bar is its first
                // child.
                Column(
                    modifier = defaultFillSpace,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // Starts an image load for each trailing action with an Image, except index
                    // 997, on every composition.
                    val actions = populateItems(actionsQueue, onAppBarIconPress).toList()
                    FioriTopAppBar(
                        toolbarState = fioriScaffoldState.toolbarState,
                        configuration = FioriTopAppBarConfiguration(
                            type = if (model.prefersLargeCaption) TopAppBarType.LARGE else TopAppBarType.SMALL,
                            alignment = when (model.captionAlignment.lowercase()) {
                                "left" -> TitleAlignment.START_ALIGNED
                                "center" -> TitleAlignment.CENTERED
                                else -> TitleAlignment.START_ALIGNED // invalid values leads to Left/StartAligned
                            } ),
                        leadingAction = leadingAction,
                        content  = FioriTopAppBarModel(title = model.caption, subtitle = subTitle),
                        colors =  getAppBarColors(),
                        typography = getAppBarTypography(),
                        actions = actions
                    )

                    // no-op side effect for re-composition to work
                    LaunchedEffect(key1 = recomposeToggleState.value) {
                    }

                    val lifecycleOwner = LocalLifecycleOwner.current
                    // The effect is disposed when the composition leaves or when the lifecycle
                    // state key changes. Either way _appBarViewDisposed is set, and the next
                    // update rebuilds the ComposeView.
                    DisposableEffect(key1 = lifecycleOwner.lifecycle.currentState) {
                        onDispose {
                            _appBarViewDisposed = true
                        }
                    }
                }
            }
        }
    }

    @Composable
    internal fun populateItems(arr: JSONArray, onAppBarIconPress: (index: Int) -> Unit): List<TopAppBarAction> {
        var actionsList: ArrayList<TopAppBarAction> = ArrayList<TopAppBarAction>()
        for (i in 0..arr.length() - 1) {
            arr.optJSONObject(i)?.let {
                actionsList.add(populateTopAppBarAction(it, onAppBarIconPress))
            }
        }
        return actionsList
    }

    @Composable
    private fun populateTopAppBarAction(jsonObj: JSONObject, onAppBarIconPress: (index: Int) -> Unit)
    : TopAppBarAction {
        val index = jsonObj.optInt(_indexKey, -1)
        val actionName = jsonObj.optString(_nameKey, "") // to identify
        val caption = jsonObj.optString(_captionKey, "")
        val image = jsonObj.optString(_imageKey, "")
        val systemItem = jsonObj.optString(_systemItemKey, "")
        val iconText = jsonObj.optString(_iconTextKey, "")
        val isCircular = jsonObj.optBoolean(_isIconCircularKey, false)
        val enabled = jsonObj.optBoolean(_enabledKey, true)
        val onPress = jsonObj.optString(_onPressKey, "")
        val style = jsonObj.optString(_styleKey, "")
        val appBarMissingText = _model.missingText

        // Workout contentDescription
        var contentDescription: String = iconText
        if (caption.isEmpty()) {
            if (systemItem.isNotEmpty())
                contentDescription = systemItem
            else if (contentDescription.length <= 0) {
                if (appBarMissingText.isNotEmpty())
                    contentDescription = appBarMissingText
                else if (actionName.isNotEmpty())
                    contentDescription = actionName
            }
        }
        else
            contentDescription = caption

        // Shape for circular icons
        val iconShape : SymbolShape = if (isCircular) SymbolShape.Circle else SymbolShape.Rectangle

        // Content scale
        var scaleType : ContentScale = ContentScale.Fit
        // Font icons that carry a custom size are drawn unscaled instead of being fitted.
        if (com.sap.mdk.client.ui.common.ImageUtil.isFontIconImageHavingCustomSize(image)) {
            scaleType = ContentScale.None
        }

        // When Style is empty, null is passed instead of a color set.
        val color : FioriTextButtonColor? = if (style.isNotEmpty())
            getAppBarActionColor(style) else null
        var actionBarImage : ActionSymbol? = null

        if (image.isNotEmpty()) {
            // Marks that an http image exists, which isRecomposeForImageNeeded requires before it
            // will force a recomposition.
            if (image.startsWith("http"))
                _topAppBarActionHttpImageExists = true

            // Index 997 always shows the bundled search icon, whatever the Image value. No load is
            // started, so it counts as reported at once.
            if (index == 997) {
                actionBarImage = ActionSymbol(image = ActionImage(
                    FioriIcon(com.sap.mdk.client.ui.R.drawable.outline_search_24)
                ))
                _topAppBarActionImageCount++
            } else {
                // The callbacks write into the captured actionBarImage. Their value reaches the
                // returned action only if they run before this function returns. Otherwise the
                // toggle flipped below forces a composition that builds the actions again.
                com.sap.mdk.client.ui.common.ImageUtil.getImageDrawableAsynch(
                    image,
                    context,
                    false,
                    null,
                    object : ImageResponseHandler {
                        override fun onSuccess(
                            resultDrawable: BitmapDrawable?,
                            vararg cbParams: String?
                        ) {
                            // With a SystemItem the bitmap is wrapped as a FioriIcon; otherwise it
                            // is wrapped as a FioriImage with the computed scale and shape. A null
                            // bitmap leaves actionBarImage unset but still counts as reported.
                            if (resultDrawable?.bitmap != null) {
                                if (systemItem.isNotEmpty()) {
                                    actionBarImage = ActionSymbol(
                                        image = ActionImage(
                                            FioriIcon(
                                                iconType = IconType.BITMAP,
                                                bitmap = resultDrawable.bitmap
                                            )
                                        )
                                    )
                                } else {
                                    actionBarImage = ActionSymbol(image = ActionImage(
                                        FioriImage(
                                            drawable = resultDrawable,
                                            contentScale = scaleType,
                                        ), iconShape))
                                }
                            }
                            // When this report is the last expected one and the gate passes, the
                            // toggle is flipped and the counters are reset. Resetting clears the
                            // http flag, so later reports for the same composition cannot pass the
                            // gate again.
                            _topAppBarActionImageCount++
                            if (isRecomposeForImageNeeded()) {
                                recomposeToggleState.value = !recomposeToggleState.value
                                resetCountVars()
                            }
                        }

                        override fun onFailure(
                            errorDrawable: Drawable?,
                            vararg cbParams: String?
                        ) {
                            // A failed load clears the image but still counts as reported, so one
                            // failure does not stop the totals from meeting.
                            actionBarImage = null
                            _topAppBarActionImageCount++
                            if (isRecomposeForImageNeeded()) {
                                recomposeToggleState.value = !recomposeToggleState.value
                                resetCountVars()
                            }
                        }
                    }
                )
            }
        }
        else { // empty image
            // Nothing is loaded, so the action counts as reported at once.
            _topAppBarActionImageCount++
            actionBarImage = null
        }

        // Runs even when Style is empty, in which case the default button font is used.
        val font : FioriButtonFont = getAppBarActionFont(style)

        return TopAppBarAction(
            title = contentDescription,
            contentDescription = contentDescription,
            actionBarImage,
            enabled,
            action = remember(onPress, onAppBarIconPress, index) {
                {
                    if (onPress.isNotEmpty())
                        onAppBarIconPress(index)
                }
            },
            colors = color,
            fonts = font
        )
    }

    @Composable
    internal fun populateLeadingAction(jsonObj : JSONObject?, onAppBarIconPress: (index: Int) -> Unit)
    : LeadingAction {

        var index = -1

        var caption : String = ""
        var actionName : String = ""
        var systemItem : String = ""
        var iconText : String = ""
        var image : String = ""
        var isCircular : Boolean = false
        var enabled : Boolean = true
        var onPress : String = ""
        var visible : Boolean = true
        var iconImage : ActionImage? = null
        val appBarMissingText = _model.missingText

        jsonObj?.let {
            index = jsonObj.optInt(_indexKey, -1)
            caption = jsonObj.optString(_captionKey, "")
            actionName = jsonObj.optString(_nameKey, "")
            systemItem = jsonObj.optString(_systemItemKey, "")
            iconText = jsonObj.optString(_iconTextKey, "")
            image = jsonObj.optString(_imageKey, "")
            isCircular = jsonObj.optBoolean(_isIconCircularKey, false)
            enabled = jsonObj.optBoolean(_enabledKey, true)
            onPress = jsonObj.optString(_onPressKey, "")
            visible = jsonObj.optBoolean(_visibleKey, true)
            // Same fallback order as the trailing actions: SystemItem, IconText, missingText, then
            // _Name.
            if (caption.isEmpty()) {
                if (systemItem.isNotEmpty())
                    caption = systemItem
                else if (iconText.isNotEmpty())
                    caption = iconText
                else if (appBarMissingText.isNotEmpty())
                    caption = appBarMissingText
                else if (actionName.isNotEmpty())
                    caption = actionName
            }

            // Example: a modal page's first left item with Index 2 and no Image gets the help
            // icon. It also gets DUMMY_ACTION when it has no OnPress, so a press forwards its
            // index. The caller counts only the raw Image, so the total is raised here for the
            // substitute.
            if (index < 900 && image.isEmpty()) {
                if (onPress.isEmpty())
                    onPress = "DUMMY_ACTION"
                image = "res-android://ic_menu_help"
                _topAppBarActionImageTotalCount++
            }
        }

        if (image.isNotEmpty()) {
            // 998 with the menu icon uses the bundled drawable
            if (index == 998 && image.indexOf("outline_menu_24") > -1) {
                iconImage = ActionImage(FioriIcon(com.sap.mdk.client.ui.R.drawable.outline_menu_24))
                _topAppBarActionImageCount++
            } else {
                val iconShape: SymbolShape = if (isCircular) SymbolShape.Circle else SymbolShape.Rectangle
                var scaleType: ContentScale = ContentScale.Fit
                if (com.sap.mdk.client.ui.common.ImageUtil.isFontIconImageHavingCustomSize(image)) {
                    scaleType = ContentScale.None
                }

                // Loads like a trailing action, but the bitmap is always wrapped as a FioriImage,
                // with no SystemItem branch.
                com.sap.mdk.client.ui.common.ImageUtil.getImageDrawableAsynch(
                    image,
                    context,
                    false,
                    null,
                    object : ImageResponseHandler {
                        override fun onSuccess(resultDrawable: BitmapDrawable?, vararg cbParams: String?) {

                            // A null bitmap leaves iconImage unset while still counting the
                            // report.
                            resultDrawable?.bitmap?.let {
                            iconImage = ActionImage(
                                    image = FioriImage(imageType = ImageType.BITMAP, bitmap = it,
                                        contentScale = scaleType)
                            ,iconShape)
                            }
                            // Same gate as the trailing actions: only the last expected report in
                            // the allowed composition flips the toggle and resets the counters.
                            _topAppBarActionImageCount++
                            if (isRecomposeForImageNeeded()) {
                                recomposeToggleState.value = !recomposeToggleState.value
                                resetCountVars()
                            }
                        }

                        override fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?) {
                            iconImage = null
                            _topAppBarActionImageCount++
                            if (isRecomposeForImageNeeded()) {
                                recomposeToggleState.value = !recomposeToggleState.value
                                resetCountVars()
                            }
                        }
                    }
                )
            }
        } else {
            iconImage = null
        }

        // iconImage is non-null here only for the bundled menu icon, or when a load callback ran
        // before this point. Otherwise the placeholder below is returned.
        if (iconImage != null) {
            return LeadingAction(
                symbol = iconImage!!,
                contentDescription = caption,
                action = {
                        if (onPress.isNotEmpty())
                            onAppBarIconPress(index)
                },
                enabled)
        } else {
            // Only a visible 999 item shows the back arrow; otherwise a transparent placeholder is used
            val iconId: Int = if (index != 999 || !visible) com.sap.mdk.client.ui.R.drawable.ic_arrow_back_transparent else com.sap.mdk.client.ui.R.drawable.arrowback_24px
            // A placeholder press always reports 999, whatever the item's index or OnPress.
            // Example: a 996 item whose image has not yet arrived reports 999. The enabled flag is
            // still taken from the item.
            return LeadingAction(
                symbol = ActionImage(FioriIcon(iconId)),
                contentDescription =  "backButton",
                action = remember(onAppBarIconPress) { { onAppBarIconPress(999) } },
                enabled
            )
        }
    }

    /**
     * && binds tighter than ||, so either branch must hold together with the two image conditions.
     * Example: after initialize, with two trailing actions of which one is http, the first
     * composition has _updateCount 0 and _initComposeCount 1, so the second report returns true.
     * After an update, the following composition reads _updateComposeCount 1.
     */
    internal fun isRecomposeForImageNeeded(): Boolean {

        return (_updateCount > 0 && _updateComposeCount == 1 || _updateCount == 0 && _initComposeCount == 1) &&
                _topAppBarActionHttpImageExists &&
                _topAppBarActionImageCount == _topAppBarActionImageTotalCount
    }

    /**
     * Zeroing the total and clearing the flag keeps further reports from the same composition from
     * meeting the gate. The next composition sets the count and total again.
     */
    internal fun resetCountVars() {
        _topAppBarActionImageCount = 0
        _topAppBarActionImageTotalCount = 0
        _topAppBarActionHttpImageExists = false
    }

    @Composable
    private fun getAppBarActionColor(style: String): FioriTextButtonColor {
        var color: FioriTextButtonColor = FioriTextButtonDefault.color()
        val baseStat: Color? = getTextColor(_actionBarTypeSelectorValue)
        if (baseStat != null) {
            color = FioriTextButtonDefault.color(textColor = baseStat, iconColor = baseStat)
        }
        if (style.isNotEmpty()) {
            val style1 = getTextColor(style)
            if (style1 != null) {
                color = FioriTextButtonDefault.color(textColor = style1, iconColor = style1)
            }
        }
        return color
    }

    @Composable
    private fun getAppBarActionFont(style: String): FioriButtonFont {
        // The item Style is layered over the default button font. getTextStyle receives the
        // default as its base.
        var style1: TextStyle? = defaultFioriButtonFont()
        if (style.isNotEmpty())
            style1 = getTextStyle(style, style1)
        return FioriTextButtonDefault.font(style1!!)
    }

    @Composable
    internal fun getAppBarColors(): FioriTopAppBarColor {
        val appBarColors = getAppBarTypeSelectorColors()
        var containerBackground: Color = appBarColors.containerBackground().value
        var titleColor: Color = appBarColors.titleColor().value
        var subtitleColor: Color = appBarColors.subtitleColor().value
        var iconTint: Color = appBarColors.iconTint().value
        var buttonTextColor: Color = appBarColors.buttonTextColor().value
        val styles = _model.styles
        if (styles.length() > 0) {
            // org.json's optString returns an empty string for a missing key, so an absent style
            // is skipped like an empty one.
            styles.optString("ActionBar").let { style ->
                if (style.isNotEmpty()) {
                    val value : Color? = getBgColor(style)
                    if (value != null)
                        containerBackground = value
                }
            }
            styles.optString("Caption").let { style ->
                if (style.isNotEmpty()) {
                    val value : Color? = getTextColor(style)
                    if (value != null)
                         titleColor = value
                }
            }
            styles.optString("Subhead").let { style ->
                if (style.isNotEmpty()) {
                    val value : Color? = getTextColor(style)
                    if (value != null)
                        subtitleColor = value
                }
            }
        }

        return FioriTopAppBarDefaults.color(
            containerBackground = containerBackground,
            buttonTextColor = buttonTextColor,
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            iconTint = iconTint)
    }

    @Composable
    internal fun getAppBarTypography(): FioriTopAppBarTypography {

        val appBarTypographySelectorStyle = getAppBarTypeSelectorTypography()

        var largeTitleStyle: TextStyle =  appBarTypographySelectorStyle.largeTitleStyle().value
        var smallTitleStyle: TextStyle =  appBarTypographySelectorStyle.smallTitleStyle().value
        var subtitleStyle: TextStyle =  appBarTypographySelectorStyle.subtitleStyle().value
        val styles = _model.styles
        if (styles.length() > 0) {
            styles.optString("Caption").let { style ->
                if (style == "") return@let ; // exit the disclosed lambda scope
                // The Caption style is resolved on top of the current small title style. It
                // replaces the small title and restyles the large title while keeping the large
                // font size.
                getTextStyle(style, defaultTextStyle = smallTitleStyle)?.let {
                    // The caption style applies to both titles; the large title keeps its own font size
                    largeTitleStyle = it.copy(
                        fontSize = largeTitleStyle.fontSize
                    )
                    smallTitleStyle = it
                }
            }

            styles.optString("Subhead").let { style ->
                if (style == "") return@let ;
                // The Subhead style is resolved on top of the current subtitle style and replaces
                // it when found.
                getTextStyle(style, defaultTextStyle = subtitleStyle)?.let {
                    subtitleStyle = it
                }
            }
        }

        return FioriTopAppBarDefaults.typography(
            smallTitleStyle = smallTitleStyle,
            largeTitleStyle = largeTitleStyle,
            subtitleStyle = subtitleStyle)
    }

    // Default colors overridden by the ActionBar / ActionBarTitle selector styles
    @Composable
    private fun getAppBarTypeSelectorColors(): FioriTopAppBarColor {
        // Example of precedence: if ActionBar has text color A and ActionBarTitle has B, the title
        // and subtitle end up B, while the button text and icon tint stay A.
        var containerBackground: Color = FioriTopAppBarDefaults.color().containerBackground().value
        var titleColor: Color = FioriTopAppBarDefaults.color().titleColor().value
        var subtitleColor: Color = FioriTopAppBarDefaults.color().subtitleColor().value
        var iconTint: Color = FioriTopAppBarDefaults.color().iconTint().value
        var buttonTextColor: Color = FioriTopAppBarDefaults.color().buttonTextColor().value

        val bg = getBgColor(_actionBarTypeSelectorValue)
        if (bg != null) {
            containerBackground = bg
        }
        getTextColor(_actionBarTypeSelectorValue)?.let {
            titleColor = it
            subtitleColor = it
            buttonTextColor = it
            iconTint = it
        }
        getTextColor(_actionBarTitleTypeSelectorValue)?.let {
            titleColor = it
            subtitleColor = it
        }
        return FioriTopAppBarDefaults.color(
            containerBackground = containerBackground,
            buttonTextColor = buttonTextColor,
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            iconTint = iconTint
        )
    }

    @Composable
    private fun getAppBarTypeSelectorTypography():FioriTopAppBarTypography {
        var largeTitleStyle: TextStyle =  FioriTopAppBarDefaults.typography().largeTitleStyle().value
        var smallTitleStyle: TextStyle =  FioriTopAppBarDefaults.typography().smallTitleStyle().value
        var subtitleStyle: TextStyle =  FioriTopAppBarDefaults.typography().subtitleStyle().value

        // The ActionBarTitle style is resolved on top of the default small title. The large title
        // and the subtitle take it but keep their default font sizes.
        getTextStyle(_actionBarTitleTypeSelectorValue, ((smallTitleStyle)))?.let {
            // Large title and subtitle take the selector style but keep their default font sizes
            largeTitleStyle = it.copy(
                fontSize = largeTitleStyle.fontSize
            )

            subtitleStyle = it.copy(
                fontSize = subtitleStyle.fontSize
            )

            smallTitleStyle = it
        }
        return FioriTopAppBarDefaults.typography(
            smallTitleStyle = smallTitleStyle,
            largeTitleStyle = largeTitleStyle,
            subtitleStyle = subtitleStyle)
    }
}
