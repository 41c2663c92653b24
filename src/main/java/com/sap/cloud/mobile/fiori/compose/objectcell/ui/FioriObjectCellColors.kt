package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the styles used by  [FioriObjectCell] color role at different states.
 *
 * This is an immutable set of styles used to control the color object cell in different phases, such as
 * enabling/disabling. You can create your own colors for the object cell or
 * use [FioriObjectCellDefaults]
 *
 * See: [FioriObjectCellDefaults]
 */
@Stable
interface FioriObjectCellColors {

    /**
     * Represents color of the object cell text/content in grid layout
     * in headline. Headline maximum of two lines.
     *
     * @param isSelectMode whether the cell is in select mode.
     */
    @Composable
    fun headlineColor(isSelectMode: Boolean): State<Color>

    /**
     * Represents color of the object cell text/content in grid layout.
     * Subheadline maximum of two lines.
     */
    @Composable
    fun subheadlineColor(): Color

    /**
     * Represents color of the object cell text/content in grid layout.
     * Description maximum of two lines.
     */
    @Composable
    fun descriptionColor(): Color

    /**
     * Represents the color of an [AvatarStack] avatar for displaying number of people that are available.
     */
    @Composable
    fun avatarDisplayNumberAvatarStackBackgroundColor(): Color

    /**
     * Represents the color of an [AvatarStack] texts for displaying number of people that are available.
     */
    @Composable
    fun avatarDisplayNumberAvatarStackTextColor(): Color

    /**
     * Represents the color of an [IconStack] icons for displaying status.
     */
    @Composable
    fun iconStackColor(): Color

    /**
     * Represents the color of an [IconStack] texts for displaying beside status text.
     */
    @Composable
    fun iconStackTextColor(): Color

    /**
     * Represents the color of color indicator in grid layout. See example:
     * Article & Collection cell, Card cell.
     */
    @Composable
    fun statusNegativeColor(): Color

    /**
     * Represents the color of color indicator in grid layout. See example:
     * Article & Collection cell, Card cell.
     */
    @Composable
    fun statusCriticalColor(): Color

    /**
     * Represents the color of color indicator in grid layout. See example:
     * Article & Collection cell, Card cell.
     */
    @Composable
    fun statusPositiveColor(): Color

    /**
     * Represents the color of color indicator in grid layout. See example:
     * Article & Collection cell, Card cell.
     *
     */
    @Composable
    fun statusNeutralColor(): Color

    /**
     * Represents the color of criterion checkmark in line layout. List,
     * Condensed List, Article & Collection cell.
     *
     * See: [ListItemColors]
     */
    @Composable
    fun criterionCheckmarkColors(): State<CheckboxColors>

    /**
     * Represents the color of text in footer icon. See more examples:
     * List, Condensed List, Article & Collection cell, Card cell.
     */
    @Composable
    fun footnoteColor(): Color

    /**
     * Represents the color the icon. See more information:
     * Article & Collection cell, Card cell.
     */
    @Composable
    fun attributeIconColor(): Color

    /**
     * Represents the color background icon button on hovered state (Desktop only).
     */
    @Composable
    fun iconButtonFocusBorderColor(): Color

    /**
     * Represents the color background icon button on pressed state (Desktop only).
     */
    @Composable
    fun iconButtonFocusColor(): Color

    /**
     * Represents the color background icon button.
     */
    @Composable
    fun iconButtonColor(): Color

    /**
     * Represents the color of text in [Tag].
     */
    @Composable
    fun tagDefaultColor(): Color

    /**
     *  Represents the color background for avatar type text in contact cell.
     */
    @Composable
    fun avatarTextAvatarBackgroundColor(): Color

    /**
     *  Represents the color background for avatar image type.
     */
    @Composable
    fun avatarBackgroundColor(): Color

    /**
     *  Represents the color border for avatar image type.
     */
    @Composable
    fun avatarBorderColor(): Color

    /**
     *  Represents the color for avatar badge.
     */
    @Composable
    fun avatarBadgeColor(): Color

    /**
     *  Represents the color for avatar badge border.
     */
    @Composable
    fun avatarBadgeBorderColor(): Color

    /**
     *  Represents the color for avatar text.
     */
    @Composable
    fun avatarTextColor(): Color

    /**
     *  Represents the color for ProgressIndicator.
     */
    @Composable
    fun progressIndicatorColor(): Color

    /**
     * Represents the color background for object cell while swipe to end.
     */
    @Composable
    fun swipeToEndBackgroundColor(): Color

    /**
     * Represents the color background for object cell while swipe to start.
     */
    @Composable
    fun swipeToStartBackgroundColor(): Color

    /**
     * Represents the background color for object cell while swipe until threshold.
     */
    @Composable
    fun swipeUntilThresholdColor(): Color

    /**
     * Represents the color of divider. See example:
     * Article & Collection cell, Card cell.
     */
    @Composable
    fun dividerColor(): Color

    /**
     * Represents the color indicator for unread highlight. Default color.
     */
    @Composable
    fun unreadIconColor(): Color

    /**
     * Represents the focus border color of the cell.
     */
    @Composable
    fun focusBorderColor(): Color

    /**
     * Represents the color of [FioriObjectCell] in different states.
     *
     * @param isUnread whether this is unread cell.
     */
    @Composable
    fun cellBackgroundColor(
        isUnread: Boolean,
        isSelectMode: Boolean
    ): State<Color>
}
