/*
 * Builds fixed sample MobileCardData values for demo cards, one public generator per card layout
 * plus one that returns a four-card list for a carousel. Each generator assembles main header,
 * optional media and extended headers, body rows and footer buttons from model objects and returns
 * the result. The call itself shows nothing; the only side effect is deferred to footer click
 * handlers, which route through showToast. Module-level avatars, spacer and divider rows and an
 * overflow header action are shared across generators, so editing one changes every card that
 * lists it. The generators are @Composable, and several read LocalContext or MaterialTheme, so
 * they can only run inside a composition.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.card.R as CardR
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItem
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderRating
import com.sap.cloud.mobile.fiori.compose.card.model.HeaderActionType
import com.sap.cloud.mobile.fiori.compose.card.model.IconActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyElementType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyRowData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardDescription
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderRowData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonStyle
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterIconButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterTextButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderAction
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionMode
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardKeyValueCellData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMainHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaTitleColor
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardProgressViewKpiData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailSize
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailType
import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.common.IconType as CommonIconType
import com.sap.cloud.mobile.fiori.compose.common.ImageShape as CommonImageShape
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData
import com.sap.cloud.mobile.fiori.compose.datatable.util.columnA2
import com.sap.cloud.mobile.fiori.compose.datatable.util.columnB2
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiAlignment
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelItemData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Holds the most recent toast created by showToast so the next call can cancel it before showing a
 * new one. Nothing else reads or writes it, and it stays null until the first footer button with a
 * toast handler is clicked.
 */
private var toast: Toast? = null

/**
 * Image avatar loaded from a remote URL with a rounded-corner shape. It is a top-level value, so
 * it is built once when the file's class initialises, not on each recomposition.
 */
val avatar1 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/1.png?set=set1"), shape = FioriAvatarShape.ROUNDEDCORNER
)

/**
 * Circular remote-image avatar. The leave request approval card places it first in its grouped
 * avatar row.
 */
val avatar2 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/3.png?set=set1"), shape = FioriAvatarShape.CIRCLE
)

/**
 * Circular remote-image avatar. It is the second entry in the leave request approval card's
 * grouped avatar row.
 */
val avatar3 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/5.png?set=set1"), shape = FioriAvatarShape.CIRCLE
)

/**
 * Remote-image avatar with no shape argument, so it takes whatever default FioriAvatarData
 * declares rather than the explicit CIRCLE used for the two avatars above it.
 */
val avatar4 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/6.png?set=set1")
)

/**
 * Like avatar4, this avatar leaves the shape to the FioriAvatarData default. It is the last of the
 * four avatars in the leave request approval card's avatar row.
 */
val avatar5 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/7.png?set=set1")
)

/**
 * Text-only avatar with no image or icon, so only the two given characters provide its content.
 */
val avataText = FioriAvatarData(text = "NZ")

/**
 * Shared spacer row that uses the default spacing count, and many body lists include it several
 * times. To get a larger gap, a list either repeats it, as the job posting card does, or builds
 * its own row with numOfSpacings set, as the contact card does.
 */
val body_spacer = MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Spacer)

/**
 * Shared divider row. Only the hotel card body uses this instance. The public transportation and
 * carousel cards build their own Divider rows inline, so changing this value does not affect them.
 */
val body_divider = MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Divider)

/**
 * Overflow-style header action reused by most cards that show a header menu. Both menu items have
 * empty action lambdas, so choosing either one runs no code from this file. Each item's icon is a
 * drawable resource with a content description for accessibility.
 */
val headerActionOverflow = MobileCardHeaderAction(
    actionType = HeaderActionType.OVERFLOW,
    overflowMenuItems = listOf(
        MenuItem(
            text = "item 1",
            icon = CardIcon(
                iconType = IconType.RESOURCE,
                resId = CardR.drawable.ic_sap_icon_accept,
                contentDescription = "check"
            ),
            action = {}
        ),
        MenuItem(
            text = "item 2",
            icon = CardIcon(
                iconType = IconType.RESOURCE,
                resId = CardR.drawable.ic_sap_icon_sys_cancel,
                contentDescription = "cancel"
            ),
            action = {}
        )
    )
)

@Composable
fun generateContactListCardData(): MobileCardData {
    // Main header with only a title and subtitle. No thumbnail, counter or action is supplied.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Contacts",
        subtitle = "Palo alto, CA Team Members"
    )

    // Two cells showing the two ways an avatar can be supplied: one from an image resource, one
    // from text with explicit text and background colours. Each cell carries the same pair of call
    // and email icon actions, and neither Action passes a handler here.
    val cellData = listOf(
        FioriCardCellData(
            headline = "Julia Armstrong",
            avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        image = FioriImage(resId = CardR.drawable.angular_square), shape = FioriAvatarShape.CIRCLE
                    )
                )
            ),
            subheadline = "Developer",
            footnote = "SD Mobile Design Android",
            iconActions = listOf(
                Action(icon = FioriIcon(resId = R.drawable.ic_sap_icon_call, contentDescription = "call")),
                Action(icon = FioriIcon(resId = R.drawable.ic_sap_icon_email, contentDescription = "email"))
            )
        ), FioriCardCellData(
            headline = "Michael Adams",
            avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        text = "MA",
                        textColor = MaterialTheme.colorScheme.onPrimary,
                        backgroundColor = Color.LightGray,
                        shape = FioriAvatarShape.CIRCLE
                    )
                )
            ),
            subheadline = "UX Designer",
            footnote = "SD Mobile Design Android",
            iconActions = listOf(
                Action(icon = FioriIcon(resId = R.drawable.ic_sap_icon_call, contentDescription = "call")),
                Action(icon = FioriIcon(resId = R.drawable.ic_sap_icon_email, contentDescription = "email"))
            )
        )
    )

    // Both cells go into a single Assistant-typed row, not one row per cell, so the row renderer
    // receives the whole list at once.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Assistant, cardCellData = cellData
            )
        )
    )

    // No footer or interactions are passed, so whatever defaults MobileCardData declares apply to
    // this card.
    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a contact detail card with a small circular image thumbnail, an overflow header action, a
 * column of key-value rows and a two-icon footer. The card uses the CARD_CONTAINER interaction
 * mode.
 */
@Composable
fun generateContactCardData(): MobileCardData {
    // Thumbnail size S is the smallest used in this file. The leave request, job posting and
    // transformer cards use L for the same kind of image thumbnail.
    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            size = MobileCardThumbnailSize.S,
            image = ImageThumbnail(
                imageShape = ImageShape.CIRCLE,
                imageType = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                imageDesc = IMAGE_DESCR
            )
        ),
        title = "Donna Moore",
        subtitle = "Sales Executive",
        action = headerActionOverflow
    )

    // Body order matters because rows render in list order: a section header, a double spacer,
    // then four key-value pairs, each followed by the shared spacer. Only the Phone and Email
    // pairs pass onActionPerformed, and each is an empty lambda.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Header, header = "Contact"
            ),
            MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Spacer, numOfSpacings = 2),
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue,
                keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(key = "First Name", value = "Donna")
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue,
                keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(key = "Last Name", value = "Moore")
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue,
                keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "Phone", value = "650-000-0000"
                    ), onActionPerformed = {}
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue,
                keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "Email", value = "my@mymail.com"
                    ), onActionPerformed = {}
                )
            ),
            body_spacer
        )
    )

    // Icon-only footer. The first button builds its icon from a FioriIcon, while the second passes
    // a raw drawable id and a red tint to MobileCardFooterIconButton instead. Neither button sets
    // onClick.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.ICON, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, iconButton = MobileCardFooterIconButton(
                icon = FioriIcon(resId = CardR.drawable.ic_sap_icon_accept)
            )
        ), secondButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, iconButton = MobileCardFooterIconButton(
                iconResId = CardR.drawable.ic_sap_icon_decline, tint = Color.Red
            )
        ))

    // Unlike the other cards with footers, this one selects CARD_CONTAINER mode and does not set
    // headerBodyClickable.
    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData, footer = footerData,
        interactions = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.CARD_CONTAINER)
    )
}

/**
 * Builds a sales order list card: three card cells with small numeric KPIs, an overflow header
 * action and a single "See All" footer button whose click shows a toast.
 */
@Composable
fun generateOpenSalesOrdersCardData(): MobileCardData {
    // The context is read during composition and captured by the footer's onClick lambda. It is
    // used later, when the click actually happens, to build the toast.
    val context = LocalContext.current

    // Header with a title, a subtitle and the shared overflow menu. The sort description is plain
    // subtitle text; no sorting happens here.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Open Sales Orders",
        subtitle = "Sorted By: Last Changed",
        action = headerActionOverflow
    )

    // Each cell's KPI label is coloured by its age text: cells labelled two days old use CRITICAL,
    // and the one labelled one day old uses POSITIVE. The colour is set per cell, not derived from
    // the label, so editing the text does not change the colour.
    val cellData = listOf(
        FioriCardCellData(
            headline = "20112", subheadline = "Open", kpi = FioriNumericKpiData(
                value = "54", suffix = "EUR", size = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "2 Days Ago", color = FioriSemanticColors.CRITICAL
                )
            )
        ), FioriCardCellData(
            headline = "22942", subheadline = "In Process", kpi = FioriNumericKpiData(
                value = "76K", suffix = "EUR", size = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "2 Days Ago", color = FioriSemanticColors.CRITICAL
                )
            )
        ), FioriCardCellData(
            headline = "22943", subheadline = "Not Relevant", kpi = FioriNumericKpiData(
                value = "53K", suffix = "EUR", size = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "1 Day Ago", color = FioriSemanticColors.POSITIVE
                )
            )
        )
    )

    // The three cells share one CardCell row, the same single-row pattern used by the other list
    // cards.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.CardCell, cardCellData = cellData
            )
        )
    )

    // Only firstButton is set, so the footer shows a single tonal text button. Its click goes
    // through showToast, which replaces any toast still on screen.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "See All")), onClick = { showToast(context = context, msg = "See All Button Clicked") }
        )
    )

    // COMBINED_HB_FOOTER_SPLIT with headerBodyClickable set to true is the same interaction setup
    // used by the leave request and leave request approval cards.
    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData, footer = footerData,
        interactions = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds an orders card with three cells. Each cell has a small positive-coloured KPI with a
 * currency prefix and a K suffix. It reads no composition locals, although the annotation still
 * limits callers to composable code.
 */
@Composable
fun generateOrdersCardData(): MobileCardData {
    // The counter is literal text. It is not computed from cellData, so adding or removing cells
    // leaves "3 of 63" unchanged until it is edited by hand.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Orders", counter = "3 of 63"
    )

    // KPI values are preformatted strings. The second value is a range written as text, showing
    // that value is not restricted to a single number in this model.
    val cellData = listOf(
        FioriCardCellData(
            headline = "Sodium Nitrate Needed", subheadline = "Due: Jul 21, 2023", footnote = "Matched: 100%",
            kpi = FioriNumericKpiData(
                value = "250", suffix = "K", prefix = "$", size = FioriNumericKpiSize.SMALL,
                color = FioriSemanticColors.POSITIVE
            )
        ), FioriCardCellData(
            headline = "E10 Ethanol - EMEA", subheadline = "Due: Jul 21, 2023", footnote = "Matched: 100%",
            kpi = FioriNumericKpiData(
                value = "10-150", suffix = "K", prefix = "$", size = FioriNumericKpiSize.SMALL,
                color = FioriSemanticColors.POSITIVE
            )
        ), FioriCardCellData(
            headline = "Petrochemical", subheadline = "Due: Jul 21, 2023", footnote = "Matched: 100%",
            kpi = FioriNumericKpiData(
                value = "990", suffix = "K", prefix = "$", size = FioriNumericKpiSize.SMALL,
                color = FioriSemanticColors.POSITIVE
            )
        )
    )

    // All cells again go into one CardCell row. The header counter and this list size are
    // independent.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.CardCell, cardCellData = cellData
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a product list card with three cells, each using a rounded-corner icon avatar, under a
 * header that has the overflow action and a counter.
 */
@Composable
fun generateTopProductsCardData(): MobileCardData {

    // Both the title's count and the "3 of 6" counter are fixed text. They have to be kept
    // consistent with cellData by hand, since three cells are listed while the counter implies six
    // in total.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Top 6 Products",
        subtitle = "These are the top sellers this month",
        action = headerActionOverflow,
        counter = "3 of 6"
    )

    // The first two cells use the same drawable for their avatar icon, and the third uses a laptop
    // drawable. The avatar shape is ROUNDEDCORNER for all three.
    val cellData = listOf(
        FioriCardCellData(
            headline = "Apple iPhone 13 Midnight", subheadline = "128 GB, 15.5 cm (6.1 inch), 12 MP main camera, 12 MP (ultra wide-angle)",
            avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = R.drawable.ic_sap_icon_iphone
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ))
        ), FioriCardCellData(
            headline = "Samsung Galaxy S23 Plus Black", subheadline = "256 GB",
            avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = R.drawable.ic_sap_icon_iphone
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ))
        ), FioriCardCellData(
            headline = "M2 MacBook Air 13\"", subheadline = "8GB, 34.5 cm (13.6 inch), grey",
            avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = R.drawable.ic_sap_icon_laptop
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ))
        )
    )

    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.CardCell, cardCellData = cellData
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a profile completion card: a large centred progress KPI, a spacer and a description
 * paragraph under a title-only header.
 */
@Composable
fun generateCompanyProfileCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "Company Profile"
    )

    // The displayed KPI text and the progress fraction are separate fields. A value of "70" with
    // suffix "%" corresponds to progress 0.7f, so changing one requires changing the other to keep
    // the bar and the number in step.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.ProgressKpi, progressKpi = MobileCardProgressViewKpiData(
                    numericKpiData = FioriNumericKpiData(
                        value = "70", suffix = "%", size = FioriNumericKpiSize.LARGE
                    ), progress = 0.7f
                ), alignment = Alignment.CenterHorizontally
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Description, description = MobileCardDescription(
                    value = "Complete your profile to increase your chances of being discovered by new buyers."
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a leave request card with a large circular thumbnail, a data table body and Approve and
 * Decline footer buttons that each show a toast.
 */
@Composable
fun generateLeaveRequestCardData(): MobileCardData {
    // Captured for the two footer onClick lambdas below, which run after composition has finished.
    val context = LocalContext.current

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            image = ImageThumbnail(
                imageShape = ImageShape.CIRCLE,
                imageType = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                imageDesc = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        title = "Julia Amstrong",
        subtitle = "Submitted on June 10, 2023",
        action = headerActionOverflow
    )

    // The body is a single DataTable row built from the two shared columns imported from the
    // datatable utilities. inCard is set to true for this embedded use.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.DataTable, dataTable = FioriDataTableData(
                    columns = listOf(columnA2, columnB2), inCard = true
                )
            )
        )
    )

    // Both footer buttons carry an icon as well as a title. The contained Approve button comes
    // first and the tonal Decline button second, and each click replaces any toast already
    // showing.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Approve", icon = FioriIcon(resId = CardR.drawable.ic_sap_icon_accept))
            ), onClick = { showToast(context = context, msg = "Request Approved") }
        ), secondButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Decline", icon = FioriIcon(resId = CardR.drawable.ic_sap_icon_decline))
            ), onClick = { showToast(context = context, msg = "Request Declined") }
        )
    )

    // The interactions match the open sales orders card: split mode with the header and body
    // clickable.
    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData, footer = footerData,
        interactions = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds a job posting card: a header with a large thumbnail and overflow menu, an extended header
 * holding one plain label, and a body with a section header, a key-value pair and a numeric KPI.
 */
@Composable
fun generateJobPostingCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "Job Posting",
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            image = ImageThumbnail(
                imageShape = ImageShape.CIRCLE,
                imageType = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                imageDesc = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        subtitle = "John Miller",
        action = headerActionOverflow
    )

    // One extended header row containing one LABEL item that itself holds one label without icon
    // or colour. hasSeparator is not set because there is nothing to separate.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "11 month ago"
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    // Two consecutive body_spacer rows sit before the KPI to widen that gap. The KPI value is
    // preformatted text using a comma as the decimal mark.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Header, header = "iOS Developer"
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue, keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "Duration", value = "1 Jan 2023 - 1 Mar 2023"
                    )
                )
            ), body_spacer, body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "33.500,00", suffix = "EUR", size = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                        text = "Estimated Spend"
                    )
                )
            ), body_spacer
        )
    )

    // No footer or interactions are passed, so this card has no buttons.
    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData, extendedHeader = extendedHeaderData
    )
}

/**
 * Builds an incident card with a rounded-corner thumbnail, an extended header with two status
 * labels and a two-button footer. It passes no body, so the card is only headers and footer.
 */
@Composable
fun generateTransformerCardData(): MobileCardData {
    val context = LocalContext.current

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            image = ImageThumbnail(
                imageShape = ImageShape.ROUNDEDCORNER,
                imageType = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                imageDesc = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        title = "Transformer Overheating",
        subtitle = "111 Canal St., Chicago, IL ",
        action = headerActionOverflow
    )

    // The first label has a warning icon and a CRITICAL colour, and the second is plain text.
    // hasSeparator is true so the two are shown as one separated status line.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "In Process", icon = FioriIcon(
                                        resId = CardR.drawable.ic_sap_icon_message_warning
                                    ), color = FioriSemanticColors.CRITICAL
                                ), FioriLabelItemData(
                                    label = "Repairs are performed"
                                )
                            ), hasSeparator = true
                        )
                    )
                )
            )
        )
    )

    // Each toast message equals its button title, which makes it easy to see which callback fired.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Complete")
            ), onClick = { showToast(context = context, msg = "Complete") }
        ), secondButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "On Hold")
            ), onClick = { showToast(context = context, msg = "On Hold") }
        )
    )

    // No interactions are passed, so this card uses the MobileCardData default rather than the
    // split mode chosen by other cards with footers.
    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData,
        footer = footerData
    )
}

/**
 * Builds a single large numeric KPI card with a label and an icon. The icon tint comes from
 * MaterialTheme.fioriHorizonAttributes, which requires the Fiori theme to be in the composition.
 */
@Composable
fun generateKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "Document share for Bestsellers",
        subtitle = "SAP Jam Group"
    )

    // The KPI value "46,49" is passed through as text with a comma decimal mark. The icon is a
    // drawable resource whose tint is the informative semantic colour.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "46,49", size = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "Days since last activity"
                    ), icon = FioriIcon(
                        iconType = CommonIconType.RESOURCE, resId = CardR.drawable.ic_sap_icon_umbrella, tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a large KPI card for an inbox count. Its label is aligned to START, while the other icon
 * KPI cards leave the alignment at the default.
 */
@Composable
fun generateInboxKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "My Inbox", subtitle = "All Items"
    )

    // The KPI, label and tinted icon are all nested in one NumericKpi row, so the card body
    // contains exactly one row.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "11", size = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "SAP S/4HANA", alignment = FioriNumericKpiAlignment.START
                    ), icon = FioriIcon(
                        iconType = CommonIconType.RESOURCE, resId = CardR.drawable.ic_sap_icon_inbox_outlined, tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    ))
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a large KPI card that reuses the umbrella drawable and informative tint from
 * generateKpiCardData, with a period string as its label.
 */
@Composable
fun generateSalesContractKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "Sales Contract", subtitle = "Finance"
    )

    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "5", size = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "Q2/2023"
                    ), icon = FioriIcon(
                        iconType = CommonIconType.RESOURCE, resId = CardR.drawable.ic_sap_icon_umbrella, tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds the smallest KPI card form: a large value with a POSITIVE colour and no label or icon.
 */
@Composable
fun generateNewOrdersKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "New Orders", subtitle = "31 Days"
    )

    // Only the colour distinguishes this card from generateNewLeadsKpiCardData below; both omit
    // label and icon.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "24", size = FioriNumericKpiSize.LARGE, color = FioriSemanticColors.POSITIVE
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a large KPI card with only a value, leaving colour, label and icon at the
 * FioriNumericKpiData defaults.
 */
@Composable
fun generateNewLeadsKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        title = "New Leads", subtitle = "24 Days"
    )

    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.NumericKpi, numericKpi = FioriNumericKpiData(
                    value = "2", size = FioriNumericKpiSize.LARGE
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a timetable card: an avatar thumbnail and three stop sections, each made of a header and
 * a row of five departure-time labels.
 */
@Composable
fun generatePublicTransportationCardData(): MobileCardData {

    // An AVATAR thumbnail wraps a FioriAvatarConstruct: the inner avatar supplies a white-tinted
    // icon at 20 dp, and the construct supplies a fixed background colour.
    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_bus_public_transport, tint = Color.White
                        ), size = 20.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), backgroundColor = Color(0xFF256F3A)
            )
        ), title = "Local Public Transportation"
    )

    // Each section is Header, spacer and separated Label row. Sections are joined by spacer,
    // Divider and spacer, and the last section has no trailing divider. The "--" entries keep
    // every time row at five items.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Header, header = "SAP Campus"
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Label, labels = FioriStatusInfoLabelData(
                    items = listOf(
                        FioriLabelItemData(label = "04:19"), FioriLabelItemData(label = "04:57"), FioriLabelItemData(
                            label = "05:07"
                        ), FioriLabelItemData(label = "05:14"), FioriLabelItemData(label = "05:57")
                    ), hasSeparator = true
                )
            ), body_spacer, MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Divider), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Header, header = "Heidelberg, Hauptbahnhof"
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Label, labels = FioriStatusInfoLabelData(
                    items = listOf(
                        FioriLabelItemData(label = "04:37"), FioriLabelItemData(label = "05:15"), FioriLabelItemData(
                            label = "--"
                        ), FioriLabelItemData(label = "05:39"), FioriLabelItemData(label = "--")
                    ), hasSeparator = true
                )
            ), body_spacer, MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Divider), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Header, header = "Wiesloch, Hauptbahnhof"
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Label, labels = FioriStatusInfoLabelData(
                    items = listOf(
                        FioriLabelItemData(label = "04:37"), FioriLabelItemData(label = "05:15"), FioriLabelItemData(
                            label = "--"
                        ), FioriLabelItemData(label = "05:39"), FioriLabelItemData(label = "--")
                    ), hasSeparator = true
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, body = bodyData
    )
}

/**
 * Builds a hotel booking card that uses every card region: media header, main header, extended
 * header with tags, a rating and labels plus a KPI, a body, and a two-button footer.
 */
@Composable
fun generateHotelCardData(): MobileCardData {
    val context = LocalContext.current

    // The media header shows a drawable resource with the T5 title colour option.
    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            imageType = ImageType.RESOURCE, resId = CardR.drawable.hotel_building, contentDescription = ""
        ), titleColorOption = MobileCardMediaTitleColor.T5
    )

    // Three extended header rows, rendered in order: two tags (the second with a GRAY accent), a
    // 4.0 rating with a count label, and a separated pair of labels whose first item has a locate
    // icon. The numericKpi sits beside the rows on the extended header itself, not in the body.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.TAG, tags = listOf(
                            FioriTagData(
                                text = "Most Preferred"
                            ), FioriTagData(
                                text = "E-Receipts Enabled", colorAccent = TagColor.GRAY
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.RATING, rating = ExtendedHeaderRating(
                            score = 4.0f, label = "256"
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "0.69 km", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        iconType = CommonIconType.RESOURCE, resId = CardR.drawable.ic_sap_icon_locate_me
                                    )
                                ), FioriLabelItemData(
                                    label = "Bellevue, WA"
                                )
                            ), hasSeparator = true
                        )
                    )
                )
            )
        ), numericKpi = FioriNumericKpiData(
            value = "272", suffix = "USD", prefix = "$", size = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                text = "avg. per night"
            )
        )
    )

    // The main header has only a title. The media header above supplies the image.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Marriott Seattle Bellevue")

    // The body opens with the shared divider, so the label row is visually separated from the
    // extended header above it.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            body_divider, body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Label, labels = FioriStatusInfoLabelData(
                    items = listOf(
                        FioriLabelItemData(label = "Free Cancellation"), FioriLabelItemData(
                            label = "Reserve now and pay later"
                        )
                    ), hasSeparator = true
                )
            )
        )
    )

    // Reserve is the contained primary button and Save for Later the tonal one. Both report
    // through showToast.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Reserve")
            ), onClick = { showToast(context = context, msg = "Reserve Now") }
        ), secondButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Save for Later")
            ), onClick = { showToast(context = context, msg = "Save for Later") }
        )
    )


    // The card passes all five regions but no interactions, so interaction behaviour is left to
    // the MobileCardData default.
    return MobileCardData(
        mediaHeader = mediaHeaderData, mainHeader = mainHeaderData,
        extendedHeader = extendedHeaderData, body = bodyData, footer = footerData
    )
}


/**
 * Builds a check-in card with an icon avatar thumbnail and a medium KPI time in the extended
 * header, followed by an address key-value row and a map image in the body.
 */
@Composable
fun generateHotelCheckInCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_building, tint = Color(0xFF470CED)
                        ), size = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), backgroundColor = Color(0xFFE2D8FF)
            )
        ), title = "Hotel Check In", action = headerActionOverflow
    )

    // rows is an empty list, so the extended header contributes only its numeric KPI. The time and
    // its suffix are separate strings.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(), numericKpi = FioriNumericKpiData(
            value = "2:00", suffix = "PM", size = FioriNumericKpiSize.MEDIUM, color = FioriSemanticColors.INFORMATIVE
        )
    )

    // The key-value value contains a newline to split the address over two lines. A body_spacer
    // separates it from the Media row that shows the map drawable.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue, keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "Wyndham Grand Chicago Riverfront", value = "71 East Wacker Drive\nChicago, IL 60601 US"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Media, mediaImage = CardImage(
                    resId = CardR.drawable.map_chicago, imageType = ImageType.RESOURCE
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData, body = bodyData
    )
}

/**
 * Builds a rental pickup card with the same layout as the check-in card, except that its extended
 * header row holds a logo image label.
 */
@Composable
fun generateRentalCarCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_car_rental_outlined, tint = Color(0xFFA93E00)
                        ), size = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), backgroundColor = Color(0xFFFFF3B8)
            )
        ), title = "Rental Car Pickup", action = headerActionOverflow
    )

    // The single label item has no text. It uses iconType IMAGE with a NOCLIPPING thumbnail, so
    // the label renders only the image, and the numeric KPI follows in the same extended header.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    iconType = FioriLabelIconType.IMAGE, thumbnail = FioriImageThumbnail(
                                        imageShape = CommonImageShape.NOCLIPPING, image = FioriImage(
                                            resId = R.drawable.sap_logo, contentDescription = "SAP Logo"
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), numericKpi = FioriNumericKpiData(
            value = "1:30", suffix = "PM", size = FioriNumericKpiSize.MEDIUM, color = FioriSemanticColors.INFORMATIVE
        )
    )

    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue, keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "O\u2019Hare International Airport", value = "71 East Wacker Drive\nChicago, IL 60601 US"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Media, mediaImage = CardImage(
                    resId = CardR.drawable.map_chicago, imageType = ImageType.RESOURCE
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData, body = bodyData
    )
}

/**
 * Builds a flight status card with an icon avatar header and three single-label extended header
 * rows plus a medium KPI time. It has no body or footer.
 */
@Composable
fun generateFlightInfoCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_flight_outlined, tint = Color(0xFF475E75)
                        ), size = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), backgroundColor = Color(0xFFC2FCEE)
            )
        ), title = "SEA - ORD", action = headerActionOverflow
    )

    // Only the first row's label has an icon and a POSITIVE colour. The other two rows are plain
    // text, one label per row, so they stack vertically instead of being separated on one line.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "On Time", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        resId = R.drawable.ic_sap_icon_message_warning, contentDescription = ""
                                    ), color = FioriSemanticColors.POSITIVE
                                )
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "American AA 2768"
                                )
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "7:45 AM - 4:14 PM"
                                )
                            )
                        )
                    )
                )
            )
        ), numericKpi = FioriNumericKpiData(
            value = "7:45", suffix = "PM", size = FioriNumericKpiSize.MEDIUM, color = FioriSemanticColors.INFORMATIVE
        )
    )

    // Only the main and extended headers are passed, so this card consists of header content
    // alone.
    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData
    )
}

/**
 * Builds a header-only factsheet card. The icon avatar uses CIRCLE both for the inner avatar and
 * for the enclosing construct, and it is sized at 34 dp, larger than the 20 to 24 dp icons on the
 * other avatar thumbnails.
 */
@Composable
fun generateEmployeeFactsheetCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_employee_approvals, tint = Color(0xFF0057D2)
                        ), size = 34.dp, shape = FioriAvatarShape.CIRCLE
                    )
                ), backgroundColor = Color(0xFFD1EFFF), shape = FioriAvatarShape.CIRCLE
            )
        ), title = "Employee Factsheet", subtitle = "Customer Projects"
    )

    // One extended header row holding a single untinted label.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "SAP S74HANA"
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData
    )
}

/**
 * Builds an event card: a circular calendar avatar header, a CRITICAL status label in the extended
 * header, and a body with a long key-value pair followed by a description.
 */
@Composable
fun generateEventVolunteerCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        thumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, avatar = FioriAvatarConstruct(
                avatarList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            resId = CardR.drawable.ic_sap_icon_calendar, tint = Color.White
                        ), size = 24.dp, shape = FioriAvatarShape.CIRCLE
                    )
                ), backgroundColor = Color(0xFF470CED), shape = FioriAvatarShape.CIRCLE
            )
        ), title = "Event: Volunteer Initiative"
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "Registration not possible yet", color = FioriSemanticColors.CRITICAL
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    // Both key and value are long strings that the key-value cell has to fit. The description
    // after the spacer is free text with no line limit set, unlike the two-line limit used in the
    // carousel.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.KeyValue, keyValueCell = MobileCardKeyValueCellData(
                    content = FioriKeyValueCellContent(
                        key = "BWN San Ramon - Volunteer - Decorate Onesies", value = "In BWN SR Volunteer Event - April 2022 - San Ramon Campus"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Description, description = MobileCardDescription(
                    value = "*This sign up is for BWN Global Tracking purposes only. To register for this event, got to the site."
                )
            )
        )
    )

    return MobileCardData(
        mainHeader = mainHeaderData, extendedHeader = extendedHeaderData, body = bodyData
    )
}

/**
 * Builds an approval card combining a media header, a separated three-part extended label line, a
 * critical notice, a grouped avatar row and Approve and Decline footer buttons.
 */
@Composable
fun generateLeaveRequestApprovalCardData(): MobileCardData {
    val context = LocalContext.current

    // Reuses the hotel card's drawable and T5 title colour for the media header.
    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            imageType = ImageType.RESOURCE, resId = CardR.drawable.hotel_building, contentDescription = ""
        ), titleColorOption = MobileCardMediaTitleColor.T5
    )

    val mainHeaderData = MobileCardMainHeaderData(
        title = "Leave Request from Donna Moore", action = headerActionOverflow
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "03/24/2023"
                                ), FioriLabelItemData(
                                    label = "Personal Day"
                                ), FioriLabelItemData(
                                    label = "One day or less"
                                )
                            ), hasSeparator = true
                        )
                    )
                )
            )
        )
    )

    // The notice label is coloured CRITICAL, then two spacers precede an AvatarRow built from the
    // shared avatar2 to avatar5. groupDisplayNumber is 4, the same as the number of avatars in the
    // list, and badges and borders are turned off.
    val bodyData = MobileCardBodyData(
        rows = listOf(
            MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.Label, labels = FioriStatusInfoLabelData(
                    items = listOf(
                        FioriLabelItemData(
                            label = "5 others have leave requests for 03/24/2023", color = FioriSemanticColors.CRITICAL
                        )
                    )
                )
            ), body_spacer, body_spacer, MobileCardBodyRowData(
                bodyElementType = MobileCardBodyElementType.AvatarRow, avatarRow = FioriAvatarConstruct(
                    avatarList = listOf(
                        avatar2, avatar3, avatar4, avatar5
                    ), type = FioriAvatarType.GROUP, hasBadge = false,
                    groupDisplayNumber = 4, hasBorder = false
                )
            )
        )
    )

    // The footer mirrors the leave request card's button order and toast messages, but without
    // icons on the buttons.
    val footerData = MobileCardFooterData(
        buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Approve")
            ), onClick = { showToast(context = context, msg = "Request Approved") }
        ), secondButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                buttonContent = FioriButtonContent(title = "Decline")
            ), onClick = { showToast(context = context, msg = "Request Declined") }
        )
    )

    // Split interaction mode with the header and body clickable, the same setup as the other
    // approval-style cards.
    return MobileCardData(
        mediaHeader = mediaHeaderData, mainHeader = mainHeaderData,
        extendedHeader = extendedHeaderData, body = bodyData, footer = footerData,
        interactions = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds a course card with a media header, an icon header action instead of the overflow menu,
 * and an extended header with a rating and separated labels. It has no body or footer.
 */
@Composable
fun generateLeadingSuccessChangeCardData(): MobileCardData {

    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            imageType = ImageType.RESOURCE, resId = CardR.drawable.training_cropped
        )
    )

    // The ICON action type uses IconActionButton with a bookmark drawable tinted a fixed black,
    // not a theme colour, and an empty action lambda.
    val mainHeaderData = MobileCardMainHeaderData(
        title = "Leading Successful Change", subtitle = "Complete by July 15, 2023", action = MobileCardHeaderAction(
            actionType = HeaderActionType.ICON, iconActionButton = IconActionButton(
                icon = CardIcon(
                    iconType = IconType.RESOURCE,
                    resId = CardR.drawable.ic_sap_icon_bookmark_outlined,
                    tint = Color.Black,
                    contentDescription = "bookmark icon"
                ), action = {}
            )
        )
    )

    // The rating row comes first with a 3.5 score. The label row pairs an icon label with a plain
    // label, joined by a separator.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        rows = listOf(
            MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.RATING, rating = ExtendedHeaderRating(
                            score = 3.5f, label = "76"
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                items = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                            items = listOf(
                                FioriLabelItemData(
                                    label = "Learning", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        iconType = CommonIconType.RESOURCE, resId = CardR.drawable.ic_sap_icon_course_book
                                    )
                                ), FioriLabelItemData(
                                    label = "Leadership"
                                )
                            ), hasSeparator = true
                        )
                    )
                )
            )
        )
    )

    return MobileCardData(
        mediaHeader = mediaHeaderData, mainHeader = mainHeaderData, extendedHeader = extendedHeaderData
    )
}

/**
 * Builds four work-order cards for a carousel. Only the first defines a body and footer; the other
 * three reuse the first card's footer object.
 */
@Composable
fun generateCarouselCardList(): List<MobileCardData> {
    // A single context is captured here and shared by the footer lambdas in card1. Through
    // card1.footer, those same lambdas also serve card2 to card4.
    val context = LocalContext.current

    // card1 has two extended header rows (separated critical and status labels, then a date
    // label), a body made of a Divider and a Description limited to two lines, and a two-button
    // footer.
    val card1 = MobileCardData(
        mainHeader = MobileCardMainHeaderData(
            title = "Oil Pooling Under Pump", subtitle = "10040160"
        ), extendedHeader = MobileCardExtendedHeaderData(
            rows = listOf(
                MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "Critical", icon = FioriIcon(
                                            resId = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        label = "Started"
                                    )
                                ), hasSeparator = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "August 5, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), body = MobileCardBodyData(
            rows = listOf(
                MobileCardBodyRowData(bodyElementType = MobileCardBodyElementType.Divider), MobileCardBodyRowData(
                    bodyElementType = MobileCardBodyElementType.Description, description = MobileCardDescription(
                        numOfLines = 2,
                        value = "Description can wrap in 2 lines. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam. "
                    )
                )
            )
        ), footer = MobileCardFooterData(
            buttonType = MobileCardFooterButtonType.TEXT, firstButton = MobileCardFooterButton(
                style = MobileCardFooterButtonStyle.CONTAINED, textButton = MobileCardFooterTextButton(
                    buttonContent = FioriButtonContent(title = "Complete")
                ), onClick = { showToast(context = context, msg = "Complete") }
            ), secondButton = MobileCardFooterButton(
                style = MobileCardFooterButtonStyle.TONAL, textButton = MobileCardFooterTextButton(
                    buttonContent = FioriButtonContent(title = "Record Defect")
                ), onClick = { showToast(context = context, msg = "Record Defect") }
            )
        )
    )

    // footer = card1.footer shares the same footer instance, so card2's buttons show the same
    // titles and fire the same toasts as card1. This is why card1 has to be built before the cards
    // that reference it.
    val card2 = MobileCardData(
        mainHeader = MobileCardMainHeaderData(
            title = "Pump Leaking Oil", subtitle = "10040161 - M2"
        ), extendedHeader = MobileCardExtendedHeaderData(
            rows = listOf(
                MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "Critical", icon = FioriIcon(
                                            resId = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        label = "Received"
                                    )
                                ), hasSeparator = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "August 6, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footer = card1.footer
    )

    // card3 adds a tag row between the status labels and the date. The tag's colour is a Pair of
    // two fixed Color values rather than a TagColor accent.
    val card3 = MobileCardData(
        mainHeader = MobileCardMainHeaderData(
            title = "Monthly Motor Inspection", subtitle = "10040162 - M3"
        ), extendedHeader = MobileCardExtendedHeaderData(
            rows = listOf(
                MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "Critical", icon = FioriIcon(
                                            resId = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        label = "Received"
                                    )
                                ), hasSeparator = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.TAG, tags = listOf(
                                FioriTagData(
                                    text = "Inspection", color = Pair(
                                        Color(0xFF0057D2), Color(0xFFD1EFFF)
                                    )
                                )
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "August 7, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footer = card1.footer
    )

    // card4 has the same structure as card3, with a different title, subtitle and date, and it
    // also reuses card1's footer.
    val card4 = MobileCardData(
        mainHeader = MobileCardMainHeaderData(
            title = "Technical Check", subtitle = "10040165 - M4"
        ), extendedHeader = MobileCardExtendedHeaderData(
            rows = listOf(
                MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "Critical", icon = FioriIcon(
                                            resId = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        label = "Received"
                                    )
                                ), hasSeparator = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.TAG, tags = listOf(
                                FioriTagData(
                                    text = "Inspection", color = Pair(
                                        Color(0xFF0057D2), Color(0xFFD1EFFF)
                                    )
                                )
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    items = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labels = FioriStatusInfoLabelData(
                                items = listOf(
                                    FioriLabelItemData(
                                        label = "August 10, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footer = card1.footer
    )

    // The list order sets the carousel order, and all four entries are built fresh on each call.
    return listOf(card1, card2, card3, card4)
}

fun showToast(context: Context, msg: String) {
    // Cancelling through the safe call does nothing on the first use, when no toast has been
    // created yet.
    toast?.cancel()
    // The new toast is stored before it is shown, so a later call can still cancel it while it is
    // visible.
    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
    // Shows the newly stored toast for the short duration.
    toast?.show()
}
