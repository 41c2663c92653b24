package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.ListCell
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellActionType
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellStatusCode
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.OverflowAction
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MainHeaderOverflowActionIconLambda
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * The list card: a header (thumbnail, header text, overflow menu), one row per list cell (thumbnail,
 * title, subtitle, footnote, status and the cell's action) and the card's action buttons.
 * The card styles of the data, where set, override shape, colours, elevation and size.
 */
@Composable
fun ListCardContent(
    darkTheme: Boolean,
    uiState: ListCardUiState,
    modifier: Modifier = Modifier,
    textColors: ListCardTextColors = ListCardDefaults.textColors(),
    textStyles: ListCardTextStyles = ListCardDefaults.textStyles(),
) {
    val data = uiState.data
    val styles = uiState.styles
    // Starts from the caller's modifier, so the width and height below are appended after whatever
    // the caller already set.
    var cardModifier = modifier
    // The raw number is turned into dp, e.g. a cardWidth of 320 gives 320.dp; styles must be
    // non-null whenever this flag is true.
    if (uiState.shouldSetCardWidth) cardModifier = cardModifier.width(styles!!.cardWidth.dp)
    if (uiState.shouldSetCardHeight) cardModifier = cardModifier.height(styles!!.cardHeight.dp)
    // The first matching branch wins. A light backgroundColor is never used in dark theme; there
    // the fallback is the surface color, while light theme falls back to background.
    val background = when {
        darkTheme && uiState.shouldSetBackgroundColorDark -> styles!!.backgroundColorDark!!
        !darkTheme && uiState.shouldSetBackgroundColor -> styles!!.backgroundColor!!
        darkTheme -> MaterialTheme.colorScheme.surface
        else -> MaterialTheme.colorScheme.background
    }
    // In dark theme a non-null contentColorDark wins without checking any flag. Otherwise the
    // flagged contentColor is used, even in dark theme, and primary is the last fallback.
    val content = (if (darkTheme) styles?.contentColorDark else null)
        ?: (if (uiState.shouldSetContentColor) styles!!.contentColor!! else MaterialTheme.colorScheme.primary)
    // Without style flags the card gets the theme's medium shape and 1.dp elevation.
    Card(
        modifier = cardModifier,
        shape = if (uiState.shouldSetShape) styles!!.shape!! else MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = background, contentColor = content),
        elevation = CardDefaults.cardElevation(defaultElevation = if (uiState.shouldSetElevation) styles!!.elevation!! else 1.dp)
    ) {
        // Gives 8.dp above the header and below the last row or the button row.
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            if (uiState.shouldDisplayHeader) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The thumbnail and its 12.dp gap appear only when a header thumbnail is set;
                    // the header text then takes the remaining width through weight(1f).
                    data.imageThumbnail?.let {
                        ListCardThumbnail(it)
                        Spacer(Modifier.width(12.dp))
                    }
                    // A null header becomes an empty string, so the row keeps its layout; long
                    // headers stop at two lines with an ellipsis.
                    Text(
                        text = data.header ?: "",
                        modifier = Modifier.weight(1f),
                        color = textColors.headerColor().value,
                        style = textStyles.headerStyle().value,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // hasOverflowMenu being true requires menuItems to be non-null.
                    if (uiState.hasOverflowMenu) OverflowAction(data.menuItems!!)
                }
            }
            // All cells are composed at once, in list order, with no lazy list; an empty list
            // shows no rows.
            data.listCells.forEach { ListCardCell(it, textColors, textStyles) }
            // Buttons are packed to the end with 8.dp gaps; secondary is placed before primary, so
            // primary ends up rightmost.
            if (uiState.shouldShowActionButton) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
                ) {
                    data.secondaryActionButton?.let { ListCardActionButton(it) }
                    data.primaryActionButton?.let { ListCardActionButton(it) }
                }
            }
        }
    }
}

/**
 * One row of the list: thumbnail, a weighted text column, the status text and the cell's action,
 * all vertically centred.
 */
@Composable
private fun ListCardCell(cell: ListCell, textColors: ListCardTextColors, textStyles: ListCardTextStyles) {
    // Copied to a local, so the null check and the clickable call both use one value.
    val onClick = cell.onClick
    // The row is clickable only when cell.clickable is true and onClick is non-null. clickable
    // comes before padding, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (cell.clickable && onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        cell.imageThumbnail?.let {
            ListCardThumbnail(it)
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) lets the texts take the free width, which pushes the status and the action to
        // the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            // The title is always shown; subtitle and footnote appear only when non-null, and each
            // is cut to one line.
            Text(cell.title, color = textColors.titleColor().value, style = textStyles.titleStyle().value, maxLines = 1, overflow = TextOverflow.Ellipsis)
            cell.subtitle?.let {
                Text(it, color = textColors.subtitleColor().value, style = textStyles.subtitleStyle().value, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            cell.footnote?.let {
                Text(it, color = textColors.footnoteColor().value, style = textStyles.footnoteStyle().value, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // NEGATIVE shows the semantic negative color; every other status code shows the positive
        // color.
        cell.status?.let {
            Text(
                text = it.statusString,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = if (it.statusCode == ListCellStatusCode.NEGATIVE) MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
                else MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
                style = textStyles.statusStyle().value
            )
        }
        // TEXT shows textActionButton if it is set, ICON shows one IconButton per entry, OVERFLOW
        // needs a non-null, non-empty list, and any other type shows nothing.
        val action = cell.listCellAction
        when (action.actionType) {
            ListCellActionType.TEXT -> action.textActionButton?.let { ListCardActionButton(it) }
            ListCellActionType.ICON -> action.iconActionButtons.forEach { button ->
                IconButton(onClick = button.action) {
                    // Each icon is wrapped in a MenuItem with empty text, and the lambda returned
                    // by MainHeaderOverflowActionIconLambda is invoked at once to draw it.
                    MainHeaderOverflowActionIconLambda(MenuItem(text = "", icon = button.icon, action = button.action))()
                }
            }
            ListCellActionType.OVERFLOW -> action.overflowMenuItems?.takeIf { it.isNotEmpty() }?.let { OverflowAction(it) }
            else -> {}
        }
    }
}

/**
 * A text button whose label falls back to the theme's T4 color when the button has no textColor.
 */
@Composable
private fun ListCardActionButton(button: ActionButton) {
    TextButton(onClick = button.action) {
        Text(text = button.label, color = button.textColor ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT4)
    }
}

/**
 * Draws a 40.dp thumbnail, clipped to a circle for CIRCLE and to 8.dp rounded corners for every
 * other shape.
 */
@Composable
private fun ListCardThumbnail(thumbnail: ImageThumbnail) {
    // RESOURCE needs resId and URL is loaded asynchronously via Coil. Any type other than
    // RESOURCE, URL or DRAWABLE needs painterBuilder, and a null one throws.
    val painter: Painter = when (thumbnail.imageType) {
        ImageType.RESOURCE -> painterResource(thumbnail.resId!!)
        ImageType.URL -> rememberAsyncImagePainter(thumbnail.url)
        ImageType.DRAWABLE -> rememberDrawablePainter(thumbnail.drawable)
        else -> thumbnail.painterBuilder!!()
    }
    val shape = if (thumbnail.imageShape == ImageShape.CIRCLE) CircleShape else RoundedCornerShape(8.dp)
    Image(painter = painter, contentDescription = thumbnail.imageDesc, modifier = Modifier.size(40.dp).clip(shape))
}
