/*
 * Sizes cards in two steps. First, calculateBasicGridDimensions maps a window width size class and
 * a layout type to a column count, a gutter and start and end margins. Then
 * calculateMobileCardDimensions splits an available width into equal columns using those settings.
 * It builds card widths and heights as whole multiples of that column. The deprecated overload
 * only forwards its first two arguments. Callers normally pass the result of the first function
 * into the second.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import kotlin.ReplaceWith

/**
 * The gridLayoutType argument is ignored, so a LIST or CAROUSEL value here gives the same result
 * as the two-argument call.
 */
@Deprecated("The `gridLayoutType` param is deprecated. ", ReplaceWith("calculateMobileCardDimensions(maxWidth = maxWidth, basicGridDimensions = basicGridDimensions)"))
@Composable
fun calculateMobileCardDimensions(
    maxWidth: Dp,
    basicGridDimensions: BasicGridDimensions,
    gridLayoutType: GridLayoutType
): MobileCardDimensions {
    return calculateMobileCardDimensions(maxWidth, basicGridDimensions)
}

@Composable
fun calculateMobileCardDimensions(
    maxWidth: Dp,
    basicGridDimensions: BasicGridDimensions
): MobileCardDimensions {
    val marginStart = basicGridDimensions.marginStart
    // A null marginEnd means symmetric margins, so the end margin falls back to the start margin.
    val marginEnd = basicGridDimensions.marginEnd ?: marginStart
    val gutter = basicGridDimensions.gutter
    val numColumns = basicGridDimensions.numColumns

    // The width left after both margins and the numColumns - 1 gutters between columns is split
    // evenly, so numColumns must be above zero. For example, 360dp with 16dp margins, a 16dp
    // gutter and 4 columns gives (360 - 16 - 16 - 48) / 4 = 70dp.
    val columnWidth = (maxWidth - marginStart - marginEnd - gutter * (numColumns - 1)) / numColumns
    // A basic card spans two columns and the gutter between them: 70 * 2 + 16 = 156dp.
    val basicCardWidth = columnWidth * 2 + gutter
    // A large card spans two basic cards plus a gutter, that is four columns: 156 * 2 + 16 =
    // 328dp.
    val largeCardWidth = basicCardWidth * 2 + gutter
    // This equals exactly one column width: (156 - 16) / 2 = 70dp.
    val minHeight = (basicCardWidth - gutter) / 2
    // The maximum height is two basic widths, two gutters and one minHeight: 312 + 32 + 70 =
    // 414dp.
    val maxHeight = basicCardWidth * 2 + gutter * 2 + (basicCardWidth - gutter) / 2

    return MobileCardDimensions(
        basicCardWidth, largeCardWidth, minHeight, maxHeight
    )
}

/**
 * The arguments are positional in the order numColumns, margin, gutter, marginEnd, marginStart.
 * LIST puts horizontalPadding on both sides, while CAROUSEL keeps horizontalPadding as the start
 * margin and uses a fixed end margin.
 */
@Composable
fun calculateBasicGridDimensions(
    windowSizeClass: WindowSizeClass,
    type: GridLayoutType = GridLayoutType.LIST
): BasicGridDimensions {
    // This is the fixed marginEnd for CAROUSEL in Compact, in the fallback branch and in the 16dp
    // Medium and Expanded branches.
    val startPMarginCarousel = 40.dp
    var horizontalPadding = getHorizontalPaddingBasedOnWindowWidthSize()

    // Compact and any unlisted class get 4 columns, Medium gets 8 and Expanded gets 12.
    return when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> {
            if (type == GridLayoutType.LIST) {
                BasicGridDimensions(
                    4,
                    16.dp,
                    16.dp,
                    horizontalPadding,
                    horizontalPadding
                )
            } else {
                BasicGridDimensions(
                    4,
                    16.dp,
                    16.dp,
                    startPMarginCarousel,
                    horizontalPadding
                )
            }
        }

        WindowWidthSizeClass.Medium -> {
            // When this helper returns true, margin and gutter become 24dp and the CAROUSEL end
            // margin becomes 48dp. Otherwise they stay at 16dp and 40dp, as in Compact.
            if (isWindowSizeMediumOrExpanded()) {
                if (type == GridLayoutType.LIST) {
                    BasicGridDimensions(
                        8,
                        24.dp,
                        24.dp,
                        horizontalPadding,
                        horizontalPadding
                    )
                } else {
                    BasicGridDimensions(
                        8,
                        24.dp,
                        24.dp,
                        48.dp,
                        horizontalPadding
                    )
                }
            } else {
                if (type == GridLayoutType.LIST) {
                    BasicGridDimensions(
                        8,
                        16.dp,
                        16.dp,
                        horizontalPadding,
                        horizontalPadding
                    )
                } else {
                    BasicGridDimensions(
                        8,
                        16.dp,
                        16.dp,
                        startPMarginCarousel,
                        horizontalPadding
                    )
                }
            }
        }

        WindowWidthSizeClass.Expanded -> {
            // This is the same split as the Medium branch, but with 12 columns.
            if (isWindowSizeMediumOrExpanded()) {
                if (type == GridLayoutType.LIST) {
                    BasicGridDimensions(
                        12,
                        24.dp,
                        24.dp,
                        horizontalPadding,
                        horizontalPadding
                    )
                } else {
                    BasicGridDimensions(
                        12,
                        24.dp,
                        24.dp,
                        48.dp,
                        horizontalPadding
                    )
                }
            } else {
                if (type == GridLayoutType.LIST) {
                    BasicGridDimensions(
                        12,
                        16.dp,
                        16.dp,
                        horizontalPadding,
                        horizontalPadding
                    )
                } else {
                    BasicGridDimensions(
                        12,
                        16.dp,
                        16.dp,
                        startPMarginCarousel,
                        horizontalPadding
                    )
                }
            }
        }

        else -> {
            // Any other width class falls back to the Compact values.
            if (type == GridLayoutType.LIST) {
                BasicGridDimensions(
                    4,
                    16.dp,
                    16.dp,
                    horizontalPadding,
                    horizontalPadding
                )
            } else {
                BasicGridDimensions(
                    4,
                    16.dp,
                    16.dp,
                    startPMarginCarousel,
                    horizontalPadding
                )
            }
        }
    }
}
