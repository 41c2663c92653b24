package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by the object cell and the contact cell.
 */
object FioriObjectCellDefaults {
    /**
     * Creates a [FioriObjectCellColors] that represents the colors used by the cell.
     */
    @Composable
    fun colors(
        unreadIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        headlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        headlineColorIsRead: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subheadlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        footnoteColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        descriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        iconStackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        iconStackTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        tagDefaultColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        progressIndicatorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        disabledBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        selectedBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        attributeIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        iconButtonColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        iconButtonFocusColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        iconButtonFocusBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        swipeToStartBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        swipeToEndBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        swipeUntilThresholdColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        statusNeutralColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        statusPositiveColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        statusCriticalColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        statusNegativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        avatarBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        avatarTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        avatarBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        avatarTextAvatarBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        avatarDisplayNumberAvatarStackTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        avatarDisplayNumberAvatarStackBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        avatarBadgeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        avatarBadgeBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dividerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        criterionCheckmarkColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        focusBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
    ): FioriObjectCellColors = DefaultCellColors(
        unreadIconColor = unreadIconColor,
        headlineColor = headlineColor,
        headlineColorIsRead = headlineColorIsRead,
        subheadlineColor = subheadlineColor,
        footnoteColor = footnoteColor,
        descriptionColor = descriptionColor,
        iconStackColor = iconStackColor,
        iconStackTextColor = iconStackTextColor,
        tagDefaultColor = tagDefaultColor,
        progressIndicatorColor = progressIndicatorColor,
        cellBackgroundColor = backgroundColor,
        cellBackgroundColorDisabled = disabledBackgroundColor,
        cellBackgroundColorSelected = selectedBackgroundColor,
        attributeIconColor = attributeIconColor,
        iconButtonColor = iconButtonColor,
        iconButtonFocusColor = iconButtonFocusColor,
        iconButtonFocusBorderColor = iconButtonFocusBorderColor,
        swipeToStartBackgroundColor = swipeToStartBackgroundColor,
        swipeToEndBackgroundColor = swipeToEndBackgroundColor,
        swipeUntilThresholdColor = swipeUntilThresholdColor,
        statusNeutralColor = statusNeutralColor,
        statusPositiveColor = statusPositiveColor,
        statusCriticalColor = statusCriticalColor,
        statusNegativeColor = statusNegativeColor,
        avatarBorderColor = avatarBorderColor,
        avatarTextColor = avatarTextColor,
        avatarBackgroundColor = avatarBackgroundColor,
        avatarTextAvatarBackgroundColor = avatarTextAvatarBackgroundColor,
        avatarDisplayNumberAvatarStackTextColor = avatarDisplayNumberAvatarStackTextColor,
        avatarDisplayNumberAvatarStackBackgroundColor = avatarDisplayNumberAvatarStackBackgroundColor,
        avatarBadgeColor = avatarBadgeColor,
        avatarBadgeBorderColor = avatarBadgeBorderColor,
        dividerColor = dividerColor,
        criterionCheckmarkColors = CheckboxDefaults.colors(
            checkedColor = criterionCheckmarkColor,
            uncheckedColor = footnoteColor,
        ),
        focusBorderColor = focusBorderColor,
    )

    /**
     * Creates a [FioriObjectCellTextStyles] that represents the text styles used by the cell.
     */
    @Composable
    fun textStyles(
        headline: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(fontWeight = FontWeight.Bold),
        headlineIsRead: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        subheadline: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        footnote: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        description: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        tag: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        iconStackText: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        status: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        avatarDisplayNumberAvatarStack: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        avatarText: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        avatarStackText: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
    ): FioriObjectCellTextStyles = DefaultFioriObjectCellTextStyles(
        headlineTextStyle = headline,
        headlineIsReadTextStyle = headlineIsRead,
        subheadlineTextStyle = subheadline,
        footnoteTextStyle = footnote,
        descriptionTextStyle = description,
        tagStyle = tag,
        iconStackTextStyle = iconStackText,
        statusTextStyle = status,
        avatarDisplayNumberAvatarStackStyle = avatarDisplayNumberAvatarStack,
        avatarTextStyle = avatarText,
        avatarStackTextStyle = avatarStackText,
    )

    /**
     * Creates a [FioriObjectCellStyles] that represents the sizes, paddings and behaviour of the cell.
     *
     * @param isInCard whether the cell is shown inside a card: no side margins and no divider
     */
    @Composable
    fun styles(
        headlineMaxLines: Int = 2,
        subheadlineMaxLines: Int = 1,
        footnoteMaxLines: Int = 1,
        descriptionMaxLines: Int = 2,
        statusMaxLines: Int = 1,
        topPadding: Dp = 12.dp,
        bottomPadding: Dp = 12.dp,
        endPadding: Dp = 16.dp,
        isInCard: Boolean = false,
        divider: Boolean = !isInCard,
        swipeUntilThreshold: Dp = 40.dp,
        swipeToStart: SwipeRelease = SwipeRelease.RESET,
        swipeToEnd: SwipeRelease = SwipeRelease.RESET,
        avatarAlignMode: AvatarAlign = AvatarAlign.DEFAULT,
        singleLineAlignMode: SingleLineAlign = SingleLineAlign.CENTER,
        iconStackDisplayNumber: Int = 2,
        startToLoad: Int = 5,
        talkBackEnable: Boolean = true,
    ): FioriObjectCellStyles = DefaultFioriObjectCellStyles(
        attributeIconSize = 16.dp,
        unreadIconSize = 8.dp,
        actionButtonSize = 24.dp,
        actionButtonTouchArea = 48.dp,
        marginsWidth = if (isInCard) 0.dp else 16.dp,
        iconStackWidthPadding = 4.dp,
        iconStackEndPadding = 8.dp,
        iconStackBetweenPadding = 4.dp,
        avatarToHeadlinePadding = 12.dp,
        objectCellEndPadding = endPadding,
        objectCellTopPadding = topPadding,
        objectCellBottomPadding = bottomPadding,
        headlineStartPadding = 0.dp,
        headlineEndPadding = 0.dp,
        subheadlineStartPadding = 0.dp,
        subheadlineEndPadding = 0.dp,
        avatarStackAbovePadding = 4.dp,
        actionButtonBeforePadding = 8.dp,
        progressBeforePadding = 8.dp,
        cellColumnBetweenPadding = 2.dp,
        headlineColumnToStatusColumn = 16.dp,
        headlineColumnToDescriptionInTablet = 24.dp,
        statusColumnWeightPhone = 0.35f,
        statusColumnWeightTablet = 0.25f,
        descriptionTabletWeight = 0.3f,
        avatarWeight = 0.1f,
        headlineColumnWeight = 0.65f,
        attributeIconsBetweenPadding = 4.dp,
        iconStackSize = 16.dp,
        statusBetweenPadding = 4.dp,
        statusIconSize = 16.dp,
        tagHorizontalSpacing = 4.dp,
        tagVerticalSpacing = 4.dp,
        tagTextHorizontalPadding = 4.dp,
        tagRoundedCornerShape = 4.dp,
        tagHeight = 20.dp,
        iconStackDisplayNumber = iconStackDisplayNumber,
        headlineDisplayLineMaxNumber = headlineMaxLines,
        subheadlineDisplayLineMaxNumber = subheadlineMaxLines,
        footnoteDisplayLineMaxNumber = footnoteMaxLines,
        descriptionDisplayLineMaxNumber = descriptionMaxLines,
        statusDisplayLineMaxNumber = statusMaxLines,
        avatarBorder = 1.dp,
        avatarRoundedCornerShape = 8.dp,
        avatarBadgeSize = 12.dp,
        avatarSize = 40.dp,
        avatarStackBetweenPadding = 4.dp,
        avatarAreaSize = 48.dp,
        avatarAlignMode = avatarAlignMode,
        singleLineAlignMode = singleLineAlignMode,
        contactActionBetweenPadding = 16.dp,
        swipeUntilThreshold = swipeUntilThreshold,
        swipeToStart = swipeToStart,
        swipeToEnd = swipeToEnd,
        divider = divider,
        talkBackEnable = talkBackEnable,
        startToLoad = startToLoad,
        paddingSize = 16.dp,
    )
}
