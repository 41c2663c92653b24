/*
 * Draws a list of tag data as rounded, colored labels, either wrapping across several lines or
 * kept on one horizontal line. The public overloads differ only in layout: the wrapping ones build
 * spaced arrangements from the styles and place the tags in a FlowRow, while the softWrap overload
 * either delegates to the wrapping one or uses a full-width Row. Every path ends in TagsItems,
 * which picks each tag's foreground and background pair, draws the border and background, and
 * writes the text's measured line height into the shared height state. Each tag overwrites that
 * same state, so it holds one tag's value, not a sum or maximum.
 */
package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedTextAnimated
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor

/**
 * Default corner radius for the tag shape; a 24.dp radius rounds the ends of tags whose height is
 * 48.dp or less into full half-circles.
 */
private val CORNER_SIZE = 24.dp
/**
 * Outline width, applied only to tags whose background is transparent or unspecified.
 */
private val BORDER_WIDTH = 1.dp

/**
 * At ERROR level any call to this overload fails to compile, and ReplaceWith offers the same call
 * without the colors argument.
 */
@Deprecated("The `colors` param is deprecated. Please use MaterialTheme to customize Accent colors.",
    ReplaceWith("FioriTagsRow(modifier = modifier, tags = tags, shape = shape, textStyles = textStyles, styles = styles, height = height)"),
    DeprecationLevel.ERROR)
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FioriTagsRow(
    modifier: Modifier = Modifier,
    tags: List<FioriTagData>,
    shape: Shape = RoundedCornerShape(CORNER_SIZE),
    colors: FioriTagsRowColors = FioriTagsRowDefaults.colors(),
    textStyles: FioriTagsRowTextStyles = FioriTagsRowDefaults.textStyles(),
    styles: FioriTagsRowStyles = FioriTagsRowDefaults.styles(),
    height: MutableState<Dp> = mutableStateOf(0.dp)
) {
    // Start alignment packs tags from the leading edge with a fixed horizontal gap, while the
    // vertical spacing separates the wrapped lines.
    val horizontalArrangement = Arrangement.spacedBy(styles.horizontalSpacing().value, Alignment.Start)
    val verticalArrangement = Arrangement.spacedBy(styles.verticalSpacing().value, Alignment.Top)

    FlowRow(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement
    ) {
        TagsItems(tags, shape, styles, textStyles, height)
    }
}

/**
 * Wrapper composable to compose and display a tagRows. Tags are wrapped into multiple lines to fit in the allotted
 * Composable.
 * A tag row looks something like this:
┌ [ Unresolved ]  ┐
└   [ Resolved ]  ┘
under some conditions.
 *
 * [tags] are the list of Tag fields that are to be displayed in the Composable. In the example above [Unresolved
 * ] and [Resolved] are two Tag fields.
 * [textStyles] and [styles] are applied to the Tags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FioriTagsRow(
    modifier: Modifier = Modifier,
    tags: List<FioriTagData>,
    shape: Shape = RoundedCornerShape(CORNER_SIZE),
    textStyles: FioriTagsRowTextStyles = FioriTagsRowDefaults.textStyles(),
    styles: FioriTagsRowStyles = FioriTagsRowDefaults.styles(),
    height: MutableState<Dp> = mutableStateOf(0.dp),
) {
    val horizontalArrangement = Arrangement.spacedBy(styles.horizontalSpacing().value, Alignment.Start)
    val verticalArrangement = Arrangement.spacedBy(styles.verticalSpacing().value, Alignment.Top)

    // FlowRow moves a whole tag to the next line when it does not fit beside the earlier ones, so
    // each tag is one unit of wrapping.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement
    ) {
        TagsItems(tags, shape, styles, textStyles, height)
    }
}

/**
 * Chooses between wrapping and single-line layout; the two lay out the same tag content.
 */
@Composable
fun FioriTagsRow(
    modifier: Modifier = Modifier,
    tags: List<FioriTagData>,
    softWrap: Boolean,
    shape: Shape = RoundedCornerShape(CORNER_SIZE),
    textStyles: FioriTagsRowTextStyles = FioriTagsRowDefaults.textStyles(),
    styles: FioriTagsRowStyles = FioriTagsRowDefaults.styles(),
    height: MutableState<Dp> = mutableStateOf(0.dp),
) {
    // The positional arguments put textStyles fourth, which matches the non-deprecated overload
    // rather than the one taking colors.
    if (softWrap) {
        FioriTagsRow(modifier, tags, shape, textStyles, styles, height)
    } else {
        val horizontalArrangement = Arrangement.spacedBy(styles.horizontalSpacing().value, Alignment.Start)

        // fillMaxWidth is applied before the caller's modifier, so that modifier can still add
        // padding or narrow the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            TagsItems(tags, shape, styles, textStyles, height)
        }
    }
}

/**
 * Emits one rounded tag per list entry, with nothing emitted for an empty list, and must run
 * inside a Row or FlowRow scope supplied by the caller.
 */
@Composable
private fun TagsItems(
    tags: List<FioriTagData>,
    shape: Shape,
    styles: FioriTagsRowStyles,
    textStyles: FioriTagsRowTextStyles,
    height: MutableState<Dp>,
) {
    // Captured here so the layout callback can turn pixel positions into dp.
    val density = LocalDensity.current
    tags.forEach { element ->
        val colors = if (element.color != Pair(Color.Unspecified, Color.Unspecified)) {
            element.color
        } else {
            // Fallback that takes both colors from the tag's accent color name.
            Pair(
                element.colorAccent.tagColorName.foregroundColor(),
                element.colorAccent.tagColorName.backgroundColor()
            )
        }
        // Clipping the outer row to the same shape keeps the skeleton modifier inside the rounded
        // outline.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clip(shape)
                .fioriSkeletonGrayedTextAnimated(enabled = true),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Set an empty background if you want to leave the tag background transparent.
            val border = if (colors.second == Color.Transparent ||
                colors.second == Color.Unspecified
            ) BORDER_WIDTH else (-1).dp

            // The border is drawn before the clip and background; with a Color.Transparent
            // background it leaves a 1.dp outline in the text color, so a tag stays visible
            // without a fill.
            Box(
                modifier = Modifier
                    .border(border, colors.first, shape = shape)
                    .clip(shape)
                    .background(colors.second)
                    .padding(horizontal = styles.tagTextHorizontalPadding().value)
                    .heightIn(min = styles.tagHeight().value) // the content can enlarge vertically
                    .wrapContentHeight(Alignment.CenterVertically) // center the content within the min height

            ) {
                // A single line with ellipsis and no soft wrap keeps each tag on one line,
                // shortening long text instead of making the tag taller.
                Text(
                    text = element.text,
                    modifier = if (!styles.talkBackEnable().value) {
                        Modifier.clearAndSetSemantics { }
                    } else {
                        Modifier
                    },
                    color = colors.first,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    onTextLayout = remember(height, density) { { result: TextLayoutResult -> height.value = with(density) { result.getLineBottom(0).toDp() } } },
                    style = textStyles.tagTextStyle().value
                )
            }
        }
    }
}

/**
 * Wrapping preview with padding; all three tags leave both colors Unspecified, so their accent
 * colors are used.
 */
@GeneratedOrTest
@Composable
private fun PreviewTagsRow() {
    MaterialTheme() {
        FioriTagsRow(
            modifier = Modifier.padding(8.dp),
            tags = listOf(
                FioriTagData(
                    "Unresolved",
                    colorAccent = TagColor.RED,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                ),
                FioriTagData(
                    "Resolved",
                    colorAccent = TagColor.RASPBERRY,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                ),
                FioriTagData(
                    "OnGoing",
                    colorAccent = TagColor.INDIGO,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                )
            )
        )
    }
}

/**
 * The same three tags with softWrap false, which takes the single-line Row path instead of
 * FlowRow.
 */
@GeneratedOrTest
@Composable
private fun PreviewTagsRowNoWrap() {
    MaterialTheme() {
        FioriTagsRow(
            tags = listOf(
                FioriTagData(
                    "Unresolved",
                    colorAccent = TagColor.RED,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                ),
                FioriTagData(
                    "Resolved",
                    colorAccent = TagColor.RASPBERRY,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                ),
                FioriTagData(
                    "OnGoing",
                    colorAccent = TagColor.INDIGO,
                    color = Pair(Color.Unspecified, Color.Unspecified)
                )
            ),
            softWrap = false,
        )
    }
}
