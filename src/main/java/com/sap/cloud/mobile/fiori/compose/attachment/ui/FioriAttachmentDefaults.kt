package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderColors
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderDefaults
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderTypography
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlin.Deprecated
import kotlin.ReplaceWith

/**
 * This object contains default values related to Fiori Attachment Item and Fiori Attachment
 */
public object FioriAttachmentDefaults {

    /**
     * Represents colors used in Fiori Attachment Item / Fiori Attachment
     *
     * @param bottomSheetActionLabelColor Color of the action label in options [FioriBottomSheet]
     * @param menuItemActionLabelColor Color of the action label in the [FioriDropDownMenu]
     * @param actionMenuDividerColor Color of the divider in the [FioriDropDownMenu]
     * @param actionBottomSheetDividerColor Color of the divider in the [FioriBottomSheet]
     * @param attachmentItemThumbnailTintColor Tint color for content icon or image when [ImageSource != ImageSource.ANDROID_RESOURCE]
     * @param listItemThumbnailBackgroundColor Background color of the thumbnail icon in list item
     * @param gridItemThumbnailBackgroundColor Background color of the thumbnail icon in grid item
     * @param gridItemContentIndicationColor Background color of content indication in grid item
     * @param listItemObjectCellColors The colors used inside the object cell in the item
     * @param headerColors The colors used in the header of bottom sheet / dialog
     */
    @Composable
    public fun colors(
        bottomSheetActionLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        menuItemActionLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        actionMenuDividerColor: Color = Color.LightGray,
        actionBottomSheetDividerColor: Color = Color.LightGray,
        attachmentItemThumbnailTintColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        listItemThumbnailBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
        gridItemThumbnailBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
        gridItemContentIndicationColor: Color = if (isSystemInDarkTheme()) Color.Black else Color.White,
        listItemObjectCellColors: FioriObjectCellColors = FioriObjectCellDefaults.colors(
            iconButtonColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        headerColors: FioriHeaderColors = if (isSystemInDarkTheme()) {
            // The header palette is picked from isSystemInDarkTheme(), which reads the system
            // setting rather than the current MaterialTheme. An app that forces a light or dark
            // theme can therefore get the other header palette unless it passes headerColors. This
            // default is evaluated only when the caller omits headerColors.
            FioriHeaderDefaults.colorsDark(
                actionButtonColors = FioriTextButtonDefault.color(textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4),
                plusButtonColors = FioriStandardIconButtonDefaults.colors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    focusedContainerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                )
            )
        } else {
            // The light branch applies the same T4 overrides as the dark branch: the action button
            // container, plus the plus button container and its focused container. Only the base
            // palette differs, so a change to one branch's overrides should be mirrored in the
            // other.
            FioriHeaderDefaults.colorsLight(
                actionButtonColors = FioriTextButtonDefault.color(textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4),
                plusButtonColors = FioriStandardIconButtonDefaults.colors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    focusedContainerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                )
            )
        }
    ): FioriAttachmentColors {
        // Arguments are positional and follow the DefaultFioriAttachmentColors constructor. Eight
        // of the ten are Color and sit next to each other, so a swapped pair still compiles and
        // only shows up as a wrong color. The deprecated colors() passes the same list in the same
        // order, and the two should stay matched.
        return DefaultFioriAttachmentColors(
            bottomSheetActionLabelColor,
            menuItemActionLabelColor,
            actionMenuDividerColor,
            actionBottomSheetDividerColor,
            attachmentItemThumbnailTintColor,
            listItemThumbnailBackgroundColor,
            gridItemThumbnailBackgroundColor,
            gridItemContentIndicationColor,
            listItemObjectCellColors,
            headerColors
        )
    }

    /**
     * Represents text styles used in Fiori Attachment Item / Fiori Attachment
     *
     * @param gridItemPrimaryLabelTextStyle The style for primary information in the grid attachment item
     * @param gridItemSecondaryLabelTextStyle The style for secondary info under the primary information
     * @param gridItemTertiaryLabelTextStyle The style for tertiary info under the secondary information
     * @param bottomSheetHeaderTextStyle The style for the title text in the bottom sheet header
     * @param bottomSheetActionTextStyle The style for the action text in the bottom sheet
     * @param menuItemActionTextStyle The style for the action text in the menu item
     * @param listItemObjectCellTextStyles The text style for the object cell in the item
     * @param headerTextStyles The text styles used in the header
     */
    @Composable
    public fun textStyles(
        gridItemPrimaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption2.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            fontWeight = FontWeight.ExtraBold
        ),
        gridItemSecondaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
        ),
        gridItemTertiaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3
        ),
        bottomSheetHeaderTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        bottomSheetActionTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        menuItemActionTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        listItemObjectCellTextStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(
            headline = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            ),
            subheadline = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            ),
            footnote = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
            )
        ),
        headerTextStyles: FioriHeaderTypography = FioriHeaderDefaults.headerTypography(false)
    ): FioriAttachmentTextStyles {
        // Arguments are positional and follow the DefaultFioriAttachmentTextStyles constructor.
        // The first six are all TextStyle, so swapping two of them compiles and only changes which
        // text gets which style. The deprecated textStyles() passes the same list in the same
        // order.
        return DefaultFioriAttachmentTextStyles(
            gridItemPrimaryLabelTextStyle,
            gridItemSecondaryLabelTextStyle,
            gridItemTertiaryLabelTextStyle,
            bottomSheetHeaderTextStyle,
            bottomSheetActionTextStyle,
            menuItemActionTextStyle,
            listItemObjectCellTextStyles,
            headerTextStyles
        )
    }

    /**
     * Represents styles that defined by shape, size and color used in the [FioriAttachment]
     *
     * @param containerPaddingValues Padding value for all quadrants for [FioriAttachment] container
     * @param attachmentItemRowPaddingValues Padding value for the list item in the [FioriAttachment]
     * @param actionMenuOffset Offset of the action menu popup
     * @param gridContainerPaddingValues Padding value for the grid attachment items in the [FioriAttachment] container
     * @param attachmentItemsGridColumn fixed column amount for item layout in a landscape orientation, the portrait
     *                                  mode will set this value to half, default value will dynamically calculated
     *                                  grid column based on the {@code gridItemsSpaces}
     * @param actionMenuItemHeight Defines the item height used in [FioriDropDownMenu]
     * @param actionMenuItemPaddingValues Defines the padding values used for the action menu item content padding
     * @param actionMenuItemLabelPaddingValues Defines the padding values used for the menu item between the icon
     *                                         and the text label
     * @param actionMenuDividerItemHeight Defines the divider item height used in [FioriDropDownMenu]
     * @param actionMenuDividerThickness Defines the thickness of the divider used in the [FioriDropDownMenu]
     * @param actionMenuItemIconSize Defines the size of each icon used in the [FioriDropDownMenu]
     * @param actionBottomSheetItemIconSize Defines the size of each icon used in the [FioriBottomSheet]
     * @param actionBottomSheetContainerPaddingValues Defines the padding values around [FioriBottomSheet] action panel
     * @param actionBottomSheetHeaderRowHeight Defines the header row height used in [FioriBottomSheet]
     * @param actionBottomSheetHeaderRowPaddingValues Defines the padding value for all quadrants for bottom sheet header row
     * @param actionBottomSheetDividerItemHeight Defines the divider item height used in [FioriBottomSheet]
     * @param actionBottomSheetDividerThickness Defines the thickness of the divider used in the [FioriBottomSheet]
     * @param actionBottomSheetItemHeight Defines the item height used in [FioriBottomSheet]
     * @param actionBottomSheetItemPaddingValues Defines the padding values used for the action bottom item content padding
     * @param actionBottomSheetItemLabelPaddingValues Defines the padding values used for between action icon and text label
     * @param listItemThumbnailImageSize Size of the content icon or image in list item, if [DpSize] is empty size,
     *                                   the icon or image will be gone
     * @param gridItemsSpaces The maximum inner spacing of component items will be adjusted based on this value and
     *                        available window size, this will be omitted if {@code gridItemMaxWidth} is specified
     * @param gridItemInnerPaddings Grid item inner padding around inner content
     * @param focusedGridItemShape The shape of the focused item which surrounds the thumbnail border
     * @param gridItemBorder The border of the grid item
     * @param focusedAttachmentItemGridBorder The border of focused item in the attachment grid
     * @param gridItemThumbnailBorder [BorderStroke] style for thumbnail {@code gridItemThumbnailBorderShape}
     * @param gridItemFocusedThumbnailBorder [BorderStroke] style for focused thumbnail {@code gridItemFocusedThumbnailBorderShape}
     * @param gridItemThumbnailBorderShape [Shape] for thumbnail border of attachment grid items
     * @param gridItemFocusedThumbnailBorderShape [Shape] for focused thumbnail border of attachment grid items
     * @param gridItemMaxWidth The maximum width of one grid item, [FioriAttachment] will omit adjusted grid item width
     * @param gridItemThumbnailImageSize Size of the image or video thumbnail in the grid item
     * @param gridItemThumbnailLabelSpace Distance between thumbnail, primary label and secondary label in the grid item
     * @param maxAttachmentsNumber The maximum number of attachments to show, default value is [Int.MAX_VALUE]
     * @param bottomSheetBottomPadding The bottom padding of the attachment bottom sheet, default value is 16.dp
     * @param listItemObjectCellStyles The styles used inside the object cell in the item
     * @param headerHeight The height of the header
     * @param headerStyles The styles used in the header of bottom sheet / dialog
     * @param enableAddButton Control visibility of the add button, default value is `true`
     * @param visibleHandelButtonPaddingValues The paddingValues of the visibleHandel button
     * @param deleteActionIcon Data class contains icon id and content description of delete action for Action button in [FioriAttachmentItem]
     * @param gridItemSecondaryInfoMaxLines The maximum number of lines for secondary information, default value is 1
     * @param gridItemTertiaryInfoMaxLines The maximum number of lines for tertiary information, default value is 1
     */
    @Composable
    public fun styles(
        containerPaddingValues: PaddingValues = PaddingValues(0.dp),
        attachmentItemRowPaddingValues: PaddingValues = PaddingValues(
            horizontal = getHorizontalPaddingBasedOnWindowWidthSize()
        ),
        actionMenuOffset: DpOffset = DpOffset(
            LocalConfiguration.current.screenWidthDp.dp /
                    (if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 3),
            LocalConfiguration.current.screenWidthDp.dp / 20
        ),
        gridContainerPaddingValues: PaddingValues = PaddingValues(
            start = getHorizontalPaddingBasedOnWindowWidthSize(),
            top = 11.dp,
            end = getHorizontalPaddingBasedOnWindowWidthSize()
        ),
        attachmentItemsGridColumn: Int = 0,
        actionMenuItemHeight: Dp = 48.dp,
        actionMenuItemPaddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
        actionMenuItemLabelPaddingValues: PaddingValues = PaddingValues(horizontal = 24.dp),
        actionMenuDividerItemHeight: Dp = 16.dp,
        actionMenuDividerThickness: Dp = 1.dp,
        actionMenuItemIconSize: DpSize = DpSize(24.dp, 24.dp),
        actionBottomSheetItemIconSize: DpSize = DpSize(24.dp, 24.dp),
        actionBottomSheetContainerPaddingValues: PaddingValues = PaddingValues(0.dp),
        actionBottomSheetHeaderRowHeight: Dp = 48.dp,
        actionBottomSheetHeaderRowPaddingValues: PaddingValues = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp
        ),
        actionBottomSheetDividerItemHeight: Dp = 16.dp,
        actionBottomSheetDividerThickness: Dp = 1.dp,
        actionBottomSheetItemHeight: Dp = 48.dp,
        actionBottomSheetItemPaddingValues: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp),
        actionBottomSheetItemLabelPaddingValues: PaddingValues = PaddingValues(start = 32.dp),
        listItemThumbnailImageSize: DpSize = DpSize(24.dp, 24.dp),
        gridItemsSpaces: Pair<Dp, Dp> = Pair(16.dp, 16.dp),
        gridItemInnerPaddings: PaddingValues = PaddingValues(6.dp),
        focusedGridItemShape: Shape = RoundedCornerShape(22.dp),
        gridItemBorder: BorderStroke = BorderStroke(0.dp, Color.Transparent),
        focusedAttachmentItemGridBorder: BorderStroke = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        gridItemThumbnailBorder: BorderStroke = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider
        ),
        gridItemFocusedThumbnailBorder: BorderStroke = gridItemThumbnailBorder,
        gridItemThumbnailBorderShape: Shape = RoundedCornerShape(16.dp),
        gridItemFocusedThumbnailBorderShape: Shape = gridItemThumbnailBorderShape,
        gridItemMaxWidth: Dp = if (isWindowSizeMediumOrExpanded()) 200.dp else 116.dp,
        gridItemThumbnailImageSize: DpSize = DpSize(40.dp, 40.dp),
        gridItemThumbnailLabelSpace: Dp = 4.dp,
        maxAttachmentsNumber: Int = Int.MAX_VALUE,
        bottomSheetBottomPadding: Dp = 16.dp,
        listItemObjectCellStyles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(
            endPadding = attachmentItemRowPaddingValues.calculateEndPadding(LayoutDirection.Ltr),
            headlineMaxLines = 2,
            subheadlineMaxLines = 1
        ),
        headerHeight: Dp = 48.dp,
        headerStyles: FioriHeaderStyles = FioriHeaderDefaults.styles(
            containerPaddings = PaddingValues(
                start = FioriHeaderDefaults.styles().headerContainerPaddings(false).value
                    .calculateStartPadding(LayoutDirection.Ltr),
                top = 0.dp,
                end = FioriHeaderDefaults.styles().headerContainerPaddings(false).value
                    .calculateEndPadding(LayoutDirection.Ltr),
                bottom = 0.dp
            ),
            containerPaddingsWithAction = PaddingValues(
                start = FioriHeaderDefaults.styles().headerContainerPaddings(true).value
                    .calculateStartPadding(LayoutDirection.Ltr),
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
            iconButtonStyles = FioriStandardIconButtonDefaults.styles(
                iconPadding = 0.dp,
                minTouchTargetSize = 0.dp
            )
        ),
        enableAddButton: Boolean = true,
        visibleHandelButtonPaddingValues: PaddingValues = PaddingValues(
            horizontal = 4.dp,
            vertical = 6.dp
        ),
        deleteActionIcon: FioriIcon = FioriIcon(
            resId = R.drawable.ic_close_black_24dp,
            contentDescription = stringResource(R.string.attachment_remove_icon_desc)
        ),
        gridItemSecondaryInfoMaxLines: Int = 1,
        gridItemTertiaryInfoMaxLines: Int = 1
    ): FioriAttachmentStyles {
        // Arguments are positional and follow the DefaultFioriAttachmentStyles constructor, not
        // the order of this parameter list. For example, listItemThumbnailImageSize comes third
        // and the header values come last. Many neighbouring slots share a type (PaddingValues,
        // Dp, DpSize, Int), so a swapped pair still compiles and silently moves a value into the
        // wrong slot. Keep this list and the one in the deprecated styles() in the same order.
        return DefaultFioriAttachmentStyles(
            containerPaddingValues,
            attachmentItemRowPaddingValues,
            listItemThumbnailImageSize,
            attachmentItemsGridColumn,
            gridItemsSpaces,
            gridItemInnerPaddings,
            gridContainerPaddingValues,
            focusedGridItemShape,
            gridItemBorder,
            gridItemThumbnailBorder,
            gridItemThumbnailBorderShape,
            gridItemFocusedThumbnailBorder,
            gridItemFocusedThumbnailBorderShape,
            gridItemMaxWidth,
            gridItemThumbnailImageSize,
            gridItemThumbnailLabelSpace,
            gridItemSecondaryInfoMaxLines,
            gridItemTertiaryInfoMaxLines,
            focusedAttachmentItemGridBorder,
            actionMenuOffset,
            actionMenuItemHeight,
            actionMenuItemPaddingValues,
            actionMenuItemLabelPaddingValues,
            actionMenuDividerItemHeight,
            actionMenuDividerThickness,
            actionMenuItemIconSize,
            actionBottomSheetItemIconSize,
            actionBottomSheetContainerPaddingValues,
            actionBottomSheetHeaderRowHeight,
            actionBottomSheetHeaderRowPaddingValues,
            actionBottomSheetDividerItemHeight,
            actionBottomSheetDividerThickness,
            actionBottomSheetItemHeight,
            actionBottomSheetItemPaddingValues,
            actionBottomSheetItemLabelPaddingValues,
            maxAttachmentsNumber,
            bottomSheetBottomPadding,
            enableAddButton,
            deleteActionIcon,
            visibleHandelButtonPaddingValues,
            listItemObjectCellStyles,
            headerStyles,
            headerHeight
        )
    }

    /**
     * Represents colors used in Fiori Attachment Item / Fiori Attachment
     *
     * Parameters described as no longer used are accepted but ignored.
     *
     * @param color Color of the dismiss and fill action button, no longer used
     * @param bottomSheetActionIconColor No longer used
     * @param menuItemActionIconColor No longer used
     * @param bottomSheetActionLabelColor Color of the action label in options [FioriBottomSheet]
     * @param menuItemActionLabelColor Color of the action label in the [FioriDropDownMenu]
     * @param actionMenuDividerColor Color of the divider in the [FioriDropDownMenu]
     * @param actionBottomSheetDividerColor Color of the divider in the [FioriBottomSheet]
     * @param thumbnailIconColor No longer used
     * @param scrimColor No longer used
     * @param headerTitleColor No longer used
     * @param attachmentItemThumbnailTintColor Tint color for content icon or image when [ImageSource != ImageSource.ANDROID_RESOURCE]
     * @param listItemThumbnailBackgroundColor Background color of the thumbnail icon in list item
     * @param gridItemThumbnailBackgroundColor Background color of the thumbnail icon in grid item
     * @param gridItemContentIndicationColor Background color of content indication in grid item
     * @param listItemObjectCellColors The colors used inside the object cell in the item
     * @param headerColors The colors used in the header of bottom sheet / dialog
     */
    @Deprecated(
        message = "It appears that some parameters have been deprecated. " +
                "Please use the new ones with the same name but with different parameters.",
        replaceWith = ReplaceWith(
            expression = "colors(" +
                    "bottomSheetActionLabelColor = bottomSheetActionLabelColor,\n" +
                    "        menuItemActionLabelColor = menuItemActionLabelColor,\n" +
                    "        actionMenuDividerColor = actionMenuDividerColor,\n" +
                    "        actionBottomSheetDividerColor = actionBottomSheetDividerColor,\n" +
                    "        attachmentItemThumbnailTintColor = attachmentItemThumbnailTintColor,\n" +
                    "        listItemThumbnailBackgroundColor = listItemThumbnailBackgroundColor,\n" +
                    "        gridItemThumbnailBackgroundColor = gridItemThumbnailBackgroundColor,\n" +
                    "        gridItemContentIndicationColor = gridItemContentIndicationColor,\n" +
                    "        listItemObjectCellColors = listItemObjectCellColors,\n" +
                    "        headerColors = headerColors)"
        )
    )
    /**
     * This overload is kept so that calls using the removed parameter names still compile. It is
     * picked whenever a call names any of color, bottomSheetActionIconColor,
     * menuItemActionIconColor, thumbnailIconColor, scrimColor or headerTitleColor, and such calls
     * get the deprecation warning. Those parameters are accepted but never forwarded. For the same
     * shared arguments, the result is identical to the current colors().
     */
    @Composable
    public fun colors(
        color: FioriTextButtonColor = FioriTextButtonDefault.color(
            textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
        ),
        bottomSheetActionIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        menuItemActionIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        bottomSheetActionLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        menuItemActionLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        actionMenuDividerColor: Color = Color.LightGray,
        actionBottomSheetDividerColor: Color = Color.LightGray,
        thumbnailIconColor: Color = Color.White,
        scrimColor: Color = if (isSystemInDarkTheme()) {
            Color.LightGray.copy(alpha = 0.4f)
        } else {
            Color.Black.copy(alpha = 0.4f)
        },
        headerTitleColor: Color = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.color,
        attachmentItemThumbnailTintColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        listItemThumbnailBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
        gridItemThumbnailBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
        gridItemContentIndicationColor: Color = if (isSystemInDarkTheme()) Color.Black else Color.White,
        listItemObjectCellColors: FioriObjectCellColors = FioriObjectCellDefaults.colors(
            iconButtonColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        headerColors: FioriHeaderColors = if (isSystemInDarkTheme()) {
            // This mirrors the dark branch of the current colors(). It is chosen by the system
            // dark setting, with the same T4 container overrides on the action and plus buttons.
            FioriHeaderDefaults.colorsDark(
                actionButtonColors = FioriTextButtonDefault.color(textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4),
                plusButtonColors = FioriStandardIconButtonDefaults.colors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    focusedContainerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                )
            )
        } else {
            // This mirrors the light branch of the current colors(). Keep its overrides in step
            // with the dark branch above and with both branches of the current overload.
            FioriHeaderDefaults.colorsLight(
                actionButtonColors = FioriTextButtonDefault.color(textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4),
                plusButtonColors = FioriStandardIconButtonDefaults.colors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    focusedContainerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                )
            )
        }
    ): FioriAttachmentColors {
        // This uses the same positional order as the current colors(). Only the ten parameters
        // shared with the new overload reach DefaultFioriAttachmentColors.
        return DefaultFioriAttachmentColors(
            bottomSheetActionLabelColor,
            menuItemActionLabelColor,
            actionMenuDividerColor,
            actionBottomSheetDividerColor,
            attachmentItemThumbnailTintColor,
            listItemThumbnailBackgroundColor,
            gridItemThumbnailBackgroundColor,
            gridItemContentIndicationColor,
            listItemObjectCellColors,
            headerColors
        )
    }

    /**
     * Represents text styles used in Fiori Attachment Item / Fiori Attachment
     *
     * Parameters described as no longer used are accepted but ignored.
     *
     * @param listItemLabelTextStyle No longer used
     * @param font Font [FioriButtonFont] of the texts in the button, no longer used
     * @param headerTitleTextStyle No longer used
     * @param headerSubtitleTextStyle No longer used
     * @param counterTextStyle No longer used
     * @param gridItemPrimaryLabelTextStyle The style for primary information in the grid attachment item
     * @param gridItemSecondaryLabelTextStyle The style for secondary info under the primary information
     * @param gridItemTertiaryLabelTextStyle The style for tertiary info under the secondary information
     * @param bottomSheetHeaderTextStyle The style for the title text in the bottom sheet header
     * @param bottomSheetActionTextStyle The style for the action text in the bottom sheet
     * @param menuItemActionTextStyle The style for the action text in the menu item
     * @param listItemObjectCellTextStyles The text style for the object cell in the item
     * @param headerTextStyles The text styles used in the header
     */
    @Deprecated(
        message = "It appears that some parameters have been deprecated. " +
                "Please use the new ones with the same name but with different parameters.",
        replaceWith = ReplaceWith(
            expression = "textStyles(gridItemPrimaryLabelTextStyle = gridItemPrimaryLabelTextStyle,\n" +
                    "        gridItemSecondaryLabelTextStyle = gridItemSecondaryLabelTextStyle,\n" +
                    "        gridItemTertiaryLabelTextStyle = gridItemTertiaryLabelTextStyle,\n" +
                    "        bottomSheetHeaderTextStyle = bottomSheetHeaderTextStyle,\n" +
                    "        bottomSheetActionTextStyle = bottomSheetActionTextStyle,\n" +
                    "        menuItemActionTextStyle = menuItemActionTextStyle,\n" +
                    "        listItemObjectCellTextStyles = listItemObjectCellTextStyles,\n" +
                    "        headerTextStyles = headerTextStyles)"
        )
    )
    /**
     * This overload is selected when a call names any of listItemLabelTextStyle, font,
     * headerTitleTextStyle, headerSubtitleTextStyle or counterTextStyle. Those values are accepted
     * so existing calls compile, but they never reach the returned object. The remaining
     * parameters have the same defaults as the current textStyles(), so the same shared arguments
     * give the same result.
     */
    @Composable
    public fun textStyles(
        listItemLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        font: FioriButtonFont = FioriTextButtonDefault.font(),
        headerTitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        headerSubtitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        counterTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
            fontSize = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.fontSize * 0.7
        ),
        gridItemPrimaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption2.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            fontWeight = FontWeight.ExtraBold
        ),
        gridItemSecondaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
        ),
        gridItemTertiaryLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3
        ),
        bottomSheetHeaderTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        bottomSheetActionTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        menuItemActionTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        listItemObjectCellTextStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(
            headline = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            ),
            subheadline = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            ),
            footnote = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
            )
        ),
        headerTextStyles: FioriHeaderTypography = FioriHeaderDefaults.headerTypography(false)
    ): FioriAttachmentTextStyles {
        // This uses the same positional order as the current textStyles(). Keep both lists matched
        // with the DefaultFioriAttachmentTextStyles constructor.
        return DefaultFioriAttachmentTextStyles(
            gridItemPrimaryLabelTextStyle,
            gridItemSecondaryLabelTextStyle,
            gridItemTertiaryLabelTextStyle,
            bottomSheetHeaderTextStyle,
            bottomSheetActionTextStyle,
            menuItemActionTextStyle,
            listItemObjectCellTextStyles,
            headerTextStyles
        )
    }

    /**
     * Represents styles that defined by shape, size and color used in the [FioriAttachment]
     *
     * Parameters described as no longer used are accepted but ignored.
     *
     * @param containerPaddingValues Padding value for all quadrants for [FioriAttachment] container
     * @param headerRowHeight No longer used
     * @param headerRowPaddingValues No longer used
     * @param headerActionButtonStyles No longer used
     * @param listItemHeight No longer used
     * @param attachmentItemRowPaddingValues Padding value for the list item in the [FioriAttachment]
     * @param listItemBorder No longer used
     * @param focusedListItemBorder No longer used
     * @param listItemLabelPaddingValues No longer used
     * @param listItemThumbnailShape No longer used
     * @param listItemThumbnailSize No longer used
     * @param listItemActionButtonBorder No longer used
     * @param listItemActionIconSize No longer used
     * @param listItemActionButtonSize No longer used
     * @param gridItemActionButtonBorder No longer used
     * @param gridItemFocusedActionButtonBorder No longer used
     * @param gridItemActionIconSize No longer used
     * @param gridItemActionButtonSize No longer used
     * @param actionMenuOffset Offset of the action menu popup
     * @param gridContainerPaddingValues Padding value for the grid attachment items in the [FioriAttachment] container
     * @param attachmentItemsGridColumn fixed column amount for item layout in a landscape orientation, the portrait
     *                                  mode will set this value to half, default value will dynamically calculated
     *                                  grid column based on the {@code gridItemsSpaces}
     * @param gridItemPaddingValues No longer used
     * @param gridItemWidth No longer used
     * @param gridItemShape No longer used
     * @param gridItemOutlineBorder No longer used
     * @param gridItemFocusedOutlineBorder No longer used
     * @param actionMenuItemHeight Defines the item height used in [FioriDropDownMenu]
     * @param actionMenuItemPaddingValues Defines the padding values used for the action menu item content padding
     * @param actionMenuItemLabelPaddingValues Defines the padding values used for the menu item between the icon
     *                                         and the text label
     * @param actionMenuDividerItemHeight Defines the divider item height used in [FioriDropDownMenu]
     * @param actionMenuDividerThickness Defines the thickness of the divider used in the [FioriDropDownMenu]
     * @param actionMenuItemIconSize Defines the size of each icon used in the [FioriDropDownMenu]
     * @param actionBottomSheetItemIconSize Defines the size of each icon used in the [FioriBottomSheet]
     * @param actionBottomSheetContainerPaddingValues Defines the padding values around [FioriBottomSheet] action panel
     * @param actionBottomSheetHeaderRowHeight Defines the header row height used in [FioriBottomSheet]
     * @param actionBottomSheetHeaderRowPaddingValues Defines the padding value for all quadrants for bottom sheet header row
     * @param actionBottomSheetDividerItemHeight Defines the divider item height used in [FioriBottomSheet]
     * @param actionBottomSheetDividerThickness Defines the thickness of the divider used in the [FioriBottomSheet]
     * @param actionBottomSheetItemHeight Defines the item height used in [FioriBottomSheet]
     * @param actionBottomSheetItemPaddingValues Defines the padding values used for the action bottom item content padding
     * @param actionBottomSheetItemLabelPaddingValues Defines the padding values used for between action icon and text label
     * @param listItemThumbnailImageSize Size of the content icon or image in list item, if [DpSize] is empty size,
     *                                   the icon or image will be gone
     * @param gridItemsSpaces The maximum inner spacing of component items will be adjusted based on this value and
     *                        available window size, this will be omitted if {@code gridItemMaxWidth} is specified
     * @param gridItemInnerPaddings Grid item inner padding around inner content
     * @param focusedGridItemShape The shape of the focused item which surrounds the thumbnail border
     * @param gridItemBorder The border of the grid item
     * @param focusedGridItemBorder The border of focused item in the attachment grid
     * @param gridItemThumbnailBorder [BorderStroke] style for thumbnail {@code gridItemThumbnailBorderShape}
     * @param gridItemFocusedThumbnailBorder [BorderStroke] style for focused thumbnail {@code gridItemFocusedThumbnailBorderShape}
     * @param gridItemThumbnailBorderShape [Shape] for thumbnail border of attachment grid items
     * @param gridItemFocusedThumbnailBorderShape [Shape] for focused thumbnail border of attachment grid items
     * @param gridItemMaxWidth The maximum width of one grid item, [FioriAttachment] will omit adjusted grid item width
     * @param gridItemThumbnailImageSize Size of the image or video thumbnail in the grid item
     * @param gridItemThumbnailLabelSpace Distance between thumbnail, primary label and secondary label in the grid item
     * @param maxAttachmentsNumber The maximum number of attachments to show, default value is [Int.MAX_VALUE]
     * @param bottomSheetBottomPadding The bottom padding of the attachment bottom sheet, default value is 16.dp
     * @param listItemObjectCellStyles The styles used inside the object cell in the item
     * @param headerHeight The height of the header
     * @param headerStyles The styles used in the header of bottom sheet / dialog
     */
    @Deprecated(
        message = "It appears that some parameters have been deprecated. " +
                "Please use the new ones with the same name but with different parameters.",
        replaceWith = ReplaceWith(
            expression = "styles(containerPaddingValues = containerPaddingValues,\n" +
                    "        attachmentItemRowPaddingValues = attachmentItemRowPaddingValues,\n" +
                    "        attachmentItemsGridColumn = attachmentItemsGridColumn,\n" +
                    "        gridItemsSpaces = gridItemsSpaces,\n" +
                    "        gridItemInnerPaddings = gridItemInnerPaddings,\n" +
                    "        gridContainerPaddingValues = gridContainerPaddingValues,\n" +
                    "        focusedGridItemShape = focusedGridItemShape,\n" +
                    "        gridItemBorder = gridItemBorder,\n" +
                    "        gridItemThumbnailBorder = gridItemThumbnailBorder,\n" +
                    "        gridItemFocusedThumbnailBorder = gridItemFocusedThumbnailBorder,\n" +
                    "        gridItemThumbnailBorderShape = gridItemThumbnailBorderShape,\n" +
                    "        gridItemFocusedThumbnailBorderShape = gridItemFocusedThumbnailBorderShape,\n" +
                    "        gridItemMaxWidth = gridItemMaxWidth,\n" +
                    "        gridItemSecondaryInfoMaxLines = gridItemSecondaryInfoMaxLines,\n" +
                    "        gridItemTertiaryInfoMaxLines = gridItemTertiaryInfoMaxLines,\n" +
                    "        listItemThumbnailImageSize = listItemThumbnailImageSize,\n" +
                    "        gridItemThumbnailImageSize = gridItemThumbnailImageSize,\n" +
                    "        gridItemThumbnailLabelSpace = gridItemThumbnailLabelSpace,\n" +
                    "        focusedAttachmentItemGridBorder = focusedGridItemBorder,\n" +
                    "        actionMenuOffset = actionMenuOffset,\n" +
                    "        actionMenuItemHeight = actionMenuItemHeight,\n" +
                    "        actionMenuItemPaddingValues = actionMenuItemPaddingValues,\n" +
                    "        actionMenuItemLabelPaddingValues = actionMenuItemLabelPaddingValues,\n" +
                    "        actionMenuDividerItemHeight = actionMenuDividerItemHeight,\n" +
                    "        actionMenuDividerThickness = actionMenuDividerThickness,\n" +
                    "        actionMenuItemIconSize = actionMenuItemIconSize,\n" +
                    "        actionBottomSheetItemIconSize = actionBottomSheetItemIconSize,\n" +
                    "        actionBottomSheetContainerPaddingValues = actionBottomSheetContainerPaddingValues,\n" +
                    "        actionBottomSheetHeaderRowHeight = actionBottomSheetHeaderRowHeight,\n" +
                    "        actionBottomSheetHeaderRowPaddingValues = actionBottomSheetHeaderRowPaddingValues,\n" +
                    "        actionBottomSheetDividerItemHeight = actionBottomSheetDividerItemHeight,\n" +
                    "        actionBottomSheetDividerThickness = actionBottomSheetDividerThickness,\n" +
                    "        actionBottomSheetItemHeight = actionBottomSheetItemHeight,\n" +
                    "        actionBottomSheetItemPaddingValues = actionBottomSheetItemPaddingValues,\n" +
                    "        actionBottomSheetItemLabelPaddingValues = actionBottomSheetItemLabelPaddingValues,\n" +
                    "        maxAttachmentsNumber = maxAttachmentsNumber,\n" +
                    "        bottomSheetBottomPadding = bottomSheetBottomPadding,\n" +
                    "        enableAddButton = enableAddButton,\n" +
                    "        listItemObjectCellStyles = listItemObjectCellStyles,\n" +
                    "        headerHeight = headerHeight,\n" +
                    "        headerStyles = headerStyles,\n" +
                    "        deleteActionIcon = deleteActionIcon,\n" +
                    "        visibleHandelButtonPaddingValues = visibleHandelButtonPaddingValues)"
        )
    )
    /**
     * This overload is selected when a call names any of the removed header, list item, grid
     * action button or grid outline parameters. Those values are accepted but never forwarded.
     * Because it lacks parameters for enableAddButton, deleteActionIcon,
     * visibleHandelButtonPaddingValues and the grid info max lines, callers of this overload
     * always get the fixed values passed at the end. focusedGridItemBorder plays the role that
     * focusedAttachmentItemGridBorder plays in the current styles(). The shared parameters have
     * the same defaults as the current overload, including the derived actionMenuOffset and
     * listItemObjectCellStyles.
     */
    @Composable
    public fun styles(
        containerPaddingValues: PaddingValues = PaddingValues(0.dp),
        headerRowHeight: Dp = 48.dp,
        headerRowPaddingValues: PaddingValues = PaddingValues(
            horizontal = getHorizontalPaddingBasedOnWindowWidthSize()
        ),
        headerActionButtonStyles: FioriTextButtonStyles = FioriTextButtonDefault.styles(
            0.dp,
            0.dp,
            16.dp,
            16.dp
        ),
        listItemHeight: Dp = 64.dp,
        attachmentItemRowPaddingValues: PaddingValues = PaddingValues(
            horizontal = getHorizontalPaddingBasedOnWindowWidthSize()
        ),
        listItemBorder: BorderStroke = BorderStroke(0.dp, Color.Transparent),
        focusedListItemBorder: BorderStroke = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        listItemLabelPaddingValues: PaddingValues = PaddingValues(start = 16.dp),
        listItemThumbnailShape: Shape = RoundedCornerShape(4.dp),
        listItemThumbnailSize: DpSize = DpSize(40.dp, 40.dp),
        listItemActionButtonBorder: BorderStroke = BorderStroke(0.dp, Color.Transparent),
        listItemActionIconSize: DpSize = DpSize(24.dp, 24.dp),
        listItemActionButtonSize: DpSize = DpSize(48.dp, 48.dp),
        gridItemActionButtonBorder: BorderStroke = BorderStroke(0.dp, Color.Transparent),
        gridItemFocusedActionButtonBorder: BorderStroke = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        gridItemActionIconSize: DpSize = DpSize(24.dp, 24.dp),
        gridItemActionButtonSize: DpSize = DpSize(48.dp, 48.dp),
        actionMenuOffset: DpOffset = DpOffset(
            LocalConfiguration.current.screenWidthDp.dp /
                    (if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 3),
            LocalConfiguration.current.screenWidthDp.dp / 20
        ),
        gridContainerPaddingValues: PaddingValues = PaddingValues(
            start = getHorizontalPaddingBasedOnWindowWidthSize(),
            top = 11.dp,
            end = getHorizontalPaddingBasedOnWindowWidthSize()
        ),
        attachmentItemsGridColumn: Int = 0,
        gridItemPaddingValues: PaddingValues = PaddingValues(
            if (isWindowSizeMediumOrExpanded()) 10.dp else 8.dp
        ),
        gridItemWidth: Dp = if (isWindowSizeMediumOrExpanded()) 130.dp else 110.dp,
        gridItemShape: Shape = RoundedCornerShape(8.dp),
        gridItemOutlineBorder: BorderStroke = BorderStroke(
            width = 1.dp,
            color = if (isSystemInDarkTheme()) {
                Color.LightGray.copy(alpha = 0.5f)
            } else {
                Color.Black.copy(alpha = 0.3f)
            }
        ),
        gridItemFocusedOutlineBorder: BorderStroke = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        actionMenuItemHeight: Dp = 48.dp,
        actionMenuItemPaddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
        actionMenuItemLabelPaddingValues: PaddingValues = PaddingValues(horizontal = 24.dp),
        actionMenuDividerItemHeight: Dp = 16.dp,
        actionMenuDividerThickness: Dp = 1.dp,
        actionMenuItemIconSize: DpSize = DpSize(24.dp, 24.dp),
        actionBottomSheetItemIconSize: DpSize = DpSize(24.dp, 24.dp),
        actionBottomSheetContainerPaddingValues: PaddingValues = PaddingValues(0.dp),
        actionBottomSheetHeaderRowHeight: Dp = 48.dp,
        actionBottomSheetHeaderRowPaddingValues: PaddingValues = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp
        ),
        actionBottomSheetDividerItemHeight: Dp = 16.dp,
        actionBottomSheetDividerThickness: Dp = 1.dp,
        actionBottomSheetItemHeight: Dp = 48.dp,
        actionBottomSheetItemPaddingValues: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp),
        actionBottomSheetItemLabelPaddingValues: PaddingValues = PaddingValues(start = 32.dp),
        listItemThumbnailImageSize: DpSize = DpSize(24.dp, 24.dp),
        gridItemsSpaces: Pair<Dp, Dp> = Pair(16.dp, 16.dp),
        gridItemInnerPaddings: PaddingValues = PaddingValues(6.dp),
        focusedGridItemShape: Shape = RoundedCornerShape(22.dp),
        gridItemBorder: BorderStroke = BorderStroke(0.dp, Color.Transparent),
        focusedGridItemBorder: BorderStroke = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        ),
        gridItemThumbnailBorder: BorderStroke = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider
        ),
        gridItemFocusedThumbnailBorder: BorderStroke = gridItemThumbnailBorder,
        gridItemThumbnailBorderShape: Shape = RoundedCornerShape(16.dp),
        gridItemFocusedThumbnailBorderShape: Shape = gridItemThumbnailBorderShape,
        gridItemMaxWidth: Dp = if (isWindowSizeMediumOrExpanded()) 200.dp else 116.dp,
        gridItemThumbnailImageSize: DpSize = DpSize(40.dp, 40.dp),
        gridItemThumbnailLabelSpace: Dp = 4.dp,
        maxAttachmentsNumber: Int = Int.MAX_VALUE,
        bottomSheetBottomPadding: Dp = 16.dp,
        listItemObjectCellStyles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(
            endPadding = attachmentItemRowPaddingValues.calculateEndPadding(LayoutDirection.Ltr),
            headlineMaxLines = 2,
            subheadlineMaxLines = 1
        ),
        headerHeight: Dp = 48.dp,
        headerStyles: FioriHeaderStyles = FioriHeaderDefaults.styles(
            containerPaddings = PaddingValues(
                start = FioriHeaderDefaults.styles().headerContainerPaddings(false).value
                    .calculateStartPadding(LayoutDirection.Ltr),
                top = 0.dp,
                end = FioriHeaderDefaults.styles().headerContainerPaddings(false).value
                    .calculateEndPadding(LayoutDirection.Ltr),
                bottom = 0.dp
            ),
            containerPaddingsWithAction = PaddingValues(
                start = FioriHeaderDefaults.styles().headerContainerPaddings(true).value
                    .calculateStartPadding(LayoutDirection.Ltr),
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
            iconButtonStyles = FioriStandardIconButtonDefaults.styles(
                iconPadding = 0.dp,
                minTouchTargetSize = 0.dp
            )
        )
    ): FioriAttachmentStyles {
        // The values this overload cannot take are fixed here: secondary and tertiary info max
        // lines are 1, the add button is enabled, the delete action uses the close drawable with
        // the remove-icon description, and the visible handle button padding is
        // PaddingValues(0.dp). The new styles() defaults that padding to 4 dp horizontal and 6 dp
        // vertical, so moving a call from this overload to the new one with defaults changes that
        // padding. focusedGridItemBorder fills the slot that the new overload fills with
        // focusedAttachmentItemGridBorder, which matches the mapping in ReplaceWith.
        return DefaultFioriAttachmentStyles(
            containerPaddingValues,
            attachmentItemRowPaddingValues,
            listItemThumbnailImageSize,
            attachmentItemsGridColumn,
            gridItemsSpaces,
            gridItemInnerPaddings,
            gridContainerPaddingValues,
            focusedGridItemShape,
            gridItemBorder,
            gridItemThumbnailBorder,
            gridItemThumbnailBorderShape,
            gridItemFocusedThumbnailBorder,
            gridItemFocusedThumbnailBorderShape,
            gridItemMaxWidth,
            gridItemThumbnailImageSize,
            gridItemThumbnailLabelSpace,
            1,
            1,
            focusedGridItemBorder,
            actionMenuOffset,
            actionMenuItemHeight,
            actionMenuItemPaddingValues,
            actionMenuItemLabelPaddingValues,
            actionMenuDividerItemHeight,
            actionMenuDividerThickness,
            actionMenuItemIconSize,
            actionBottomSheetItemIconSize,
            actionBottomSheetContainerPaddingValues,
            actionBottomSheetHeaderRowHeight,
            actionBottomSheetHeaderRowPaddingValues,
            actionBottomSheetDividerItemHeight,
            actionBottomSheetDividerThickness,
            actionBottomSheetItemHeight,
            actionBottomSheetItemPaddingValues,
            actionBottomSheetItemLabelPaddingValues,
            maxAttachmentsNumber,
            bottomSheetBottomPadding,
            true,
            FioriIcon(
                resId = R.drawable.ic_close_black_24dp,
                contentDescription = stringResource(R.string.attachment_remove_icon_desc)
            ),
            PaddingValues(0.dp),
            listItemObjectCellStyles,
            headerStyles,
            headerHeight
        )
    }
}
