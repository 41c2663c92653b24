/*
 * Draws the header parts of a mobile card in Jetpack Compose: a main header, a media header and an
 * extended header, plus the thumbnail helpers and previews that go with them. In the main header a
 * weighted text area sits beside an optional action/counter column. Its overflow action reads the
 * dropdown offsets from composition locals that MobileCardMainHeader provides. The media header
 * stacks an image and an optional title overlay inside one Box. The extended header first builds a
 * single accessibility string with extendedHeaderContentDescription, then chooses a KPI or plain
 * row layout from the row count in its UI state. The previews turn the current screen size into a
 * WindowSizeClass and grid dimensions, then render sample data inside FioriHorizonTheme.
 */
@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.HeaderActionType
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMainHeaderData
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.labels.ui.FioriStatusInfoLabel
import com.sap.cloud.mobile.fiori.compose.mdtext.FioriText
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.DpOffset
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import androidx.compose.foundation.layout.wrapContentHeight
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaTitleColor
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderData
import com.sap.cloud.mobile.fiori.compose.kpi.ui.numericKpiContentDescription
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.rating.ui.Rating
import kotlin.collections.slice
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateMobileCardData
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderLongLabels
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderNoKpi
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderNoKpiFlow
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderDescr
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderDescrNoKpi
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderKpiOnly
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderRating
import androidx.compose.runtime.MutableIntState
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderMarkdown
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataMainHeaderMarkdown

@Composable
fun MobileCardMainHeader(data: MobileCardMainHeaderData, uiState: MobileCardMainHeaderUiState, colors: MobileCardColors, textStyles: MobileCardTextStyles) {
    // Builds the spoken text for the merged title/subtitle node: the title plus a trailing space
    // when it is non-empty, otherwise a single space, then the subtitle only when
    // hasSubtitleInMainHeader is set; for example title "Orders" and subtitle "Today" give "Orders
    // Today".
    val contentDescription = (if (!data.title.isNullOrEmpty()) "${data.title} " else " ") + if (uiState.hasSubtitleInMainHeader) data.subtitle else ""
    // The outer row has no end padding. The right-hand side is either the bounded action/counter
    // column or a 4dp spacer, so the gap at the end comes from that child rather than from this
    // row.
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
                                                        ) {
        // weight(1f) lets the leading slot and text take all width left over after the
        // action/counter column is measured. The 12dp top padding lines the text up below the top
        // edge while the action column starts flush at the top.
        Row(
                modifier = Modifier
                        .padding(top = 12.dp)
                        .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
            // The thumbnail takes priority, so status info labels appear in the leading slot only
            // when there is no thumbnail; the two are never shown together.
            if (uiState.hasThumbnailInMainHeader)
            {
                // clearAndSetSemantics removes the thumbnail and its descendants from the
                // accessibility tree, so screen readers skip it.
                Column(
                        modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 8.dp)
                                .clearAndSetSemantics { },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                      ) {
                    data.thumbnail?.let {
                        MainHeaderThumbnail(it)
                    }
                }
            }
            else if (uiState.hasStatusInfoLabelsInMainHeader)
            {
                // mergeDescendants = false leaves each status label as its own accessibility node
                // instead of folding it into the title.
                Column(
                        modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 8.dp)
                                .semantics(mergeDescendants = false) {},
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                      ) {
                    data.statusInfoLabels?.let {
                        FioriStatusInfoLabel(it)
                    }
                }
            }
            if (uiState.hasTitleInMainHeader || uiState.hasSubtitleInMainHeader) {
                // The merged node announces contentDescription from the top of the function and is
                // marked focused. Both texts inside clear their own semantics, so the title and
                // subtitle are read once, through this node only.
                Column(
                        modifier = Modifier
                                .padding(end = 12.dp)
                                .semantics(mergeDescendants = true) {
                                    this.focused = true
                                    this.contentDescription = contentDescription
                                },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                                                   ) {
                    // Lines used by the title; the subtitle gets the rest of three lines.
                    var titleLineCount by remember { mutableIntStateOf(0) }
                    // The title may use up to 3 lines on its own, or 2 when a subtitle shares the
                    // block, so the text area never needs more than three lines.
                    var maxLines = 3
                    if (uiState.hasTitleInMainHeader) {
                        maxLines = if (uiState.hasSubtitleInMainHeader)  2 else 3
                        data.title?.let {
                            // onTextLayout reports how many lines the title actually used. Writing
                            // that count to titleLineCount recomposes the subtitle with the lines
                            // that remain.
                            FioriText(
                                    text = it,
                                    modifier = Modifier.clearAndSetSemantics { },
                                    color = colors.titleColor().value,
                                    maxLines = maxLines,
                                    overflow = TextOverflow.Ellipsis,
                                    onTextLayout = { layoutResult ->
                                        titleLineCount = layoutResult.lineCount
                                    },
                                    style = textStyles.titleStyle().value,
                                    markdownData = data.titleMarkdownData
                                     )
                    }
                    }
                    else {
                        maxLines = 1
                    }
                    if (uiState.hasSubtitleInMainHeader) {
                        data.subtitle?.let {
                            // The subtitle gets whatever the title left of three lines. A 1-line
                            // title leaves 2, a 2-line title leaves 1, and with no title the count
                            // stays at its initial 0, so the subtitle gets 3. On the first frame,
                            // before the title's layout callback fires, the count is also 0.
                            FioriText(
                                    text = it,
                                    modifier = Modifier.clearAndSetSemantics { },
                                    color = colors.subtitleColor().value,
                                    maxLines = 3 - titleLineCount,
                                    overflow = TextOverflow.Ellipsis,
                                    style = textStyles.subtitleStyle().value,
                                    markdownData = data.subtitleMarkdownData
                            )
                        }
                    }
                }
            }
        }
        // The column is capped at 78dp wide and 94dp tall. SpaceBetween pushes the action to the
        // top and the counter to the bottom when both are present.
        if (uiState.hasActionOrCounterInMainHeader) {
            Column(
                    modifier = Modifier
                            .widthIn(min = 0.dp, max = 78.dp)
                            .heightIn(min = 0.dp, max = 94.dp)
                            .semantics(mergeDescendants = false) {},
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End,
                  ) {
                // An actionType of NONE is handled the same as a missing action: no action row is
                // composed.
                if (data.action != null && data.action.actionType != HeaderActionType.NONE) {
                    Row(
                            modifier = Modifier.semantics(mergeDescendants = true) {},
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                       ) {
                        when (data.action.actionType) {
                            HeaderActionType.OVERFLOW -> {
                                // These locals move the dropdown 16dp to the left with no vertical
                                // shift. MainHeaderOverflowAction reads them when it places its
                                // DropdownMenu.
                                CompositionLocalProvider(
                                        LocalMobileCardOverflowMenuXOffset provides (-16).dp,
                                        LocalMobileCardOverflowMenuButtonYOffset provides 0.dp
                                ) {
                                    // A non-empty item list takes priority and uses the built-in
                                    // dropdown. Otherwise a supplied overflowMenu goes to
                                    // OverflowMenuButton. When neither is set, nothing is drawn.
                                    if (data.action.overflowMenuItems != null && data.action.overflowMenuItems.isNotEmpty())
                                        MainHeaderOverflowAction(menuItems = data.action.overflowMenuItems, icon = data.action.overflowIconButton)
                                    else if (data.action.overflowMenu != null)
                                        OverflowMenuButton(Modifier, data.action.overflowIconButton, data.action.overflowMenu)
                                }
                            }
                            HeaderActionType.ICON -> {
                                data.action.iconActionButton?.let {
                                    IconButton(onClick = it.action, modifier = MobileCardIconButtonFocusedModifier()) {
                                        // The painter source follows iconType. RESOURCE, BITMAP
                                        // and PAINTER unwrap their field with !!, so that field
                                        // must be set for the chosen type or composition throws a
                                        // NullPointerException.
                                        val resourceIcon: Painter = when (it.icon.iconType) {
                                            IconType.RESOURCE -> {
                                                painterResource(it.icon.resId!!)
                                            }
                                            IconType.URL -> {
                                                rememberAsyncImagePainter(it.icon.url)
                                            }
                                            IconType.DRAWABLE -> {
                                                rememberDrawablePainter(drawable = it.icon.drawable)
                                            }
                                            IconType.BITMAP -> {
                                                BitmapPainter(it.icon.bitmap!!.asImageBitmap())
                                            }
                                            IconType.PAINTER -> {
                                                it.icon.painterBuilder!!()
                                            }
                                        }
                                        // The background is applied only when the icon supplies a
                                        // color. Without one the icon is drawn without any
                                        // background of its own.
                                        val shapeModifier = if (it.icon.backgroundColor != null) Modifier.background(it.icon.backgroundColor) else Modifier
                                        // When the icon has no tint, the theme's T3 color is used.
                                        val backDropColor = it.icon.tint?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT3
                                        // Falls back to a localized default label so the icon
                                        // button is never announced without a description.
                                        val backgroundDescription = it.icon.contentDescription ?: stringResource(R.string.mobile_card_header_action_icon)
                                        Icon(painter = resourceIcon, contentDescription = backgroundDescription, modifier = shapeModifier, tint = backDropColor)
                                    }
                                }
                            }
                            HeaderActionType.NONE -> {}
                        }
                    }
                }
                // A null or empty counter string hides the counter completely.
                if (!data.counter.isNullOrEmpty()) {
                    // A semantic color is mapped to the matching theme color, and the when covers
                    // all five values. When no counterColor is set, the generic counter color is
                    // used instead.
                    val localCounterColor = data.counterColor?.let {
                        when (data.counterColor) {
                            FioriSemanticColors.NEUTRAL -> colors.neutralColor().value
                            FioriSemanticColors.POSITIVE -> colors.positiveColor().value
                            FioriSemanticColors.CRITICAL -> colors.criticalColor().value
                            FioriSemanticColors.NEGATIVE -> colors.negativeColor().value
                            FioriSemanticColors.INFORMATIVE -> colors.informativeColor().value
                        }
                    } ?: run {
                        colors.counterColor().value
                    }
                    Row(
                            modifier = Modifier
                                    .wrapContentSize()
                                    .semantics(mergeDescendants = true) {}
                                    .then(if (data.action != null && data.action.actionType != HeaderActionType.NONE) Modifier.padding(end = 16.dp) else Modifier.padding(top = 14.dp, end = 16.dp)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                       ) {
                        // The counter is kept to one line and ends with an ellipsis if it does not
                        // fit the 78dp column.
                        Text(
                                text = data.counter,
                                color = localCounterColor,
                                style = textStyles.counterStyle().value,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1)
                    }
                }
            }
        }
        else {
            // Keeps a small 4dp gap at the end edge when there is no action or counter column.
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

/**
 * Shows an icon button that opens a dropdown of menuItems. The expanded flag is remembered per
 * call site: the button sets it, dismissing clears it, and it is also passed into each item's
 * click lambda. The menu offset comes from composition locals, so callers that provide no values
 * get the locals' defaults.
 */
@Composable
public fun MainHeaderOverflowAction(menuItems: List<MenuItem>, icon: CardIcon?, modifier: Modifier = Modifier) {
    val focusProperties = MobileCardIconButtonFocusedModifier()
    // A remembered MutableState rather than a delegated var, so the same holder object can be
    // handed to MainHeaderOverflowActionClickLambda.
    val expanded = remember { mutableStateOf(false) }

    FioriStandardIconButton(
        modifier = modifier.then(
            focusProperties
        ),
        onClick = { expanded.value = true },
        enabled = true,
        colors = icon?.backgroundColor?.let { background ->
            FioriStandardIconButtonDefaults.colors(
                background,
                icon.tint ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        } ?: FioriStandardIconButtonDefaults.colors(),
        styles = FioriStandardIconButtonDefaults.styles(containerSize = 48.dp),
    ) { _, _ ->
        icon?.let {
            Icon(
                painter = when (it.iconType) {
                    // Same type-based painter choice as the header icon action. The !! unwraps
                    // mean resId, bitmap or painterBuilder must be present for the matching type.
                    IconType.RESOURCE -> painterResource(it.resId!!)
                    IconType.URL -> rememberAsyncImagePainter(model = it.url)
                    IconType.DRAWABLE -> rememberDrawablePainter(drawable = it.drawable)
                    IconType.BITMAP -> BitmapPainter(image = it.bitmap!!.asImageBitmap())
                    IconType.PAINTER -> it.painterBuilder!!.invoke()
                },
                contentDescription = it.contentDescription
                    ?: stringResource(R.string.topappbar_action_more),
            )
        } ?: run {
            // With no icon supplied, a vertical "more" icon from resources is drawn in the theme's
            // T1 color with the standard "more" label.
            Icon(
                painter = PainterBuilder.build(
                    FioriIcon(com.sap.cloud.mobile.fiori.compose.card.R.drawable.ic_sap_icon_more_vertical)
                ),
                contentDescription = stringResource(R.string.topappbar_action_more),
                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        }
    }

    // current view, handed to the menu item click handler
    val currentView = LocalView.current
    // The offset is read from LocalMobileCardOverflowMenuXOffset and
    // LocalMobileCardOverflowMenuButtonYOffset. Inside MobileCardMainHeader these are -16dp and
    // 0dp.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        offset = DpOffset(
            x = LocalMobileCardOverflowMenuXOffset.current,
            y = LocalMobileCardOverflowMenuButtonYOffset.current,
        ),
    ) {
        // One menu row per item, in list order. Text, click handling and trailing icon come from
        // helper lambdas, and every row gets 16dp horizontal padding with no vertical padding.
        menuItems.forEach { item ->
            DropdownMenuItem(
                text = MainHeaderOverflowActionTextLambda(item),
                onClick = MainHeaderOverflowActionClickLambda(currentView, item, expanded),
                trailingIcon = MainHeaderOverflowActionIconLambda(item),
                contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                modifier = MobileCardIconButtonFocusedModifier(circleShaped = false),
            )
        }
    }
}

/**
 * Header image helpers of the card layout: they draw a header thumbnail
 * from a resource, URL, drawable or painter, clipped to the chosen shape.
 */
@Deprecated(
    message = "Deprecated",
    replaceWith = ReplaceWith(expression = "MainHeaderImageThumbnail(imageThumbnail: FioriImageThumbnail, modifier: Modifier, size: Dp)")
)
/**
 * Chooses a painter from imageType; URL images get a 4-pixel rounded-corner transformation from
 * Coil before display. Any type not listed falls back to resId with !!, so such thumbnails must
 * carry a resource id. The result is then clipped to the requested shape.
 */
@Composable
internal fun MainHeaderImageThumbnail(imageThumbnail: ImageThumbnail, modifier: Modifier) {
    val painter = when (imageThumbnail.imageType) {
        ImageType.RESOURCE -> painterResource(id = imageThumbnail.resId!!)
        ImageType.URL -> rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(data = imageThumbnail.url)
                .apply(block = fun ImageRequest.Builder.() {
                    transformations(RoundedCornersTransformation(4f))
                }).build()
        )
        ImageType.DRAWABLE -> rememberDrawablePainter(drawable = imageThumbnail.drawable)
        ImageType.PAINTER -> imageThumbnail.painterBuilder!!.invoke()
        else -> painterResource(imageThumbnail.resId!!)
    }
    val imageDesc = imageThumbnail.imageDesc
    // This older ImageShape enum has only two values: rounded corners use an 8dp radius and
    // circles use CircleShape.
    val shape = when (imageThumbnail.imageShape) {
        com.sap.cloud.mobile.fiori.compose.card.model.ImageShape.ROUNDEDCORNER -> RoundedCornerShape(8.dp)
        com.sap.cloud.mobile.fiori.compose.card.model.ImageShape.CIRCLE -> CircleShape
    }
    Image(
        painter = painter,
        contentDescription = imageDesc,
        modifier = modifier.then(Modifier.clip(shape))
    )
}

/**
 * Newer thumbnail helper. CIRCLE and ROUNDEDCORNER fix a square of size by size and clip it, while
 * NOCLIPPING fixes only the height and lets the width follow the image. With size 40dp, a circle
 * is 40×40dp and an unclipped image is 40dp tall at its own width.
 */
@Composable
internal fun MainHeaderImageThumbnail(imageThumbnail: FioriImageThumbnail, modifier: Modifier = Modifier, size: Dp) {
    val thumbnailShapeModifier = when (imageThumbnail.imageShape) {
        ImageShape.CIRCLE -> Modifier
            .size(size)
            .clip(CircleShape)
        ImageShape.ROUNDEDCORNER -> Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
        ImageShape.NOCLIPPING -> Modifier
            .height(size)
            .wrapContentWidth()
    }
    // The caller's modifier comes first, so any padding or offset it carries applies outside the
    // size and clip.
    val thumbnailModifier = modifier
        .then(thumbnailShapeModifier)
    // A background is added only for a non-transparent color, so the default transparent case adds
    // no draw step.
    val backgroundModifier = when {
        imageThumbnail.image.backgroundColor != Color.Transparent -> Modifier.background(color = imageThumbnail.image.backgroundColor)
        else -> Modifier
    }
    // clearAndSetSemantics on the Box also clears the Image's semantics beneath it, so the whole
    // thumbnail stays silent for accessibility services.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.Center)
            .clearAndSetSemantics { },
        contentAlignment = Alignment.TopStart
    ) {
        // Same painter selection as the deprecated overload, but over the common ImageType. Any
        // unlisted type falls back to a resource id that must be non-null.
        val painter = when (imageThumbnail.image.imageType) {
            com.sap.cloud.mobile.fiori.compose.common.ImageType.RESOURCE -> painterResource(id = imageThumbnail.image.resId!!)
            com.sap.cloud.mobile.fiori.compose.common.ImageType.URL -> rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(data = imageThumbnail.image.url)
                    .apply(block = fun ImageRequest.Builder.() {
                        transformations(RoundedCornersTransformation(4f))
                    }).build()
            )
            com.sap.cloud.mobile.fiori.compose.common.ImageType.DRAWABLE -> rememberDrawablePainter(drawable = imageThumbnail.image.drawable)
            com.sap.cloud.mobile.fiori.compose.common.ImageType.PAINTER -> imageThumbnail.image.painterBuilder!!.invoke()
            else -> painterResource(imageThumbnail.image.resId!!)
        }
        // The background is chained after the clip, so the fill is clipped to the same circle or
        // rounded shape as the image.
        Image(
            painter = painter,
            contentDescription = imageThumbnail.image.contentDescription ?: "",
            modifier = thumbnailModifier.then(backgroundModifier),
            contentScale = imageThumbnail.image.contentScale
        )
    }
}

/**
 * Stacks the media image and an optional title in a Box aligned BottomStart, so the title overlays
 * the lower-left part of the image. Accessibility for the whole block is decided once, on the Box.
 */
@Composable
internal fun MobileCardMediaHeader(
    data: MobileCardData,
    uiState: MobileCardMainHeaderUiState,
    cardUiState: MobileCardUiState,
    colors: MobileCardColors,
    textStyles: MobileCardTextStyles,
    modifier: Modifier = Modifier) {

    // Picks the overlay title color. A null media header or null option falls through to T1, and
    // Custom without a color gives Color.Unspecified, leaving FioriText to its own default.
    val titleColor = when (data.mediaHeader?.titleColorOption) {
        MobileCardMediaTitleColor.T1 -> colors.mediaTitleColorT1().value
        MobileCardMediaTitleColor.T5 -> colors.mediaTitleColorT5().value
        MobileCardMediaTitleColor.Custom -> data.mediaHeader?.titleColor ?: Color.Unspecified
        else -> colors.mediaTitleColorT1().value
    }

    /**
     * Accessibility operation to support Media Header as main header for a11y
     */
    val cardSemanticsAccessibilityModifier = if (cardUiState.hasMediaHeaderButNoMainHeader && uiState.hasTitleOnMediaHeader) {
        // Only when the media header replaces a missing main header and shows a title does the Box
        // become one focused node announcing the main header title, or an empty string if that
        // title is null.
        Modifier.semantics(true) {
            focused = true
            contentDescription = data.mainHeader?.title ?: ""
        }
    } else {
        // In every other case the media header is removed from the accessibility tree.
        Modifier.clearAndSetSemantics { }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(cardSemanticsAccessibilityModifier),
        contentAlignment = Alignment.BottomStart
    ) {
        // The image is drawn only when both the media header and its image exist. Without them
        // only the optional title remains in the Box.
        data.mediaHeader?.image?.also { image ->
            val backgroundModifier = image.backgroundColor?.let { Modifier.background(it) } ?: Modifier

            // Painter choice follows imageType. RESOURCE, PAINTER and the fallback branch need
            // resId or painterBuilder set, because they are unwrapped with !!.
            val painter: Painter = when (image.imageType) {

                ImageType.RESOURCE -> {
                    painterResource(image.resId!!)
                }

                ImageType.URL -> {
                    // The context is read inside this branch because only URL images need an
                    // ImageRequest, which is built with a 4-pixel rounded-corner transformation.
                    val context = LocalContext.current
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(data = image.url)
                            .transformations(RoundedCornersTransformation(4f))
                            .build()
                    )
                }

                ImageType.DRAWABLE -> {
                    rememberDrawablePainter(image.drawable)
                }

                ImageType.PAINTER -> {
                    image.painterBuilder!!.invoke()
                }

                else -> {
                    painterResource(image.resId!!)
                }

            }

            // The image fills the card width and takes its height from the painter and
            // contentScale. Its empty description adds nothing, since the Box above controls what
            // is announced.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .then(backgroundModifier),
                contentScale = image.contentScale,
            )

        }

        // h1 text overlaid on top of image
        if (uiState.hasTitleOnMediaHeader) {
            // The title is drawn only when the UI state allows it and a title exists, limited to
            // three lines with an ellipsis. Missing markdown data is replaced by an empty
            // MarkdownData().
            data.mainHeader?.title?.let { text ->
                FioriText(
                    text = text,
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = textStyles.mediaTitleStyle().value,
                    markdownData = data.mainHeader?.titleMarkdownData ?: com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData(),
                    // Semantics are cleared so the title is not announced twice.
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .clearAndSetSemantics {  },
                )
            }
        }
    }
}

/**
 * Builds the single string the extended header announces. It walks rows, then items, in order and
 * appends each item's text followed by a comma, and adds the KPI description at the end. It is
 * composable because it reads localized strings through stringResource.
 */
@Composable
internal fun extendedHeaderContentDescription(
data: MobileCardExtendedHeaderData,
uiState: MobileCardExtendedHeaderUiState
): String {
var tempContentDescription = ""
for (i in 0 until data.rows.size) {
 for (item in data.rows[i].items) {
  when (item.type) {
     // A description item adds its value and a comma, with no space, and only when the description
     // is non-null.
     ExtendedHeaderItemType.DESCRIPTION -> {
      if (item.description != null) {
       tempContentDescription += "${item.description?.value},"
      }
     }

     ExtendedHeaderItemType.LABEL -> {
      item.labels?.let {
        for (j in 0 until it.items.size) {
          // Icon text is looked for only when the label carries an icon, thumbnail or avatar. The
          // iconType then decides which of them supplies it, and for an avatar its text is
          // preferred over its icon description.
          val labelHasContentDescription = it.items[j].icon != null || it.items[j].thumbnail != null || it.items[j].avatar != null
          var contentDescriptionOfIcon = if (labelHasContentDescription) { when (it.items[j].iconType) {
            FioriLabelIconType.ICON -> it.items[j].icon?.contentDescription
            FioriLabelIconType.IMAGE -> it.items[j].thumbnail?.image?.contentDescription
            FioriLabelIconType.AVATAR -> it.items[j].avatar?.text ?: it.items[j].avatar?.icon?.contentDescription
          } } else ""
          // Icon text and label are joined with no space, in display order. An icon "Warning"
          // placed before label "Late" gives "WarningLate". With no icon text, only the label is
          // used.
          val iconContentDescription = if(!contentDescriptionOfIcon.isNullOrEmpty() && labelHasContentDescription) {
              if(it.items[j].isIconAtStart) {
                "$contentDescriptionOfIcon${it.items[j].label}"
              } else {
                "${it.items[j].label}$contentDescriptionOfIcon"
              }
          } else {
            it.items[j].label
          }
          // Every label adds its text, a comma and a space.
          tempContentDescription += "${iconContentDescription}, "

          // When the label group has separators, the middle-dot string is spoken between labels
          // but not after the last one. The check compares items with equals, so any item equal to
          // the last item also gets no separator after it.
          if (it.items.last() != it.items[j] && it.hasSeparator) {
           tempContentDescription += "${stringResource(R.string.middle_dot_descr)}, "
          }
        }
      }
     }

     // A tag group is introduced by the localized tags phrase, then each tag's text follows with a
     // comma and space. For example, tags "New" and "Hot" give "<tags phrase>, New, Hot, ".
     ExtendedHeaderItemType.TAG -> {
      item.tags?.let {
        tempContentDescription += "${stringResource(R.string.tags_content_description)}, "
        for (j in 0 until it.size) {
          tempContentDescription += "${it[j].text}, "
        }
      }
     }
     ExtendedHeaderItemType.RATING -> {
      // The numeric score is turned into a Rating and its description() text is used; a rating
      // label, when present, is appended after it.
      val rating = item.rating?.let { Rating.rating(it.score) }
      tempContentDescription += "${rating?.description()},"
      if (item.rating?.label != null) {
       tempContentDescription += item.rating?.label + ","
      }
     }

     else -> {}
   }
 }
}

    // KPI text is added last and only when the UI state reports a numeric KPI, so it comes after
    // all row content in the spoken string.
    if (uiState.hasNumericKpi) {
      tempContentDescription += data.numericKpi?.let { numericKpiContentDescription(it) }
    }
    return tempContentDescription
}

/**
 * The whole extended header is exposed as one focused accessibility node with the prebuilt
 * description. Visually, the row count and the KPI flag choose how rows are placed next to the
 * numeric KPI.
 */
@Composable
internal fun MobileCardExtendedHeader(
    data: MobileCardExtendedHeaderData,
    uiState: MobileCardExtendedHeaderUiState,
    colors: MobileCardColors,
) {

    // Built before the layout so the semantics block below can use it. cd holds the full string
    // from extendedHeaderContentDescription.
    val cd = extendedHeaderContentDescription(data, uiState)

    // clearAndSetSemantics drops the children's own semantics and puts cd in their place, so the
    // rows are never read out one by one.
    val baseModifier =
        Modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                focused = true
                contentDescription = cd
            }

    Column(
        modifier = baseModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The KPI branch unwraps data.numericKpi with !!, so hasNumericKpi must only be true when
        // a KPI is present. numberOfRows decides the arrangement, and a count other than 0 to 3
        // matches no branch, so nothing is drawn.
        if (uiState.hasNumericKpi) {
            when (uiState.numberOfRows) {
                0,
                1 -> {
                    // With zero or one row, every row sits beside the KPI.
                    SideBySideLayout(
                        data.rows,
                        data.numericKpi!!,
                        colors,
                    )
                }

                2 -> {
                    // In flow mode the first row spans the full width without wrapping, and only
                    // row index 1 sits beside the KPI. Otherwise both rows share the side-by-side
                    // layout.
                    if (uiState.hasSecondRowAsFlowRow) {
                        ExtendedHeaderRow(
                            uiState.firstRowData!!,
                            colors,
                            Modifier.fillMaxWidth().padding(bottom = 8.dp),
                            nowrap = true,
                        )
                        SideBySideLayout(
                            data.rows.slice(1..1),
                            data.numericKpi!!,
                            colors,
                        )
                    } else {
                        SideBySideLayout(
                            data.rows,
                            data.numericKpi!!,
                            colors,
                        )
                    }
                }

                3 -> {
                    // With three rows, the first spans the full width and rows 1 and 2 sit beside
                    // the KPI. slice(1..2) needs at least three rows in data.rows, and
                    // firstRowData must be set.
                    ExtendedHeaderRow(
                        uiState.firstRowData!!,
                        colors,
                        Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        nowrap = true,
                    )
                    SideBySideLayout(
                        data.rows.slice(1..2),
                        data.numericKpi!!,
                        colors,
                    )
                }

            }
        } else {
            // Without a KPI the rows are stacked at full width with 8dp between them and none
            // after the last. Each row's own nowrap and maxLines settings are applied. The
            // last-row check uses equals, so a row equal to the last one also gets no bottom gap.
            data.rows.forEach { rowData ->
                ExtendedHeaderRow(
                    rowData,
                    colors,
                    Modifier.fillMaxWidth().padding(bottom = if (rowData != data.rows.last()) 8.dp else 0.dp),
                    rowData.nowrap,
                    rowData.maxLines
                )
            }
        }
    }

}

// Preview composables for the card header layouts. This part of the file
// holds the previews for the standard, no-KPI, no-KPI flow and long-label
// header variants, each rendered inside the Fiori Horizon theme.

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderPreview() {
    // remember keeps the generated sample data the same across recompositions of the preview.
    val mobileCardData =
        remember {
            generateMobileCardData()
        }
    // The screen size in dp from the current configuration becomes a WindowSizeClass, which
    // calculateBasicGridDimensions maps to the grid sizes handed to the preview content.
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

/**
 * Like the generated-data preview, but it renders fixed extended-header data without a KPI, so no
 * remember is needed.
 */
@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderNoKpiPreview() {
    val mobileCardData = mobileCardDataExtHeaderNoKpi
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderNoKpiPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderNoKpiFlowPreview() {
    // Uses the no-KPI data set meant for flow-row layout, then follows the same size-to-grid steps
    // as the other previews.
    val mobileCardData = mobileCardDataExtHeaderNoKpiFlow
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderNoKpiFlowPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderLongLabelsPreview() {
    // Renders data with long labels, which exercises wrapping and ellipsis in the extended header
    // rows.
    val mobileCardData = mobileCardDataExtHeaderLongLabels
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderLongLabelsPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

// Preview composables for the description, description without KPI,
// rating and KPI-only header variants. Each one builds the grid dimensions from the
// current configuration and renders its card content in a theme.

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderDescriptionPreview() {
    // Sample data with a description item in the extended header, rendered after the usual size
    // class and grid step.
    val data = mobileCardDataExtHeaderDescr
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderDescriptionPreviewContent(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderDescriptionNoKpiPreview() {
    // Description sample without a KPI. Its content is drawn by a function named with a Lambda
    // suffix, unlike the Content functions of its neighbours.
    val data = mobileCardDataExtHeaderDescrNoKpi
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderDescriptionNoKpiPreviewLambda(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderRatingPreview() {
    // Sample data containing a rating item, which is spoken through Rating.description() in the
    // header's accessibility string.
    val data = mobileCardDataExtHeaderRating
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderRatingPreviewContent(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderKpiOnlyPreview() {
    // Sample data whose extended header holds only the KPI, so the KPI branch runs with zero rows.
    val data = mobileCardDataExtHeaderKpiOnly
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderKpiOnlyPreviewContent(basicGridDimensions, data)
        }
    }
}

// This file holds the last part of the header layout code: two preview
// functions that render markdown header samples, and a small helper that
// writes an int value into a state holder.

@ReferenceDevicePreviews
@Composable
fun MobileCardMainHeaderMarkdownPreview() {
    val mobileCard = mobileCardDataMainHeaderMarkdown
    // context holds the Configuration, used only for the screen width and height in dp.
    val context = LocalConfiguration.current
    val screenWidth = context.screenWidthDp.dp
    val screenHeight = context.screenHeightDp.dp
    val basicGridDimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(screenWidth, screenHeight)))
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize(1f)) {
            // The main-header markdown sample is rendered through the same content function as the
            // extended-header markdown preview, with different data.
            MobileCardExtendedHeaderMarkdownPreviewLambda(basicGridDimensions, mobileCard)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardExtendedHeaderMarkdownPreview() {
    // Renders the extended-header markdown sample with the same grid calculation as the previous
    // preview.
    val mobileCard = mobileCardDataExtHeaderMarkdown
    val context = LocalConfiguration.current
    val screenWidth = context.screenWidthDp.dp
    val screenHeight = context.screenHeightDp.dp
    val basicGridDimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(screenWidth, screenHeight)))
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize(1f)) {
            MobileCardExtendedHeaderMarkdownPreviewLambda(basicGridDimensions, mobileCard)
        }
    }
}

/**
 * Writing intValue on a MutableIntState updates Compose snapshot state, so composables that read
 * it are recomposed.
 */
private fun setMainHeaderIntState(mutableIntState: MutableIntState, value: Int) {
    mutableIntState.intValue = value
}
