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
 * Holds the toast that showToast created last, kept at file level so a later call can cancel it.
 * It is null until the first call, and only showToast reads or replaces it.
 */
private var toast: Toast? = null

val avatar1 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/1.png?set=set1"), shape = FioriAvatarShape.ROUNDEDCORNER
)

val avatar2 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/3.png?set=set1"), shape = FioriAvatarShape.CIRCLE
)

val avatar3 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/5.png?set=set1"), shape = FioriAvatarShape.CIRCLE
)

val avatar4 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/6.png?set=set1")
)

val avatar5 = FioriAvatarData(
    image = FioriImage(url = "https://robohash.org/7.png?set=set1")
)

val avataText = FioriAvatarData(initials = "NZ")

/**
 * body_spacer and body_divider are single shared instances. Many cards place them at several
 * positions, sometimes twice in a row to widen a gap. Editing either one changes the spacing or
 * dividers of every card that uses it.
 */
val body_spacer = MobileCardBodyRowData(type = MobileCardBodyElementType.Spacer)

val body_divider = MobileCardBodyRowData(type = MobileCardBodyElementType.Divider)

/**
 * Many cards reuse this overflow action, so an edit here changes all their menus. Both items pass
 * an empty onClick, so picking either one only closes into nothing. Overflow actions fill
 * menuItems, while ICON actions, as in the course card, fill iconButton instead.
 */
val headerActionOverflow = MobileCardHeaderAction(
    type = HeaderActionType.OVERFLOW,
    menuItems = listOf(
        MenuItem(
            title = "item 1",
            icon = CardIcon(
                type = IconType.RESOURCE,
                resId = CardR.drawable.ic_sap_icon_accept,
                contentDescription = "check"
            ),
            onClick = {}
        ),
        MenuItem(
            title = "item 2",
            icon = CardIcon(
                type = IconType.RESOURCE,
                resId = CardR.drawable.ic_sap_icon_sys_cancel,
                contentDescription = "cancel"
            ),
            onClick = {}
        )
    )
)

/**
 * Reads MaterialTheme.colorScheme, which only resolves inside a composition, so this has to run as
 * a composable. The second contact's initials take onPrimary from whatever theme is current when
 * the function is called.
 */
@Composable
fun generateContactListCardData(): MobileCardData {
    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Contacts",
        headerSubTitle = "Palo alto, CA Team Members"
    )

    // The first contact's avatar is built from a drawable and the second from initials on a light
    // gray circle. Both carry the same call and email actions, taken from the compose module's R
    // rather than CardR.
    val cellData = listOf(
        FioriCardCellData(
            cellTitle = "Julia Armstrong",
            cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        image = FioriImage(resId = CardR.drawable.angular_square), shape = FioriAvatarShape.CIRCLE
                    )
                )
            ),
            cellSubTitle = "Developer",
            cellDescription = "SD Mobile Design Android",
            cellActions = listOf(
                Action(icon = FioriIcon(icon = R.drawable.ic_sap_icon_call, iconDescription = "call")),
                Action(icon = FioriIcon(icon = R.drawable.ic_sap_icon_email, iconDescription = "email"))
            )
        ), FioriCardCellData(
            cellTitle = "Michael Adams",
            cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        initials = "MA",
                        textColor = MaterialTheme.colorScheme.onPrimary,
                        backgroundColor = Color.LightGray,
                        shape = FioriAvatarShape.CIRCLE
                    )
                )
            ),
            cellSubTitle = "UX Designer",
            cellDescription = "SD Mobile Design Android",
            cellActions = listOf(
                Action(icon = FioriIcon(icon = R.drawable.ic_sap_icon_call, iconDescription = "call")),
                Action(icon = FioriIcon(icon = R.drawable.ic_sap_icon_email, iconDescription = "email"))
            )
        )
    )

    // Both contacts go into one Assistant row through cellsData rather than one row per contact.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.Assistant, cellsData = cellData
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * Builds a contact card with a small circular image thumbnail, key-value rows separated by
 * spacers, an icon-only footer, and card-container interaction.
 */
@Composable
fun generateContactCardData(): MobileCardData {
    // A thumbnail of type IMAGE is given through thumbnail. The AVATAR thumbnails further down use
    // cellInitial instead.
    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            size = MobileCardThumbnailSize.S,
            thumbnail = ImageThumbnail(
                shape = ImageShape.CIRCLE,
                type = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                contentDescription = IMAGE_DESCR
            )
        ),
        headerTitle = "Donna Moore",
        headerSubTitle = "Sales Executive",
        headerAction = headerActionOverflow
    )

    // Each body row's type decides which field it fills: Header uses headerTitle, and KeyValue
    // uses cellKeyValue. The Phone and Email rows also pass an action lambda, which is empty here.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.Header, headerTitle = "Contact"
            ),
            MobileCardBodyRowData(type = MobileCardBodyElementType.Spacer, spacerSize = 2),
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue,
                cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(key = "First Name", value = "Donna")
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue,
                cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(key = "Last Name", value = "Moore")
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue,
                cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "Phone", value = "650-000-0000"
                    ), action = {}
                )
            ),
            body_spacer,
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue,
                cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "Email", value = "my@mymail.com"
                    ), action = {}
                )
            ),
            body_spacer
        )
    )

    // footerButtonsType is ICON, so both buttons fill footerIconButton rather than
    // footerTextButton. The TEXT footers elsewhere fill footerTextButton. The primary button gives
    // its icon as leadingIcon, and the secondary gives iconResId with a red iconColor. Neither
    // button sets a buttonAction, unlike the text footers, which call showToast.
    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.ICON, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, footerIconButton = MobileCardFooterIconButton(
                leadingIcon = FioriIcon(icon = CardR.drawable.ic_sap_icon_accept)
            )
        ), secondaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerIconButton = MobileCardFooterIconButton(
                iconResId = CardR.drawable.ic_sap_icon_decline, iconColor = Color.Red
            )
        ), isVerticalLayout = false
    )

    // The card starts unselected, with CARD_CONTAINER as its interaction mode.
    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData, footerData = footerData,
        interactionData = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.CARD_CONTAINER, isSelected = false
        )
    )
}

/**
 * The context is taken from LocalContext during composition, so the See All lambda can show a
 * toast when it is tapped later.
 */
@Composable
fun generateOpenSalesOrdersCardData(): MobileCardData {
    val context = LocalContext.current

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Open Sales Orders",
        headerSubTitle = "Sorted By: Last Changed",
        headerAction = headerActionOverflow
    )

    // The KPI values such as "76K" are preformatted strings, with the unit given separately. The
    // label color follows recency: "2 Days Ago" uses CRITICAL and "1 Day Ago" uses POSITIVE.
    val cellData = listOf(
        FioriCardCellData(
            cellTitle = "20112", cellSubTitle = "Open", numericKPI = FioriNumericKpiData(
                numericText = "54", unit = "EUR", labelSize = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "2 Days Ago", color = FioriSemanticColors.CRITICAL
                )
            )
        ), FioriCardCellData(
            cellTitle = "22942", cellSubTitle = "In Process", numericKPI = FioriNumericKpiData(
                numericText = "76K", unit = "EUR", labelSize = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "2 Days Ago", color = FioriSemanticColors.CRITICAL
                )
            )
        ), FioriCardCellData(
            cellTitle = "22943", cellSubTitle = "Not Relevant", numericKPI = FioriNumericKpiData(
                numericText = "53K", unit = "EUR", labelSize = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                    text = "1 Day Ago", color = FioriSemanticColors.POSITIVE
                )
            )
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.CardCell, cellsData = cellData
            )
        )
    )

    // This footer has only a primary button. No secondary button is set.
    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "See All"), isLoading = false
            ), buttonAction = { showToast(context = context, msg = "See All Button Clicked") }
        )
    )

    // The same interaction settings appear on both leave request cards: COMBINED_HB_FOOTER_SPLIT,
    // unselected, with the header and body clickable.
    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData, footerData = footerData,
        interactionData = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            isSelected = false,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds an orders list with no footer and no header action, so no context is needed here.
 */
@Composable
fun generateOrdersCardData(): MobileCardData {
    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Orders", headerCounter = "3 of 63"
    )

    // numericText is display text and not a number. "10-150" shows that a range passes through as
    // written. The currencyCode "$" and the unit "K" are given beside it, not inside it.
    val cellData = listOf(
        FioriCardCellData(
            cellTitle = "Sodium Nitrate Needed", cellSubTitle = "Due: Jul 21, 2023", cellDescription = "Matched: 100%",
            numericKPI = FioriNumericKpiData(
                numericText = "250", unit = "K", currencyCode = "$", labelSize = FioriNumericKpiSize.SMALL,
                semanticColor = FioriSemanticColors.POSITIVE
            )
        ), FioriCardCellData(
            cellTitle = "E10 Ethanol - EMEA", cellSubTitle = "Due: Jul 21, 2023", cellDescription = "Matched: 100%",
            numericKPI = FioriNumericKpiData(
                numericText = "10-150", unit = "K", currencyCode = "$", labelSize = FioriNumericKpiSize.SMALL,
                semanticColor = FioriSemanticColors.POSITIVE
            )
        ), FioriCardCellData(
            cellTitle = "Petrochemical", cellSubTitle = "Due: Jul 21, 2023", cellDescription = "Matched: 100%",
            numericKPI = FioriNumericKpiData(
                numericText = "990", unit = "K", currencyCode = "$", labelSize = FioriNumericKpiSize.SMALL,
                semanticColor = FioriSemanticColors.POSITIVE
            )
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.CardCell, cellsData = cellData
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * Three product cells, each with an icon avatar on a rounded square. The Samsung entry reuses the
 * iphone drawable.
 */
@Composable
fun generateTopProductsCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Top 6 Products",
        headerSubTitle = "These are the top sellers this month",
        headerAction = headerActionOverflow,
        headerCounter = "3 of 6"
    )

    // 24f.dp and 24.dp give the same Dp, so the float literal changes nothing compared with the
    // Int form used elsewhere.
    val cellData = listOf(
        FioriCardCellData(
            cellTitle = "Apple iPhone 13 Midnight", cellSubTitle = "128 GB, 15.5 cm (6.1 inch), 12 MP main camera, 12 MP (ultra wide-angle)",
            cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = R.drawable.ic_sap_icon_iphone
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ),
                initialsTextSize = 24f.dp
            )
        ), FioriCardCellData(
            cellTitle = "Samsung Galaxy S23 Plus Black", cellSubTitle = "256 GB",
            cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = R.drawable.ic_sap_icon_iphone
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ),
                initialsTextSize = 24f.dp
            )
        ), FioriCardCellData(
            cellTitle = "M2 MacBook Air 13\"", cellSubTitle = "8GB, 34.5 cm (13.6 inch), grey",
            cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = R.drawable.ic_sap_icon_laptop
                        ), shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ),
                initialsTextSize = 24f.dp
            )
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.CardCell, cellsData = cellData
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * Builds a card with a centered progress KPI over a one-line description. A shared spacer sits
 * between the two.
 */
@Composable
fun generateCompanyProfileCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Company Profile"
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.ProgressKpi, cellProgressKpi = MobileCardProgressViewKpiData(
                    kpiData = FioriNumericKpiData(
                        numericText = "70", unit = "%", labelSize = FioriNumericKpiSize.LARGE
                    ), normalizedProgress = 0.7f
                ), cellPosition = Alignment.CenterHorizontally
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Description, cellDescription = MobileCardDescription(
                    description = "Complete your profile to increase your chances of being discovered by new buyers."
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * The context is captured for the Approve and Decline lambdas, which show their toasts with it
 * later.
 */
@Composable
fun generateLeaveRequestCardData(): MobileCardData {
    val context = LocalContext.current

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            thumbnail = ImageThumbnail(
                shape = ImageShape.CIRCLE,
                type = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                contentDescription = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        headerTitle = "Julia Amstrong",
        headerSubTitle = "Submitted on June 10, 2023",
        headerAction = headerActionOverflow
    )

    // The data table's columns are columnA2 and columnB2 from the datatable util package.
    // visibleSize is passed as true.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.DataTable, dataTable = FioriDataTableData(
                    headerData = listOf(columnA2, columnB2), visibleSize = true
                )
            )
        )
    )

    // Each text button pairs its headline with a leading icon from CardR. The transformer and
    // hotel footers use plain headlines with no icon.
    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Approve", leadingElement = FioriIcon(icon = CardR.drawable.ic_sap_icon_accept))
            ), buttonAction = { showToast(context = context, msg = "Request Approved") }
        ), secondaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Decline", leadingElement = FioriIcon(icon = CardR.drawable.ic_sap_icon_decline))
            ), buttonAction = { showToast(context = context, msg = "Request Declined") }
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData, footerData = footerData,
        interactionData = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            isSelected = false,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds a job posting card with a large image thumbnail, a one-label extended header, and a body
 * ending in a KPI. It has no footer and no interaction data.
 */
@Composable
fun generateJobPostingCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Job Posting",
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            thumbnail = ImageThumbnail(
                shape = ImageShape.CIRCLE,
                type = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                contentDescription = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        headerSubTitle = "John Miller",
        headerAction = headerActionOverflow
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "11 month ago"
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    // The two body_spacer rows back to back give a double gap before the KPI row.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.Header, headerTitle = "iOS Developer"
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue, cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "Duration", value = "1 Jan 2023 - 1 Mar 2023"
                    )
                )
            ), body_spacer, body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "33.500,00", unit = "EUR", labelSize = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                        text = "Estimated Spend"
                    )
                )
            ), body_spacer
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData, extendedHeaderData = extendedHeaderData
    )
}

/**
 * The transformer card has no body. The header, the extended header label and the footer carry
 * everything.
 */
@Composable
fun generateTransformerCardData(): MobileCardData {
    val context = LocalContext.current

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.IMAGE,
            thumbnail = ImageThumbnail(
                shape = ImageShape.ROUNDEDCORNER,
                type = ImageType.RESOURCE,
                resId = CardR.drawable.angular_square,
                contentDescription = IMAGE_DESCR
            ),
            size = MobileCardThumbnailSize.L
        ),
        headerTitle = "Transformer Overheating",
        headerSubTitle = "111 Canal St., Chicago, IL ",
        headerAction = headerActionOverflow
    )

    // dividerVisible = true separates the two label items. Only the first one carries an icon and
    // the CRITICAL color.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "In Process", icon = FioriIcon(
                                        icon = CardR.drawable.ic_sap_icon_message_warning
                                    ), color = FioriSemanticColors.CRITICAL
                                ), FioriLabelItemData(
                                    text = "Repairs are performed"
                                )
                            ), dividerVisible = true
                        )
                    )
                )
            )
        )
    )

    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Complete")
            ), buttonAction = { showToast(context = context, msg = "Complete") }
        ), secondaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "On Hold")
            ), buttonAction = { showToast(context = context, msg = "On Hold") }
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData,
        footerData = footerData
    )
}

/**
 * Reads MaterialTheme.fioriHorizonAttributes for the icon color, which needs an active
 * composition. The same holds for the inbox and sales contract cards.
 */
@Composable
fun generateKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Document share for Bestsellers",
        headerSubTitle = "SAP Jam Group"
    )

    // "46,49" uses a comma for the decimal separator and passes through unparsed, like every
    // numericText in this file.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "46,49", labelSize = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "Days since last activity"
                    ), icon = FioriIcon(
                        type = CommonIconType.RESOURCE, icon = CardR.drawable.ic_sap_icon_umbrella, iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

@Composable
fun generateInboxKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "My Inbox", headerSubTitle = "All Items"
    )

    // labelAlignment = START and isCompact = false are set explicitly here. The other KPI cards
    // leave both at their defaults.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "11", labelSize = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "SAP S/4HANA", labelAlignment = FioriNumericKpiAlignment.START
                    ), icon = FioriIcon(
                        type = CommonIconType.RESOURCE, icon = CardR.drawable.ic_sap_icon_inbox_outlined, iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    ), isCompact = false
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

@Composable
fun generateSalesContractKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Sales Contract", headerSubTitle = "Finance"
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "5", labelSize = FioriNumericKpiSize.LARGE, label = FioriNumericKpiLabel(
                        text = "Q2/2023"
                    ), icon = FioriIcon(
                        type = CommonIconType.RESOURCE, icon = CardR.drawable.ic_sap_icon_umbrella, iconColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * This card has no label and no icon. The POSITIVE semantic color alone sets the KPI apart.
 */
@Composable
fun generateNewOrdersKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "New Orders", headerSubTitle = "31 Days"
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "24", labelSize = FioriNumericKpiSize.LARGE, semanticColor = FioriSemanticColors.POSITIVE
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * This is the barest KPI card: only numericText and a size.
 */
@Composable
fun generateNewLeadsKpiCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "New Leads", headerSubTitle = "24 Days"
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.NumericKpi, cellNumericKpi = FioriNumericKpiData(
                    numericText = "2", labelSize = FioriNumericKpiSize.LARGE
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * Builds a timetable card with three stations. Each station has a header, a row of departure
 * labels and a divider, with spacers between them.
 */
@Composable
fun generatePublicTransportationCardData(): MobileCardData {

    // In each Color(0xFF…) literal the leading FF is the alpha byte, so these tints are fully
    // opaque.
    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_bus_public_transport, iconColor = Color.White
                        ), iconSize = 20.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), initialsTextSize = 40.dp, avatarBackgroundColor = Color(0xFF256F3A)
            )
        ), headerTitle = "Local Public Transportation"
    )

    // Every station row holds five label items. The "--" entries keep the Heidelberg and Wiesloch
    // rows at five items, the same count as the first station.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.Header, headerTitle = "SAP Campus"
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Label, cellLabel = FioriStatusInfoLabelData(
                    labelData = listOf(
                        FioriLabelItemData(text = "04:19"), FioriLabelItemData(text = "04:57"), FioriLabelItemData(
                            text = "05:07"
                        ), FioriLabelItemData(text = "05:14"), FioriLabelItemData(text = "05:57")
                    ), dividerVisible = true
                )
            ), body_spacer, MobileCardBodyRowData(type = MobileCardBodyElementType.Divider), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Header, headerTitle = "Heidelberg, Hauptbahnhof"
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Label, cellLabel = FioriStatusInfoLabelData(
                    labelData = listOf(
                        FioriLabelItemData(text = "04:37"), FioriLabelItemData(text = "05:15"), FioriLabelItemData(
                            text = "--"
                        ), FioriLabelItemData(text = "05:39"), FioriLabelItemData(text = "--")
                    ), dividerVisible = true
                )
            ), body_spacer, MobileCardBodyRowData(type = MobileCardBodyElementType.Divider), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Header, headerTitle = "Wiesloch, Hauptbahnhof"
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Label, cellLabel = FioriStatusInfoLabelData(
                    labelData = listOf(
                        FioriLabelItemData(text = "04:37"), FioriLabelItemData(text = "05:15"), FioriLabelItemData(
                            text = "--"
                        ), FioriLabelItemData(text = "05:39"), FioriLabelItemData(text = "--")
                    ), dividerVisible = true
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, bodyData = bodyData
    )
}

/**
 * This is the fullest card: a media header, a main header, a three-row extended header with a KPI,
 * a body, and a two-button footer.
 */
@Composable
fun generateHotelCardData(): MobileCardData {
    val context = LocalContext.current

    // titleColor T5 is set on the media header. The leading-change card leaves it at its default.
    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            type = ImageType.RESOURCE, resId = CardR.drawable.hotel_building, contentDescription = ""
        ), titleColor = MobileCardMediaTitleColor.T5
    )

    // The extended header rows use three item types. TAG fills tagData, RATING fills rating, and
    // LABEL fills labelData. The numericKpi sits beside the rows, not inside any of them.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.TAG, tagData = listOf(
                            FioriTagData(
                                text = "Most Preferred"
                            ), FioriTagData(
                                text = "E-Receipts Enabled", colorType = TagColor.GRAY
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.RATING, rating = ExtendedHeaderRating(
                            value = 4.0f, reviewCount = "256"
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "0.69 km", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        type = CommonIconType.RESOURCE, icon = CardR.drawable.ic_sap_icon_locate_me
                                    )
                                ), FioriLabelItemData(
                                    text = "Bellevue, WA"
                                )
                            ), dividerVisible = true
                        )
                    )
                )
            )
        ), numericKpi = FioriNumericKpiData(
            numericText = "272", unit = "USD", currencyCode = "$", labelSize = FioriNumericKpiSize.SMALL, label = FioriNumericKpiLabel(
                text = "avg. per night"
            )
        )
    )

    // headerFavourite = true is set only on this card's main header.
    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Marriott Seattle Bellevue", headerFavourite = true
    )

    // The body opens with the shared divider and then a spacer. This separates the extended header
    // from the label row below.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            body_divider, body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Label, cellLabel = FioriStatusInfoLabelData(
                    labelData = listOf(
                        FioriLabelItemData(text = "Free Cancellation"), FioriLabelItemData(
                            text = "Reserve now and pay later"
                        )
                    ), dividerVisible = true
                )
            )
        )
    )

    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Reserve")
            ), buttonAction = { showToast(context = context, msg = "Reserve Now") }
        ), secondaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Save for Later")
            ), buttonAction = { showToast(context = context, msg = "Save for Later") }
        )
    )


    return MobileCardData(
        mediaHeaderData = mediaHeaderData, mainHeaderData = mainHeaderData,
        extendedHeaderData = extendedHeaderData, bodyData = bodyData, footerData = footerData
    )
}


/**
 * Builds a check-in card whose extended header carries only a KPI. The body is an address and a
 * map image.
 */
@Composable
fun generateHotelCheckInCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_building, iconColor = Color(0xFF470CED)
                        ), iconSize = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), initialsTextSize = 40.dp, avatarBackgroundColor = Color(0xFFE2D8FF)
            )
        ), headerTitle = "Hotel Check In", headerAction = headerActionOverflow
    )

    // headerRows is empty, so this extended header shows nothing but the numeric KPI.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(), numericKpi = FioriNumericKpiData(
            numericText = "2:00", unit = "PM", labelSize = FioriNumericKpiSize.MEDIUM, semanticColor = FioriSemanticColors.INFORMATIVE
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue, cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "Wyndham Grand Chicago Riverfront", value = "71 East Wacker Drive\nChicago, IL 60601 US"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Media, cellMedia = CardImage(
                    resId = CardR.drawable.map_chicago, type = ImageType.RESOURCE
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData, bodyData = bodyData
    )
}

/**
 * Builds a rental car card with the same layout as the check-in card. It adds one label row that
 * holds only an image.
 */
@Composable
fun generateRentalCarCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_car_rental_outlined, iconColor = Color(0xFFA93E00)
                        ), iconSize = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), initialsTextSize = 40.dp, avatarBackgroundColor = Color(0xFFFFF3B8)
            )
        ), headerTitle = "Rental Car Pickup", headerAction = headerActionOverflow
    )

    // This label item sets an image and no text. iconType IMAGE selects it, and NOCLIPPING leaves
    // the logo's shape uncut. The logo comes from the compose module's R, not from CardR.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    iconType = FioriLabelIconType.IMAGE, image = FioriImageThumbnail(
                                        shapeType = CommonImageShape.NOCLIPPING, image = FioriImage(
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
            numericText = "1:30", unit = "PM", labelSize = FioriNumericKpiSize.MEDIUM, semanticColor = FioriSemanticColors.INFORMATIVE
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue, cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "O\u2019Hare International Airport", value = "71 East Wacker Drive\nChicago, IL 60601 US"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Media, cellMedia = CardImage(
                    resId = CardR.drawable.map_chicago, type = ImageType.RESOURCE
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData, bodyData = bodyData
    )
}

/**
 * Builds a flight card with no body. It has three extended header rows of one label each, followed
 * by a KPI.
 */
@Composable
fun generateFlightInfoCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_flight_outlined, iconColor = Color(0xFF475E75)
                        ), iconSize = 24.dp, shape = FioriAvatarShape.ROUNDEDCORNER
                    )
                ), initialsTextSize = 40.dp, avatarBackgroundColor = Color(0xFFC2FCEE)
            )
        ), headerTitle = "SEA - ORD", headerAction = headerActionOverflow
    )

    // The warning icon here comes from the compose module's R, while the other cards take
    // ic_sap_icon_message_warning from CardR. Which class names a drawable decides where it is
    // looked up.
    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "On Time", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        icon = R.drawable.ic_sap_icon_message_warning, iconDescription = ""
                                    ), color = FioriSemanticColors.POSITIVE
                                )
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "American AA 2768"
                                )
                            )
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "7:45 AM - 4:14 PM"
                                )
                            )
                        )
                    )
                )
            )
        ), numericKpi = FioriNumericKpiData(
            numericText = "7:45", unit = "PM", labelSize = FioriNumericKpiSize.MEDIUM, semanticColor = FioriSemanticColors.INFORMATIVE
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData
    )
}

/**
 * Builds a factsheet card with a large circular avatar. CIRCLE is set both on the avatar data and
 * as avatarShape on the construct.
 */
@Composable
fun generateEmployeeFactsheetCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_employee_approvals, iconColor = Color(0xFF0057D2)
                        ), iconSize = 34.dp, shape = FioriAvatarShape.CIRCLE
                    )
                ), initialsTextSize = 56.dp, avatarBackgroundColor = Color(0xFFD1EFFF), avatarShape = FioriAvatarShape.CIRCLE
            )
        ), headerTitle = "Employee Factsheet", headerSubTitle = "Customer Projects"
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "SAP S74HANA"
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData
    )
}

/**
 * Builds an event card whose CRITICAL label sits above a key-value row and a description.
 */
@Composable
fun generateEventVolunteerCardData(): MobileCardData {

    val mainHeaderData = MobileCardMainHeaderData(
        headerThumbnail = MobileCardHeaderThumbnail(
            type = MobileCardThumbnailType.AVATAR, cellInitial = FioriAvatarConstruct(
                avatarDataList = listOf(
                    FioriAvatarData(
                        icon = FioriIcon(
                            icon = CardR.drawable.ic_sap_icon_calendar, iconColor = Color.White
                        ), iconSize = 24.dp, shape = FioriAvatarShape.CIRCLE
                    )
                ), initialsTextSize = 40.dp, avatarBackgroundColor = Color(0xFF470CED), avatarShape = FioriAvatarShape.CIRCLE
            )
        ), headerTitle = "Event: Volunteer Initiative"
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "Registration not possible yet", color = FioriSemanticColors.CRITICAL
                                )
                            )
                        )
                    )
                )
            )
        )
    )

    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.KeyValue, cellKeyValue = MobileCardKeyValueCellData(
                    keyValueCellContent = FioriKeyValueCellContent(
                        key = "BWN San Ramon - Volunteer - Decorate Onesies", value = "In BWN SR Volunteer Event - April 2022 - San Ramon Campus"
                    )
                )
            ), body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.Description, cellDescription = MobileCardDescription(
                    description = "*This sign up is for BWN Global Tracking purposes only. To register for this event, got to the site."
                )
            )
        )
    )

    return MobileCardData(
        mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData, bodyData = bodyData
    )
}

/**
 * The context is captured for the Approve and Decline lambdas, so they can show their toasts when
 * tapped.
 */
@Composable
fun generateLeaveRequestApprovalCardData(): MobileCardData {
    val context = LocalContext.current

    // This reuses the hotel image and title color from the hotel card's media header.
    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            type = ImageType.RESOURCE, resId = CardR.drawable.hotel_building, contentDescription = ""
        ), titleColor = MobileCardMediaTitleColor.T5
    )

    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Leave Request from Donna Moore", headerAction = headerActionOverflow
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "03/24/2023"
                                ), FioriLabelItemData(
                                    text = "Personal Day"
                                ), FioriLabelItemData(
                                    text = "One day or less"
                                )
                            ), dividerVisible = true
                        )
                    )
                )
            )
        )
    )

    // The body places the CRITICAL label, then two spacers, then the group avatar row built from
    // the shared avatar2 to avatar5.
    val bodyData = MobileCardBodyData(
        bodyRows = listOf(
            MobileCardBodyRowData(
                type = MobileCardBodyElementType.Label, cellLabel = FioriStatusInfoLabelData(
                    labelData = listOf(
                        FioriLabelItemData(
                            text = "5 others have leave requests for 03/24/2023", color = FioriSemanticColors.CRITICAL
                        )
                    )
                )
            ), body_spacer, body_spacer, MobileCardBodyRowData(
                type = MobileCardBodyElementType.AvatarRow, cellInitial = FioriAvatarConstruct(
                    avatarDataList = listOf(
                        avatar2, avatar3, avatar4, avatar5
                    ), avatarType = FioriAvatarType.GROUP, hasBadge = false, initialsTextSize = 16.dp,
                    avatarsToDisplay = 4, hasBorder = false
                )
            )
        )
    )

    val footerData = MobileCardFooterData(
        footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.CONTAINED, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Approve")
            ), buttonAction = { showToast(context = context, msg = "Request Approved") }
        ), secondaryFooterButton = MobileCardFooterButton(
            style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                content = FioriButtonContent(headline = "Decline")
            ), buttonAction = { showToast(context = context, msg = "Request Declined") }
        )
    )

    return MobileCardData(
        mediaHeaderData = mediaHeaderData, mainHeaderData = mainHeaderData,
        extendedHeaderData = extendedHeaderData, bodyData = bodyData, footerData = footerData,
        interactionData = MobileCardInteractionData(
            interactionMode = MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT,
            isSelected = false,
            headerBodyClickable = true
        )
    )
}

/**
 * Builds a course card with a media header, a bookmark icon action, and a rating with a label row.
 * It has no body and no footer.
 */
@Composable
fun generateLeadingSuccessChangeCardData(): MobileCardData {

    val mediaHeaderData = MobileCardMediaHeaderData(
        image = CardImage(
            type = ImageType.RESOURCE, resId = CardR.drawable.training_cropped
        )
    )

    // An ICON header action fills iconButton, not menuItems. The bookmark is tinted black, and its
    // onClick is empty.
    val mainHeaderData = MobileCardMainHeaderData(
        headerTitle = "Leading Successful Change", headerSubTitle = "Complete by July 15, 2023", headerAction = MobileCardHeaderAction(
            type = HeaderActionType.ICON, iconButton = IconActionButton(
                icon = CardIcon(
                    type = IconType.RESOURCE,
                    resId = CardR.drawable.ic_sap_icon_bookmark_outlined,
                    color = Color.Black,
                    contentDescription = "bookmark icon"
                ), onClick = {}
            )
        )
    )

    val extendedHeaderData = MobileCardExtendedHeaderData(
        headerRows = listOf(
            MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.RATING, rating = ExtendedHeaderRating(
                            value = 3.5f, reviewCount = "76"
                        )
                    )
                )
            ), MobileCardExtendedHeaderRowData(
                headerRowDataList = listOf(
                    ExtendedHeaderItem(
                        type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                            labelData = listOf(
                                FioriLabelItemData(
                                    text = "Learning", iconType = FioriLabelIconType.ICON, icon = FioriIcon(
                                        type = CommonIconType.RESOURCE, icon = CardR.drawable.ic_sap_icon_course_book
                                    )
                                ), FioriLabelItemData(
                                    text = "Leadership"
                                )
                            ), dividerVisible = true
                        )
                    )
                )
            )
        )
    )

    return MobileCardData(
        mediaHeaderData = mediaHeaderData, mainHeaderData = mainHeaderData, extendedHeaderData = extendedHeaderData
    )
}

@Composable
fun generateCarouselCardList(): List<MobileCardData> {
    // The context is read once during composition, and every footer lambda in the four cards
    // captures it. A tap shows its toast through the context that was current when the list was
    // built.
    val context = LocalContext.current

    // The description is capped by maxLines = 2, and the sample text is sized to wrap across those
    // two lines.
    val card1 = MobileCardData(
        mainHeaderData = MobileCardMainHeaderData(
            headerTitle = "Oil Pooling Under Pump", headerSubTitle = "10040160"
        ), extendedHeaderData = MobileCardExtendedHeaderData(
            headerRows = listOf(
                MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "Critical", icon = FioriIcon(
                                            icon = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        text = "Started"
                                    )
                                ), dividerVisible = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "August 5, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), bodyData = MobileCardBodyData(
            bodyRows = listOf(
                MobileCardBodyRowData(type = MobileCardBodyElementType.Divider), MobileCardBodyRowData(
                    type = MobileCardBodyElementType.Description, cellDescription = MobileCardDescription(
                        maxLines = 2,
                        description = "Description can wrap in 2 lines. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam. "
                    )
                )
            )
        ), footerData = MobileCardFooterData(
            footerButtonsType = MobileCardFooterButtonType.TEXT, primaryFooterButton = MobileCardFooterButton(
                style = MobileCardFooterButtonStyle.CONTAINED, footerTextButton = MobileCardFooterTextButton(
                    content = FioriButtonContent(headline = "Complete")
                ), buttonAction = { showToast(context = context, msg = "Complete") }
            ), secondaryFooterButton = MobileCardFooterButton(
                style = MobileCardFooterButtonStyle.TONAL, footerTextButton = MobileCardFooterTextButton(
                    content = FioriButtonContent(headline = "Record Defect")
                ), buttonAction = { showToast(context = context, msg = "Record Defect") }
            )
        )
    )

    // card2, card3 and card4 all take card1.footerData, so the four cards show the same Complete
    // and Record Defect buttons. Those buttons show the same toasts, and the toasts do not say
    // which card was tapped. A change to card1's footer changes all four cards. card1 must stay
    // declared above the others because its footerData is read while they are built.
    val card2 = MobileCardData(
        mainHeaderData = MobileCardMainHeaderData(
            headerTitle = "Pump Leaking Oil", headerSubTitle = "10040161 - M2"
        ), extendedHeaderData = MobileCardExtendedHeaderData(
            headerRows = listOf(
                MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "Critical", icon = FioriIcon(
                                            icon = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        text = "Received"
                                    )
                                ), dividerVisible = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "August 6, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footerData = card1.footerData
    )

    // card3 and card4 add a TAG row whose color is given as a Pair of two Color values, not as a
    // TagColor. card2 has no tag row.
    val card3 = MobileCardData(
        mainHeaderData = MobileCardMainHeaderData(
            headerTitle = "Monthly Motor Inspection", headerSubTitle = "10040162 - M3"
        ), extendedHeaderData = MobileCardExtendedHeaderData(
            headerRows = listOf(
                MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "Critical", icon = FioriIcon(
                                            icon = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        text = "Received"
                                    )
                                ), dividerVisible = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.TAG, tagData = listOf(
                                FioriTagData(
                                    text = "Inspection", color = Pair(
                                        Color(0xFF0057D2), Color(0xFFD1EFFF)
                                    )
                                )
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "August 7, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footerData = card1.footerData
    )

    val card4 = MobileCardData(
        mainHeaderData = MobileCardMainHeaderData(
            headerTitle = "Technical Check", headerSubTitle = "10040165 - M4"
        ), extendedHeaderData = MobileCardExtendedHeaderData(
            headerRows = listOf(
                MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "Critical", icon = FioriIcon(
                                            icon = CardR.drawable.ic_sap_icon_message_warning
                                        ), color = FioriSemanticColors.NEGATIVE
                                    ), FioriLabelItemData(
                                        text = "Received"
                                    )
                                ), dividerVisible = true
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.TAG, tagData = listOf(
                                FioriTagData(
                                    text = "Inspection", color = Pair(
                                        Color(0xFF0057D2), Color(0xFFD1EFFF)
                                    )
                                )
                            )
                        )
                    )
                ), MobileCardExtendedHeaderRowData(
                    headerRowDataList = listOf(
                        ExtendedHeaderItem(
                            type = ExtendedHeaderItemType.LABEL, labelData = FioriStatusInfoLabelData(
                                labelData = listOf(
                                    FioriLabelItemData(
                                        text = "August 10, 2023"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ), footerData = card1.footerData
    )

    // The cards reach the caller in this order. Only card1 has a body: a divider and a
    // description. The other three end at their extended header.
    return listOf(card1, card2, card3, card4)
}

/**
 * Shows msg as a short toast and replaces whatever toast this file showed last instead of queuing
 * behind it. Every footer button in these generators goes through here, so after a quick run of
 * taps only the last message stays on screen.
 */
fun showToast(context: Context, msg: String) {
    // Android queues toasts. Without this cancel, each tap would wait for the earlier toasts to
    // time out, and the messages would trail the taps by seconds. On the first call toast is null,
    // so the safe call skips the cancel.
    toast?.cancel()
    // The new toast is stored before it is shown so the next call can cancel it. LENGTH_SHORT
    // keeps each message brief.
    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
    toast?.show()
}
