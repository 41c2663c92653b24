/*
 * Builds a fixed set of sample card models as top-level values and shares them: thumbnails, header
 * actions, label and tag items, numeric KPIs and body rows are combined into main headers,
 * extended headers, a body and a footer, and then into whole MobileCardData values. Many values
 * are reused by several cards, so editing one piece, such as the first label row, changes every
 * card that holds it. Kotlin sets a file's top-level properties in the order they are declared, so
 * each value here refers only to values declared above it. Moving a definition below the value
 * that uses it would put null into the built object. All click and menu handlers are empty
 * lambdas, so the samples show layout only.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.CardOverflowMenu
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItem
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderRating
import com.sap.cloud.mobile.fiori.compose.card.model.HeaderActionType
import com.sap.cloud.mobile.fiori.compose.card.model.IconActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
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
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterTextButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderAction
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionMode
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardKeyValueCellData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMainHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaTitleColor
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailSize
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaType
import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriLayoutOrientation
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriMenuItem
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrend
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrendType
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelItemData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor

/**
 * Image-type thumbnail at size M: the three positional nulls leave the other content slots empty,
 * and the final argument is a circle-clipped drawable with its own tint and background. The
 * constructor takes its arguments by position, so reordering the model's parameters would silently
 * move these values into other slots.
 */
val MC_THUMBNAIL =
    MobileCardHeaderThumbnail(
        MobileCardThumbnailType.IMAGE, MobileCardThumbnailSize.M, null, null, null,
        FioriImageThumbnail(ImageShape.CIRCLE, FioriImage(R.drawable.ic_outline_functional_area_24dp,
            "Image Description", Color.Blue, backgroundColor = Color.Cyan))
        )

/**
 * Icon-type thumbnail, where the icon goes in the fifth positional slot instead of the image slot
 * used above. It also passes a trailing ImageShape.ROUNDEDCORNER, which MC_THUMBNAIL leaves at its
 * default.
 */
val MC_THUMBNAIL_ICON =
    MobileCardHeaderThumbnail(
        MobileCardThumbnailType.ICON,
        MobileCardThumbnailSize.M, null, null,
        FioriIcon(R.drawable.ic_sap_icon_customer, Color.Blue, backgroundColor = Color.Yellow),
        null, null, ImageShape.ROUNDEDCORNER
    )

/**
 * Header action that gives only the NONE type and leaves every other argument at its default;
 * MC_MAINHEADER_NO_ACTION uses it.
 */
val MC_ACTION_NONE =
    MobileCardHeaderAction(HeaderActionType.NONE)

/**
 * Overflow action: after two positional nulls come a tinted menu icon and a two-item menu with
 * leading icons. The trailing lambda is the menu's selection handler and does nothing.
 */
val MC_ACTION =
    MobileCardHeaderAction(HeaderActionType.OVERFLOW, null, null,
        CardIcon(IconType.RESOURCE, R.drawable.ic_sap_icon_menu_outlined, tint = Color.Green,
            backgroundColor = Color.Magenta),
        CardOverflowMenu(
            listOf(FioriMenuItem("item 1", leadingIcon = FioriIcon(R.drawable.ic_sap_icon_accept, contentDescription = "check")),
                FioriMenuItem("item 2", leadingIcon = FioriIcon(R.drawable.ic_sap_icon_sys_cancel, contentDescription = "cancel"))),
            {  }))

/**
 * Single-icon action; the trailing lambda is the IconActionButton click handler and has an empty
 * body.
 */
val MC_ACTION_ICON =
    MobileCardHeaderAction(HeaderActionType.ICON, IconActionButton(CardIcon(IconType.RESOURCE,
        R.drawable.ic_sap_icon_accept, tint = Color.Green, backgroundColor = Color.Magenta)) {  })

val MC_TITLE = "Title"
val MC_SUBTITLE = "This is the subtitle of a card. "
val MC_COUNTER = "2 of 99"

/**
 * The same title, subtitle and counter are combined with different thumbnails and actions in the
 * next few headers. The third positional flag is false here, while the media-header-only card
 * further down passes true in that position.
 */
val MC_MAINHEADER =
    MobileCardMainHeaderData(MC_THUMBNAIL, MC_TITLE, false, MC_SUBTITLE, MC_ACTION, MC_COUNTER)


val MC_MAINHEADER_ICON =
    MobileCardMainHeaderData(MC_THUMBNAIL_ICON, MC_TITLE, false, MC_SUBTITLE, MC_ACTION_ICON, MC_COUNTER)

val MC_MAINHEADER_NO_ACTION =
    MobileCardMainHeaderData(MC_THUMBNAIL_ICON, MC_TITLE, false, MC_SUBTITLE, MC_ACTION_NONE, MC_COUNTER)

/**
 * Header with no thumbnail that adds a vertical status label group as its seventh argument: a
 * warning icon in the negative semantic color, the plain text "12", and a magenta lock icon.
 */
val MC_MAINHEADER_INFOLABEL =
    MobileCardMainHeaderData(null, MC_TITLE, false, MC_SUBTITLE, MC_ACTION,  MC_COUNTER,
        FioriStatusInfoLabelData(FioriLayoutOrientation.Vertical,
            listOf(FioriLabelItemData(icon = FioriIcon(R.drawable.ic_sap_icon_message_warning), color = FioriSemanticColors.NEGATIVE),
                FioriLabelItemData(label = "12"),
                FioriLabelItemData(icon = FioriIcon(R.drawable.ic_sap_icon_locked, tint = Color.Magenta)))))

/**
 * Long title used to check wrapping past the first line; only MC_MAINHEADER_LONGTITLE uses it.
 */
val MC_TITLE_2 = "Card Title Can Go Very Long. It can be wrapped into 2nd line or even 3rd line."
val MC_MAINHEADER_LONGTITLE =
    MobileCardMainHeaderData(MC_THUMBNAIL, MC_TITLE_2, false, MC_SUBTITLE, MC_ACTION, MC_COUNTER)

val TAG_1 = "Started"
val TAG_2 = "PM02"
val TAG_3 = "103-Repair"
val TAG_4 = "2023 - 2024"
/**
 * The same phrase repeated three times, so the text is long enough to wrap. The long tag list and
 * the short description both use it.
 */
val TAG_5L = "Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit"

/**
 * First label row, with four items: three pair text with an icon and a semantic color, and "5
 * Documents" is text only. Nearly every extended header below begins with this row.
 */
val MC_EXTHEADERITEM_ROW1_LABELS =
    ExtendedHeaderItem(ExtendedHeaderItemType.LABEL, null, null,
        FioriStatusInfoLabelData(items = listOf(
        FioriLabelItemData("Success", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_upload_to_cloud, contentDescription = "uploaded to cloud"),
            color = FioriSemanticColors.POSITIVE),
        FioriLabelItemData(label = "5 Documents"),
        FioriLabelItemData("Confidential", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_locked, contentDescription = "locked"),
            color = FioriSemanticColors.INFORMATIVE),
        FioriLabelItemData("High Risk", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_message_warning, contentDescription = "warning"),
            color = FioriSemanticColors.NEGATIVE),
    )))


/**
 * Second label row, with eleven items that mix icon-only entries (null text), text-only entries
 * and one IMAGE-type item drawn with a NOCLIPPING thumbnail. Because there are so many items, the
 * row has to either wrap or be cut, and the headers that build on it test both. These drawables
 * come from the fully qualified compose-level R, not from the card module's R imported above.
 */
val MC_EXTHEADERITEM_ROW2_LABELS =
    ExtendedHeaderItem(ExtendedHeaderItemType.LABEL, null, null,
        FioriStatusInfoLabelData(items = listOf(
        FioriLabelItemData(null, FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_pdf_attachment, contentDescription = "PDF attachment")),
        FioriLabelItemData("Confidential", color = FioriSemanticColors.INFORMATIVE),
        FioriLabelItemData("High Risk", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_message_warning, contentDescription = "warning"),
            color = FioriSemanticColors.NEGATIVE),
        FioriLabelItemData("Due in 3 days", color = FioriSemanticColors.CRITICAL),
        FioriLabelItemData("Success", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_upload_to_cloud, contentDescription = "uploaded to cloud"),
            color = FioriSemanticColors.POSITIVE),
        FioriLabelItemData("Top Rated", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_favorite, contentDescription = "")),
        FioriLabelItemData(null, FioriLabelIconType.IMAGE, null,
            FioriImageThumbnail(ImageShape.NOCLIPPING, FioriImage(com.sap.cloud.mobile.fiori.compose.R.drawable.sap_logo, "SAP Logo"))),
        FioriLabelItemData("3 Files", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_attachment, contentDescription = "attachment")),
        FioriLabelItemData("Warning", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_message_warning, contentDescription = ""), color = FioriSemanticColors.CRITICAL),
        FioriLabelItemData("Service needed"),
        FioriLabelItemData("Tasks", FioriLabelIconType.ICON,
            FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_complete, contentDescription = "complete"), color = FioriSemanticColors.POSITIVE)
    )))

/**
 * Rating item with the value 3.5 and a review-count caption. The second positional argument holds
 * the rating, while tag and label items leave it null.
 */
val MC_EXTHEADERITEM_RATING =
    ExtendedHeaderItem(ExtendedHeaderItemType.RATING, ExtendedHeaderRating(3.5f, "256 reviews"))

/**
 * Same kind of rating, with value 4.5 and useAccentColor set to true; only
 * MC_EXTHEADER_RATING_ACCENT uses it.
 */
val MC_EXTHEADERITEM_RATING_ACCENT =
    ExtendedHeaderItem(ExtendedHeaderItemType.RATING, ExtendedHeaderRating(4.5f, "1266 reviews", useAccentColor = true))


/**
 * Tag lists grow from three entries here to four in the _M variant and five in the _L variant. The
 * first tag keeps the default color, and the rest name a TagColor.
 */
val MC_EXTHEADERITEM_TAG =
    ExtendedHeaderItem(ExtendedHeaderItemType.TAG, null,
        listOf(FioriTagData(TAG_1), FioriTagData(TAG_2, TagColor.TEAL), FioriTagData(TAG_3, TagColor.GRAY)))

val MC_EXTHEADERITEM_TAG_M =
    ExtendedHeaderItem(ExtendedHeaderItemType.TAG, null,
        listOf(FioriTagData(TAG_1), FioriTagData(TAG_2, TagColor.TEAL), FioriTagData(TAG_3, TagColor.GRAY), FioriTagData(TAG_4, TagColor.PINK)))

/**
 * Tags four and five reuse the long repeated phrase, so a single tag is wider than one line.
 */
val MC_EXTHEADERITEM_TAG_L =
    ExtendedHeaderItem(ExtendedHeaderItemType.TAG, null,
        listOf(FioriTagData(TAG_1), FioriTagData(TAG_2, TagColor.TEAL), FioriTagData(TAG_3, TagColor.GRAY),
            FioriTagData(TAG_5L, TagColor.PINK),
            FioriTagData(TAG_5L, TagColor.RASPBERRY)))

/**
 * Description item: three positional nulls skip the rating, tag and label slots before the
 * MobileCardDescription.
 */
val MC_EXTHEADERITEM_DESCRIPTION =
    ExtendedHeaderItem( ExtendedHeaderItemType.DESCRIPTION, null, null,null,
        MobileCardDescription(TAG_5L))

/**
 * Longer description; MC_EXTHEADER_DESCR_NO_KPI places it in a row with a trailing value of 3.
 */
val MC_EXTHEADERITEM_DESCRIPTION_L =
    ExtendedHeaderItem( ExtendedHeaderItemType.DESCRIPTION, null, null,null,
        MobileCardDescription("Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit Diam vulputate ut pharetra sit"))

/**
 * Small KPI showing "272" with an upward trend in the positive color and a short label; prefix and
 * suffix are both set to "$". The full card and most extended headers share this value.
 */
val MC_NUMERIC_KPI = FioriNumericKpiData(
    "272",
    FioriNumericKpiSize.SMALL,
    suffix = "$",
    prefix = "$",
    trend = FioriNumericKpiTrend(FioriNumericKpiTrendType.UP, FioriSemanticColors.POSITIVE),
    label = FioriNumericKpiLabel("avg. per night"),
    )

/**
 * KPI with a long label, used to check wrapping next to the label rows; it has a prefix but no
 * trend.
 */
val MC_NUMERIC_KPI_L = FioriNumericKpiData(
    "02:04",
    FioriNumericKpiSize.SMALL,
    prefix = "mins",
    label = FioriNumericKpiLabel("Amount of time the transformer has been out of service"),
)


/**
 * Extended header for the full card: three rows (four labels, eleven labels, three tags), with the
 * KPI passed as the second argument.
 */
val MC_EXTHEADER =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW2_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_TAG)),
        ), MC_NUMERIC_KPI )

/**
 * Same first two rows without a KPI, with the four-tag list as the third row.
 */
val MC_EXTHEADER_NO_KPI =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW2_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_TAG_M)),
        ) )

/**
 * Two rows, where the second passes false as its second argument; MC_EXTHEADER_LABEL_L and
 * MC_EXTHEADER_DESCRIPTION use that same false flag.
 */
val MC_EXTHEADER_NO_KPI_FLOW =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW2_LABELS), false),
        ) )

val MC_EXTHEADER_RATING_ACCENT =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_RATING_ACCENT)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_TAG)),
        ), MC_NUMERIC_KPI )

/**
 * An empty row list together with a KPI, so this header contains only the KPI.
 */
val MC_EXTHEADER_KPI_ONLY =
    MobileCardExtendedHeaderData( listOf(
        ), MC_NUMERIC_KPI )

val MC_EXTHEADER_TAGS_L =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_TAG_L)),
        ), MC_NUMERIC_KPI )

val MC_EXTHEADER_LABEL_L =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW2_LABELS), false),
        ), MC_NUMERIC_KPI_L )

val MC_EXTHEADER_DESCRIPTION =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_ROW1_LABELS)),
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_DESCRIPTION), false),
        ), MC_NUMERIC_KPI )

/**
 * One row that holds the long description, passing false and then 3 as extra row arguments.
 */
val MC_EXTHEADER_DESCR_NO_KPI =
    MobileCardExtendedHeaderData( listOf(
        MobileCardExtendedHeaderRowData( listOf(MC_EXTHEADERITEM_DESCRIPTION_L), false, 3),
        ) )

/**
 * Built entirely from the model's default arguments.
 */
val MC_EXTHEADER_DESCRIPTION2 = MobileCardExtendedHeaderData()


/**
 * Spacer rows: the default form, and one that passes 2 as the second argument; only the second is
 * used, as the gap after the body header.
 */
val MC_BODY_SPACER_1 =
    MobileCardBodyRowData(MobileCardBodyElementType.Spacer)
val MC_BODY_SPACER_2 =
    MobileCardBodyRowData(MobileCardBodyElementType.Spacer, 2)
val MC_BODY_DIVIDER =
    MobileCardBodyRowData(MobileCardBodyElementType.Divider)

/**
 * Body with three rows: a Header row whose text "Contact" is the eighth positional argument, with
 * every other slot null; a spacer; and a CardCell row that holds two contact cells. One avatar
 * uses an image and the other uses text with its own colors. Each cell has call and email icon
 * actions.
 */
val MC_BODY_REGULAR = MobileCardBodyData(listOf(
    MobileCardBodyRowData(MobileCardBodyElementType.Header, 0, null, null, null,
        null, null, "Contact", null, null, null, null, null, null),
    MC_BODY_SPACER_2,
    MobileCardBodyRowData(MobileCardBodyElementType.CardCell, 0,
        listOf(
            FioriCardCellData(headline = "Alex Sample",
                avatar = FioriAvatarConstruct(avatarList =  listOf(FioriAvatarData(FioriImage(R.drawable.angular_square), shape = FioriAvatarShape.CIRCLE))),
                subheadline = "Developer",
                footnote = "SD Mobile Design Android",
                iconActions = listOf(
                    Action(FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_call, contentDescription = "call")),
                    Action(FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_email, contentDescription = "email")))
            ),
            FioriCardCellData(headline = "Robin Example",
                avatar = FioriAvatarConstruct(
                    avatarList =  listOf(FioriAvatarData(text ="RE", backgroundColor = Color.DarkGray, textColor = Color.LightGray, shape = FioriAvatarShape.CIRCLE))),
                subheadline = "UX Designer",
                footnote = "SD Mobile Design Android",
                iconActions = listOf(
                    Action(FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_call, contentDescription = "call")),
                    Action(FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_email, contentDescription = "email")))
            )
        )),
    ))

/**
 * Text-button footer with a contained "Approve" button and a tonal "Decline" button with a red
 * icon; both click handlers are empty. It is followed by a false flag, a null, and an overflow
 * menu with three items of the same label and an empty handler.
 */
val MC_FOOTER = MobileCardFooterData(MobileCardFooterButtonType.TEXT,
        MobileCardFooterButton(MobileCardFooterButtonStyle.CONTAINED,
            textButton = MobileCardFooterTextButton(FioriButtonContent("Approve")), onClick = {}), MobileCardFooterButton(MobileCardFooterButtonStyle.TONAL,
            textButton = MobileCardFooterTextButton(FioriButtonContent("Decline",
                icon = FioriIcon(R.drawable.ic_sap_icon_decline, tint = Color.Red))
            ), onClick = {  }
        ),
        false, null,
        CardOverflowMenu(listOf(
            FioriMenuItem("Button"),
            FioriMenuItem("Button"),
            FioriMenuItem("Button"),
        )){ })

/**
 * Each of these cards has only a main header and an extended header: the media slot is null, and
 * body and footer fall back to their defaults. Each pairing tests a single extended-header layout.
 */
val mobileCardDataExtHeaderDescr = MobileCardData(MC_MAINHEADER_INFOLABEL, null, MC_EXTHEADER_DESCRIPTION)

val mobileCardDataExtHeaderDescrNoKpi = MobileCardData(MC_MAINHEADER, null, MC_EXTHEADER_DESCR_NO_KPI)

val mobileCardDataExtHeaderNoKpi = MobileCardData(MC_MAINHEADER, null, MC_EXTHEADER_NO_KPI)

val mobileCardDataExtHeaderNoKpiFlow = MobileCardData(MC_MAINHEADER, null, MC_EXTHEADER_NO_KPI_FLOW)


val mobileCardDataExtHeaderLongTags = MobileCardData(MC_MAINHEADER, null, MC_EXTHEADER_TAGS_L)

val mobileCardDataExtHeaderLongLabels = MobileCardData(MC_MAINHEADER, null, MC_EXTHEADER_LABEL_L)
val mobileCardDataExtHeaderRating = MobileCardData(MC_MAINHEADER_ICON, null, MC_EXTHEADER_RATING_ACCENT)
val mobileCardDataExtHeaderKpiOnly = MobileCardData(MC_MAINHEADER_NO_ACTION, null, MC_EXTHEADER_KPI_ONLY)

/**
 * The only sample that fills all five slots in order: main header, image media header with title
 * color T5, extended header, body and footer.
 */
val mobileCardDataRegular = MobileCardData(MC_MAINHEADER,
    MobileCardMediaHeaderData(MobileCardMediaType.IMAGE,
        CardImage(R.drawable.ic_sap_icon_ai, imageType = ImageType.RESOURCE, contentDescription = "Media Header"),
        MobileCardMediaTitleColor.T5,
    ),
    MC_EXTHEADER,
    MC_BODY_REGULAR,
    MC_FOOTER  )

/**
 * Returns the shared mobileCardDataRegular instance, so every call gets the same object and not a
 * new one.
 */
fun generateMobileCardData(): MobileCardData {
    return mobileCardDataRegular
}

/**
 * Long-title header with the full extended header and no media, used to check how title wrapping
 * affects the rows below it.
 */
val mobileCardDataLongTitle = MobileCardData(MC_MAINHEADER_LONGTITLE, null,
    MC_EXTHEADER )


/**
 * The header has only a title, with titleOnMediaHeader set to true, so the title is shown against
 * the media image; no other sections are given.
 */
val mobileCardMediaOnly = MobileCardData(MobileCardMainHeaderData(title = MC_TITLE, titleOnMediaHeader = true), MobileCardMediaHeaderData(MobileCardMediaType.IMAGE,
    CardImage(R.drawable.media_header, imageType = ImageType.RESOURCE, contentDescription = "Media Header"),
    MobileCardMediaTitleColor.T5,
))

/**
 * Positional form of the previous card: the third argument true puts the title on the media. The
 * seventh MobileCardData slot takes interaction data in CARD_CONTAINER mode, made of four false
 * flags, each followed by an empty handler.
 */
val mobileCardMediaHeaderOnly = MobileCardData(MobileCardMainHeaderData(null, MC_TITLE, true, null, null, null), MobileCardMediaHeaderData(MobileCardMediaType.IMAGE,
    CardImage(R.drawable.media_header, imageType = ImageType.RESOURCE, contentDescription = "Media Header"),
    MobileCardMediaTitleColor.T5, null,
), null, null, null,
    MobileCardInteractionData(MobileCardInteractionMode.CARD_CONTAINER, false, {}, false, {}, false, {}, false, {}), null)

val MC_SUBTITLE_2 = "This is the subtitle of a card. The subtitle could go to the 2nd line."

/**
 * The title string holds markdown headings, emphasis and a table with \r\n line breaks. The
 * subtitle holds a strikethrough, a link and nested lists. Only the subtitle is given a
 * MarkdownData(true) argument; the title has none and so uses the model's default.
 */
val mobileCardDataMainHeaderMarkdown =
    MobileCardData(MobileCardMainHeaderData(null, "# This is Header\r\n## This is SubHeader\r\n\r\nThis line contains *highlight* and ***Italian style*** string \r\n\r\n| Table | Column0| Column1|\r\n|---|---|---|\r\n| Row0| (0,0)|(0,1)|\r\n| Row1| (1,0)|(1,1)|\r\n| Row1| (2,0)|(2,1)|\r\n",
        false,
        "**Bold Text** ~~Strikethrough~~ [link text](https://www.vendor.example)\n" +
                "+ Create a list by starting a line with `+`, `-`, or `*`\n" +
                "    - Marker character change forces new list start:\n" +
                "        * Ac tristique libero volutpat at\n",
        subtitleMarkdownData = MarkdownData(true),
        ))

/**
 * Card with only an extended header. Its single description item carries the same markdown text,
 * the value 8 and MarkdownData(true), inside a row that passes false and 8.
 */
val mobileCardDataExtHeaderMarkdown =
    MobileCardData(null, null,
        MobileCardExtendedHeaderData( listOf(
            MobileCardExtendedHeaderRowData( listOf(ExtendedHeaderItem(ExtendedHeaderItemType.DESCRIPTION, null, null,null,
                MobileCardDescription("# This is Header\r\n## This is SubHeader\r\n\r\nThis line contains *highlight* and ***Italian style*** string \r\n\r\n| Table | Column0| Column1|\r\n|---|---|---|\r\n| Row0| (0,0)|(0,1)|\r\n| Row1| (1,0)|(1,1)|\r\n" +
                        "| Row1| (2,0)|(2,1)|\r\n", 8, MarkdownData(true)))
                ), false, 8), )
        ))

/**
 * Card with only a body. Its one KeyValue row puts the markdown text in the cell value and sets
 * valueMarkdownData; the positional nulls skip the card-cell slots that come before the key-value
 * data.
 */
val mobileCardDataBodyMarkdown =
    MobileCardData(null, null, null,
        MobileCardBodyData(listOf(
            MobileCardBodyRowData(MobileCardBodyElementType.KeyValue, 0, null, null, MobileCardKeyValueCellData(
                FioriKeyValueCellContent(value ="# This is Header\r\n## This is SubHeader\r\n\r\nThis line contains *highlight* and ***Italian style*** string \r\n\r\n| Table | Column0| Column1|\r\n|---|---|---|\r\n| Row0| (0,0)|(0,1)|\r\n| Row1| (1,0)|(1,1)|\r\n" +
                        "| Row1| (2,0)|(2,1)|\r\n", valueMarkdownData = MarkdownData(true)))),
        )))
