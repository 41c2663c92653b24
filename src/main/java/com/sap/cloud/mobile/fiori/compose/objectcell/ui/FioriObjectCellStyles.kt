/*
 * Declares the sizing, spacing, weight, line-limit and behaviour values that an object cell reads
 * from one styles object, so another implementation can reshape the cell without changing the
 * layout code. Every member is @Composable, so values must be requested during composition. Most
 * members return plain values that are fixed for that composition. Members returning State let an
 * implementation change a value over time, and any reader of its value recomposes when it changes.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType

interface FioriObjectCellStyles {
    @Composable
    fun cellColumnBetweenPadding(): Dp

    @Composable
    fun headlineColumnWeight(): Float

    /**
     * The State result lets this weight change after first composition when hasStatus flips, and
     * readers of its value recompose when that happens.
     */
    @Composable
    fun statusColumnWeight(hasStatus: Boolean): State<Float>

    @Composable
    fun descriptionTabletWeight(): Float

    @Composable
    fun headlineDisplayLineMaxNumber(): Int

    @Composable
    fun headlineStartPadding(): Dp

    @Composable
    fun headlineEndPadding(): Dp

    @Composable
    fun subheadlineStartPadding(): Dp

    @Composable
    fun subheadlineEndPadding(): Dp

    @Composable
    fun descriptionDisplayLineMaxNumber(): Int

    @Composable
    fun footnoteDisplayLineMaxNumber(): Int

    @Composable
    fun subheadlineDisplayLineMaxNumber(): Int

    @Composable
    fun statusDisplayLineMaxNumber(): Int

    @Composable
    fun avatarWeight(): Float

    @Composable
    fun avatarSize(): Dp

    @Composable
    fun avatarBadgeSize(): Dp

    @Composable
    fun avatarBorder(): Dp

    @Composable
    fun avatarAreaSize(): Dp

    @Composable
    fun avatarToHeadlinePadding(): Dp

    /**
     * Avatar alignment and the three outer paddings below are chosen per CellType, so one styles
     * object can serve several cell variants, and each comes back as State so it can change after
     * first composition.
     */
    @Composable
    fun avatarAlignMode(cellType: CellType): State<AvatarAlign>

    @Composable
    fun singleLineAlignMode(): State<SingleLineAlign>

    @Composable
    fun paddingSize(): State<Dp>

    @Composable
    fun objectCellTopPadding(cellType: CellType): State<Dp>

    @Composable
    fun objectCellBottomPadding(cellType: CellType): State<Dp>

    @Composable
    fun objectCellEndPadding(cellType: CellType): State<Dp>

    @Composable
    fun headlineColumnToDescriptionInTablet(): Dp

    @Composable
    fun headlineColumnToStatusColumn(): Dp

    @Composable
    fun statusIconSize(): Dp

    @Composable
    fun statusBetweenPadding(): Dp

    @Composable
    fun actionButtonSize(): Dp

    @Composable
    fun actionButtonTouchArea(): Dp

    @Composable
    fun actionButtonBeforePadding(): Dp

    @Composable
    fun progressBeforePadding(): Dp

    @Composable
    fun unreadIconSize(): Dp

    @Composable
    fun tagHeight(): Dp

    @Composable
    fun tagRoundedCornerShape(): Dp

    @Composable
    fun marginsWidth(): Dp

    @Composable
    fun swipeUntilThreshold(): Dp

    /**
     * Release behaviour is given separately for each swipe direction, so swipes toward the end and
     * toward the start can act differently.
     */
    @Composable
    fun swipeToEnd(): SwipeRelease

    @Composable
    fun swipeToStart(): SwipeRelease

    @Composable
    fun attributeIconSize(): Dp

    @Composable
    fun attributeIconsBetweenPadding(): Dp

    @Composable
    fun contactActionBetweenPadding(): Dp

    @Composable
    fun avatarStackBetweenPadding(): Dp

    @Composable
    fun avatarStackAbovePadding(): Dp

    @Composable
    fun tagHorizontalSpacing(): Dp

    @Composable
    fun tagVerticalSpacing(): Dp

    @Composable
    fun tagTextHorizontalPadding(): Dp

    @Composable
    fun avatarRoundedCornerShape(): Dp

    @Composable
    fun iconStackDisplayNumber(): Int

    @Composable
    fun iconStackSize(): Dp

    @Composable
    fun iconStackWidthPadding(): Dp

    @Composable
    fun iconStackBetweenPadding(): Dp

    @Composable
    fun iconStackEndPadding(): Dp

    @Composable
    fun talkBackEnable(): Boolean

    @Composable
    fun startToLoad(): Int

    @Composable
    fun divider(): Boolean
}
