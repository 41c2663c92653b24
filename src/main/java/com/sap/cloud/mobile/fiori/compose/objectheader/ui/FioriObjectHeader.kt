/*
 * Builds an object header from theme-derived colour, text-style and style objects, each read
 * through .value. FioriObjectHeader wraps everything in a full-width Surface and hands off to
 * FioriObjectHeaderContent with the stacked status layout. PagerContent picks what a given pager
 * page shows, and keyEventHandler turns left and right key presses into animated page changes.
 * ObjectHeaderPage stacks its parts top to bottom: a row holding the image, avatar, title block,
 * KPI and (for non-stacked layouts) status, then tags, then the stacked status row, label items
 * and description. Any part whose data is null or empty is left out together with its padding.
 * HeaderStatus and the label items both draw through IconAndLabel.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatar
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderData
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusData
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusLayout
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Width of the focus border drawn around the pager indicator. */
internal val FOCUS_BORDER_WIDTH: Dp = 2.dp

/** Room between the pager indicator's dots and its focus border at the start and end. */
internal val PAGER_INDICATOR_FOCUS_BORDER_PADDING: Dp = 8.dp

/**
 * Object header: title, subtitle, tags, accessory KPI, status, label items, description and detail
 * image of [primaryPage]. With a [detailPage] the two pages sit in a pager with an indicator.
 */
@Composable
fun FioriObjectHeader(
    primaryPage: FioriObjectHeaderData,
    modifier: Modifier = Modifier,
    detailPage: (@Composable () -> Unit)? = null,
    tagShape: Shape = RoundedCornerShape(TAG_CORNER_SIZE),
    colors: FioriObjectHeaderColors = FioriObjectHeaderDefaults.colors(),
    textStyles: FioriObjectHeaderTextStyles = FioriObjectHeaderDefaults.textStyles(),
    styles: FioriObjectHeaderStyles = FioriObjectHeaderDefaults.styles(),
) {
    // fillMaxWidth is chained after the caller's modifier, so the header always takes the full
    // available width.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colors.backgroundColor().value,
        shadowElevation = styles.elevation().value,
    ) {
        // The status layout is always Stacked here, so status and sub-status appear in their own
        // row below the tags, not at the end of the top row.
        FioriObjectHeaderContent(
            detailPage = detailPage,
            styles = styles,
            primaryPage = primaryPage,
            statusLayout = FioriObjectHeaderStatusLayout.Stacked,
            tagShape = tagShape,
            colors = colors,
            textStyles = textStyles,
        ).invoke()
    }
}

/** Page [page] of the header's pager: 0 is the primary page, 1 the detail page. */
@Composable
internal fun PagerContent(
    page: Int,
    primaryPage: FioriObjectHeaderData,
    detailPage: @Composable () -> Unit,
    statusLayout: FioriObjectHeaderStatusLayout,
    tagShape: Shape,
    styles: FioriObjectHeaderStyles,
    colors: FioriObjectHeaderColors,
    textStyles: FioriObjectHeaderTextStyles,
) {
    // Both pages share this padding, so the detail page lines up with the primary page. No bottom
    // padding is added.
    val pageModifier = Modifier.padding(
        start = styles.padding().value,
        top = styles.topPadding().value,
        end = styles.padding().value,
    )
    // Any page other than 0 shows the detail page, not just page 1.
    if (page == 0) {
        ObjectHeaderPage(pageModifier, primaryPage, statusLayout, tagShape, colors, textStyles, styles)
    } else {
        Box(modifier = pageModifier.fillMaxWidth()) { detailPage() }
    }
}

/** Left and right arrow keys turn the pager's page. */
@OptIn(ExperimentalFoundationApi::class)
internal fun keyEventHandler(event: KeyEvent, pagerState: PagerState): Boolean {
    // Only KeyDown is handled. Returning false for every other case leaves the event unconsumed
    // for other handlers.
    if (event.type != KeyEventType.KeyDown) return false
    // The keys are not mirrored for RTL: Left always goes to the lower page index.
    val target = when (event.key) {
        Key.DirectionLeft -> pagerState.currentPage - 1
        Key.DirectionRight -> pagerState.currentPage + 1
        else -> return false
    }
    // For example, Left on page 0 gives -1, and Right on page 1 of 2 gives 2. Both are out of
    // range, so the event is not consumed.
    if (target !in 0 until pagerState.pageCount) return false
    // The handler cannot suspend, so the scroll is launched on a new Main scope and true is
    // returned before the animation finishes.
    CoroutineScope(Dispatchers.Main).launch { pagerState.animateScrollToPage(target) }
    return true
}

/** The primary page: texts and image on the start side, KPI on the end side, then tags, status, labels, description. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ObjectHeaderPage(
    modifier: Modifier,
    data: FioriObjectHeaderData,
    statusLayout: FioriObjectHeaderStatusLayout,
    tagShape: Shape,
    colors: FioriObjectHeaderColors,
    textStyles: FioriObjectHeaderTextStyles,
    styles: FioriObjectHeaderStyles = FioriObjectHeaderDefaults.styles(),
) {
    // The page is capped at maxWidth, and mergeDescendants makes it a single accessibility node.
    Column(modifier = modifier.widthIn(max = styles.maxWidth().value).semantics(mergeDescendants = true, properties = ObjectHeaderPageSemantics)) {
        Row(verticalAlignment = Alignment.Top) {
            data.detailImage?.let {
                // clearAndSetSemantics replaces the avatar's own semantics with
                // DetailImageSemantics.
                Box(modifier = Modifier.padding(end = styles.detailImageEndPadding().value).clearAndSetSemantics(DetailImageSemantics)) {
                    FioriAvatar(avatarData = it, modifier = Modifier, size = styles.detailImageSize().value, hasBorder = false)
                }
            }
            // When both detailImage and avatar are set, both are shown side by side, each with the
            // same end padding.
            data.avatar?.let {
                Box(modifier = Modifier.padding(end = styles.detailImageEndPadding().value)) { FioriAvatarSystem(content = it) }
            }
            // Weight 1f gives the title block only the width left after the image, avatar, KPI and
            // status, so a long title ellipsizes instead of pushing those off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(data.title, style = textStyles.titleTextStyle().value, color = colors.titleColor().value,
                    maxLines = textStyles.titleMaxLines().value, overflow = TextOverflow.Ellipsis)
                data.subtitle?.let {
                    Text(it, modifier = Modifier.padding(top = styles.subtitleTopPadding().value),
                        style = textStyles.subtitleTextStyle().value, color = colors.subtitleColor().value,
                        maxLines = textStyles.subtitleMaxLines().value, overflow = TextOverflow.Ellipsis)
                }
            }
            // The KPI column appears if either the value or its label is present, and both are
            // centred on each other.
            if (data.accessoryKpi != null || data.accessoryKpiLabel != null) {
                Column(modifier = Modifier.padding(start = styles.accessoryStartPadding().value), horizontalAlignment = Alignment.CenterHorizontally) {
                    data.accessoryKpi?.let { Text(it, style = textStyles.accessoryKpiTextStyle().value, color = colors.accessoryKpiColor().value) }
                    data.accessoryKpiLabel?.let { Text(it, style = textStyles.accessoryKpiLabelTextStyle().value, color = colors.accessoryKpiLabelColor().value) }
                }
            }
            // This condition and the one before the stacked row are mutually exclusive, so the
            // status is drawn in only one place.
            if (statusLayout != FioriObjectHeaderStatusLayout.Stacked && data.hasStatusOrSubStatus) {
                Column(modifier = Modifier.padding(start = styles.accessoryStartPadding().value), horizontalAlignment = Alignment.End) {
                    data.status?.let { HeaderStatus(it, colors, textStyles, styles) }
                    data.subStatus?.let { HeaderStatus(it, colors, textStyles, styles) }
                }
            }
        }
        // A null or empty tag list emits no row and no top padding.
        data.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
            FlowRow(
                modifier = Modifier.padding(top = styles.tagsRowTopPadding().value),
                horizontalArrangement = Arrangement.spacedBy(styles.tagHorizontalSpacing().value),
                verticalArrangement = Arrangement.spacedBy(styles.tagVerticalSpacing().value),
            ) {
                // The first colour of a tag's pair is its text colour and the second its
                // background. Color.Unspecified in either falls back to the theme colour.
                tags.forEach { tag ->
                    val fg = if (tag.color.first != Color.Unspecified) tag.color.first else colors.tagColor().value
                    val bg = if (tag.color.second != Color.Unspecified) tag.color.second else colors.tagBackgroundColor().value
                    // The background is applied before the padding, so the padding lies inside the
                    // coloured shape.
                    Text(tag.text, style = textStyles.tagTextStyle().value, color = fg, maxLines = 1,
                        modifier = Modifier.background(bg, tagShape).padding(
                            horizontal = styles.tagTextHorizontalPadding().value, vertical = styles.tagTextVerticalPadding().value))
                }
            }
        }
        // In the stacked layout, status and sub-status share one row, spaced apart rather than
        // aligned to the end.
        if (statusLayout == FioriObjectHeaderStatusLayout.Stacked && data.hasStatusOrSubStatus) {
            Row(modifier = Modifier.padding(top = styles.statusRowTopPadding().value),
                horizontalArrangement = Arrangement.spacedBy(styles.statusRowInnerSpacing().value)) {
                data.status?.let { HeaderStatus(it, colors, textStyles, styles) }
                data.subStatus?.let { HeaderStatus(it, colors, textStyles, styles) }
            }
        }
        // Like the tags, a null or empty list emits nothing.
        data.labelItems?.takeIf { it.isNotEmpty() }?.let { items ->
            FlowRow(
                modifier = Modifier.padding(top = styles.attributeRowTopPadding().value),
                horizontalArrangement = Arrangement.spacedBy(styles.attributeHorizontalSpacing().value),
                verticalArrangement = Arrangement.spacedBy(styles.attributeVerticalSpacing().value),
            ) {
                items.forEach {
                    // Every label item uses the same attribute colour, text style, icon size and
                    // spacing. Only the icon, the label and the icon's side vary.
                    IconAndLabel(it.icon, it.label, it.isIconAtStart, colors.attributeColor().value,
                        textStyles.attributeTextStyle().value, styles.attributeIconSize().value, styles.attributeIconLabelSpacing().value)
                }
            }
        }
        // The description keeps its own top and bottom padding, and it is the only part with
        // bottom padding.
        data.description?.let {
            Text(it, modifier = Modifier.padding(top = styles.descriptionTopPadding().value, bottom = styles.descriptionBottomPadding().value),
                style = textStyles.descriptionTextStyle().value, color = colors.descriptionColor().value,
                textAlign = textStyles.descriptionTextAlign().value, lineHeight = textStyles.descriptionLineHeight().value,
                maxLines = textStyles.descriptionMaxLines().value, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Draws one status, coloured by its type, through IconAndLabel.
 */
@Composable
private fun HeaderStatus(
    status: FioriObjectHeaderStatusData,
    colors: FioriObjectHeaderColors,
    textStyles: FioriObjectHeaderTextStyles,
    styles: FioriObjectHeaderStyles,
) {
    // Each of the four status types maps to its own theme colour, which is read once and used for
    // both icon and label.
    val color = when (status.type) {
        FioriObjectHeaderStatusType.Neutral -> colors.statusNeutralColor()
        FioriObjectHeaderStatusType.Positive -> colors.statusPositiveColor()
        FioriObjectHeaderStatusType.Critical -> colors.statusCriticalColor()
        FioriObjectHeaderStatusType.Negative -> colors.statusNegativeColor()
    }.value
    IconAndLabel(status.icon, status.label, status.isIconAtStart, color, textStyles.statusTextStyle().value,
        styles.statusIconSize().value, styles.statusIconLabelSpacing().value)
}

/**
 * Draws an optional icon and an optional one-line label in a vertically centred row, with the icon
 * before or after the label.
 */
@Composable
private fun IconAndLabel(
    icon: FioriIcon?,
    label: String?,
    iconAtStart: Boolean,
    color: Color,
    style: androidx.compose.ui.text.TextStyle,
    iconSize: Dp,
    spacing: Dp,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Wrapped in a lambda so the same icon code can be placed before or after the label.
        val drawIcon = @Composable {
            // The icon's own tint, when set, wins over the passed colour. A null icon draws
            // nothing.
            icon?.let { Icon(PainterBuilder.build(it), it.contentDescription, Modifier.size(iconSize), tint = it.tint ?: color) }
        }
        if (iconAtStart) drawIcon()
        // The spacer is added only when both parts show. For example, an icon with an empty label
        // gets no spacer, although the empty label still emits a Text.
        if (icon != null && !label.isNullOrEmpty()) Spacer(Modifier.width(spacing))
        label?.let { Text(it, style = style, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        // When iconAtStart is false, the icon follows the label.
        if (!iconAtStart) drawIcon()
    }
}
