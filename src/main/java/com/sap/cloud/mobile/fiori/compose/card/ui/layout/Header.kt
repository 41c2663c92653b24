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

@Composable
fun MobileCardMainHeader(data: MobileCardMainHeaderData, uiState: MobileCardMainHeaderUiState, colors: MobileCardColors, textStyles: MobileCardTextStyles) {
    // Example: title "Order" and subtitle "Open" give "Order Open"; with no title the text starts
    // with a single space.
    val contentDescription = (if (!data.title.isNullOrEmpty()) "${data.title} " else " ") + if (uiState.hasSubtitleInMainHeader) data.subtitle else ""
    // End padding is 0 because the trailing column, or the 4 dp spacer, supplies the right-hand
    // gap.
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
                                                        ) {
        // weight(1f) gives the text all width left over after the action/counter column, which
        // keeps its own size.
        Row(
                modifier = Modifier
                        .padding(top = 12.dp)
                        .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
            // Thumbnail and status labels share the leading slot. The thumbnail wins when both
            // flags are set, and only one is ever shown.
            if (uiState.hasThumbnailInMainHeader)
            {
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
                // Title and subtitle merge into one accessibility node that reads the combined
                // description. The children clear their own semantics so the text is not announced
                // twice.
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
                    var maxLines = 3
                    if (uiState.hasTitleInMainHeader) {
                        // When a subtitle follows, the title is capped at 2 lines so the subtitle
                        // always keeps at least one of the three.
                        maxLines = if (uiState.hasSubtitleInMainHeader)  2 else 3
                        data.title?.let {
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
        if (uiState.hasActionOrCounterInMainHeader) {
            // The action and counter share a column capped at 78 by 94 dp. SpaceBetween puts the
            // counter at the bottom when an action sits above it.
            Column(
                    modifier = Modifier
                            .widthIn(min = 0.dp, max = 78.dp)
                            .heightIn(min = 0.dp, max = 94.dp)
                            .semantics(mergeDescendants = false) {},
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End,
                  ) {
                // An action of type NONE is handled the same as no action at all.
                if (data.action != null && data.action.actionType != HeaderActionType.NONE) {
                    Row(
                            modifier = Modifier.semantics(mergeDescendants = true) {},
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                       ) {
                        when (data.action.actionType) {
                            HeaderActionType.OVERFLOW -> {
                                // The overflow menu is shifted 16 dp left, relative to the button,
                                // for menus opened from the header.
                                CompositionLocalProvider(
                                        LocalMobileCardOverflowMenuXOffset provides (-16).dp,
                                        LocalMobileCardOverflowMenuButtonYOffset provides 0.dp
                                ) {
                                    // A non-empty item list takes precedence over a prebuilt
                                    // overflowMenu. If neither is set, no button is drawn.
                                    if (data.action.overflowMenuItems != null && data.action.overflowMenuItems.isNotEmpty())
                                        MainHeaderOverflowAction(menuItems = data.action.overflowMenuItems, icon = data.action.overflowIconButton)
                                    else if (data.action.overflowMenu != null)
                                        OverflowMenuButton(Modifier, data.action.overflowIconButton, data.action.overflowMenu)
                                }
                            }
                            HeaderActionType.ICON -> {
                                data.action.iconActionButton?.let {
                                    IconButton(onClick = it.action, modifier = MobileCardIconButtonFocusedModifier()) {
                                        // Each icon type requires its matching field. A null
                                        // resId, bitmap or painterBuilder for its type throws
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
                                        val shapeModifier = if (it.icon.backgroundColor != null) Modifier.background(it.icon.backgroundColor) else Modifier
                                        // Without an explicit tint the icon uses the theme's
                                        // sapFioriColorT3.
                                        val backDropColor = it.icon.tint?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT3
                                        // Falls back to a localized generic label, so the button
                                        // always has a spoken description.
                                        val backgroundDescription = it.icon.contentDescription ?: stringResource(R.string.mobile_card_header_action_icon)
                                        Icon(painter = resourceIcon, contentDescription = backgroundDescription, modifier = shapeModifier, tint = backDropColor)
                                    }
                                }
                            }
                            HeaderActionType.NONE -> {}
                        }
                    }
                }
                if (!data.counter.isNullOrEmpty()) {
                    // A semantic color maps to the matching palette color. A null counterColor
                    // uses the default counter color.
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
            // Without an action or counter, this keeps the text from running against the end edge,
            // since the outer row has no end padding.
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
