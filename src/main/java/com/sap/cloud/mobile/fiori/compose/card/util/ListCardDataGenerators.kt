/*
 * Builds fixed sample data for list cards. Shared header values, menu items, buttons and five list
 * cells, each with a different trailing action, are combined into several ListCardData values.
 * Small functions then hand those out directly, wrap them in ListCardUiState, or pair one with
 * theme colors and text styles. All values are top-level properties, initialized once in file
 * order, so every card that names a cell or button holds the same instance rather than a copy.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.IconActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ListCell
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellAction
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellActionType
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellStatus
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellStatusCode
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard.ListCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH4
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle3

/**
 * Header values
 * */
val IMAGE_DESCR = "Image Description"
/**
 * Header title shared by every sample card below.
 */
val LC_HEADER = "My Random List"
/**
 * Header thumbnail shared by all cards except LISTCARDEXAMPLE6, which passes null instead to
 * exercise the header without an image.
 */
val LC_IMAGETHUMBNAIL = ImageThumbnail(
    imageShape = ImageShape.CIRCLE,
    imageType = ImageType.RESOURCE,
    resId = R.drawable.angular_square,
    imageDesc = "Image Description Header"
)

/**
 * Generates Icons
 */
val LC_MENUITEMSWITHICONS: List<MenuItem> = listOf(
    MenuItem(
        text = "item 1",
        icon = CardIcon(
            iconType = IconType.RESOURCE,
            resId = R.drawable.ic_sap_icon_accept,
            contentDescription = "check"
        )
    ) { },
    MenuItem(
        text = "item 2",
        icon = CardIcon(
            iconType = IconType.RESOURCE,
            resId = R.drawable.ic_sap_icon_sys_cancel,
            contentDescription = "cancel"
        )
    ) { }
)

/**
 * Generates Buttons
 */
val LC_PRIMARYACTIONBUTTON = ActionButton(
    label = "See All (30)",
    {},
    isPrimary = true
)
/**
 * Unlike the primary button, isPrimary is not passed here, so this button takes whatever default
 * ActionButton declares; the empty lambda makes a press do nothing.
 */
val LC_SECONDARYACTIONBUTTON = ActionButton(
    label = "Dismiss",
    {}
)

/**
 * Generates List Cells
 */
val LC_LISTCELL1 = ListCell(
    title = "Alex Sample",
    subtitle = "Design Lead",
    status = ListCellStatus(
        statusCode = ListCellStatusCode.POSITIVE,
        statusString = "Available",
    ),
    imageThumbnail = ImageThumbnail(
        imageShape = ImageShape.ROUNDEDCORNER,
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "profile image"
    ),
    listCellAction = ListCellAction(
        actionType = ListCellActionType.ICON,
        iconActionButtons = listOf(
            IconActionButton(
                icon = CardIcon(
                    iconType = IconType.RESOURCE,
                    resId = R.drawable.ic_sap_icon_email,
                    contentDescription = "Email"
                )
            ) {},
            IconActionButton(
                icon = CardIcon(
                    iconType = IconType.RESOURCE,
                    resId = R.drawable.ic_sap_icon_call,
                    contentDescription = "Phone"
                )
            ) {}
        )
    )) {}

/**
 * Shows the TEXT action type with a plain button. In the subtitle, a dollar sign followed by a
 * digit is not a Kotlin string template, because identifiers cannot start with a digit, so the
 * text keeps the literal dollar sign.
 */
val LC_LISTCELL2 = ListCell(
    title = "iPhone 12",
    subtitle = "$999",
    status = ListCellStatus(
        statusCode = ListCellStatusCode.NEGATIVE,
        statusString = "only 2 left in stock",
    ),
    imageThumbnail = ImageThumbnail(
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "Image Description"
    ),
    listCellAction = ListCellAction(
        actionType = ListCellActionType.TEXT,
        textActionButton = ActionButton(
            label = "Purchase",
            {}
        )
    )) {}

/**
 * Shows the OVERFLOW action type and has a footnote but no status. It reuses the same menu list as
 * the card header menus, so editing LC_MENUITEMSWITHICONS changes both places.
 */
val LC_LISTCELL3 = ListCell(
    title = "Delta Airlines now gives thousands of tickets to customers who ...",
    subtitle = "The Onion - Sam Example",
    footnote = "4 hours ago",
    imageThumbnail = ImageThumbnail(
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "Image Description"
    ),
    listCellAction = ListCellAction(
        actionType = ListCellActionType.OVERFLOW,
        overflowMenuItems = LC_MENUITEMSWITHICONS
    )) {}

/**
 * Also a TEXT action, but isPrimary is false and explicit background and text colors are passed,
 * showing how a single button's colors are overridden.
 */
val LC_LISTCELL4 = ListCell(
    title = "Maternity Leave",
    subtitle = "09/10/21 - 01/12/22",
    footnote = "Leave Request",
    imageThumbnail = ImageThumbnail(
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "Image Description"
    ),
    listCellAction = ListCellAction(
        actionType = ListCellActionType.TEXT,
        textActionButton = ActionButton(
            label = "Approve",
            {},
            isPrimary = false,
            backgroundColor = Color.Green,
            textColor = Color.White
        )
    )) {}

/**
 * Smallest cell: only a title and thumbnail, with action type NONE and no status, subtitle or
 * footnote, to check layout when the optional fields are absent.
 */
val LC_LISTCELL5 = ListCell(
    title = "Title Only",
    imageThumbnail = ImageThumbnail(
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "Image Description"
    ),
    listCellAction = ListCellAction(
        actionType = ListCellActionType.NONE
    )) {}

/**
 * Only LISTCARDEXAMPLE1_S uses these styles; every other card leaves cardStyles unset.
 */
val LC_CARDSTYLES = CardStyles(
    backgroundColor = Color.LightGray,
    elevation = 4.dp
)
/**
 * Generates ListCardData for ListCard Example
 **/
val LISTCARDEXAMPLE = ListCardData(
    listCells = listOf(
        LC_LISTCELL1,
        LC_LISTCELL2,
        LC_LISTCELL3,
        LC_LISTCELL4,
        LC_LISTCELL5
    ),
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)

/**
 * Generates ListCardData that repeat a single list cell
 **/
val LISTCARDEXAMPLE1 = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        // The inclusive range 0..4 runs five times, and i is never read, so the list holds five
        // references to one cell object.
        for (i in 0..4) {
            add(LC_LISTCELL1)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)
/**
 * Same shape as LISTCARDEXAMPLE1, but the five entries are all the TEXT action cell.
 */
val LISTCARDEXAMPLE2 = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        for (i in 0..4) {
            add(LC_LISTCELL2)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)
/**
 * Five copies of the overflow-menu cell.
 */
val LISTCARDEXAMPLE3 = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        for (i in 0..4) {
            add(LC_LISTCELL3)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)
/**
 * Five copies of the custom-colored button cell.
 */
val LISTCARDEXAMPLE4 = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        for (i in 0..4) {
            add(LC_LISTCELL4)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)
/**
 * Five copies of the title-only cell.
 */
val LISTCARDEXAMPLE5 = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        for (i in 0..4) {
            add(LC_LISTCELL5)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)

/**
 * Identical to LISTCARDEXAMPLE1 except for the added cardStyles, so the two can be compared to
 * isolate the effect of the style.
 */
val LISTCARDEXAMPLE1_S = ListCardData(
    listCells = ArrayList<ListCell>().apply {
        for (i in 0..4) {
            add(LC_LISTCELL1)
        }
    },
    header = LC_HEADER,
    imageThumbnail = LC_IMAGETHUMBNAIL,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON,
    cardStyles = LC_CARDSTYLES
)

/**
 * Same five mixed cells as LISTCARDEXAMPLE but with a null header thumbnail.
 */
val LISTCARDEXAMPLE6 = ListCardData(
    listCells = listOf(
        LC_LISTCELL1,
        LC_LISTCELL2,
        LC_LISTCELL3,
        LC_LISTCELL4,
        LC_LISTCELL5
    ),
    header = LC_HEADER,
    imageThumbnail = null,
    menuItems = LC_MENUITEMSWITHICONS,
    primaryActionButton = LC_PRIMARYACTIONBUTTON,
    secondaryActionButton = LC_SECONDARYACTIONBUTTON
)


/**
 * Returns six cards in the order 2, 1, 1_S, 3, 4, 5. The mixed LISTCARDEXAMPLE and the
 * thumbnail-free LISTCARDEXAMPLE6 are not included.
 */
fun generateListCardList(): List<ListCardData> {
    return listOf(LISTCARDEXAMPLE2, LISTCARDEXAMPLE1, LISTCARDEXAMPLE1_S, LISTCARDEXAMPLE3,
        LISTCARDEXAMPLE4,
        LISTCARDEXAMPLE5)
}

/**
 * Returns the same shared LISTCARDEXAMPLE instance on every call rather than building a new one.
 */
fun generateListCardExample(): ListCardData {
    return LISTCARDEXAMPLE
}

/**
 * Wraps the mixed five-cell card in a fresh ListCardUiState on each call, though the data inside
 * is always the shared instance.
 */
fun generateListCardUiState(): ListCardUiState {
    // State containing generated test data.
    return ListCardUiState(
        data = LISTCARDEXAMPLE
    )
}
/**
 * Variant of generateListCardUiState backed by LISTCARDEXAMPLE6, to render the card header with no
 * thumbnail.
 */
fun generateListCardUiStateNoThumbnail(): ListCardUiState {
    // State containing generated test data.
    return ListCardUiState(
        data = LISTCARDEXAMPLE6
    )
}

/**
 * Builds a list card collection entry with custom text colors and text styles
 * taken from the Fiori theme.
 */
@Composable
fun generateCustomListCardList(): List<ListCardDataCustomStyleForCollection> {
    // A new list is built on each call, but it holds a single entry.
    val cardList = mutableListOf<ListCardDataCustomStyleForCollection>()

    // Color values are read from the theme at call time, which is why this function is annotated
    // @Composable and must run inside composition.
    val color = ListCardDefaults.textColors(
        titleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticCritical,
        subtitleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent4,
        footnoteColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
        headerColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent12
    )

    // Header, title, subtitle and footnote each get a separate text style, mirroring the four
    // colors set above.
    val style = ListCardDefaults.textStyles(
        headerStyle = getFioriTextStyleH4(),
        titleStyle = getFioriTextStyleSubtitle1(),
        subtitleStyle = getFioriTextStyleSubtitle3(),
        footnoteStyle = getFioriTextStyleBody2()
    )

    // The custom colors and styles are attached to the shared LISTCARDEXAMPLE data; the data
    // itself is not restyled or copied.
    cardList.add(
        ListCardDataCustomStyleForCollection(
            data = generateListCardExample(),
            textColors = color,
            textStyles = style
        )
    )
    // The result always has exactly one element.
    return cardList
}
