/*
 * Derives yes/no flags and pass-through values from one ObjectCardData so the Object Card
 * components can branch on them. Each property is a Composable getter that reads data again on
 * every access and keeps no state of its own. Every style flag reads data.cardStyles and is false
 * whenever cardStyles is null.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData

/**
 * Derived UI State properties which are used inside the UI components of Object Card.
 *
 * @param data The [ObjectCardData] to construct the UI state.
 */
class ObjectCardUiState(val data: ObjectCardData) {

    /**
     * Checks whether to show Title only.
     */
    val titleOnly: Boolean
        /**
         * True only when subtitle and footnote are both null or blank and status is null; the
         * title plays no part.
         */
        @Composable
        get() = data.subtitle.isNullOrBlank() && data.footnote.isNullOrBlank() && data.status == null

    /**
     * Checks whether title is empty.
     */
    val titleEmpty: Boolean
        /**
         * Uses isEmpty rather than isBlank, so a title of only spaces counts as not empty.
         */
        @Composable
        get() = data.title.isEmpty()

    /**
     * Checks if Overflow menu items is not null and not empty.
     */
    val hasOverflowMenuItems: Boolean
        @Composable
        get() = !data.menuItems.isNullOrEmpty()

    val hasOverflowMenuItemsWithIcon: Boolean
        @Composable
        get() = !data.menuItemsWithIcon.isNullOrEmpty()

    val shouldShowContentDescription: Boolean
        /**
         * True for a non-empty contentDesc, or for any non-null contentDescription. Example:
         * contentDesc "" and contentDescription null gives 0 > 0, which is false.
         */
        @Composable
        get() = (data.contentDesc?.length ?: 0) > 0 || data.contentDescription != null

    val shouldShowContentDescriptionBelowHeader: Boolean
        @Composable
        get() = data.showContentDescBelowHeader

    val shouldShowActionButton: Boolean
        @Composable
        get() = data.primaryActionButton != null || data.secondaryActionButton != null

    val cardClickable: Boolean
        @Composable
        get() = data.cardClickable

    val shouldApplyStyles: Boolean
        @Composable
        get() = data.cardStyles != null

    val styles: CardStyles? @Composable get() = data.cardStyles

    val shouldSetBackgroundColor: Boolean
        @Composable
        get() = data.cardStyles?.backgroundColor != null

    val shouldSetBackgroundColorDark: Boolean
        @Composable
        get() = data.cardStyles?.backgroundColorDark != null

    val shouldSetContentColor: Boolean
        @Composable
        get() = data.cardStyles?.contentColor != null

    val shouldSetElevation: Boolean
        /**
         * Needs elevation strictly above zero, so an explicit 0f is handled the same as no
         * elevation.
         */
        @Composable
        get() = data.cardStyles?.elevation != null && data.cardStyles!!.elevation!!.value > 0f

    val shouldSetShape: Boolean
        @Composable
        get() = data.cardStyles?.shape != null

    val shouldSetCardWidth: Boolean
        /**
         * A width of zero or below counts as unset, as does a null cardStyles.
         */
        @Composable
        get() = data.cardStyles?.cardWidth != null && data.cardStyles!!.cardWidth > 0

    val shouldSetCardHeight: Boolean
        /**
         * A height of zero or below counts as unset, as in shouldSetCardWidth.
         */
        @Composable
        get() = data.cardStyles?.cardHeight != null && data.cardStyles!!.cardHeight > 0

    val shouldSetImageBackgroundColor: Boolean
        @Composable
        get() = data.cardStyles?.imageBackgroundColor != null

    val shouldSetImageBackgroundColorDark: Boolean
        @Composable
        get() = data.cardStyles?.imageBackgroundColorDark != null
}
