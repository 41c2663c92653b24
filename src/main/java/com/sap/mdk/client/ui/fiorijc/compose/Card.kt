/*
 * Turns JSON card descriptions held by a CardCollectionViewModel into Fiori mobile cards and lays
 * them out as a pager carousel, a static row, a lazy or eager column, or a lazy or eager staggered
 * masonry grid. Each layout passes a card's JSONObject and index to getCardData or to a per-item
 * helper. getCardData assembles MobileCardData from separate builders for the media header, main
 * header, extended header with KPI, and footer, and each builder returns null when its section is
 * absent or hidden. Images come from a URL when URLUtil accepts the string; otherwise
 * ImageUtil.stringToBitmapDrawable loads them, and the image is dropped when that drawable carries
 * no bitmap. Click handlers report the card index to viewModel.model.callback. getCardColors and
 * getCardTextStyles gather style strings into a scratch JSONObject and merge them over
 * MobileCardDefaults.
 */
@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)
package com.sap.mdk.client.ui.fiorijc.compose

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.webkit.URLUtil

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItem
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderRating
import com.sap.cloud.mobile.fiori.compose.card.model.HeaderActionType
import com.sap.cloud.mobile.fiori.compose.card.model.IconActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderRowData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonStyle
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterTextButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderAction
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionMode
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMainHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailSize
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailType
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.marginWidth
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.GridLayoutType
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardColors
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriLayoutOrientation
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelItemData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.rating.ui.RatingIcons
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.fiorijc.common.getBgColor
import com.sap.mdk.client.ui.fiorijc.common.getColorFromObj
import com.sap.mdk.client.ui.fiorijc.common.getTagColorAccent
import com.sap.mdk.client.ui.fiorijc.common.getTextColor
import com.sap.mdk.client.ui.fiorijc.common.getTextStyle
import com.sap.mdk.client.ui.fiorijc.common.getTextStylesFromObj
import com.sap.mdk.client.ui.fiorijc.common.isPhone
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * Shows the cards in a HorizontalPager whose pages all have the large card width, and only when
 * viewModel is a CardCollectionViewModel.
 */
@Composable
internal fun CardRow(
    cardList: List<Any>,
    screenType: ScreenType,
    viewModel: Any
) {

    val context = LocalContext.current
    // The composition's context must itself be an Activity, because calculateWindowSizeClass needs
    // one; any other Context makes this cast throw ClassCastException.
    val activity = context as Activity
    val windowSizeClass = calculateWindowSizeClass(activity)
    // Any other view model type renders nothing, and no layout or state below is created.
    if (viewModel is CardCollectionViewModel) {
        // CAROUSEL dimensions supply the margin, the marginEnd and the gutter used for the pager
        // padding and page spacing.
        val basicGridDimensions = calculateBasicGridDimensions(windowSizeClass, GridLayoutType.CAROUSEL)

        BoxWithConstraints(modifier = Modifier
            .wrapContentHeight(align = Alignment.Top)
            .fillMaxWidth(1f)
        ) {
            // The width available to the box is known only inside BoxWithConstraints, so card
            // dimensions are computed here rather than from the window class alone.
            val maxWidth = this.maxWidth
            val dimensions = calculateMobileCardDimensions(maxWidth, basicGridDimensions)

            val numItems = cardList.size
            // A single remembered height starting at 0.dp is handed to every page, so all pages
            // can read and raise the same value across recompositions.
            val staticMaxHeight = remember {
                mutableStateOf<Dp>(0.dp)
            }

            val density = LocalDensity.current

            // The page count lambda reads numItems, which is fixed at cardList.size for this
            // composition.
            val pagerState = rememberPagerState(pageCount = {
                numItems
            })

            // Sets beyondViewportPageCount to numItems so that every page stays composed off
            // screen. marginEnd is force-unwrapped, so CAROUSEL dimensions must provide it or this
            // throws.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(
                    start = basicGridDimensions.margin, top = basicGridDimensions.margin,
                    end = basicGridDimensions.marginEnd!!,
                    bottom = basicGridDimensions.margin
                ),
                pageSize = PageSize.Fixed(dimensions.largeCardWidth),
                beyondViewportPageCount = numItems,
                pageSpacing = basicGridDimensions.gutter,
                verticalAlignment = Alignment.Top,
                pageContent = {
                    cardRowPage(
                        viewModel,
                        density,
                        staticMaxHeight,
                        dimensions,
                        cardList,
                        it
                    )
                }
            )
        }
    }
}

/**
 * Shows cards in a LazyRow with the carousel margins and gutter. Unlike CardRow it can make every
 * card as tall as the tallest one measured so far.
 */
@Composable
internal fun StaticCardRow(
    cardList: List<Any>,
    screenType: ScreenType,
    viewModel: Any
) {

    val context = LocalContext.current
    val activity = context as Activity
    val windowSizeClass = calculateWindowSizeClass(activity)
    // Starts at 0.dp and only grows, so the first size report always sets it.
    val staticMaxHeight = remember {
        mutableStateOf<Dp?>(0.dp)
    }
    if (viewModel is CardCollectionViewModel){

        val density = LocalDensity.current

        // Track the tallest card so that all cards can share its height
        var sameHeightCards = Modifier.onSizeChanged {
            val maxHeight = with (density) { it.height.toDp() }
            if(maxHeight > staticMaxHeight.value!!){
                staticMaxHeight.value = maxHeight
            }
        }

        // When useSameHeight is off, a plain Modifier replaces the tracker, so no heights are
        // recorded and staticMaxHeight stays at 0.dp.
        if (!viewModel.useSameHeight) {
            sameHeightCards = Modifier
        }

        val basicGridDimensions = calculateBasicGridDimensions(windowSizeClass, GridLayoutType.CAROUSEL)

        BoxWithConstraints(modifier = Modifier
            .wrapContentHeight(align = Alignment.Top)
            .fillMaxWidth(1f)
        ) {
            val maxWidth = this.maxWidth
            // Card widths follow the measured box width, so a narrower container yields smaller
            // cards within the same grid rules.
            val dimensions = calculateMobileCardDimensions(maxWidth, basicGridDimensions)

            // marginEnd is force-unwrapped here as well, and the gutter becomes the fixed spacing
            // between row items.
            LazyRow(
                contentPadding = PaddingValues(
                    start = basicGridDimensions.margin, top = basicGridDimensions.margin,
                    end = basicGridDimensions.marginEnd!!,
                    bottom = basicGridDimensions.margin
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(basicGridDimensions.gutter)
            ) {staticCardRowContent(
                    cardList,
                    dimensions,
                    viewModel,
                    sameHeightCards,
                    staticMaxHeight
                )
            }
        }
    }

}

/**
 * Lazily stacks full-width cards vertically, with marginWidth as the padding on every side and as
 * the gap between cards.
 */
@Composable
internal fun CardColumn(
    cardList: List<Any>,
    viewModel: Any

){
    val context = LocalContext.current
    // The pixel count is first read as dp and then divided by density, which converts pixels to
    // dp. For example, 1080 px at density 2.75 gives about 392.7dp, and twice marginWidth is
    // subtracted from that.
    val deviceWidth = context.resources.displayMetrics.widthPixels.dp
    val density = LocalDensity.current
    val widthToUse = (deviceWidth / density.density) - marginWidth*2
    // A fixed width modifier is shared by all items, so every card has the same width whatever its
    // content.
    val cardMod = Modifier.width(widthToUse)
    if (viewModel is CardCollectionViewModel) {

            LazyColumn(
                    contentPadding = PaddingValues(marginWidth), // let the list handle the margin
                    verticalArrangement = Arrangement.spacedBy(marginWidth),
                    reverseLayout = false
            ) {
                // Each index is passed through to cardColumnItem, which receives the whole list
                // and picks its own entry.
                items(cardList.size) { index ->
                    cardColumnItem(
                        cardList,
                        viewModel,
                        widthToUse,
                        cardMod,
                        index
                    )
                }
            }
    }
}

/**
 * Eagerly composes every card in a plain Column with the same width rule as CardColumn. Every card
 * is built on each composition, whether or not it is visible.
 */
@Composable
internal fun StaticCardColumn(cardList: List<Any>,
                              viewModel: Any
){
    val context = LocalContext.current
    val deviceWidth = context.resources.displayMetrics.widthPixels.dp
    val density = LocalDensity.current
    val widthToUse = (deviceWidth / density.density) - marginWidth*2
    // widthToUse is also passed to getCardData as the card width, which the media header forwards
    // to image loading.
    val cardMod = Modifier.width(widthToUse)
    if (viewModel is CardCollectionViewModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = marginWidth,
                    vertical = marginWidth
                ), // let the list handle the margin
            verticalArrangement = Arrangement.spacedBy(marginWidth),
            horizontalAlignment = Alignment.Start,
        ) {
            // Entries that are not JSONObject are skipped but still use up an index, so the
            // indexes sent to callbacks match positions in cardList.
            cardList.forEachIndexed { index, any ->
                if (any is JSONObject) {
                    val onePieceCardListCardData = getCardData(
                        viewModel,
                        index,
                        any,
                        widthToUse
                    )
                    // The defaults are read again for each card, and the card's own JSON then
                    // overrides their colors and text styles.
                    val defaults = getCardDefaults()
                    FioriMobileCard(
                        mobileCardData = onePieceCardListCardData,
                        modifier = cardMod,
                        colors = getCardColors(any, defaults.colors),
                        textStyles = getCardTextStyles(any, defaults.textStyles),
                        styles = defaults.styles
                    )
                }
            }
        }


    }
}

/**
 * Eagerly lays out cards in VerticalStaggeredGrid, using the column count, margin and gutter
 * resolved here.
 */
@Composable
internal fun StaticMasonryCardColumn(cardList: List<Any>,
                               viewModel: Any
){
    val context = LocalContext.current
    val activity = context as Activity
    val windowSizeClass = calculateWindowSizeClass(activity)

    if (viewModel is CardCollectionViewModel){
        // A positive numberOfColumns on the view model overrides the window-based default, while
        // zero or a negative value keeps the default.
        var columns = getDefaultNumOfCols(windowSizeClass)
        if (viewModel.numberOfColumns > 0){
            columns = viewModel.numberOfColumns
        }

        // Uses the default grid layout type rather than CAROUSEL, so margins and gutter can differ
        // from those of the row layouts.
        val basicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
        BoxWithConstraints(modifier = Modifier
            .fillMaxSize(1f)
        ) {
            val maxWidth = this.maxWidth
            val dimensions = calculateMobileCardDimensions(maxWidth, basicGridDimensions)
            VerticalStaggeredGrid(
                columns = columns,
                contentPadding = basicGridDimensions.margin,
                horizontalSpacing = basicGridDimensions.gutter,
                verticalSpacing = basicGridDimensions.gutter,
                children = {
                    staticMasonryContent(
                        cardList,
                        viewModel,
                        dimensions.largeCardWidth,
                        dimensions
                    )
                }
            )
        }
    }
}


/**
 * The lazy counterpart of StaticMasonryCardColumn: a LazyVerticalStaggeredGrid with a fixed column
 * count, where both the vertical and horizontal spacing equal the gutter.
 */
@Composable
internal fun MasonryCardColumn(cardList: List<Any>,
                               viewModel: Any
){
    val context = LocalContext.current
    val activity = context as Activity
    val windowSizeClass = calculateWindowSizeClass(activity)

    if (viewModel is CardCollectionViewModel) {
        var columns = getDefaultNumOfCols(windowSizeClass)
        if (viewModel.numberOfColumns > 0) {
            columns = viewModel.numberOfColumns
        }

        val basicGridDimensions = calculateBasicGridDimensions(windowSizeClass)

        BoxWithConstraints(modifier = Modifier
            .fillMaxSize(1f)
        ) {
            val maxWidth = this.maxWidth
            val dimensions = calculateMobileCardDimensions(maxWidth, basicGridDimensions)

            // StaggeredGridCells.Fixed lets each column stack cards of different heights, and
            // dimensions.largeCardWidth is passed on for the card width.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(columns),
                contentPadding = PaddingValues(basicGridDimensions.margin),
                verticalItemSpacing = basicGridDimensions.gutter,
                horizontalArrangement = Arrangement.spacedBy(basicGridDimensions.gutter),
                content = {
                    masonryCardContent(
                        cardList,
                        viewModel,
                        dimensions.largeCardWidth,
                        dimensions
                    )
                }
            )
        }
    }
}

/**
 * Picks 1 column when isPhone reports a phone, 2 for a Medium width class, and 3 otherwise. For
 * example, an Expanded-width tablet gets 3 columns.
 */
fun getDefaultNumOfCols(windowSizeClass: WindowSizeClass): Int {
    val columns = if (isPhone(windowSizeClass)) 1 else if (windowSizeClass.widthSizeClass.equals(
            WindowWidthSizeClass.Medium)) 2 else 3

    return columns
}

/**
 * Builds one card's model from its JSON object. The Media, Header and Footer keys feed separate
 * builders, and any of them may yield null. When callers omit cardWidth, -1f is forwarded
 * unchanged to the media builder.
 */
@Composable
internal fun getCardData(
    viewModel: CardCollectionViewModel,
    index: Int,
    cardListData: JSONObject,
    cardWidth: Dp = (-1f).dp
):MobileCardData {
    val cardMediaHeaderData = generateMobileCardMediaHeader(viewModel, index, cardListData.optJSONObject("Media"), cardWidth.value)

    val cardMainHeaderData = generateMobileCardMainHeader(viewModel, index, cardListData.optJSONObject("Header"))

    // The same Header object feeds both the main header and the extended header and KPI builder,
    // so ExtendedHeaders and KPIView live under Header.
    val cardExtHeaderData = generateMobileCardExtendedHeaderAndKPI(viewModel, index, cardListData.optJSONObject("Header"))

    val cardFooterData = generateMobileCardFooter(viewModel, index, cardListData.optJSONObject("Footer"))

    // The card is clickable only when disableSelectionStyle reads as the text "false". A missing
    // key gives an empty string and so leaves the card not clickable. A press calls onPress with
    // the card index, and nothing happens when no callback is set.
    val cardInteractionsData = MobileCardInteractionData(
        interactionMode = MobileCardInteractionMode.CARD_CONTAINER,
        cardClickable = cardListData.optString("disableSelectionStyle") == "false",
        onCardClick = {
            viewModel.model.callback?.onPress(index, null)
        })

    // The first three arguments are positional: main header, then media header, then extended
    // header.
    return MobileCardData(
        cardMainHeaderData,
        cardMediaHeaderData,
        cardExtHeaderData,
        interactions =  cardInteractionsData,
        footer = cardFooterData
    )
}

/**
 * Returns media header data only when Media is present, Visible is not false (the default is
 * true), Image is non-empty, and the image resolves. Otherwise it returns null and the card has no
 * media section.
 */
internal fun generateMobileCardMediaHeader(
    viewModel: CardCollectionViewModel,
    index: Int,
    headerCardObject: JSONObject?,
    cardWidth: Float
): MobileCardMediaHeaderData? {
    if (headerCardObject != null && headerCardObject.optBoolean("Visible", true)) {
        val media = headerCardObject.optString("Image")
        val styles = headerCardObject.optJSONObject("Styles")

        var color: Color? = null
        // The safe call doubles as a null check, so a missing Styles object skips styling. The
        // DetailImage style string supplies only a background color.
        if (styles?.length() != null && styles.length() > 0) {
            val style = styles.optString("DetailImage")
            if (style.isNotEmpty()) {
                color = StylingHelper.getBackgroundColorFromStyle(style)?.let { Color(it) }
            }
        }

        var mediaHeaderObj: CardImage? = null
        val imgDrawable: BitmapDrawable?
        if (media.isNotEmpty()) {
            // URL images are not loaded here; the string goes into CardImage as a URL with no
            // content scale.
            if (URLUtil.isValidUrl(media)) {
                // The image value may also be a URL
                mediaHeaderObj = CardImage(
                    url = media,
                    imageType = ImageType.URL,
                    backgroundColor = color
                )
            } else {
                // Non-URL strings go to ImageUtil together with the card width. A drawable whose
                // bitmap is null is treated as a failed load.
                imgDrawable = ImageUtil.stringToBitmapDrawable(media, viewModel.context, cardWidth)
                // drawable loaded
                if (imgDrawable.bitmap != null) {
                    // Local images fill the card width, and the optional background color is
                    // carried on both the URL and drawable paths.
                    mediaHeaderObj = CardImage(
                        drawable = imgDrawable,
                        imageType = ImageType.DRAWABLE,
                        contentScale = ContentScale.FillWidth,
                        backgroundColor = color
                    )
                }
            }
        }
        return if (mediaHeaderObj != null) {
            MobileCardMediaHeaderData(MobileCardMediaType.IMAGE,
                mediaHeaderObj
            )
        } else null
    }
    return null
}

/**
 * Builds the title row. It returns null only when Header is missing; there is no Visible check
 * here. The thumbnail is either an avatar from DetailImage or, when no image resolves, a vertical
 * stack of icon labels from Icons.
 */
internal fun generateMobileCardMainHeader(
    viewModel: CardCollectionViewModel,
    index: Int,
    headerObject: JSONObject?
): MobileCardMainHeaderData? {
    if (headerObject != null) {
        var displayImage: FioriImage? = null

        var color: Color? = null
        var shape = FioriAvatarShape.ROUNDEDCORNER
        var iconColor: Color? = null
        var iconBgColor: Color? = null
        val imgResID = headerObject.optString("DetailImage")
        val headerItemStyle = headerObject.optJSONObject("Styles")
        // The Icons style gives a tint and a background color for the icon labels. The DetailImage
        // style gives the avatar background color.
        if (headerItemStyle?.length() != null && headerItemStyle.length() > 0) {
            val style = headerItemStyle.optString("Icons")
            if (style.isNotEmpty()) {
                iconColor = StylingHelper.getColorFromStyle(style)?.let { Color(it) }
                iconBgColor = StylingHelper.getBackgroundColorFromStyle(style)?.let { Color(it) }
            }
            val iconStyle = headerItemStyle.optString("DetailImage")
            if (iconStyle.isNotEmpty()) {
                color = StylingHelper.getBackgroundColorFromStyle(iconStyle)?.let { Color(it) }
            }
        }
        // An empty DetailImage leaves displayImage null, which sends control to the Icons branch
        // below.
        if (imgResID.isNotEmpty()) {
            if (URLUtil.isValidUrl(imgResID)) {
                displayImage = if (color != null) {
                    FioriImage(url = imgResID,
                        backgroundColor = color)
                } else {
                    FioriImage(url = imgResID)
                }
            } else {
                val imgDrawable =
                    ImageUtil.stringToBitmapDrawable(imgResID, viewModel.context)
                if (imgDrawable.bitmap != null) {
                    displayImage = if (color != null) {
                        FioriImage(drawable = imgDrawable,
                            backgroundColor = color)
                    } else {
                        FioriImage(drawable = imgDrawable)
                    }
                }
            }
        }

        // DetailImageIsCircular defaults to false, so avatars are rounded squares unless the key
        // is true. This overwrites the initial value of shape.
        val isCircular = headerObject.optBoolean("DetailImageIsCircular")
        shape = if (isCircular) {
            FioriAvatarShape.CIRCLE
        } else {
            FioriAvatarShape.ROUNDEDCORNER
        }

        var mainHeaderThumbnail: MobileCardHeaderThumbnail? = null
        var labelData: FioriStatusInfoLabelData? = null
        // The avatar and the icon labels exclude each other: any resolved image suppresses Icons
        // entirely.
        if (displayImage != null) {
            var labelAttribute: FioriAvatarConstruct

            // The same shape and background color go on both the avatar entry and the construct,
            // and there is always exactly one avatar.
            labelAttribute = FioriAvatarConstruct(
                type = FioriAvatarType.SINGLE,
                avatarList = listOf(FioriAvatarData(
                    image = displayImage,
                    shape = shape,
                )),

                backgroundColor = color,
                shape = shape
            )
            // The avatar thumbnail always has size M.
            mainHeaderThumbnail = MobileCardHeaderThumbnail(
                type = MobileCardThumbnailType.AVATAR,
                size = MobileCardThumbnailSize.M,
                avatar = labelAttribute
            )
        } else {
            val iconObj = headerObject.optJSONArray("Icons")
            if (iconObj != null && iconObj.length() > 0) {
                val icons: MutableList<FioriIcon> = ArrayList()
                val numItems = iconObj.length()
                for (j in 0 until numItems) {
                    // Each array entry is stringified, so a non-string JSON value is passed to the
                    // image loader as its JSON text.
                    val sectionListItemIconImage = iconObj[j].toString()
                    var icon: FioriIcon? = null
                    if (sectionListItemIconImage.isNotEmpty()) {
                        val imgDrawable = ImageUtil.stringToBitmapDrawable(
                            sectionListItemIconImage,
                            viewModel.context
                        )

                        if (imgDrawable.bitmap != null) {
                            // A background is given only when the Icons style defines one, while
                            // the tint may still be null.
                            if (iconBgColor != null) {
                                icon = FioriIcon(
                                    iconType = IconType.BITMAP,
                                    bitmap = imgDrawable.bitmap,
                                    tint = iconColor,
                                    backgroundColor = iconBgColor
                                )
                            } else {

                                icon = FioriIcon(
                                    iconType = IconType.BITMAP,
                                    bitmap = imgDrawable.bitmap,
                                    tint = iconColor,
                                )
                            }
                        }
                    }
                    // Icons that fail to load are dropped. For example, three entries with one
                    // missing bitmap give two label items.
                    if (icon != null) {
                        icons.add(icon)
                    }
                }
                if (icons.isNotEmpty()) {
                    // The icons stack vertically and are centered horizontally, one label item per
                    // icon with no text.
                    var orientation = FioriLayoutOrientation.Vertical
                    var labelItems: MutableList<FioriLabelItemData> = ArrayList()
                    for (k in icons.indices) {
                        val item = FioriLabelItemData(
                            icon = icons[k]
                        )
                        labelItems.add(item)
                    }
                    labelData = FioriStatusInfoLabelData(
                        orientation = orientation,
                        items = labelItems,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    )
                }
            }
        }
        // Missing keys become empty strings. TitleOnMedia is passed as titleOnMediaHeader and
        // defaults to false, and CounterText becomes the counter.
        val headline = headerObject.optString("Title")
        val locationIconVisible = headerObject.optBoolean("TitleOnMedia")
        val subHeadline = headerObject.optString("Subtitle")
        val footnote = headerObject.optString("CounterText")
        val actionItem = generateMobileCardActionButton(
            viewModel,
            index,
            headerObject.optJSONObject("ActionButton")
        )
        return MobileCardMainHeaderData(
            thumbnail = mainHeaderThumbnail,
            title = headline,
            titleOnMediaHeader = locationIconVisible,
            subtitle = subHeadline,
            action = actionItem,
            counter = footnote,
            statusInfoLabels = labelData,
        )
    }
    return null

}

/**
 * Builds the header action. It returns null when ActionButton is missing or its Visible is false.
 * Otherwise the overflow menu, the icon and OnPress together decide between OVERFLOW and ICON.
 */
@Throws(JSONException::class)
internal fun generateMobileCardActionButton(
    viewModel: CardCollectionViewModel,
    index: Int,
    headerActionButtonObject: JSONObject?
): MobileCardHeaderAction? {
    var actionButton2: IconActionButton? = null
    var actionIcon: CardIcon? = null
    if (headerActionButtonObject != null && headerActionButtonObject.optBoolean("Visible", true)) {
        val overflowItemsJsonObjArray = headerActionButtonObject.optJSONArray("OverflowItems")
        // Menu items are built first because their count decides the button type below.
        val menuItems = initializeMenuItems(viewModel, index, overflowItemsJsonObjArray)

        val image = headerActionButtonObject.optString("Image")
        val onPressCallAction = headerActionButtonObject.optString("OnPress")

        var buttonType = HeaderActionType.OVERFLOW
        val styles = headerActionButtonObject.optJSONObject("Styles")
        var actionButtonStyle: Color? = null
        var backgroundColor: Color? = null
        // The Image style string sets both the icon tint, through getTextColor, and the icon
        // background.
        if (styles?.length() != null && styles.length() > 0) {
            val style = styles.optString("Image")
            actionButtonStyle = getTextColor(style)
            backgroundColor = StylingHelper.getBackgroundColorFromStyle(style)?.let { Color(it) }
        }

        val imgDrawable: BitmapDrawable?
        if (image.isNotEmpty()) {
            // URL icons get a background but no tint. Drawable icons get both.
            if (URLUtil.isValidUrl(image)) {
                actionIcon =
                    CardIcon(
                        iconType = com.sap.cloud.mobile.fiori.compose.card.model.IconType.URL,
                        url = image,
                        backgroundColor = backgroundColor
                    )
            } else {
                imgDrawable = ImageUtil.stringToBitmapDrawable(image, viewModel.context)

                // drawable loaded
                if (imgDrawable.bitmap != null) {
                    actionIcon =
                        CardIcon(
                            drawable = imgDrawable,
                            iconType = com.sap.cloud.mobile.fiori.compose.card.model.IconType.DRAWABLE,
                            tint = actionButtonStyle,
                            backgroundColor = backgroundColor
                        )
                }

            }
        }


        if (actionIcon != null) {
            actionButton2 = IconActionButton(actionIcon) {
                    viewModel.model.callback?.onActionButton(index, null)
                }
        }

        // Without overflow items, an icon or an OnPress action turns the header action into an icon button
        if (menuItems.isEmpty()) {
            if (actionIcon == null) {
                if (onPressCallAction.isNotEmpty()) {
                    buttonType = HeaderActionType.ICON
                }
            } else {
                buttonType = HeaderActionType.ICON
            }
        }

        // Show an icon action button when an icon or an OnPress action exists
        if (actionIcon != null || onPressCallAction.isNotEmpty()) {
            val actionUnit: () -> Unit = {}
            if (actionIcon == null) {
                // When only OnPress is set, the vertical "more" resource icon stands in, styled
                // with the same tint and background.
                actionIcon = CardIcon(
                    iconType = com.sap.cloud.mobile.fiori.compose.card.model.IconType.RESOURCE,
                    resId = com.sap.cloud.mobile.fiori.compose.card.R.drawable.ic_sap_icon_more_vertical,
                    tint = actionButtonStyle,
                    backgroundColor = backgroundColor
                )
            }
            // A press reports onActionButton with the card index only when OnPress is non-empty.
            // An icon without OnPress gets a no-op handler, so it shows but does nothing.
            actionButton2 = if (onPressCallAction.isNotEmpty()) {
                IconActionButton(actionIcon) {
                    viewModel.model.callback?.onActionButton(index, null)
                }
            } else {
                IconActionButton(actionIcon, actionUnit)
            }
        }


        // The fourth positional argument is the final actionIcon, which may be the fallback
        // resource icon.
        return MobileCardHeaderAction(
            actionType = buttonType,
            iconActionButton = actionButton2,
            overflowMenuItems = menuItems,
            actionIcon
        )

    } else {
        return null
    }
}

/**
 * Builds the extended header rows and the KPI from Header. It returns a non-null result whenever
 * Header exists, even with no rows and no KPI, and null only when Header is missing.
 */
@Composable
internal fun generateMobileCardExtendedHeaderAndKPI(
    viewModel: CardCollectionViewModel,
    i: Int,
    obj: JSONObject?
): MobileCardExtendedHeaderData? {
    if (obj != null) {
        val extHeaderItems = obj.optJSONArray("ExtendedHeaders")
        val labelList: MutableList<FioriLabelItemData?> =
            ArrayList()
        val ratingList: MutableList<Any?> =
            ArrayList()
        val extHeaderItemList: MutableList<ExtendedHeaderItem> = ArrayList()
        val mobileCardExtendedHeaderRowDataList: MutableList<MobileCardExtendedHeaderRowData> =
            ArrayList()
        if (extHeaderItems != null && extHeaderItems.length() > 0) {
            val numItems = extHeaderItems.length()
            for (j in 0 until numItems) {
                // getJSONObject throws JSONException when an entry is not a JSON object, and that
                // propagates out of the composable.
                val eash = extHeaderItems.getJSONObject(j)
                if (eash != null) {
                    val itemType = eash.optString("ItemType")
                    // ItemSeparator defaults to false and applies only to label groups.
                    val itemSparator = eash.optBoolean("ItemSeparator", false)
                    val extHeaderItem = eash.optJSONArray("Items")
                    var item: JSONObject
                    if (extHeaderItem != null && extHeaderItem.length() > 0) {
                        // ItemType is matched without regard to case, so "Rating" and "RATING"
                        // both work. Unknown types and empty Items arrays add nothing.
                        when (itemType.lowercase()) {
                            "rating" -> {
                                var rating: ExtendedHeaderRating? = null
                                // A rating group uses only its first item; further items are
                                // ignored.
                                if (extHeaderItem.length() >= 1) {
                                    item = extHeaderItem.getJSONObject(0)
                                    rating = populateRating(viewModel, item)
                                }
                                if (rating != null) {
                                    extHeaderItemList.add(
                                        ExtendedHeaderItem(
                                            type = ExtendedHeaderItemType.RATING,
                                            rating = rating
                                        )
                                    )
                                }
                            }
                            "label" -> {
                                // Labels with neither text nor a loaded icon are already dropped,
                                // so an empty result adds no row.
                                val labelItems = populateLabels(viewModel, extHeaderItem)
                                if (labelItems.isNotEmpty()) {
                                    val label = FioriStatusInfoLabelData(
                                        items = labelItems,
                                        hasSeparator = itemSparator
                                    )

                                    extHeaderItemList.add(
                                        ExtendedHeaderItem(
                                            type = ExtendedHeaderItemType.LABEL,
                                            labels = label
                                        )
                                    )
                                }
                            }
                            "tag" -> {
                                val tagItemList: MutableList<FioriTagData> =
                                    ArrayList()
                                var tagItem: JSONObject
                                // The default tag supplies fallback colors: first is the text
                                // color and second is the background.
                                val tagItemObject = getDefaultTag()
                                val numTags = extHeaderItem.length()
                                for (k in 0 until numTags) {
                                    tagItem = extHeaderItem.getJSONObject(k)
                                    val tagText = tagItem.optString("Text")
                                    // Tags with empty Text are skipped, whatever their styling.
                                    if (tagText.isNotEmpty()) {
                                        val tagInlineStyles = tagItem.optString("Style")
                                        var textColor: Color? = getTextColor(
                                            tagInlineStyles
                                        )
                                        var backgroundColor: Color?  = getBgColor(
                                            tagInlineStyles
                                        )

                                        val tag: FioriTagData
                                        // inLine style
                                        if (tagInlineStyles.isNotEmpty() &&
                                            (textColor != null || backgroundColor != null)) {
                                            // Use default color values if no value exists
                                            if (textColor == null) {
                                                textColor = Color(tagItemObject.color.first.value)
                                            }
                                            if (backgroundColor == null) {
                                                backgroundColor = Color(tagItemObject.color.second.value)
                                            }
                                            tag = FioriTagData(
                                                text = tagText,
                                                color = Pair(textColor, backgroundColor)
                                            )
                                        } else {
                                            val tagStatus = tagItem.optString("Color")
                                            val tagColor = getTagColorAccent(tagStatus)
                                            tag = FioriTagData(
                                                text = tagText,
                                                colorAccent = tagColor
                                            )
                                        }
                                        tagItemList.add(tag)
                                    }
                                }

                                if (tagItemList.isNotEmpty()) {
                                    extHeaderItemList.add(
                                        ExtendedHeaderItem(
                                            type = ExtendedHeaderItemType.TAG,
                                            tags = tagItemList
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each extended header item becomes its own row. For example, a rating and a tag group
        // produce two rows, in the order of ExtendedHeaders.
        if (extHeaderItemList.isNotEmpty()) {
            val size = extHeaderItemList.size
            for (j in 0 until size) {
                mobileCardExtendedHeaderRowDataList.add(
                    MobileCardExtendedHeaderRowData(
                        listOf(extHeaderItemList[j])
                    )
                )
            }
        }

        // The KPI is built from KPIView only when that key holds an object, and it may still be
        // null if every field is empty.
        val kpiViewObj = obj.optJSONObject("KPIView")

        var numericKpi: FioriNumericKpiData? = null
        if (kpiViewObj != null) {
            numericKpi = populateKPIView(kpiViewObj)
        }

        return MobileCardExtendedHeaderData(
            rows = mobileCardExtendedHeaderRowDataList,
            numericKpi
        )
    }
    return null
}

/**
 * Converts Items of a label group into label data. A label is kept when it has text or an icon
 * that loaded.
 */
@Throws(JSONException::class)
internal fun populateLabels(
    viewModel: CardCollectionViewModel,
    extHeaderItems: JSONArray
): List<FioriLabelItemData> {
    val labelItems: MutableList<FioriLabelItemData> = ArrayList<FioriLabelItemData>()
    val numItems = extHeaderItems.length()
    var color: Color? = null
    var sectionListCardOneLeadingLabelLabel3ItemImage: BitmapDrawable? = null
    for (j in 0 until numItems) {
        // color is reset on each pass so that one item's Image tint does not carry over to the
        // next item.
        color = null
        val item = extHeaderItems.getJSONObject(j)
        val label = item.optString("Text")
        val labelImage = item.optString("Image")
        val labelImagePosition =
            item.optString("ImagePosition", viewModel.defaultImagePosition)
        var icon: FioriIcon? = null
        val styles = item.optJSONObject("Styles")
        if (styles?.length() != null && styles.length() > 0) {
            val style = styles.optString("Image")
            if (style.isNotEmpty()) {
                color = StylingHelper.getColorFromStyle(style)?.let { Color(it) }
            }
        }
        if (labelImage.isNotEmpty()) {
            sectionListCardOneLeadingLabelLabel3ItemImage =
                ImageUtil.stringToBitmapDrawable(labelImage, viewModel.context)
            // The icon is created only from a bitmap that loaded, and it uses the style tint when
            // there is one.
            if (sectionListCardOneLeadingLabelLabel3ItemImage.bitmap != null) {
                icon = FioriIcon(
                    IconType.BITMAP,
                    bitmap = sectionListCardOneLeadingLabelLabel3ItemImage.bitmap,
                    tint = color,
                    )
            }
        }
       // Hide the label if it has neither text nor icon
        if (label.isNotEmpty() || icon != null) {
              val item = FioriLabelItemData(
                  label = label,
                  iconType = FioriLabelIconType.ICON,
                  icon = icon,
                  isIconAtStart = labelImagePosition == viewModel.defaultImagePosition
              )
              labelItems.add(item)
        }
    }

    return labelItems
}

/**
 * Builds a rating from Score, Label, IconOn and IconOff. It returns null unless the score is a
 * non-negative whole number.
 */
@Composable
internal fun populateRating(
    viewModel: CardCollectionViewModel,
    extHeaderItem: JSONObject
): ExtendedHeaderRating? {
    val ratingsOnMediaLabel = extHeaderItem.optString("Label")
    // A missing or non-numeric Score reads as -1.0, which the check below rejects.
    val scoreDouble = extHeaderItem.optDouble("Score", -1.0)
    val selectedIcon = extHeaderItem.optString("IconOn")
    val unselectedIcon = extHeaderItem.optString("IconOff")

    var extendedHeaderRatingOnMedia: ExtendedHeaderRating? = null

    // Rating icons
    var onIcon: FioriIcon? = null
    if (selectedIcon.isNotEmpty()) {
        val imgDrawable = ImageUtil.stringToBitmapDrawable(selectedIcon, viewModel.context)
        // drawable loaded
        if (imgDrawable.bitmap != null) {
            onIcon = FioriIcon(
                iconType = IconType.BITMAP,
                bitmap = imgDrawable.bitmap
            )
        }
    }

    var offIcon: FioriIcon? = null
    if (unselectedIcon.isNotEmpty()) {
        val imgDrawable = ImageUtil.stringToBitmapDrawable(unselectedIcon, viewModel.context)
        // drawable loaded
        if (imgDrawable.bitmap != null) {
            offIcon = FioriIcon(
                iconType = IconType.BITMAP,
                bitmap = imgDrawable.bitmap
            )
        }
    }

    var ratingIcons: RatingIcons? = null
    // Custom icons are used only when both the on and off icons load. If either is missing,
    // ratingIcons stays null.
    if (onIcon != null && offIcon != null) {
        ratingIcons = RatingIcons(emptyIcon = offIcon, filledIcon = onIcon)
    }

    // The score is narrowed to Float before the whole-number test, so the test compares the Double
    // with the Float rounded back to a Double.
    val score = scoreDouble.toFloat()

    // Only whole-number scores are shown
    if (scoreDouble >= 0.0 && scoreDouble == score.roundToInt().toDouble()) {
        // For example, 4.0 gives a rating of 4, 3.5 rounds to 4 and fails the equality, and -1.0
        // fails the sign test.
        extendedHeaderRatingOnMedia =
            ExtendedHeaderRating(
                score = score, label = ratingsOnMediaLabel,
                ratingIcons = ratingIcons
            )
    }

    return extendedHeaderRatingOnMedia
}

/**
 * Maps KPIView keys onto the numeric KPI: LeftUnit becomes prefix, LeftMetric becomes
 * valueBeforePrefix, RightMetric becomes value, RightUnit becomes suffix, and Footnote becomes
 * label. Note that strRight holds RightUnit and strRightUnit holds RightMetric. It returns null
 * when all five are empty.
 */
internal fun populateKPIView(kpiViewParam: JSONObject): FioriNumericKpiData? {
    val strLeftUnit = kpiViewParam.optString("LeftUnit")
    val strLeft = kpiViewParam.optString("LeftMetric")
    val strRight = kpiViewParam.optString("RightUnit")
    val strRightUnit = kpiViewParam.optString("RightMetric")
    val strCenterUnit = kpiViewParam.optString("Footnote")
    val centerUnitHint: FioriNumericKpiLabel? =
        if (strCenterUnit.isNotEmpty()) FioriNumericKpiLabel(strCenterUnit) else null

    // A single non-empty field is enough. For example, only Footnote "Total" yields a KPI with
    // empty value strings and that label.
    return if (strLeftUnit.isNotEmpty() || strLeft.isNotEmpty() || strRight.isNotEmpty() || strRightUnit.isNotEmpty()
        || strCenterUnit.isNotEmpty()
    ) {
        FioriNumericKpiData(
            value = strRightUnit,
            size = FioriNumericKpiSize.MEDIUM,
            valueBeforePrefix = strLeft,
            prefix = strLeftUnit,
            suffix = strRight,
            label = centerUnitHint,
            )

    } else {
        null
    }
}

/**
 * Builds a footer of up to two text-type buttons from PrimaryAction and SecondaryAction. It
 * returns null when Footer is missing, Footer is not Visible, or neither action is present and
 * visible.
 */
internal fun generateMobileCardFooter(
    viewModel: CardCollectionViewModel,
    index: Int,
    headerFooterObject: JSONObject?
): MobileCardFooterData? {
    if (headerFooterObject != null && headerFooterObject.optBoolean("Visible", true)) {
        val primaryAction = headerFooterObject.optJSONObject("PrimaryAction")

        var primaryActionVisible: Boolean? = null
        if (primaryAction != null) {
            primaryActionVisible = primaryAction.optBoolean("Visible", true)
        }

        var secondaryAction = headerFooterObject.optJSONObject("SecondaryAction")

        var secondaryActionVisible: Boolean? = null
        if (secondaryAction != null) {
            secondaryActionVisible = secondaryAction.optBoolean("Visible", true)
        }

        // Each action's Visible defaults to true. The comparison with true handles the nullable
        // flag, so a missing action never becomes a button.
        val mobileCardFooterButton = if (primaryAction != null && primaryActionVisible == true)
            populateButton(viewModel, primaryAction) {
                viewModel.model.callback?.onPrimaryAction(index, null)
            }
        else null

        val mobileCardFooterButton1 = if (secondaryAction != null && secondaryActionVisible == true)
            populateButton(viewModel, secondaryAction) {
                viewModel.model.callback?.onSecondaryAction(index, null)
            }
        else null

        // When only the secondary action exists, it takes the firstButton slot but still reports
        // onSecondaryAction when pressed.
        return if (mobileCardFooterButton != null && mobileCardFooterButton1 != null) {
            MobileCardFooterData(
                    buttonType = MobileCardFooterButtonType.TEXT,
                    firstButton = mobileCardFooterButton,
                    secondButton = mobileCardFooterButton1
                )
        } else if (mobileCardFooterButton != null) {
            MobileCardFooterData(buttonType = MobileCardFooterButtonType.TEXT, firstButton = mobileCardFooterButton)
        } else if (mobileCardFooterButton1 != null) {
            MobileCardFooterData(buttonType = MobileCardFooterButtonType.TEXT, firstButton = mobileCardFooterButton1)
        } else null

    } else {
        return null
    }
}

/**
 * Builds one footer button from its JSON. The caller supplies onItemPressed, so the choice of
 * callback is made there.
 */
internal fun populateButton(
    viewModel: CardCollectionViewModel,
    item: JSONObject,
    onItemPressed: () -> Unit): MobileCardFooterButton {
    var semanticType  = FioriButtonSemanticType.Tint
    val position = item.optInt("_Index", -1)
    val strButtonType = item.optString("ButtonType", viewModel.defaultButtonType)
    val title = item.optString("Title", "")
    val onPress = item.optString("OnPress", "")
    val semantic = item.optString("Semantic", viewModel.defaultSemantic)
    val icon = item.optString("Image", "")
    val iconPos = item.optString("ImagePosition", viewModel.defaultImagePosition)
    val isEnabled = item.optBoolean("Enabled", true)
    val itemStyles = item.optJSONObject("Styles")
    // A Semantic equal to the view model default maps to Tint, "Negative" to Negative, and
    // "Normal" to Neutral. Any other value also stays Tint.
    if (semantic == viewModel.defaultSemantic) {
        // default style
        semanticType = FioriButtonSemanticType.Tint
    } else if (semantic == "Negative") {
        // Negative style
        semanticType = FioriButtonSemanticType.Negative
    } else if (semantic == "Normal") {
        // Normal Style
        semanticType = FioriButtonSemanticType.Neutral
    }
    // The icon goes first only when ImagePosition equals the view model's default position.
    val isLeading: Boolean = (iconPos == viewModel.defaultImagePosition)
    // ImageUtil is called even when Image is empty. A button gets an icon only when the resulting
    // bitmap is non-null.
    val imgDrawable = ImageUtil.stringToBitmapDrawable(icon, viewModel.context)
    var iconTint: Color? = null
    if (itemStyles?.length() != null && itemStyles.length() > 0) {
        val style = itemStyles.optString("Image")
        if (style.isNotEmpty()) {
            iconTint = StylingHelper.getColorFromStyle(style)?.let { Color(it) }
        }
    }
    var fioriIcon: FioriIcon? = null
    if (imgDrawable.bitmap != null) {
        fioriIcon = FioriIcon(
            IconType.BITMAP,
            bitmap = imgDrawable.bitmap,
            tint = iconTint,
        )
    }

    // A ButtonType of "Primary" gives a contained style and "Secondary" a tonal one. Anything
    // else, including the view model default if it differs, gives a text style.
    val mobileCardFooterButtonType = when (strButtonType) {
        "Primary" -> MobileCardFooterButtonStyle.CONTAINED
        "Secondary" -> MobileCardFooterButtonStyle.TONAL
        else -> MobileCardFooterButtonStyle.TEXT
    }
    val mobileCardFooterButton = MobileCardFooterTextButton(
        buttonContent = FioriButtonContent(title = title,
            icon = fioriIcon, displayIconAtStart = isLeading),
        semanticType = semanticType)
    val mc = MobileCardFooterButton(
        style = mobileCardFooterButtonType,
        textButton = mobileCardFooterButton,
        onClick = onItemPressed,
        enabled = isEnabled

    )

    return mc
}

/**
 * Turns OverflowItems into menu entries and skips items whose Visible is false. The Title style
 * colors the text and the Image style tints drawable icons.
 */
@Throws(JSONException::class)
internal fun initializeMenuItems(viewModel: CardCollectionViewModel, index: Int, overflowItems: JSONArray?): List<MenuItem> {
    val menuItems: MutableList<MenuItem> = ArrayList()
    if (overflowItems != null) {
        val items = overflowItems.length()

        for (i in 0 until items) {
            val item = overflowItems.getJSONObject(i)
            val isItemVisible = item.optBoolean("Visible", true)
            if (isItemVisible) {
                  val itemStyles = item.optJSONObject("Styles")
                // Without Styles, both style strings are null, and the checks against true leave
                // both colors null.
                var font = itemStyles?.optString("Title")
                var color: Color? = null
                if (font?.isNotEmpty() == true) {
                    color = StylingHelper.getColorFromStyle(font)?.let { Color(it) }
                }

                var fgColor: Color? = null
                var iconStyle = itemStyles?.optString("Image")
                if (iconStyle?.isNotEmpty() == true) {
                    fgColor = StylingHelper.getColorFromStyle(iconStyle)?.let { Color(it) }
                }
                val itemIconName = item.optString("Image")
                val imgDrawable: BitmapDrawable?
                var icon: CardIcon? = null
                if (itemIconName.isNotEmpty()) {
                    // URL icons are passed through untinted. Other strings load as drawables with
                    // the Image style tint, or give no icon if the bitmap is missing.
                    if (URLUtil.isValidUrl(itemIconName)) {
                         icon = CardIcon(
                             iconType = com.sap.cloud.mobile.fiori.compose.card.model.IconType.URL,
                             url= itemIconName,
                         )
                    } else {

                        imgDrawable = ImageUtil.stringToBitmapDrawable(itemIconName, viewModel.context)
                        if (imgDrawable.bitmap != null) {
                              icon = CardIcon(
                                  drawable = imgDrawable,
                                  iconType = com.sap.cloud.mobile.fiori.compose.card.model.IconType.DRAWABLE,
                                  tint = fgColor
                              )
                        }
                    }
                }
                  val title = item.optString("Title")
             // The handler reports the card index and the item's own _Index, which is 0 when that
             // key is missing, rather than its position in the menu. For example, if item 0 is
             // hidden and the next item has _Index 1, pressing the first menu entry reports 1.
             val  actionHandler: () -> Unit = {
                                viewModel.model.callback?.onOverflowButtonPress(index, item.optInt("_Index"), null)
                }
                // Add Menu item
                val menuItem = MenuItem(
                                title,
                                color,
                                icon,
                                action = actionHandler,
                            )
                menuItems.add(menuItem)
            }
        }
    }
    return menuItems
}

/**
 * Collects the library's default colors, text styles and styles once, so callers can use them as
 * the base for per-card overrides.
 */
@Composable
internal fun getCardDefaults(): CardDefaults {
    val colorsDefault: MobileCardColors = MobileCardDefaults.colors()
    val textStylesDefault: MobileCardTextStyles = MobileCardDefaults.textStyles()
    val stylesDefault = MobileCardDefaults.styles()

    return CardDefaults(
        colorsDefault, textStylesDefault, stylesDefault
    )
}

/**
 * Builds card colors by putting style-derived colors into a scratch JSONObject and reading each
 * one back with the matching default as fallback. org.json's put removes a key when given null, so
 * an unresolved style falls back to the default color.
 */
@Composable
internal fun getCardColors(cardListData: JSONObject, defaultCardColors: MobileCardColors): MobileCardColors {

    val styles: JSONObject = JSONObject()

    val stylesJSONObj = cardListData.optJSONObject("Styles")
    if (stylesJSONObj != null) {
        val cardStyles: String = stylesJSONObj.optString("Card")

        // The Card style string supplies only the container background color.
        styles.put("containerColor", getBgColor(cardStyles))
    }

    val header = cardListData.optJSONObject("Header")
    if (header != null) {
        val headerStyleObjNamedTitle: JSONObject? = header.optJSONObject("Styles")
        if (headerStyleObjNamedTitle != null) {
            val cardListCardOneHeaderColor = headerStyleObjNamedTitle.optString("Title")
            styles.put("titleColor", getTextColor(cardListCardOneHeaderColor))

            val cardListCardOneSubHeaderColor = headerStyleObjNamedTitle.optString("Subtitle")
            styles.put("subtitleColor", getTextColor(cardListCardOneSubHeaderColor))


            // The Title style is read a second time, so the header title and the media title T1
            // always share one color.
            val cardListCardOneMediaColor = headerStyleObjNamedTitle.optString("Title")
            styles.put("mediaTitleColorT1", getTextColor(cardListCardOneMediaColor))

            val cardListCardOneCounterColor = headerStyleObjNamedTitle.optString("CounterText")
            styles.put("counterColor", getTextColor(cardListCardOneCounterColor))

        }
    }

    // contentColor, mediaTitleColorT5 and descriptionColor always keep their defaults, since no
    // card style feeds them.
    val colors: MobileCardColors = MobileCardDefaults.colors(
        containerColor = getColorFromObj(styles, "containerColor", defaultCardColors.containerColor().value),
        contentColor = defaultCardColors.contentColor().value,
        titleColor = getColorFromObj(styles, "titleColor", defaultCardColors.titleColor().value),
        subtitleColor = getColorFromObj(styles, "subtitleColor", defaultCardColors.subtitleColor().value),
        mediaTitleColorT1 = getColorFromObj(styles, "mediaTitleColorT1", defaultCardColors.mediaTitleColorT1().value),
        mediaTitleColorT5 = defaultCardColors.mediaTitleColorT5().value,
        counterColor = getColorFromObj(styles, "counterColor", defaultCardColors.counterColor().value),
        descriptionColor = defaultCardColors.descriptionColor().value
    )

    return colors
}

/**
 * Builds card text styles the same way as getCardColors. Each header style string is resolved
 * against its own default before it goes into the scratch object.
 */
@Composable
internal fun getCardTextStyles(cardListData: JSONObject, defaultCardTextStyles: MobileCardTextStyles): MobileCardTextStyles {
    val styles: JSONObject = JSONObject()
    val header = cardListData.optJSONObject("Header")
    if (header != null) {
        val headerStyleObjNamedTitle: JSONObject? = header.optJSONObject("Styles")
        if (headerStyleObjNamedTitle != null) {
            val cardListCardOneHeaderStyle = headerStyleObjNamedTitle.optString("Title")

            styles.put("titleStyle", getTextStyle(cardListCardOneHeaderStyle, defaultCardTextStyles.titleStyle().value))


            val cardListCardOneSubHeaderStyle = headerStyleObjNamedTitle.optString("Subtitle")
            styles.put("subtitleStyle", getTextStyle(cardListCardOneSubHeaderStyle, defaultCardTextStyles.subtitleStyle().value))

            // As with the colors, the Title style is read again, here to build the media title
            // style.
            val cardListCardOneMediaStyle = headerStyleObjNamedTitle.optString("Title")
            styles.put("mediaTitleStyle", getTextStyle(cardListCardOneMediaStyle, defaultCardTextStyles.mediaTitleStyle().value))

            val cardListCardOneCounterStyle = headerStyleObjNamedTitle.optString("CounterText")
            styles.put("counterStyle", getTextStyle(cardListCardOneCounterStyle, defaultCardTextStyles.counterStyle().value))

        }
     }

  // The mediaTitleStyle entry, falling back to the default media title style, is passed as the
  // descriptionStyle argument, and no mediaTitleStyle argument is given.
  val textStyles: MobileCardTextStyles = MobileCardDefaults.textStyles(
      titleStyle = getTextStylesFromObj(styles, "titleStyle", defaultCardTextStyles.titleStyle().value),
      subtitleStyle =  getTextStylesFromObj(styles, "subtitleStyle", defaultCardTextStyles.subtitleStyle().value),
      descriptionStyle = getTextStylesFromObj(styles, "mediaTitleStyle", defaultCardTextStyles.mediaTitleStyle().value),
      counterStyle = getTextStylesFromObj(styles, "counterStyle", defaultCardTextStyles.counterStyle().value))

    return textStyles
}
