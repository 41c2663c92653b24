/*
 * Builds fixed sample object cards for previews and tests. Shared top-level values for text,
 * thumbnails, menus, statuses and buttons are combined into ObjectCardData variants, and each
 * variant turns on a different set of optional fields. The public generators return one of these
 * variants as is, wrap it in a new ObjectCardUiState, or assemble a list. Because the building
 * blocks are top-level vals, every card built from them shares the same thumbnail, button and menu
 * instances, whose actions are empty lambdas. Two generators are @Composable because they read
 * LocalContext or the Material theme, so they can only run during composition.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.ObjectCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH4

/**
 * This file implements various objectCard models for sample testing purpose.
 */

internal val FOOTNOTE = "Footnote"
internal val SUBTITLE = "Subtitle"
internal val TITLE = "Title"
/**
 * Resource-backed thumbnail that sets no imageShape, so it takes ImageThumbnail's default shape;
 * many of the cards below use it.
 */
internal val IMAGETHUMBNAIL = ImageThumbnail(
    resId = R.drawable.ic_sap_icon_account, imageType = ImageType.RESOURCE,
    imageDesc = "Image Description"
)
/**
 * Circle-shaped resource thumbnail, used only by objectCardImageAsCircle.
 */
internal val IMAGETHUMBNAILASCIRCLE = ImageThumbnail(
    imageShape = ImageShape.CIRCLE, imageType = ImageType.RESOURCE,
    resId = R.drawable.angular_square, imageDesc = ""
)
/**
 * Selects ImageType.URL, so the image comes from the url field and no resId is set.
 */
internal val IMAGETHUMBNAILBYURL = ImageThumbnail(
    imageType = ImageType.URL,
    url = "https://images.example/photos/sample_photo.jpg",
    imageDesc = "Diversity and Inclusion"
)
internal val IMAGETHUMBNAILCIRCLE = ImageThumbnail(
    imageShape = ImageShape.CIRCLE, imageType = ImageType.RESOURCE,
    resId = R.drawable.object_placeholder, imageDesc = "Image Description"
)
/**
 * Long enough to need more than one line inside a card, so the variants that carry it exercise
 * wrapping of the description.
 */
internal val CONTENTDESC =
    "Really long description text that requires wrapping, with suggested 2 line truncated at the end"
/**
 * Full MenuItem objects, each with an empty action and a resource icon; cards pass this as
 * menuItemsWithIcon.
 */
internal val MENUITEMSWITHICONS =
    listOf(
        MenuItem(
            text = "item 1",
            action = {
            },
            icon = CardIcon(
                iconType = IconType.RESOURCE, resId = R.drawable.ic_sap_icon_accept,
                contentDescription = "check"
            )
        ),
        MenuItem(
            text = "item 2",
            action = {
            },
            icon = CardIcon(
                iconType = IconType.RESOURCE, resId = R.drawable.ic_sap_icon_sys_cancel,
                contentDescription = "cancel"
            )
        )
    )
/**
 * Plain label-to-lambda pairs passed as menuItems; no card in this file sets both menuItems and
 * menuItemsWithIcon.
 */
internal val MENUITEMS =
    listOf(
        "item 1" to { },
        "item 2" to { }
    )
/**
 * Each status pairs a label with a status code; the three samples cover POSITIVE, NEGATIVE and
 * NEUTRAL.
 */
internal val STATUS_ONTRACK = "On Track" to ObjectCardStatusCode.POSITIVE
internal val STATUS_DELAYED = "Delayed" to ObjectCardStatusCode.NEGATIVE
internal val STATUS_PROCESSING = "Processing" to ObjectCardStatusCode.NEUTRAL

/**
 * Sets isPrimary = true, and its action is empty, so tapping it does nothing.
 */
internal val PRIMARYACTIONBUTTON =
    ActionButton(
        label = "Approve",
        action = {
        },
        isPrimary = true
    )
/**
 * Leaves isPrimary at the ActionButton default, which is how it differs from the primary button
 * apart from its label.
 */
internal val SECONDARYACTIONBUTTON =
    ActionButton(
        label = "Reject",
        action = {
        }
    )
/**
 * The fullest variant: header fields, thumbnail, description, both buttons, icon menu and
 * onCardClick; several other variants are this card with one part removed.
 */
internal val objectCardRegular =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE,
        status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL,
        contentDesc = CONTENTDESC, primaryActionButton = PRIMARYACTIONBUTTON,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItemsWithIcon = MENUITEMSWITHICONS,
        onCardClick = {
        }
    )
/**
 * Same content as the regular card, but with a URL image, NEUTRAL status and plain menu items.
 */
internal val objectCardImageByUrl =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE,
        status = STATUS_PROCESSING,
        imageThumbnail = IMAGETHUMBNAILBYURL,
        contentDesc = CONTENTDESC, primaryActionButton = PRIMARYACTIONBUTTON,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItems = MENUITEMS
    )
/**
 * Same as the regular card, but with the circle thumbnail, NEGATIVE status and no onCardClick.
 */
internal val objectCardImageAsCircle =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE,
        status = STATUS_DELAYED,
        imageThumbnail = IMAGETHUMBNAILASCIRCLE,
        contentDesc = CONTENTDESC, primaryActionButton = PRIMARYACTIONBUTTON,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItemsWithIcon = MENUITEMSWITHICONS
    )
/**
 * Keeps only the primary button, to show the action row with one button.
 */
internal val objectCardOnlyPrimaryActionButton =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE,
        status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL,
        contentDesc = CONTENTDESC, primaryActionButton = PRIMARYACTIONBUTTON, menuItems = MENUITEMS
    )
/**
 * Keeps only the secondary button, which is not flagged primary.
 */
internal val objectCardOnlySecondaryActionButton =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE,
        status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL,
        contentDesc = CONTENTDESC,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItemsWithIcon = MENUITEMSWITHICONS
    )
/**
 * Omits both buttons, so the card ends after the description.
 */
internal val objectCardNoActionButtons =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL, contentDesc = CONTENTDESC, menuItems = MENUITEMS
    )
/**
 * Keeps both buttons but omits contentDesc.
 */
internal val objectCardNoContentDesc =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL, primaryActionButton = PRIMARYACTIONBUTTON,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItemsWithIcon = MENUITEMSWITHICONS
    )
/**
 * Sets only header fields and menu items, with no description, buttons or click handler.
 */
internal val objectCardFullHeaderOnly =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
        imageThumbnail = IMAGETHUMBNAIL, menuItems = MENUITEMS
    )
/**
 * Empty title and no thumbnail, description, buttons or menu, covering the empty-title case with
 * the fewest other fields.
 */
internal val objectCardTitleEmpty = ObjectCardData(
    title = "", subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK
)
/**
 * Matches objectCardRegular field for field, except that the title is the empty string.
 */
internal val objectCardRegularTitleBlank = ObjectCardData(
    title = "", subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
    imageThumbnail = IMAGETHUMBNAIL, contentDesc = CONTENTDESC,
    primaryActionButton = PRIMARYACTIONBUTTON, secondaryActionButton = SECONDARYACTIONBUTTON,
    menuItemsWithIcon = MENUITEMSWITHICONS,
    onCardClick = {
    }
)
/**
 * CardStyles overrides the background and content colours; everything else is the full header
 * variant.
 */
internal val objectCardFullHeaderOnlyCustomColor = ObjectCardData(
    title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
    imageThumbnail = IMAGETHUMBNAIL, menuItemsWithIcon = MENUITEMSWITHICONS, cardStyles = CardStyles(
        backgroundColor = Color.LightGray,
        contentColor = Color.DarkGray)
)
/**
 * Header reduced to title, subtitle and thumbnail, with no footnote or status.
 */
internal val objectCardSimpleHeaderOnly =
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL, menuItems = MENUITEMS
    )
/**
 * Only title, thumbnail and icon menu, so the header fits on one line.
 */
internal val objectCardOneLineHeaderOnly =
    ObjectCardData(
        title = TITLE, imageThumbnail = IMAGETHUMBNAIL, menuItemsWithIcon = MENUITEMSWITHICONS
    )
/**
 * Sets only the title, leaving every other field at its ObjectCardData default.
 */
internal val objectCardMinimum =
    ObjectCardData(
        title = TITLE
    )
/**
 * Same as the regular card, but showContentDescBelowHeader = false.
 */
internal val objectCardContentDescBesides = ObjectCardData(
    title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
    imageThumbnail = IMAGETHUMBNAIL, contentDesc = CONTENTDESC,
    showContentDescBelowHeader = false,
    primaryActionButton = PRIMARYACTIONBUTTON, secondaryActionButton = SECONDARYACTIONBUTTON,
    menuItemsWithIcon = MENUITEMSWITHICONS,
    onCardClick = {
    }
)
/**
 * Supplies the description as a composable slot through contentDescription instead of the
 * contentDesc string.
 */
internal val objectCardComposableContentDesc = ObjectCardData(
    title = TITLE, subtitle = SUBTITLE, imageThumbnail = IMAGETHUMBNAIL,
    contentDescription = {
        Text(text = "Series 42mm black titanium")
    }
)

/**
 * Returns the shared objectCardRegular instance itself, so every caller receives the same object.
 */
fun generateObjectCardData() = objectCardRegular

/**
 * Each call creates a new ObjectCardUiState, but all of them wrap the same shared card data.
 */
fun generateObjectCardUiState() = ObjectCardUiState(objectCardRegular)

fun generateObjectCardImageAsCircleUiState() = ObjectCardUiState(objectCardImageAsCircle)

fun generateObjectCardEmptyTitleUiState() = ObjectCardUiState(objectCardTitleEmpty)

/**
 * The wrapped card also has a thumbnail and icon menu items, not only a title.
 */
fun generateObjectCardTitleOnlyUiState() = ObjectCardUiState(objectCardOneLineHeaderOnly)

fun generateObjectCardMinimumUiState() = ObjectCardUiState(objectCardMinimum)

fun generateObjectCardRegularBlankTitleUiState() = ObjectCardUiState(objectCardRegularTitleBlank)

fun generateObjectCardFullHeaderCustomColorUiState() =
    ObjectCardUiState(objectCardFullHeaderOnlyCustomColor)

@Composable
fun generateObjectCardVariationList() = listOf<ObjectCardData>(
    objectCardMinimum,
    objectCardOneLineHeaderOnly,
    objectCardSimpleHeaderOnly,
    objectCardFullHeaderOnly,
    objectCardNoContentDesc,
    objectCardOnlyPrimaryActionButton,
    objectCardOnlySecondaryActionButton,
    objectCardNoActionButtons,
    objectCardRegular,
    objectCardComposableContentDesc,
    objectCardContentDescBesides,
    ObjectCardData(
        title = TITLE, subtitle = SUBTITLE, footnote = FOOTNOTE, status = STATUS_ONTRACK,
        imageThumbnail = ImageThumbnail(
            imageType = ImageType.DRAWABLE,
            drawable = AppCompatResources.getDrawable(
                LocalContext.current,
                R.drawable.ic_launcher_background
            ),
            imageDesc = IMAGE_DESCR
        ),
        contentDesc = CONTENTDESC, primaryActionButton = PRIMARYACTIONBUTTON,
        secondaryActionButton = SECONDARYACTIONBUTTON, menuItems = MENUITEMS
    ),
    objectCardImageByUrl,
    objectCardImageAsCircle,
    objectCardFullHeaderOnlyCustomColor, objectCardTitleEmpty,
    objectCardRegularTitleBlank
)

/**
 * Builds a fresh card per index with a numbered title; all cards share the same thumbnail, buttons
 * and menu pairs.
 */
fun generateObjectCardList(number: Int): MutableList<ObjectCardData> {
    val list = mutableListOf<ObjectCardData>()
    // The range is inclusive and empty when number is below 1. For example, 3 gives "Card Title 1"
    // to "Card Title 3", and 0 or a negative number gives an empty list.
    for (index in 1..number) {
        list.add(
            ObjectCardData(
                title = "Card Title $index", subtitle = SUBTITLE,
                footnote = FOOTNOTE,
                status = STATUS_ONTRACK,
                imageThumbnail = IMAGETHUMBNAIL,
                contentDesc = CONTENTDESC,
                primaryActionButton = PRIMARYACTIONBUTTON,
                secondaryActionButton = SECONDARYACTIONBUTTON,
                menuItems = MENUITEMS
            )
        )
    }
    // The MutableList is returned directly, so callers may add or remove cards.
    return list
}

@Composable
fun generateObjectCardCustomStyleList(nCount: Int): MutableList<ObjectCardDataCustomStyleForCollection> {
    val list = mutableListOf<ObjectCardDataCustomStyleForCollection>()
    // Colours are looked up once before the loop, so every element shares the same textColors
    // object.
    val textColors = ObjectCardDefaults.textColors(
        titleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticCritical,
        subtitleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent4,
        contentDescriptionColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
        footnoteColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent12
    )
    // Styles are resolved once as well; the subtitle, footnote and status styles all use body 2.
    val textStyles = ObjectCardDefaults.textStyles(
        titleStyle = getFioriTextStyleH4(),
        subtitleStyle = getFioriTextStyleBody2(),
        footnoteStyle = getFioriTextStyleBody2(),
        statusStyle = getFioriTextStyleBody2(),
        contentDescriptionStyle = getFioriTextStyleBody1()
    )
    // As in generateObjectCardList, the range runs from 1 to nCount and yields no cards when
    // nCount is below 1.
    for (index in 1..nCount) {
        list.add(
            element = ObjectCardDataCustomStyleForCollection(
                data = ObjectCardData(
                    title = "Card Title $index", subtitle = SUBTITLE,
                    footnote = FOOTNOTE,
                    status = STATUS_ONTRACK,
                    imageThumbnail = IMAGETHUMBNAIL,
                    contentDesc = CONTENTDESC,
                    primaryActionButton = PRIMARYACTIONBUTTON,
                    secondaryActionButton = SECONDARYACTIONBUTTON,
                    menuItems = MENUITEMS
                ),
                textColors = textColors,
                textStyles = textStyles
            )
        )
    }
    // Each element pairs a fresh numbered card with the shared colour and style objects.
    return list
}
