@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

package com.sap.cloud.mobile.fiori.compose.card.ui.grid

import android.util.Log

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardColors
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactListCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateHotelCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateJobPostingCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateKpiCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateLeaveRequestCardData
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * A card grid composable that lays out a list of cards in a horizontally paged carousel of [FioriMobileCard]s.
 *
 * Margins and the gutter between cards are calculated from the given [WindowSizeClass].
 *
 * When [useSameHeight] is set, the measured height of the tallest card is used as the minimum height of all cards,
 * otherwise the minimum height from [MobileCardDimensions] is used.
 *
 * **See also:**
 *
 * [MobileCardData]
 *
 * [MobileCardColors]
 *
 * [MobileCardStyles]
 *
 * [MobileCardTextStyles]
 *
 * @param windowSizeClass minimum window screen class in portrait or landscape mode [WindowSizeClass]
 * @param cardList a list of mobile card data of type [MobileCardData]
 * @param modifier the [Modifier] to be applied to this layout node
 * @param colors [MobileCardColors] that will be applied to a mobile card
 * @param textStyles [MobileCardTextStyles] that will be applied to a mobile card
 * @param styles [MobileCardStyles] that will be applied to a mobile card
 * @param cardWidth the width of each mobile card, see [MobileCardWidth]
 * @param useSameHeight select height mode for each and all mobile cards, default is true
 * @param verticalAlignment The vertical alignment of the items when they are not the same height
 * @param placeHolderSize the options of the card skeleton height ratios
 */

@Composable
fun MobileCardCarouselGrid(
    windowSizeClass: WindowSizeClass,
    cardList: List<MobileCardData>,
    modifier: Modifier = Modifier,
    colors: MobileCardColors = MobileCardDefaults.colors(),
    textStyles: MobileCardTextStyles = MobileCardDefaults.textStyles(),
    styles: MobileCardStyles = MobileCardDefaults.styles(),
    cardWidth: MobileCardWidth = MobileCardWidth.LARGE,
    useSameHeight: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    placeHolderSize: MobileCardPlaceHolderSize = MobileCardPlaceHolderSize.Medium
) {
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass, GridLayoutType.CAROUSEL)
    BoxWithConstraints(
        modifier
            .wrapContentHeight(Alignment.Top)
            .fillMaxWidth()
    ) {
        val calculatedWidth = maxWidth
        // Card widths come from the box's own maximum width, which fills the parent width, not
        // from the whole screen.
        val cardDimensions = calculateMobileCardDimensions(calculatedWidth, gridDimensions)

        // Used both as the page count and as the number of pages kept composed beyond the visible
        // ones.
        val cardCount = cardList.size
        // Tallest card height measured so far, shared by all pages when useSameHeight is set
        var minCardHeight by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        Log.d("CarouselGrid", "end margin = ${gridDimensions.marginEnd}")

        // The page count follows the list size, so an empty list yields a pager with no pages and
        // nothing is drawn.
        val pagerState = rememberPagerState(initialPage = 0) {
            cardCount
        }

        // beyondBoundsPageCount equals the card count, so every page stays composed and measured,
        // not only the visible ones. This lets the same-height mode find the tallest card before
        // the user scrolls to it.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                start = gridDimensions.marginStart,
                end = gridDimensions.marginEnd!!,
                top = gridDimensions.margin,
                bottom = gridDimensions.margin
            ),
            pageSize = when (cardWidth) {
                // The page slot width must match the card width set in the modifier below;
                // otherwise the card and its page slot would differ in width.
                MobileCardWidth.BASIC -> PageSize.Fixed(cardDimensions.basicCardWidth)
                MobileCardWidth.LARGE -> PageSize.Fixed(cardDimensions.largeCardWidth)
            },
            beyondViewportPageCount = cardCount,
            pageSpacing = gridDimensions.gutter,
            verticalAlignment = verticalAlignment
        ) { index ->
            FioriMobileCard(
                cardList[index],
                (if (useSameHeight) {
                    // Heights only ever grow, so the shared minimum settles on the tallest card
                    // measured; a shorter card never lowers it, and a card stretched to the
                    // minimum measures equal, not greater, so it triggers no further update.
                    Modifier.onSizeChanged {
                        // onSizeChanged reports pixels, while minHeight takes dp, so the size is
                        // converted with the current density.
                        val newMinHeight = with(density) { it.height.toDp() }
                        if (newMinHeight > minCardHeight) {
                            minCardHeight = newMinHeight
                        }
                    }
                } else {
                    Modifier
                })
                    .then(
                        when (cardWidth) {
                            // Mirrors the pageSize choice above, so each card exactly fills its
                            // fixed-width page.
                            MobileCardWidth.BASIC ->
                                Modifier
                                    .width(cardDimensions.basicCardWidth)

                            MobileCardWidth.LARGE ->
                                Modifier
                                    .width(cardDimensions.largeCardWidth)
                        }
                    )
                    .testTag(TestTagsCarouselPages.getPageTag(index)),
                colors = colors,
                textStyles = textStyles,
                styles = styles,
                minHeight = if (useSameHeight) {
                    // Starts at 0.dp, so on the first pass cards have no enforced minimum. They
                    // recompose with the shared value once any card reports a taller height.
                    minCardHeight
                } else {
                    // Without the shared height, each card gets the fixed minimum from the
                    // computed dimensions and may differ in height from its neighbours.
                    cardDimensions.minHeight
                },
                maxHeight = cardDimensions.maxHeight,
                inSameHeightCarousel = useSameHeight,
                placeHolderSize = placeHolderSize
            )
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun CarouselGridPreview() {
    val cardList = listOf(
        generateContactListCardData(),
        generateContactCardData(),
        generateLeaveRequestCardData(),
        generateJobPostingCardData(),
        generateKpiCardData(),
        generateHotelCardData()
    )
    // Previews derive the window size class from the current configuration's screen size in dp, so
    // margins and gutter follow each reference device.
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            LocalConfiguration.current.screenWidthDp.dp,
            LocalConfiguration.current.screenHeightDp.dp
        )
    )
    FioriHorizonTheme {
        MobileCardCarouselGrid(windowSizeClass, cardList)
    }
}

@ReferenceDevicePreviews
@Composable
fun CarouselGridSameHeightPreview() {
    val cardList = listOf(
        generateContactListCardData(),
        generateContactCardData(),
        generateLeaveRequestCardData(),
        generateJobPostingCardData(),
        generateKpiCardData(),
        generateHotelCardData()
    )
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            LocalConfiguration.current.screenWidthDp.dp,
            LocalConfiguration.current.screenHeightDp.dp
        )
    )
    FioriHorizonTheme {
        MobileCardCarouselGrid(
            windowSizeClass,
            cardList,
            colors = MobileCardDefaults.colors(containerColor = Color.LightGray), useSameHeight = true
        )
    }
}

@ReferenceDevicePreviews
@Composable
fun CarouselGridVariousHeightPreview() {
    val cardList = listOf(
        generateContactListCardData(),
        generateContactCardData(),
        generateLeaveRequestCardData(),
        generateJobPostingCardData(),
        generateKpiCardData(),
        generateHotelCardData()
    )
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            LocalConfiguration.current.screenWidthDp.dp,
            LocalConfiguration.current.screenHeightDp.dp
        )
    )
    FioriHorizonTheme {
        // Turns off the shared height, so each card keeps its own measured height within the fixed
        // minimum and maximum.
        MobileCardCarouselGrid(
            windowSizeClass,
            cardList,
            colors = MobileCardDefaults.colors(containerColor = Color.Gray), useSameHeight = false
        )
    }
}
