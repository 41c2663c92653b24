package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The default implementation of [FioriObjectCellColors].
 */
internal class DefaultCellColors(
    private val unreadIconColor: Color,
    private val headlineColor: Color,
    private val headlineColorIsRead: Color,
    private val subheadlineColor: Color,
    private val footnoteColor: Color,
    private val descriptionColor: Color,
    private val iconStackColor: Color,
    private val iconStackTextColor: Color,
    private val tagDefaultColor: Color,
    private val progressIndicatorColor: Color,
    private val cellBackgroundColor: Color,
    private val cellBackgroundColorDisabled: Color,
    private val cellBackgroundColorSelected: Color,
    private val attributeIconColor: Color,
    private val iconButtonColor: Color,
    private val iconButtonFocusColor: Color,
    private val iconButtonFocusBorderColor: Color,
    private val swipeToStartBackgroundColor: Color,
    private val swipeToEndBackgroundColor: Color,
    private val swipeUntilThresholdColor: Color,
    private val statusNeutralColor: Color,
    private val statusPositiveColor: Color,
    private val statusCriticalColor: Color,
    private val statusNegativeColor: Color,
    private val avatarBorderColor: Color,
    private val avatarTextColor: Color,
    private val avatarBackgroundColor: Color,
    private val avatarTextAvatarBackgroundColor: Color,
    private val avatarDisplayNumberAvatarStackTextColor: Color,
    private val avatarDisplayNumberAvatarStackBackgroundColor: Color,
    private val avatarBadgeColor: Color,
    private val avatarBadgeBorderColor: Color,
    private val dividerColor: Color,
    private val criterionCheckmarkColors: CheckboxColors,
    private val focusBorderColor: Color
) : FioriObjectCellColors {
    /**
     * Color for the unread icon.
     *
     * Default value is [unreadIconColor]
     */
    @Composable
    override fun unreadIconColor(): Color {
        // The plain getters return the constructor value unchanged and keep no state of their own,
        // so repeated calls on one instance always give the same color. They stay @Composable
        // because a Compose override must match the composable-ness of the function it overrides.
        return unreadIconColor
    }

    /**
     * Color for the headline text.
     *
     * Default values are [headlineColor] and [headlineColorIsRead]
     */
    @Composable
    override fun headlineColor(isRead: Boolean): State<Color> {
        // rememberUpdatedState keeps one State object at this call site across recompositions and
        // writes the newly chosen color into it each time. When isRead flips, readers holding the
        // returned State see the new color without the State instance changing. isRead = true
        // picks headlineColorIsRead; false picks headlineColor.
        return rememberUpdatedState(if (isRead) headlineColorIsRead else headlineColor)
    }

    /**
     * Color for the sub-headline text.
     *
     * Default value is [subheadlineColor]
     */
    @Composable
    override fun subheadlineColor(): Color {
        return subheadlineColor
    }

    /**
     * Color for the footnote text.
     *
     * Default value is [footnoteColor]
     */
    @Composable
    override fun footnoteColor(): Color {
        return footnoteColor
    }

    /**
     * Color for the description text.
     *
     * Default value is [descriptionColor]
     */
    @Composable
    override fun descriptionColor(): Color {
        return descriptionColor
    }

    /**
     * Color for a tag's default color.
     *
     * Default value is [tagDefaultColor]
     */
    @Composable
    override fun tagDefaultColor(): Color {
        return tagDefaultColor
    }

    /**
     * Color for the Icon Stack.
     *
     * Default value is [iconStackColor]
     */
    @Composable
    override fun iconStackColor(): Color {
        return iconStackColor
    }

    /**
     * Color for the `text` displayed on the Icon Stack.
     *
     * Default value is [iconStackTextColor]
     */
    @Composable
    override fun iconStackTextColor(): Color {
        return iconStackTextColor
    }

    /**
     * Color for the progress indicator.
     *
     * Default value is [progressIndicatorColor]
     */
    @Composable
    override fun progressIndicatorColor(): Color {
        return progressIndicatorColor
    }

    /**
     * Color for the cell.
     *
     * Default values are [cellBackgroundColor], [cellBackgroundColorSelected] and [cellBackgroundColorDisabled]
     */
    @Composable
    override fun cellBackgroundColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Selection is checked before enabled, so a selected cell shows the selected background
        // even while disabled. Only an unselected cell falls back to the enabled or disabled
        // color. For example, enabled = false with selected = true yields
        // cellBackgroundColorSelected, and enabled = false with selected = false yields
        // cellBackgroundColorDisabled.
        return rememberUpdatedState(
            if (selected) cellBackgroundColorSelected else (if (enabled) cellBackgroundColor else cellBackgroundColorDisabled)
        )
    }

    /**
     * Color for the attribute icon.
     *
     * Default value is [attributeIconColor]
     */
    @Composable
    override fun attributeIconColor(): Color {
        return attributeIconColor
    }

    /**
     * Color for the icon button.
     *
     * Default value is [iconButtonColor]
     */
    @Composable
    override fun iconButtonColor(): Color {
        return iconButtonColor
    }

    /**
     * Color for the icon button when it is focused.
     *
     * Default value is [iconButtonFocusColor]
     */
    @Composable
    override fun iconButtonFocusColor(): Color {
        return iconButtonFocusColor
    }

    /**
     * Border color for the icon button when it is focused.
     *
     * Default value is [iconButtonFocusBorderColor]
     */
    @Composable
    override fun iconButtonFocusBorderColor(): Color {
        return iconButtonFocusBorderColor
    }

    /**
     * Color for the swipe to end action.
     *
     * Default value is [swipeToEndBackgroundColor]
     */
    @Composable
    override fun swipeToEndBackgroundColor(): Color {
        // Start and end swipe colors are separate constructor parameters, and the constructor
        // lists start before end. Callers passing colors by position must follow that order or the
        // two directions swap.
        return swipeToEndBackgroundColor
    }

    /**
     * Color for the swipe to start action.
     *
     * Default value is [swipeToStartBackgroundColor]
     */
    @Composable
    override fun swipeToStartBackgroundColor(): Color {
        return swipeToStartBackgroundColor
    }

    /**
     * Color for swiping until the threshold.
     *
     * Default value is [swipeUntilThresholdColor]
     */
    @Composable
    override fun swipeUntilThresholdColor(): Color {
        // This color is returned independently of the two swipe background colors. Choosing
        // between them happens wherever the swipe progress is known, not here.
        return swipeUntilThresholdColor
    }

    /**
     * Color for status message "Neutral".
     *
     * Default value is [statusNeutralColor]
     */
    @Composable
    override fun statusNeutralColor(): Color {
        return statusNeutralColor
    }

    /**
     * Color for status message "Positive".
     *
     * Default value is [statusPositiveColor]
     */
    @Composable
    override fun statusPositiveColor(): Color {
        return statusPositiveColor
    }

    /**
     * Color for status message "Critical".
     *
     * Default value is [statusCriticalColor]
     */
    @Composable
    override fun statusCriticalColor(): Color {
        return statusCriticalColor
    }

    /**
     * Color for status message "Negative".
     *
     * Default value is [statusNegativeColor]
     */
    @Composable
    override fun statusNegativeColor(): Color {
        return statusNegativeColor
    }

    /**
     * Color for avatar badge.
     *
     * Default value is [avatarBadgeColor]
     */
    @Composable
    override fun avatarBadgeColor(): Color {
        return avatarBadgeColor
    }

    /**
     * Border color for the avatar.
     *
     * Default value is [avatarBorderColor]
     */
    @Composable
    override fun avatarBorderColor(): Color {
        return avatarBorderColor
    }

    /**
     * Text color for the avatar.
     *
     * Default value is [avatarTextColor]
     */
    @Composable
    override fun avatarTextColor(): Color {
        return avatarTextColor
    }

    /**
     * Background color for the avatar.
     *
     * Default value is [avatarBackgroundColor]
     */
    @Composable
    override fun avatarBackgroundColor(): Color {
        return avatarBackgroundColor
    }

    /**
     * Text color for the number displayed on an avatar stack.
     *
     * Default value is [avatarDisplayNumberAvatarStackTextColor]
     */
    @Composable
    override fun avatarDisplayNumberAvatarStackTextColor(): Color {
        return avatarDisplayNumberAvatarStackTextColor
    }

    /**
     * Background color for the number displayed on an avatar stack.
     *
     * Default value is [avatarDisplayNumberAvatarStackBackgroundColor]
     */
    @Composable
    override fun avatarDisplayNumberAvatarStackBackgroundColor(): Color {
        return avatarDisplayNumberAvatarStackBackgroundColor
    }

    /**
     * Background color for text avatars.
     *
     * Default value is [avatarTextAvatarBackgroundColor]
     */
    @Composable
    override fun avatarTextAvatarBackgroundColor(): Color {
        return avatarTextAvatarBackgroundColor
    }

    /**
     * Border color for the avatar badge.
     *
     * Default value is [avatarBadgeBorderColor]
     */
    @Composable
    override fun avatarBadgeBorderColor(): Color {
        return avatarBadgeBorderColor
    }

    /**
     * The color of the divider color
     *
     * Default value is [dividerColor]
     */
    @Composable
    override fun dividerColor(): Color {
        // Like the other single colors, the divider color does not depend on enabled, selected or
        // read state. Only headline, cell background and checkmark colors go through
        // rememberUpdatedState.
        return dividerColor
    }

    /**
     * Colors for the criterion's checkmark.
     *
     * Default values are [criterionCheckmarkColors]
     */
    @Composable
    override fun criterionCheckmarkColors(): State<CheckboxColors> {
        // The checkbox colors are wrapped in a remembered State only to match the State return
        // type. Because the field is a val, one instance always yields the same CheckboxColors. If
        // a different DefaultCellColors reaches the same call site, the existing State is updated
        // in place instead of a new one being created.
        return rememberUpdatedState(
            criterionCheckmarkColors
        )
    }

    /**
     * The color of the focus border color
     *
     * Default value is [focusBorderColor]
     */
    @Composable
    override fun focusBorderColor(): Color {
        return focusBorderColor
    }
}
