/*
 * Draws a read-only five-star rating as one text run, with an optional label in parentheses after
 * it. FioriRating puts the stars in an inline placeholder inside a BasicText and works out the
 * placeholder width from the star size. Full, half and empty star icons are drawn inside that
 * placeholder. After each text layout it records whether the text took more than one line. That
 * state change recomposes the text with a line break before the label. The outer row exposes a
 * single merged content description, accentColor picks a mango shade by theme, and two private
 * samples call FioriRating.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.theme.isUnderFioriDarkTheme
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonMango5
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonMango6

import java.util.UUID

/**
 * Each star icon's test tag is one of these prefixes plus its zero-based index within its own
 * group, so the first full star is tagged full_star0.
 */
val full_star_test_tag = "full_star"
val half_star_test_tag = "half_star"
val empty_star_test_tag = "empty_star"

/**
 * Fiori Rating composable.
 * A [FioriRating] shows a fixed [Rating] as up to five stars, optionally followed by a label.
 *
 * @param modifier   A special composable modifier.
 * @param rating    The rating value to display.
 * @param label      Label text.
 * @param maxLines   The maximum number of lines of the rating text.
 * @param size       The size value of the rating stars and the label text.
 * @param icons      The icons used for full, half and empty stars.
 * @param colors      The color combination to customize the [FioriRating] color.
 * @param labelStyle The typography combination to customize the [FioriRating] label.
 *
 *
 * @sample RatingWithLabel
 * @sample RatingWithTint
 */
@Composable
public fun FioriRating(
    modifier: Modifier = FioriRatingDefaults.defaultRatingModifier(),
    rating: Rating = Rating.ZERO,
    label: String? = null,
    maxLines: Int = 2,
    size: TextUnit = FioriRatingDefaults.defaultSize,
    icons: RatingIcons = RatingIcons(),
    colors: FioriRatingColors = FioriRatingDefaults.color(),
    labelStyle: FioriRatingTypographies = FioriRatingDefaults.typography(),
) {
    var rowModifier = modifier
    // Set by onTextLayout when the laid-out text spans more than one line. Because it is keyed on
    // label, a new label resets it to false, so the text is first measured with the label inline.
    var breakParagraph by remember(label) { mutableStateOf(false) }
    val description = rating.description()
    // mergeDescendants folds the children into one accessibility node, whose description is the
    // rating description, then a comma and the label when there is one.
    rowModifier = rowModifier.semantics(mergeDescendants = true) {
        contentDescription = if (label != null) {
            "$description,$label"
        } else {
            description
        }
    }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
        ) {
            val density = LocalDensity.current
            // A fresh id is made on each recomposition, but the annotated string and the
            // inlineContent map below both read this same value, so the placeholder always finds
            // its content.
            val inlineContentId = UUID.randomUUID().toString()
            val text = if (!breakParagraph) {
                buildAnnotatedString {
                    // "[rating]" is the alternate text that stands in for the placeholder in the
                    // string.
                    appendInlineContent(inlineContentId, "[rating]")
                    if (label != null) {
                        append("($label)")
                    }
                }
            } else {
                buildAnnotatedString {
                    appendInlineContent(inlineContentId, "[rating]")
                    if (label != null) {
                        // Used once the previous layout needed more than one line: the CRLF puts
                        // the label on its own line, so the stars stay together on the first line.
                        append("\r\n($label)")
                    }
                }
            }

            // size is in sp. Converting it to dp and back to sp gives the star side in both units:
            // dp for the icons and sp for the placeholder height.
            val singleSize = density.run { size.toDp() }
            val inlineContentSize = density.run { singleSize.toSp() }
            // The extra 4dp covers the spacer drawn after the stars when a label follows. For
            // example, 16dp stars with a label give a width of 2*4 + 5*16 + 4 = 92dp, converted to
            // sp.
            val labelMaxSpace = if (label == null) {
                0.dp
            } else {
                4.dp
            }
            // Five stars, four gaps between them and the spacer before the label
            val spaceWidth = density.run { (2.dp * 4 + 5 * singleSize + labelMaxSpace).toSp() }
            val inlineContent = mapOf(
                inlineContentId to InlineTextContent(
                    Placeholder(spaceWidth, inlineContentSize, PlaceholderVerticalAlign.Center)
                ) { _ ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // blankCount fills the row up to five stars and is clamped at zero so it
                        // never goes negative. For example, one full and one half star leave three
                        // empty ones.
                        val fullCount = rating.starCount()
                        val halfCount = rating.halfCount()
                        val blankCount = (5 - fullCount - halfCount).coerceAtLeast(0)
                        // A tint set on an individual icon wins; otherwise every star falls back
                        // to colors.tint().
                        val filledColor = icons.filledIcon.tint ?: colors.tint().value
                        val halfColor = icons.halfIcon.tint ?: colors.tint().value
                        val emptyColor = icons.emptyIcon.tint ?: colors.tint().value

                        // The range 0..fullCount is inclusive and i == 0 is skipped, so exactly
                        // fullCount icons are drawn, tagged from 0, and a count of zero draws
                        // none. Each full star is followed by a 2dp gap.
                        for (i in 0..fullCount) {
                            if (i != 0) {
                                Icon(
                                    painter = icons.filledIcon.toPainter(),
                                    contentDescription = null,
                                    Modifier
                                        .size(singleSize)
                                        .testTag("$full_star_test_tag${i - 1}"),
                                    tint = filledColor
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                            }
                        }
                        // Same pattern as the full stars: halfCount icons, each followed by a 2dp
                        // gap.
                        for (i in 0..halfCount) {
                            if (i != 0) {
                                Icon(
                                    painter = icons.halfIcon.toPainter(),
                                    contentDescription = null,
                                    Modifier
                                        .size(singleSize)
                                        .testTag("$half_star_test_tag${i - 1}"),
                                    tint = halfColor
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                            }
                        }
                        for (i in 0..blankCount) {
                            if (i != 0) {
                                Icon(
                                    painter = icons.emptyIcon.toPainter(),
                                    contentDescription = null,
                                    Modifier
                                        .size(singleSize)
                                        .testTag("$empty_star_test_tag${i - 1}"),
                                    tint = emptyColor
                                )
                                // The final empty star gets no trailing gap, so the row ends on
                                // the star itself.
                                if (i != blankCount) {
                                    Spacer(modifier = Modifier.width(2.dp))
                                }
                            }
                        }
                        // This 4dp spacer matches the labelMaxSpace already counted in the
                        // placeholder width.
                        if (label != null) {
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                    }
                }
            )
            // The label takes the configured typography, but its color and font size are
            // overridden, so the text matches the star size.
            val styleMods = labelStyle.labelStyle().value.copy(
                color = colors.labelColor().value,
                fontSize = size
            )
            // clearAndSetSemantics drops the text's own semantics, so only the outer row's merged
            // description is announced. onTextLayout flips breakParagraph when the line count
            // differs from one, which recomposes the text with the label on a new line.
            BasicText(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentHeight()
                    .clearAndSetSemantics { },
                maxLines = maxLines,
                style = styleMods,
                onTextLayout = { layoutResult ->
                    breakParagraph = layoutResult.lineCount != 1
                },
                inlineContent = inlineContent
            )
        }
    }
}

/**
 * Returns sapHorizonMango5 under the Fiori dark theme and sapHorizonMango6 otherwise.
 */
@Composable
fun accentColor(): Color {
    return if (MaterialTheme.isUnderFioriDarkTheme) {
        sapHorizonMango5
    } else {
        sapHorizonMango6
    }
}

/**
 * Sample referenced by the KDoc: a Rating.ONE_HALF value drawn with the default icons, colors and
 * size.
 */
@Composable
private fun RatingWithLabel() {
    FioriRating(
        rating = Rating.ONE_HALF
    )
}

/**
 * Sample in which each icon carries its own tint, so colors.tint() is never used for any star.
 */
@Composable
private fun RatingWithTint() {
    FioriRating(
        rating = Rating.ONE_HALF,
        icons = RatingIcons(
            emptyIcon = (FioriIcon(R.drawable.ic_sap_icon_unfavorite, tint = Color.Blue)),
            filledIcon = FioriIcon(R.drawable.ic_sap_icon_star_half, tint = Color.Green),
            halfIcon = FioriIcon(R.drawable.ic_sap_icon_favorite, tint = Color.Red)
        ),
    )
}
