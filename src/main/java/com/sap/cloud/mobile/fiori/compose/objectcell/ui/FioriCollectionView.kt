/*
 * Renders a collection of avatar cells either as a horizontal row or as a vertical grid, each with
 * an optional header label above it. Both layouts first compute a single cell width from the
 * screen width and the style paddings through cellWidth, then pass each data item to GridElement,
 * which draws the avatar and up to three centered text lines at that width. The line layout uses a
 * plain Row that drops cells which do not fit, unless it is scrollable, in which case it uses a
 * LazyRow that shows gradient fades over its edges once the first cell has moved left of its
 * start. Click handlers receive the item's index in the data list together with the item itself.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed as gridItemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarDefaults
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.objectcell.model.AttributeType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriCollectionViewData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FooterButton

/**
 * Sample avatar images used by the two preview composables at the end of this file.
 */
var avatarUrl1: FioriImage = FioriImage("https://robohash.org/2.png?set=set2")
var avatarUrl2: FioriImage = FioriImage("https://robohash.org/1.png?set=set2")
var avatarUrl3: FioriImage = FioriImage("https://robohash.org/3.png?set=set2")

/**
 * Composable function to display a collection of FioriCollectionData as a lazy horizontal list.
 *
 * @param modifier Modifier used to adjust the layout or appearance of the collection list.
 * @param label A label shown above the collection view
 * @param data List of FioriCollectionData to be displayed as a horizontal line collection cells.
 * @param scrollable The entire collection view is scrollable. If set to false, then the cell
 * width would adjust itself to show as many cells possible.
 * @param onClick An optional click event handler that is triggered when an item in the
 * collection view is clicked.
 * @param footerButton An optional button shown below the collection.
 * @param styles Optional custom styling for the FioriCollectionView.
 * @param colors Optional custom colors for the FioriCollectionView.
 * @param typography Optional custom typography styles for the FioriCollectionView.
 */

@Composable
fun FioriCollectionViewLine(
    modifier: Modifier = Modifier,
    label: String? = null,
    data: List<FioriCollectionViewData>,
    scrollable: Boolean = true,
    onClick: ((index: Int, data: FioriCollectionViewData) -> Unit)? = null,
    footerButton: FooterButton? = null,
    styles: FioriCollectionViewStyles = FioriCollectionViewDefault.styles(),
    colors: FioriCollectionViewColors = FioriCollectionViewDefault.colors(),
    typography: FioriCollectionViewTypography = FioriCollectionViewDefault.typography()
) {
    // Top to bottom: optional header label with its spacer, then the cells, then a spacer and the
    // optional footer button.
    Column(
        modifier = modifier
    ) {
        // The label and the spacing below it are emitted only when a label is given, so a null
        // label leaves no gap above the cells.
        label?.let {
            HeaderLabel(
                label = it,
                styles = styles,
                typography = typography
            )
            Spacer(modifier = Modifier.height(styles.headerToAvatar()))
        }
        // With scrolling off, cells go into a plain Row and any that do not fit the screen are
        // left out; with scrolling on, they go into a LazyRow that can hold every item.
        if (!scrollable) {
            // With scrollable false, cellWidth uses the formula that fits whole cells across the
            // screen, not the one that leaves half a cell peeking at the end.
            val cellWidth = cellWidth(
                isCollection = true,
                scrollable = scrollable,
                minWidth = styles.minWidth(),
                maxWidth = styles.maxWidth(),
                paddingBetween = styles.paddingBetween(),
                marginLineLayout = styles.marginLineLayout()
            )
            // Spacing between cells comes from the Row arrangement, which matches the
            // paddingBetween that cellWidth subtracted when it sized the cells.
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    styles.paddingBetween()
                ),
                verticalAlignment = Alignment.Top
            ) {
                val layoutDirection = LocalLayoutDirection.current
                val cellNum = (LocalConfiguration.current.screenWidthDp.dp /
                    (data.maxOfOrNull { cellWidth } ?: cellWidth)).toInt()
                // The number of cells shown is the screen width divided by the cell width, rounded
                // down; for example, 400 dp over 117.3 dp shows 3 cells. The index passed to
                // onClick is the position in data, which is the same as the position in this Row
                // because only a prefix of the list is taken.
                data.take(cellNum).forEachIndexed { index, collectionData ->
                    Box(
                        modifier = Modifier
                            .clickable {
                                // A null handler makes the cell clickable without doing anything
                                // when tapped.
                                if (onClick != null) {
                                    onClick(index, collectionData)
                                }
                            }
                            .width(cellWidth)
                            .weight(
                                weight = 1f,
                                fill = false
                            )
                    )
                    {
                        // Each cell gets the same computed width, so all avatars and text columns
                        // line up to equal widths.
                        GridElement(
                            data = collectionData, width = cellWidth, styles = styles,
                            colors = colors, typography = typography
                        )
                    }
                }
            }
        } else {
            // The list state is remembered across recompositions, so the scroll position survives
            // when data or styles change.
            val state = rememberLazyListState()
            val cellWidth = cellWidth(
                isCollection = true,
                scrollable = scrollable,
                minWidth = styles.minWidth(),
                maxWidth = styles.maxWidth(),
                paddingBetween = styles.paddingBetween(),
                marginLineLayout = styles.marginLineLayout()
            )

            // ConstraintLayout lets the two gradient boxes overlay the LazyRow and take its top
            // and bottom, so the fades are exactly as tall as the cells.
            ConstraintLayout {
                val (rightGradient, lazyRow, leftGradient) = createRefs()
                // Holds the last measured position of the first data cell inside the LazyRow; the
                // gradient decision below reads its x value.
                val offset = remember {
                    mutableStateOf(Offset.Zero)
                }
                var endItemPadding = 0.dp
                // When the swipe area ignores the margin, the fades sit flush against the parent
                // edges; otherwise each fade is inset by the end-item padding from its edge.
                endItemPadding = if (!styles.swipeIgnoreMarginInLineLayout()) {
                    styles.endItemInLineLayoutPadding()
                } else {
                    0.dp
                }
                // Start-edge fade colors go from the full color to the same color at the
                // configured alpha, left to right.
                val leftGradientColor = listOf(
                    colors.endItemInLineLayoutColor(),
                    colors.endItemInLineLayoutColor()
                        .copy(alpha = styles.endItemInLineLayoutColorAlpha())
                )

                val marginLineLayoutWidth =
                    styles.marginLineLayout()
                // Starts false, so no fade is drawn until the first cell has been positioned and
                // found left of the start.
                val showGradient = remember { mutableStateOf(false) }

                // The fade is also skipped when the configured alpha is 0, because both gradient
                // stops would not differ in a visible way.
                if (showGradient.value && styles.endItemInLineLayoutColorAlpha() != 0.0f) {
                    // Start-side fade: a box as wide as the line margin, linked to the parent
                    // start, stretched to the row's height, and drawn above the row because of
                    // zIndex 1 against the row's 0.
                    Box(
                        modifier = Modifier
                            .constrainAs(rightGradient) {
                                start.linkTo(parent.start, margin = endItemPadding)
                                top.linkTo(lazyRow.top)
                                bottom.linkTo(lazyRow.bottom)
                                height = Dimension.fillToConstraints
                            }
                            .width(styles.marginLineLayout())
                            .background(Brush.horizontalGradient(leftGradientColor))
                            .zIndex(1f)
                            .animateContentSize()
                    )
                }
                // The three paddings below share one rule: each is the line margin when the swipe
                // ignores the margin, and 0 dp otherwise.
                val startEndPadding = if (styles.swipeIgnoreMarginInLineLayout()) {
                    styles.marginLineLayout()
                } else {
                    0.dp
                }
                val lazyRowStartPadding = if (styles.swipeIgnoreMarginInLineLayout()) {
                    styles.marginLineLayout()
                } else {
                    0.dp
                }
                val lazyRowEndPadding = if (styles.swipeIgnoreMarginInLineLayout()) {
                    styles.marginLineLayout()
                } else {
                    0.dp
                }
                // The LazyRow has content padding on both ends when the swipe ignores the margin,
                // plus a leading and trailing spacer item each one margin wide, plus outer padding
                // of paddingSize on each side.
                LazyRow(
                    contentPadding = PaddingValues(
                        start = lazyRowStartPadding,
                        end = lazyRowEndPadding
                    ),
                    horizontalArrangement = Arrangement.spacedBy(styles.paddingBetween()),
                    modifier = Modifier
                        .constrainAs(lazyRow) {
                            // Only the top is linked and the width wraps its content; the fade
                            // boxes then copy this row's top and bottom.
                            top.linkTo(parent.top, margin = 0.dp)
                            width = Dimension.wrapContent
                        }
                        .padding(
                            start = styles.paddingSize().value,
                            end = styles.paddingSize().value
                        )
                        .zIndex(0f),
                    state = state,
                    content = {
                        item {
                            // Leading spacer item one margin wide. Because it is an item, it
                            // scrolls away with the content, unlike the outer padding.
                            Box(
                                modifier = Modifier
                                    .width(marginLineLayoutWidth)
                            )
                        }

                        itemsIndexed(data) { index, collectionData ->
                            Box(
                                modifier = Modifier
                                    .clickable {
                                        // The index here comes from itemsIndexed over data, so the
                                        // spacer items do not shift it; the first data cell is
                                        // index 0.
                                        if (onClick != null) {
                                            onClick(index, collectionData)
                                        }
                                    }
                                    .width(cellWidth)
                                    .onGloballyPositioned { coordinates ->
                                        if (index == 0) {
                                            // Only the first data cell reports its position. Its x
                                            // becomes negative once the row is scrolled left of
                                            // its start. Because a lazy list disposes items that
                                            // leave the viewport, this stops updating once that
                                            // cell is scrolled out of view, and the last value is
                                            // kept.
                                            offset.value = coordinates.positionInParent()
                                            // Gradients appear once the row is scrolled away from its start.
                                            showGradient.value = offset.value.x < 0f
                                        }
                                    }
                            ) {
                                // Cells in the scrolling row are sized by the scrollable formula
                                // of cellWidth, so about half a cell peeks out at the end.
                                GridElement(
                                    data = collectionData, width = cellWidth, styles = styles,
                                    colors = colors, typography = typography
                                )
                            }
                        }

                        item {
                            // Trailing spacer item of the same width, so the last cell can scroll
                            // in by one margin from the end.
                            Box(
                                modifier = Modifier
                                    .width(marginLineLayoutWidth)
                            )
                        }
                    }
                )

                // End-edge colors go the other way round, from the alpha-adjusted color to the
                // full color, left to right.
                val rightGradientColor = listOf(
                    colors.endItemInLineLayoutColor()
                        .copy(alpha = styles.endItemInLineLayoutColorAlpha()),
                    colors.endItemInLineLayoutColor()
                )
                // End-side fade, shown under the same condition as the start fade, so both edges
                // fade together.
                if (showGradient.value && styles.endItemInLineLayoutColorAlpha() != 0.0f) {
                    // The box is linked to the parent end and inset by endItemPadding, with its
                    // height stretched between the row's top and bottom.
                    Box(
                        modifier = Modifier
                            .width(styles.marginLineLayout())
                            .background(Brush.horizontalGradient(rightGradientColor))
                            .zIndex(1f)
                            .constrainAs(leftGradient) {
                                end.linkTo(parent.end, margin = endItemPadding)
                                top.linkTo(lazyRow.top)
                                bottom.linkTo(lazyRow.bottom)
                                height = Dimension.fillToConstraints
                            }
                    )
                }
            }
        }
        // This spacer is added whether or not a footer button is given, so the gap below the cells
        // is always present.
        Spacer(modifier = Modifier.height(styles.paddingAboveFooterButton()))
        footerButton?.let {
            // The footer area has a fixed height from the styles, and the button is centered
            // vertically inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(styles.footHeight())
                    .wrapContentHeight(Alignment.CenterVertically)
            ) {
                // The button label is inset on both sides by paddingSize, the same inset used for
                // the header label, and the button has a minimum height from the style.
                FioriTextButton(
                    buttonContent = FioriButtonContent(
                        title = footerButton.label
                    ),
                    styles = FioriTextButtonDefault.styles(
                        labelStartPadding = styles.paddingSize().value,
                        labelEndPadding = styles.paddingSize().value,
                        minHeight = styles.footButtonHeight()
                    ),
                    onClick = footerButton.onClick
                )
            }
        }
    }
}

/**
 * Composable function to display a collection of FioriCollectionData as a lazy vertical grid.
 *
 * @param modifier Modifier used to adjust the layout or appearance of the collection list.
 * @param label A label to show above the view.
 * @param data List of FioriCollectionData to be displayed as grid collection cells.
 * @param onClick An optional click event handler that is triggered when an item in the
 * collection view is clicked.
 * @param styles Optional custom styling for the FioriCollectionView.
 * @param colors Optional custom colors for the FioriCollectionView.
 * @param typography Optional custom typography styles for the FioriCollectionView.
 */

@Composable
fun FioriCollectionViewGrid(
    modifier: Modifier = Modifier,
    label: String? = null,
    data: List<FioriCollectionViewData>,
    onClick: ((index: Int, data: FioriCollectionViewData) -> Unit)? = null,
    styles: FioriCollectionViewStyles = FioriCollectionViewDefault.styles(),
    colors: FioriCollectionViewColors = FioriCollectionViewDefault.colors(),
    typography: FioriCollectionViewTypography = FioriCollectionViewDefault.typography()
) {
    // Grid cells always use the non-scrolling formula, so whole cells fit the screen with
    // paddingBetween between neighbours.
    val cellWidth = cellWidth(
        isCollection = true,
        scrollable = false,
        minWidth = styles.minWidth(),
        maxWidth = styles.maxWidth(),
        paddingBetween = styles.paddingBetween(),
        marginLineLayout = styles.marginLineLayout()
    )

    val layoutDirection = LocalLayoutDirection.current
    // The column count is the screen width divided by the cell width, rounded down. For example, a
    // 117.3 dp cell on a 400 dp screen gives 3 columns.
    val cellNumPerRow = (LocalConfiguration.current.screenWidthDp.dp / cellWidth).toInt()
    // The grid's maximum height is capped to the screen height in dp.
    val maxHeightInDp = LocalConfiguration.current.screenHeightDp.dp
    Column(
        modifier = modifier
    ) {
        // Same header handling as the line layout: the label and its spacer appear only when a
        // label is provided.
        label?.let {
            HeaderLabel(
                label = it,
                styles = styles,
                typography = typography
            )
            Spacer(modifier = Modifier.height(styles.headerToAvatar()))
        }

        Column {
            // Rows are spaced by belowPaddingGridLayout and columns by paddingBetween. The line
            // margin is applied as content padding on the start and end.
            LazyVerticalGrid(
                columns = GridCells.Fixed(cellNumPerRow),
                verticalArrangement = Arrangement.spacedBy(
                    styles.belowPaddingGridLayout()
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    styles.paddingBetween()
                ),
                contentPadding = PaddingValues(
                    start = styles.marginLineLayout(),
                    end = styles.marginLineLayout()
                ),
                modifier = Modifier
                    .fillMaxSize()
                    .heightIn(
                        max = maxHeightInDp
                    )
            ) {
                // Each cell is centered in its grid slot, and the index passed to onClick is the
                // item's position in data.
                gridItemsIndexed(data) { index, collectionData ->
                    Box(
                        modifier = Modifier
                            .clickable {
                                if (onClick != null) {
                                    onClick(index, collectionData)
                                }
                            }
                            .align(Alignment.CenterHorizontally)
                    ) {
                        GridElement(
                            data = collectionData, width = cellWidth, styles = styles,
                            colors = colors, typography = typography
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a single-line header with start-aligned text that ends in an ellipsis when too long,
 * inside a fixed-height box inset by paddingSize. Both callers pass only styles and typography, so
 * the default colors apply there.
 */
@Composable
fun HeaderLabel(
    label: String,
    styles: FioriCollectionViewStyles = FioriCollectionViewDefault.styles(),
    typography: FioriCollectionViewTypography = FioriCollectionViewDefault.typography(),
    colors: FioriCollectionViewColors = FioriCollectionViewDefault.colors()
) {
    Box(
        modifier = Modifier
            .padding(
                start = styles.paddingSize().value,
                end = styles.paddingSize().value
            )
            .height(styles.headerLabelHeight())
            .wrapContentHeight(Alignment.CenterVertically)
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = colors.headlineLabelColor(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = typography.headerLabel()
        )
    }
}

/**
 * Draws one cell at the given width: an avatar, then optional headline, subheadline and attribute
 * lines. Each text line sits in a fixed-height box, so cells that have the same fields line up in
 * a row. The avatar content is picked in this order: icon, then image, then text. At least one of
 * them must be set, because the text branch ends in a non-null assertion that throws when the text
 * is also null.
 */
@Composable
fun GridElement(
    modifier: Modifier = Modifier,
    data: FioriCollectionViewData,
    width: Dp,
    styles: FioriCollectionViewStyles = FioriCollectionViewDefault.styles(),
    colors: FioriCollectionViewColors = FioriCollectionViewDefault.colors(),
    typography: FioriCollectionViewTypography = FioriCollectionViewDefault.typography()
) {
    val avatarSize: Dp
    val shape: FioriAvatarShape
    // Contact cells use a circular avatar, sized by the contact avatar size for the current window
    // size class. All other cells use a rounded-corner avatar as wide as the cell, so it is square
    // at the cell width.
    if (data.cellType == CellType.CONTACT) {
        avatarSize =
            styles.avatarAreaSizeContact(isWindowSizeMediumOrExpanded()).value
        shape = FioriAvatarShape.CIRCLE
    } else {
        avatarSize = width
        shape = FioriAvatarShape.ROUNDEDCORNER
    }

    // An icon keeps its own tint when it has one and otherwise takes the default icon color. It is
    // drawn at iconSize instead of the avatar size.
    val avatarData = if (data.avatarIcon != null) {
        FioriAvatarData(
            icon = data.avatarIcon.copy(
                tint = data.avatarIcon.tint ?: colors.avatarIconColor()
            ),
            size = styles.iconSize()
        )
    } else if (data.avatarImage != null) {
        // An image fills the whole avatar area, using the size and shape chosen above.
        FioriAvatarData(
            image = data.avatarImage,
            size = avatarSize,
            shape = shape
        )
    } else {
        // Reached only when there is no icon and no image; a null avatarText then throws a
        // NullPointerException.
        data.avatarText?.let { FioriAvatarData(text = data.avatarText) }!!
    }
    // The construct carries the outer avatar size and shape, which can differ from an icon's own
    // smaller iconSize.
    val fioriAvatarConstruct = FioriAvatarConstruct(
        avatar = avatarData,
        backgroundColor = data.backgroundColor,
        shape = shape,
        size = avatarSize
    )

    Box(
        modifier = Modifier
    ) {
        // The caller's modifier is applied after the width, so it cannot remove the fixed cell
        // width set here.
        Column(
            modifier = Modifier
                .width(width)
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The when statement covers every AttributeType value, so adding a new value means
            // adding a color branch here.
            val attrColor = when (data.attributeType) {
                AttributeType.Neutral -> colors.attributeNeutralColor()
                AttributeType.Positive -> colors.attributePositiveColor()
                AttributeType.Critical -> colors.attributeCriticalColor()
                AttributeType.Negative -> colors.attributeNegativeColor()
            }
            // Only icon avatars get the default icon background; image avatars get
            // Color.Unspecified, which leaves the container color undecided here.
            val defaultBGColor = if (data.avatarIcon != null) {
                colors.avatarIconBackGroundDefaultColor()
            } else {
                Color.Unspecified
            }
            // The container color is the text background color when text is the only avatar
            // content; otherwise it is the color from the line above. The initials text style
            // depends on the window size class.
            FioriAvatarSystem(
                content = fioriAvatarConstruct,
                styles = FioriAvatarDefaults.styles(
                    avatarRoundedCornerShape = styles.avatarRoundedCornerShape()
                ),
                textStyles = FioriAvatarDefaults.textStyles(
                    textTextStyle = typography.avatarTextStyle(
                        isWindowSizeMediumOrExpanded()
                    ).value
                ),
                colors = FioriAvatarDefaults.colors(
                    initialsColor = colors.avatarText(),
                    containerColor = if (data.avatarText != null && data.avatarIcon == null && data.avatarImage == null) colors.avatarTextBackGroundDefaultColor() else defaultBGColor
                )
            )
            // The gap between avatar and headline is added only when a headline exists, and
            // contact cells use a different gap.
            data.headline?.let {
                Spacer(
                    modifier = Modifier.height(
                        styles.avatarToHeadline(data.cellType == CellType.CONTACT).value
                    )
                )
                Box(
                    modifier = Modifier
                        .height(styles.headlineHeight())
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    Text(
                        text = data.headline,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.headlineColor(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.headlineTypography(),
                        maxLines = styles.headlineLines()
                    )
                }
            }
            // The subheadline has no spacer above it, so it sits directly below the headline box,
            // or below the avatar when there is no headline.
            data.subheadline?.let {
                Box(
                    modifier = Modifier
                        .height(styles.subheadlineHeight())
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    Text(
                        text = data.subheadline,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.subheadlineColor(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.subheadlineTypography(),
                        maxLines = styles.subheadlineLines()
                    )
                }
            }

            // The attribute text is colored by its attribute type, and its line count comes from
            // the style.
            data.attribute?.let {
                Box(
                    modifier = Modifier
                        .height(styles.attributeHeight())
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    Text(
                        text = data.attribute,
                        modifier = Modifier.fillMaxWidth(),
                        color = attrColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.attributeTypography(),
                        maxLines = styles.attributeLine()
                    )
                }
            }
        }
    }
}

/**
 * Computes the width of one cell so that the cells, with their paddings, fill the screen width
 * and the width stays between [minWidth] and [maxWidth] where possible.
 */
@Composable
fun cellWidth(
    isCollection: Boolean,
    scrollable: Boolean,
    minWidth: Dp,
    maxWidth: Dp,
    paddingBetween: Dp,
    marginLineLayout: Dp
): Dp {
    // The work area is the screen width minus one line margin on each side. For example, a 400 dp
    // screen with a 16 dp margin gives 368 dp.
    val startEndPadding = marginLineLayout
    val configuration = LocalConfiguration.current
    val context: Context = LocalContext.current
    val screenWidth: Dp = configuration.screenWidthDp.dp
    // The search tries from 2 up to 20 cells. If no count gives a width strictly between the min
    // and max widths, the width for 20 cells is returned.
    val maxCell = 20
    val breakPoint = 344.dp
    fun sumPadding(numPadding: Int): Dp = numPadding * paddingBetween

    var cellWidth = 0.dp
    val breadBoardWidth = screenWidth - startEndPadding * 2f
    // In a scrolling collection, two and a half cells fit a screen narrower than 344 dp. For
    // example, a 320 dp screen with a 16 dp margin and 8 dp spacing gives (288 − 16) / 2.5 = 108.8
    // dp.
    if (isCollection && scrollable) {
        if (screenWidth < breakPoint) {
            cellWidth = ((breadBoardWidth - sumPadding(2)).value / 2.5).toFloat().dp
        } else {
            // On wider screens, the width is chosen for i whole cells plus half a peeking cell,
            // with i paddings between them. For example, with 368 dp of space, 8 dp spacing and
            // bounds of 90 to 130 dp: i = 2 gives 140.8 dp, which is too wide, and i = 3 gives
            // (368 − 24) / 3.5 ≈ 98.3 dp, which is kept.
            for (i in 2..maxCell) {
                cellWidth = (breadBoardWidth - sumPadding(i)) / (i + 0.5f)
                if (minWidth < cellWidth && cellWidth < maxWidth) {
                    break
                }
            }
        }
    } else {
        // Fitting formula for the grid and the non-scrolling row: i cells with i − 1 gaps fill the
        // work area exactly. With the same numbers, i = 2 gives 180 dp, which is too wide, and i =
        // 3 gives (368 − 16) / 3 ≈ 117.3 dp, which is kept.
        for (i in 2..maxCell) {
            cellWidth = (breadBoardWidth - sumPadding(i - 1)) / i
            // Both bounds are strict, so a width exactly equal to minWidth or maxWidth is rejected
            // and the loop moves on to more cells.
            if (minWidth < cellWidth && cellWidth < maxWidth) {
                break
            }
        }
    }
    return cellWidth
}

/**
 * Line layout preview with the default scrolling mode and a footer button whose click does
 * nothing, so both the fades and the footer can be seen.
 */
@Composable
@GeneratedOrTest
@androidx.compose.ui.tooling.preview.Preview("Collection View Line Layout Preview")
private fun CollectionViewLinePreview() {
    val entityData1 = FioriCollectionViewData(
        avatarImage = avatarUrl1,
        headline = "head1",
        subheadline = "subhead"
    )
    val entityData2 = FioriCollectionViewData(
        avatarImage = avatarUrl2,
        headline = "head2",
        subheadline = "subhead"
    )

    val entityData3 = FioriCollectionViewData(
        avatarImage = avatarUrl3,
        headline = "head3",
        subheadline = "subhead"
    )

    // Eighteen items, the three sample entries repeated, so the row holds more cells than fit on
    // screen and can scroll.
    val collection: MutableList<FioriCollectionViewData> =
        mutableListOf(
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3
        )
    FioriCollectionViewLine(
        data = collection,
        footerButton = FooterButton("See All") {
        }
    )
}

/**
 * Grid layout preview with a header label and the same eighteen sample items, enough to fill
 * several grid rows.
 */
@Composable
@androidx.compose.ui.tooling.preview.Preview("Collection View Grid Layout Preview")
private fun CollectionViewGridPreview() {
    val entityData1 = FioriCollectionViewData(
        avatarImage = avatarUrl1,
        headline = "head1",
        subheadline = "subhead"
    )
    val entityData2 = FioriCollectionViewData(
        avatarImage = avatarUrl2,
        headline = "head2",
        subheadline = "subhead"
    )

    val entityData3 = FioriCollectionViewData(
        avatarImage = avatarUrl3,
        headline = "head3",
        subheadline = "subhead"
    )

    val collection: MutableList<FioriCollectionViewData> =
        mutableListOf(
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3,
            entityData1, entityData2, entityData3
        )

    FioriCollectionViewGrid(
        data = collection,
        label = "test"
    )
}
