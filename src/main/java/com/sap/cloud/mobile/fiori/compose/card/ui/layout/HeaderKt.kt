
/*
 * Renders the header area of a mobile card: a thumbnail sized and shaped from its model, and
 * extended header rows of ratings, status labels, tags and descriptions that can sit beside a
 * numeric KPI. SideBySideLayout places one ExtendedHeaderRow per row model. Each row picks a
 * single-line Row or a wrapping FlowRow, then passes its items to ExtendedHeaderRowContent. That
 * function draws each item by its type and puts a MobileCardSeparator between items. Colors come
 * in as a MobileCardColors argument, and other styling falls back to Fiori theme and component
 * defaults.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarDefaults
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailSize
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailType
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderRowData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriNumericKpi
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItem
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.labels.ui.FioriLabelDefaults
import com.sap.cloud.mobile.fiori.compose.labels.ui.FioriStatusInfoLabel
import com.sap.cloud.mobile.fiori.compose.labels.ui.MIDDLE_DOT_TAG
import com.sap.cloud.mobile.fiori.compose.mdtext.FioriText
import com.sap.cloud.mobile.fiori.compose.objectheader.ui.TAG_CORNER_SIZE
import com.sap.cloud.mobile.fiori.compose.rating.ui.FioriRating
import com.sap.cloud.mobile.fiori.compose.rating.ui.FioriRatingDefaults
import com.sap.cloud.mobile.fiori.compose.rating.ui.Rating
import com.sap.cloud.mobile.fiori.compose.rating.ui.RatingIcons
import com.sap.cloud.mobile.fiori.compose.rating.ui.accentColor
import com.sap.cloud.mobile.fiori.compose.tag.ui.FioriTagsRow
import com.sap.cloud.mobile.fiori.compose.tag.ui.FioriTagsRowDefaults

// Reads the current value of the header's int state.
private fun readIntState(state: MutableIntState): Int {
    return state.intValue
}

@Composable
fun MainHeaderThumbnail(data: MobileCardHeaderThumbnail) {
    // Maps the size step to a fixed square edge, so for example M gives a 40.dp by 40.dp
    // thumbnail.
    val imageSize = when (data.size) {
        MobileCardThumbnailSize.XXS -> 16.dp
        MobileCardThumbnailSize.XS -> 24.dp
        MobileCardThumbnailSize.S -> 32.dp
        MobileCardThumbnailSize.M -> 40.dp
        MobileCardThumbnailSize.L -> 48.dp
        MobileCardThumbnailSize.XL -> 56.dp
        MobileCardThumbnailSize.XXL -> 64.dp
    }
    // The shape applies to the ICON and COMPOSABLE branches; the IMAGE and AVATAR branches do not
    // use it here.
    val imageShape = when (data.shape) {
        ImageShape.CIRCLE -> CircleShape
        ImageShape.ROUNDEDCORNER -> RoundedCornerShape(8.dp)
        ImageShape.NOCLIPPING -> RectangleShape
    }
    when (data.type) {
        MobileCardThumbnailType.IMAGE -> {
            // imageThumbnail wins over image when both are set, and nothing is drawn when neither
            // is. The first call gets the size as its own argument, the second as a size modifier.
            if (data.imageThumbnail != null) {
                MainHeaderImageThumbnail(data.imageThumbnail, Modifier, imageSize)
            } else if (data.image != null) {
                MainHeaderImageThumbnail(data.image, Modifier.size(imageSize))
            }
        }
        MobileCardThumbnailType.AVATAR -> {
            // An AVATAR thumbnail requires data.avatar to be non-null, because the !! assertion
            // throws otherwise. The size is passed both as a modifier and to the avatar styles so
            // both agree.
            FioriAvatarSystem(data.avatar!!, Modifier.size(imageSize), styles = FioriAvatarDefaults.styles(avatarSize = imageSize))
        }
        MobileCardThumbnailType.ICON -> {
            // No icon is drawn if data.icon is null or PainterBuilder returns no painter.
            val painter = data.icon?.let { PainterBuilder.build(it) }
            if (painter != null) {
                // Clipping comes before the background, so the fill follows the shape; a CIRCLE at
                // size S draws a 32.dp filled circle. The background is added only for a
                // non-transparent color. The tint falls back to the theme's sapFioriColorT3 when
                // none is given.
                Icon(painter,stringResource(R.string.mobile_card_header_thumbnail), Modifier.size(imageSize).clip(imageShape).then(if (data.icon!!.backgroundColor != Color.Transparent) Modifier.background(data.icon!!.backgroundColor) else Modifier), (data.icon!!.tint ?: MaterialTheme.getFioriHorizonAttributes().sapFioriColorT3))
            }
        }
        MobileCardThumbnailType.COMPOSABLE -> {
            val headerThumbnail = data.headerThumbnail
            if (headerThumbnail != null) {
                // clearAndSetSemantics with an empty block removes the caller's composable content
                // from the accessibility tree. The Surface clips that content to the chosen shape
                // at the fixed size.
                Surface(modifier = Modifier.wrapContentSize(Alignment.Center).size(imageSize).clearAndSetSemantics {}, shape = imageShape) {
                    headerThumbnail()
                }
            }
        }
        else -> {}
    }
}

// Places the extended header rows in a column beside a numeric KPI.
@Composable
internal fun SideBySideLayout(
    list: List<MobileCardExtendedHeaderRowData>,
    data: FioriNumericKpiData,
    colors: MobileCardColors,
) {
    // With more than one row the rows and KPI align to the bottom, so the KPI lines up with the
    // last row; a single row aligns to the top.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = if (list.size > 1) Alignment.Bottom else Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight with fill = false lets the row column take at most the leftover width without
        // forcing it to fill. The KPI column is measured first at its own width.
        Column(
            modifier = Modifier.weight(1f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows are separated by 8.dp of bottom padding. A row that equals list.last() gets
            // none, and because equality is used, an earlier row equal to the last one also gets
            // none.
            list.forEach { row ->
                ExtendedHeaderRow(
                    data = row,
                    colors = colors,
                    modifier = Modifier.padding(start = 0.dp, bottom = if (row == list.last()) 0.dp else 8.dp),
                    nowrap = row.nowrap,
                    maxLines = row.maxLines,
                )
            }
        }
        Column(
            modifier = Modifier
                .requiredWidth(IntrinsicSize.Min)
                .wrapContentHeight()
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            FioriNumericKpi(data)
        }
    }
}

// Lays out one extended header row either on a single line or as a wrapping flow.
@Composable
internal fun ExtendedHeaderRow(
    data: MobileCardExtendedHeaderRowData,
    colors: MobileCardColors,
    modifier: Modifier = Modifier,
    nowrap: Boolean = true,
    maxLines: Int = 2,
) {
    // In single-line mode the row's maxLines is not forwarded, so descriptions use the content
    // function's default of 2.
    if (nowrap) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ExtendedHeaderRowContent(data.items, nowrap, colors = colors)
        }
    } else {
        // In wrapping mode maxLines caps both the number of flow lines and the description's line
        // count. Wrapped lines are spaced 8.dp apart and centered on the cross axis.
        FlowRow(
            modifier
                .height(IntrinsicSize.Min),
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 8.dp,
            maxLines = maxLines,
        ) {
            ExtendedHeaderRowContent(data.items, nowrap, maxLines, colors)
        }
    }
}

// Composables that lay out the extended header's rows (rating, label, tags,
// description) and the separator drawn between them.
@Composable
internal fun ExtendedHeaderRowContent(
    items: List<ExtendedHeaderItem>,
    nowrap: Boolean = true,
    maxLines: Int = 2, // only applied to description currently
    colors: MobileCardColors
) {
    // Each item type reads only its own field. An item whose field is null, or whose type is not
    // listed, draws nothing but is still followed by a separator unless it is the last item.
    items.forEach {
        when (it.type) {
            // The score is read through it.rating, which is smart-cast after the null check. A
            // missing label becomes an empty string.
            ExtendedHeaderItemType.RATING ->
                it.rating?.let { rating ->
                    FioriRating(
                        rating = Rating.rating(
                            it.rating.score
                        ),
                        label = rating.label ?: "",
                        maxLines = rating.maxLines,
                        size = if (rating.useLargeSize) FioriRatingDefaults.largeSize else FioriRatingDefaults.defaultSize,
                        icons = rating.ratingIcons ?: RatingIcons(),
                        colors = if (rating.useAccentColor) FioriRatingDefaults.color(
                            accentColor()
                        ) else rating.colors ?: FioriRatingDefaults.color(),
                        labelStyle = rating.labelStyles ?: FioriRatingDefaults.typography(),
                    )
                }

            // Labels keep mergeDescendants = false, so each label part stays its own accessibility
            // node.
            ExtendedHeaderItemType.LABEL ->
                it.labels?.let { labels ->
                    FioriStatusInfoLabel(
                        data = labels,
                        nowrap = nowrap,
                        modifier = Modifier.semantics(mergeDescendants = false) {},
                    )
                }

            // Tags merge into one accessibility node. Their text style and spacing are rebuilt
            // from FioriTagsRowDefaults values, with only the shape set to TAG_CORNER_SIZE
            // corners.
            ExtendedHeaderItemType.TAG ->
                it.tags?.let { tag ->
                    FioriTagsRow(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        tags = tag,
                        shape = RoundedCornerShape(TAG_CORNER_SIZE),
                        textStyles = FioriTagsRowDefaults.textStyles(
                            FioriTagsRowDefaults.textStyles().tagTextStyle().value
                        ),
                        styles = FioriTagsRowDefaults.styles(
                            FioriTagsRowDefaults.styles().horizontalSpacing().value,
                            FioriTagsRowDefaults.styles().verticalSpacing().value,
                            tagTextHorizontalPadding = FioriTagsRowDefaults.styles().tagTextHorizontalPadding().value,
                            talkBackEnable = FioriTagsRowDefaults.styles().talkBackEnable().value,
                        )
                    )
                }

            // Descriptions are the only item that uses maxLines. Their color comes from the passed
            // card colors, not from theme defaults.
            ExtendedHeaderItemType.DESCRIPTION ->
                it.description?.let { description ->
                    FioriText(
                        text = description.value,
                        maxLines = maxLines,
                        markdownData = description.markdownData,
                        color = colors.descriptionColor().value,
                    )
                }

            else -> {}
        }
        // The check uses equality with the last element, so for items [RATING, TAG, DESCRIPTION]
        // the output is rating · tags · description, with no trailing dot.
        if (it != items.last()) {
            MobileCardSeparator()
        }
    }
}

/**
 * Draws one separator glyph, by default the middle_dot string, with spacing padding on both sides.
 * Color, text style and spacing default to the Fiori label separator values.
 */
@Composable
fun MobileCardSeparator(
    separator: String = stringResource(R.string.middle_dot),
    color: Color = FioriLabelDefaults.colors().separatorColor().value,
    textStyle: TextStyle = FioriLabelDefaults.textStyles().separatorTextStyle().value,
    spacing: Dp = FioriLabelDefaults.styles().betweenLabelSpacingWithDot().value
) {
    // Screen readers announce this description string instead of the raw glyph.
    val middleDotDescr = stringResource(R.string.middle_dot_descr)
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.Center, false)
            .padding(horizontal = spacing),
        contentAlignment = Alignment.TopStart
    ) {
        // The separator is held to one line. The test tag lets UI tests find each separator.
        Text(
            text = separator,
            modifier = Modifier
                .semantics(mergeDescendants = false) { this.contentDescription = middleDotDescr }
                .testTag(MIDDLE_DOT_TAG),
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    }
}
