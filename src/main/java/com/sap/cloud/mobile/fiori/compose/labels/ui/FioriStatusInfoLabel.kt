/*
 * Renders a status-info label: a list of items, each pairing an optional icon, thumbnail image or
 * avatar with one line of text. The items are laid out as a single row, a wrapping flow row or a
 * column. FioriStatusInfoLabel picks the layout from the data's orientation, and each layout loops
 * over the items, calls FioriStatusInfoLabelItem for each one and inserts a separator or spacer
 * between neighbours. Each item merges its icon and label into one accessibility node, maps its
 * semantic color through the colors object and hands drawing of the icon to FioriLabelIcon. The
 * colors, textStyles and styles objects pass down unchanged through every level, and the sample
 * data and previews at the end exercise each layout.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class) // FlowRow with maxLines

package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatar
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriLayoutOrientation
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import androidx.compose.foundation.layout.FlowRow
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelItemData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * This is a string constant for testTag of a Fiori label in the composable.
 */
internal val LABEL_ITEM_TEST_TAG = "Label Item Test Tag"
/**
 * Test tag set on every separator Text in FioriLabelSeparator, so tests can count separators apart
 * from the items tagged with LABEL_ITEM_TEST_TAG.
 */
internal val MIDDLE_DOT_TAG = "Middle Dot Tag"

/**
 * Sample items used by all three preview data sets. They cover plain text, icons before and after
 * the label, images with rounded or unclipped shapes, and an avatar. Complete2 and Complete3 set
 * an explicit tint and Color.Unspecified. FioriLabelIcon prefers icon.tint over the semantic
 * color, and Material3 Icon applies no color filter for Color.Unspecified, so Complete3's drawable
 * keeps its own colors.
 */
@VisibleForTesting
internal val listOfLabelItems = listOf(
    FioriLabelItemData(label = "Asset"),
    FioriLabelItemData(
        label = "Warning",
        icon = FioriIcon(resId = R.drawable.ic_sap_icon_message_warning, contentDescription = ""),
        color = FioriSemanticColors.NEGATIVE,
        isIconAtStart = true
    ),
    FioriLabelItemData(
        label = "Complete",
        icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "Checkmark Icon"),
        color = FioriSemanticColors.CRITICAL,
        isIconAtStart = false
    ),
    FioriLabelItemData(
        label = "Complete2",
        icon = FioriIcon(
            resId = R.drawable.ic_sap_icon_accept,
            tint = Color.Green,
            contentDescription = "Checkmark Icon"
        ),
        color = FioriSemanticColors.CRITICAL,
        isIconAtStart = false
    ),
    FioriLabelItemData(
        label = "Complete3",
        icon = FioriIcon(
            resId = R.drawable.ic_sap_icon_accept,
            tint = Color.Unspecified,
            contentDescription = "Checkmark Icon"
        ),
        color = FioriSemanticColors.CRITICAL,
        isIconAtStart = false
    ),
    FioriLabelItemData(label = "Long Label 1"),
    FioriLabelItemData(
        label = "Label 2",
        icon = FioriIcon(resId = R.drawable.ic_sap_icon_cart, contentDescription = "Cart Icon"),
        color = FioriSemanticColors.INFORMATIVE,
        isIconAtStart = true
    ),
    FioriLabelItemData(
        label = "Label 3",
        iconType = FioriLabelIconType.IMAGE,
        thumbnail = FioriImageThumbnail(
            imageShape = ImageShape.ROUNDEDCORNER,
            image = FioriImage(
                resId = R.drawable.angular_square,
                contentDescription = "Angular Square",
            )
        )
    ),
    FioriLabelItemData(
        label = "Label 4",
        iconType = FioriLabelIconType.AVATAR,
        avatar = FioriAvatarData("T", backgroundColor = Color.Magenta),
        isIconAtStart = false
    ),


    FioriLabelItemData(
        label = "Long Label 5",
        iconType = FioriLabelIconType.IMAGE,
        thumbnail = FioriImageThumbnail(
            imageShape = ImageShape.NOCLIPPING,
            image = FioriImage(
                resId = R.drawable.sap_logo,
                contentDescription = "SAP Logo",
            )
        ),
    ),
    FioriLabelItemData(label = "Long Label 6"),
    FioriLabelItemData(label = "Long Label 7"),
    FioriLabelItemData(label = "Long Label 8"),
)

/**
 * Horizontal sample whose separator string "." replaces the middle dot resource, which the row
 * layouts only use when separator is null.
 */
internal val previewData = FioriStatusInfoLabelData(
    items = listOfLabelItems,
    hasSeparator = true,
    separator = ".",
)

/**
 * Same items with hasSeparator and separator left at the data class defaults, used to show the
 * plain spacer between items.
 */
internal val previewDataNoSeparator = FioriStatusInfoLabelData(
    items = listOfLabelItems,
)

/**
 * Vertical sample. Its Alignment.End reaches the Column through the horizontalAlignment argument
 * and takes precedence over styles.horizontalAlignment().
 */
internal val previewDataColumn = FioriStatusInfoLabelData(
    orientation = FioriLayoutOrientation.Vertical,
    items = listOfLabelItems,
    horizontalAlignment = Alignment.End,
)

/**
 * Composable for the top-level UI of Fiori Status-Info Label
 * @param data contains all properties describing the label
 * @param colors colors used for icons and labels for each semantic color
 * @param textStyles text styles used for labels and separators
 * @param styles styles used for size and position
 * @param nowrap Flag to indicate whether the labels need to be fit in a horizontal scrollable or FlowRow
 * @param maxLines Maximum lines for the label.
 * @param modifier Modifier for external modifications of layout and appearance of the component
 */
@Composable
fun FioriStatusInfoLabel(
    data: FioriStatusInfoLabelData,
    colors: FioriLabelColors = FioriLabelDefaults.colors(),
    textStyles: FioriLabelTextStyles = FioriLabelDefaults.textStyles(),
    styles: FioriLabelStyles = FioriLabelDefaults.styles(),
    nowrap: Boolean = true,
    maxLines: Int = 2,
    modifier: Modifier = Modifier
) {
    // With no items nothing is emitted at all, not even an empty Row or Column.
    if (data.items.isNotEmpty()) {
        // Only Horizontal selects the row layout; any other orientation falls through to the
        // column, which ignores nowrap and maxLines.
        if (data.orientation == FioriLayoutOrientation.Horizontal)
            FioriStatusInfoLabelRow(data, nowrap, maxLines, colors, textStyles, styles, modifier)
        else
            FioriStatusInfoLabelColumn(data, colors, textStyles, styles, modifier, data.horizontalAlignment)
    }
}

/**
 * Lays items out horizontally. When nowrap is true, a single Row keeps every item on one line; the
 * Row neither scrolls nor wraps, so callers that may overflow wrap it in a scroll, as the row
 * previews do. When nowrap is false, a FlowRow breaks onto new lines, at most maxLines of them.
 */
@Composable
fun FioriStatusInfoLabelRow(
    data: FioriStatusInfoLabelData,
    nowrap: Boolean = true,
    maxLines: Int = 2,
    colors: FioriLabelColors = FioriLabelDefaults.colors(),
    textStyles: FioriLabelTextStyles = FioriLabelDefaults.textStyles(),
    styles: FioriLabelStyles = FioriLabelDefaults.styles(),
    modifier: Modifier = Modifier,
) {
    if (nowrap) {
        Row(
            modifier = modifier,
            horizontalArrangement = styles.horizontalArrangement().value,
            verticalAlignment = styles.verticalAlignment().value
        ) {
            for (item in data.items) {
                FioriStatusInfoLabelItem(
                    data = item,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles
                )
                // Items are compared with the last item by equality, so a separator or spacer is
                // placed after each item except the final one. Three items therefore produce two
                // separators.
                if (item != data.items.last()) {
                    if (data.hasSeparator)
                        // Only separator, color and textStyle are passed. The padding therefore
                        // comes from FioriLabelDefaults.styles().betweenLabelSpacingWithDot(), not
                        // from the styles argument.
                        FioriLabelSeparator(
                            separator = data.separator ?: stringResource(id = R.string.middle_dot),
                            color = colors.separatorColor().value,
                            textStyle = textStyles.separatorTextStyle().value,
                        )
                    else
                        Spacer(modifier = Modifier.width(styles.betweenLabelSpacing().value))
                }
            }
        }
    } else {
        // The separator is a separate child of the FlowRow, so it can land at the end of one line
        // or the start of the next. Lines are 4.dp apart, and items that do not fit within
        // maxLines lines are not shown.
        FlowRow(
            modifier = modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            maxLines = maxLines
        ) {
            for (item in data.items) {
                FioriStatusInfoLabelItem(
                    data = item,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles
                )
                // Same between-item rule as the single-row branch: a separator or spacer follows
                // every item except the last.
                if (item != data.items.last()) {
                    if (data.hasSeparator)
                        FioriLabelSeparator(
                            separator = data.separator ?: stringResource(id = R.string.middle_dot),
                            color = colors.separatorColor().value,
                            textStyle = textStyles.separatorTextStyle().value,
                        )
                    else
                        Spacer(modifier = Modifier.width(styles.betweenLabelSpacing().value))
                }
            }
        }
    }
}

/**
 * Stacks items vertically. hasSeparator and separator are not read here; items are only divided by
 * a betweenLineSpacing gap. A non-null horizontalAlignment argument overrides the alignment from
 * styles.
 */
@Composable
fun FioriStatusInfoLabelColumn(
    data: FioriStatusInfoLabelData,
    colors: FioriLabelColors = FioriLabelDefaults.colors(),
    textStyles: FioriLabelTextStyles = FioriLabelDefaults.textStyles(),
    styles: FioriLabelStyles = FioriLabelDefaults.styles(),
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = styles.verticalArrangement().value,
        horizontalAlignment = horizontalAlignment ?: styles.horizontalAlignment().value,
    ) {
        for (item in data.items) {
            FioriStatusInfoLabelItem(
                data = item,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
            // For four items this adds three gaps, none below the last item.
            if (item != data.items.last()) {
                Spacer(modifier = Modifier.height(styles.betweenLineSpacing().value))
            }
        }
    }
}

/**
 * Draws one item as a Row exposed to accessibility as a single node. Its description joins the
 * icon's description and the label text, in the same order as they appear on screen.
 */
@Composable
fun FioriStatusInfoLabelItem(
    data: FioriLabelItemData,
    colors: FioriLabelColors = FioriLabelDefaults.colors(),
    textStyles: FioriLabelTextStyles = FioriLabelDefaults.textStyles(),
    styles: FioriLabelStyles = FioriLabelDefaults.styles(),
) {
    // The item counts as having an icon when any of the three sources is set, whatever iconType
    // says. FioriLabelIcon, however, draws only the source that matches iconType.
    val hasIcon = (data.icon != null || data.thumbnail != null || data.avatar != null)
    // make a string that will join the icon and label content descriptions
    var itemContentDescription: String? = ""
    if (hasIcon) {
        // The description chosen by iconType gets a trailing ", " here; later steps either keep it
        // in front of the label or remove it when the icon comes after the label.
        itemContentDescription = StringBuilder().append(
            when (data.iconType) {
                FioriLabelIconType.ICON -> {
                    data.icon?.contentDescription
                }
                FioriLabelIconType.IMAGE -> {
                    data.thumbnail?.image?.contentDescription
                }
                FioriLabelIconType.AVATAR -> {
                    // An avatar with text is described by that text; otherwise the description of
                    // the avatar's icon is used.
                    data.avatar?.text ?: data.avatar?.icon?.contentDescription
                }
            }
        ).append(", ").toString()
    }
    // When there is no label, the icon part is left as built above, including its trailing ", ".
    data.label?.let {
        itemContentDescription =
            if (hasIcon && !itemContentDescription.isNullOrEmpty()) {
                // Worked example: label "Label 2" with cart icon description "Cart Icon". With the
                // icon at the start this gives "Cart Icon, Label 2". For "Complete" with the icon
                // at the end, the suffix is removed and the text becomes "Complete, Checkmark
                // Icon".
                if (data.isIconAtStart) {
                    "$itemContentDescription$it"
                } else {
                    "$it, ${itemContentDescription?.removeSuffix(", ")}"
                }
            }
            else {
                // Without an icon, or with an empty icon part, the label alone is the description.
                it
            }
    }
    // mergeDescendants folds the item's children into this node. The inner Text and icon clear
    // their own semantics, so screen readers hear only the combined description set here.
    val iconAndLabelModifier = Modifier.wrapContentSize().semantics(mergeDescendants = true) {
        focused = true
        itemContentDescription?.let { contentDescription = it }
        testTag = LABEL_ITEM_TEST_TAG
    }
    // get the associated color from the theme
    val iconColor = when (data.color) {
        null -> {
            colors.defaultColor().value
        }
        FioriSemanticColors.NEUTRAL -> {
            colors.neutralColor().value
        }
        FioriSemanticColors.POSITIVE -> {
            colors.positiveColor().value
        }
        FioriSemanticColors.CRITICAL -> {
            colors.criticalColor().value
        }
        FioriSemanticColors.NEGATIVE -> {
            colors.negativeColor().value
        }
        FioriSemanticColors.INFORMATIVE -> {
            colors.informativeColor().value
        }
    }
    /* Display the label and an optional icon. */
    Row(
        modifier = iconAndLabelModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isIconAtStart only changes order. FioriLabelIcon is called without checking hasIcon
        // because it draws nothing when the matching source is null.
        if (data.isIconAtStart) {
            FioriLabelIcon(
                data = data,
                color = iconColor,
                styles = styles,
            )
            // The gap is added only when both an icon and a non-empty label are present, so a lone
            // icon or lone label has no stray spacing.
            if (hasIcon && !data.label.isNullOrEmpty())
                Spacer(modifier = Modifier.width(styles.iconLabelSpacing().value))
            if (!data.label.isNullOrEmpty())
                // weight(1f, fill = false) lets the text shrink when the Row is constrained, so it
                // ellipsizes on its single line while the icon keeps its size.
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .wrapContentSize()
                        .clearAndSetSemantics { },
                    color = iconColor,
                    text = data.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.labelTextStyle().value
                )
        } else {
            if (!data.label.isNullOrEmpty())
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .wrapContentSize()
                        .clearAndSetSemantics { },
                    color = iconColor,
                    text = data.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.labelTextStyle().value
                )
            // Mirrors the start branch: the spacer comes before the trailing icon and only when
            // both parts exist.
            if (hasIcon && !data.label.isNullOrEmpty())
                Spacer(modifier = Modifier.width(styles.iconLabelSpacing().value))
            if (hasIcon)
                FioriLabelIcon(
                    data = data,
                    color = iconColor,
                    styles = styles,
                )
        }
    }
}

/**
 * Draws the one visual that iconType selects, sized by styles.iconSize(). If the field for that
 * type is null nothing is drawn; for example, iconType IMAGE with only icon set shows no image.
 */
@Composable
fun FioriLabelIcon(
    data: FioriLabelItemData,
    color: Color,
    styles: FioriLabelStyles = FioriLabelDefaults.styles(),
) {
    when (data.iconType) {
        FioriLabelIconType.ICON -> {
            if (data.icon != null)
                Box(
                    modifier = Modifier.wrapContentSize(Alignment.Center)
                ) {
                    val icon: Painter = PainterBuilder.build(data.icon)
                    // An explicit tint on the icon wins over the semantic color passed in by the
                    // item.
                    val iconTint: Color = data.icon.tint ?: color
                    Icon(
                        modifier = Modifier.size(styles.iconSize().value).clearAndSetSemantics { },
                        painter = icon,
                        contentDescription = "",
                        tint = iconTint,
                    )
                }
        }
        FioriLabelIconType.IMAGE -> {
            if (data.thumbnail != null) {
                // obtain a modifier from the data
                val imageModifier = when (data.thumbnail.imageShape) {
                    ImageShape.ROUNDEDCORNER ->
                        Modifier.size(styles.iconSize().value).
                        clip(RoundedCornerShape(4.dp))
                    ImageShape.CIRCLE ->
                        Modifier.size(styles.iconSize().value).clip(CircleShape)
                    ImageShape.NOCLIPPING ->
                        Modifier.height(styles.iconSize().value).wrapContentWidth()
                }
                // Description text is set to "" and semantics are cleared here because the item's
                // merged node already carries the image's description.
                Box(
                    modifier = Modifier.wrapContentSize(Alignment.Center).clearAndSetSemantics { }
                ) {
                    // get the painter to obtain the image from the builder, a url, a drawable,
                    // or a resource.
                    val imagePainter = when (data.thumbnail.image.imageType) {
                        ImageType.RESOURCE -> painterResource(id = data.thumbnail.image.resId!!)
                        // URL images are loaded through Coil with a 4f corner transformation on
                        // the loaded bitmap, applied in addition to the clip in imageModifier.
                        ImageType.URL -> rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(data.thumbnail.image.url)
                                .transformations(RoundedCornersTransformation(4.0f))
                                .build()
                        )
                        ImageType.DRAWABLE -> rememberDrawablePainter(drawable = data.thumbnail.image.drawable)
                        ImageType.PAINTER -> data.thumbnail.image.painterBuilder!!.invoke()
                        else -> painterResource(id = data.thumbnail.image.resId!!)
                    }
                    Image(
                        painter = imagePainter,
                        contentDescription = "",
                        modifier = imageModifier,
                    )
                }
            }
        }
        FioriLabelIconType.AVATAR -> {
            if (data.avatar != null)
                // The avatar is drawn at iconSize so it lines up with plain icons; its own
                // semantics are cleared for the same reason as the image's.
                Box(
                    modifier = Modifier.wrapContentSize(Alignment.Center).clearAndSetSemantics { }
                ) {
                    FioriAvatar(
                        data.avatar,
                        Modifier,
                        styles.iconSize().value,
                        false,
                    )
                }
        }
    }
}

/**
 * The Row and FlowRow pass the data's separator, or the middle dot resource when it has none. The
 * spacing is applied as padding on both sides.
 */
@Composable
fun FioriLabelSeparator(
    separator: String = stringResource(id = R.string.middle_dot),
    color: Color = FioriLabelDefaults.colors().separatorColor().value,
    textStyle: TextStyle = FioriLabelDefaults.textStyles().separatorTextStyle().value,
    spacing: Dp = FioriLabelDefaults.styles().betweenLabelSpacingWithDot().value
) {
    // The description comes from the middle_dot_descr resource whatever separator string is shown,
    // so a custom "." is announced the same way as the default dot.
    val middleDotDescr = stringResource(id = R.string.middle_dot_descr)
    // Padding goes on the Box rather than the Text, so the gap on each side is outside the glyph
    // and its semantics.
    Box(
        modifier = Modifier.wrapContentSize(Alignment.Center).padding(horizontal = spacing),
    ) {
        Text(
            modifier = Modifier
                .semantics { contentDescription = middleDotDescr }
                .testTag(MIDDLE_DOT_TAG),
            color = color,
            text = separator,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * The single-line row does not scroll by itself; the Surface adds horizontal scrolling so all
 * sample items can be reached.
 */
@Composable
@Preview("Label Row", heightDp = 100)
fun PreviewFioriLabelRow() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.horizontalScroll(rememberScrollState())
        ) {
            FioriStatusInfoLabel(data = previewData)
        }
    }
}

/**
 * nowrap = false selects the FlowRow, which wraps across the full preview width and keeps the
 * default limit of two lines.
 */
@Composable
@Preview("FlowRow Label", heightDp = 200)
fun PreviewFioriLabelRowFlow() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            FioriStatusInfoLabel(
                data = previewData,
                nowrap = false,
            )
        }
    }
}

/**
 * At 200dp wide the samples need more than two lines, so this preview shows which items are cut
 * off by the default maxLines.
 */
@Composable
@Preview("FlowRow Label Narrow", widthDp = 200, heightDp = 200)
fun PreviewFioriLabelRowFlowNarrow() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            FioriStatusInfoLabel(
                data = previewData,
                nowrap = false,
            )
        }
    }
}

/**
 * Single-line row built from previewDataNoSeparator, wrapped in a horizontal scroll, so items are
 * divided only by the betweenLabelSpacing spacer.
 */
@Composable
@Preview("Label Row No Separator", heightDp = 100)
fun PreviewFioriLabelRowNoSeparator() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.horizontalScroll(rememberScrollState())
        ) {
            FioriStatusInfoLabel(data = previewDataNoSeparator)
        }
    }
}

/**
 * Wrapping version of the no-separator data. Spacers, like separators, are their own FlowRow
 * children and can wrap to a line edge.
 */
@Composable
@Preview("FlowRow Label No Separator", heightDp = 100)
fun PreviewFioriLabelRowNoSeparatorFlow() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            FioriStatusInfoLabel(
                data = previewDataNoSeparator,
                nowrap = false,
            )
        }
    }
}

/**
 * Vertical layout aligned to the end by previewDataColumn; the 400dp height leaves room for all
 * the stacked sample items.
 */
@Composable
@Preview("Label Column", heightDp = 400)
fun PreviewFioriLabelColumn() {
    FioriHorizonTheme {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            FioriStatusInfoLabel(data = previewDataColumn)
        }
    }
}
