package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.R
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

// Composables that lay out the extended header's rows (rating, label, tags,
// description) and the separator drawn between them.
@Composable
private fun ExtendedHeaderRowContent(
    items: List<ExtendedHeaderItem>,
    nowrap: Boolean = true,
    maxLines: Int = 2, // only applied to description currently
    colors: MobileCardColors
) {
    // A separator follows every item except the last, even when the item draws nothing because its
    // payload is null or its type is not handled below.
    items.forEach {
        // Types without a branch render nothing here.
        when (it.type) {
            ExtendedHeaderItemType.RATING ->
                it.rating?.let { rating ->
                    FioriRating(
                        rating = Rating.rating(
                            it.rating.score
                        ),
                        ratingLabel = rating.label ?: "",
                        maxLabelLines = rating.maxLines,
                        size = if (rating.useLargeSize) FioriRatingDefaults.largeSize else FioriRatingDefaults.defaultSize,
                        ratingIcons = rating.ratingIcons ?: RatingIcons(),
                        colors = if (rating.useAccentColor) FioriRatingDefaults.color(
                            accentColor()
                        ) else rating.colors ?: FioriRatingDefaults.color(),
                        typographies = rating.labelStyles ?: FioriRatingDefaults.typography(),
                    )
                }

            // Descendants are not merged, so each status label stays its own accessibility node.
            ExtendedHeaderItemType.LABEL ->
                it.labels?.let { labels ->
                    FioriStatusInfoLabel(
                        labels = labels,
                        nowrap = nowrap,
                        modifier = Modifier.semantics(mergeDescendants = false) {},
                    )
                }

            // Unlike labels, the tag row is merged into a single accessibility node.
            ExtendedHeaderItemType.TAG ->
                it.tags?.let { tag ->
                    FioriTagsRow(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        tagsList = tag,
                        false,
                        shape = RoundedCornerShape(TAG_CORNER_SIZE),
                        style = FioriTagsRowDefaults.textStyles(
                            FioriTagsRowDefaults.textStyles().tagTextStyle().value
                        ),
                        sizes = FioriTagsRowDefaults.styles(
                            FioriTagsRowDefaults.styles().horizontalSpacing().value,
                            FioriTagsRowDefaults.styles().verticalSpacing().value,
                            FioriTagsRowDefaults.styles().tagTextHorizontalPadding().value,
                            talkBackEnable = FioriTagsRowDefaults.styles().talkBackEnable().value,
                        )
                    )
                }

            // Only descriptions use maxLines and the card colors; other rows take their own
            // defaults.
            ExtendedHeaderItemType.DESCRIPTION ->
                it.description?.let { description ->
                    FioriText(
                        text = description.value,
                        maxLines = maxLines,
                        mdData = description.markdownData,
                        color = colors.descriptionColor().value,
                    )
                }

            else -> {}
        }
        // Uses equals rather than position, so any earlier item equal to the last one also gets no
        // separator. last() is safe here because forEach never runs on an empty list.
        if (it != items.last()) {
            MobileCardSeparator()
        }
    }
}

/**
 * The defaults come from FioriLabelDefaults so this dot matches the separators inside status
 * labels.
 */
@Composable
fun MobileCardSeparator(
    separator: String = stringResource(R.string.middle_dot),
    color: Color = FioriLabelDefaults.colors().separatorColor().value,
    textStyle: TextStyle = FioriLabelDefaults.textStyles().separatorTextStyle().value,
    spacing: Dp = FioriLabelDefaults.styles().betweenLabelSpacingWithDot().value
) {
    // stringResource is composable, so it is read here rather than inside the non-composable
    // semantics block.
    val middleDotDescr = stringResource(R.string.middle_dot_descr)
    // Padding is added on both sides, so the gap around the dot is spacing on each side.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.Center, false)
            .padding(horizontal = spacing),
        contentAlignment = Alignment.TopStart
    ) {
        // The content description gives screen readers a word in place of the bare glyph.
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
