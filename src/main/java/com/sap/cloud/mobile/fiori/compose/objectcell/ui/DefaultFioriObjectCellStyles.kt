/*
 * Holds one fixed set of object cell layout values and hands them to composables through the
 * FioriObjectCellStyles interface. These cover sizes, paddings, line limits, column weights, swipe
 * settings and flags. Each value comes in through the constructor and is never reassigned, so one
 * instance always answers the same way. Most getters return their constructor value unchanged. A
 * few choose a value by CellType or by phone versus tablet, and return it wrapped in State through
 * rememberUpdatedState. All getters are @Composable, so they can only be called during
 * composition. The State-returning ones use remember internally, so each must be reached at a
 * stable call site in the caller's composition.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType

/**
 * A collection of values required for the implementation of a default style for FioriObjectCellStyles
 */
internal class DefaultFioriObjectCellStyles(
    private val attributeIconSize: Dp,
    private val unreadIconSize: Dp,
    private val actionButtonSize: Dp,
    private val actionButtonTouchArea: Dp,
    private val marginsWidth: Dp,
    private val iconStackWidthPadding: Dp,
    private val iconStackEndPadding: Dp,
    private val iconStackBetweenPadding: Dp,
    private val avatarToHeadlinePadding: Dp,
    private val objectCellEndPadding: Dp,
    private val objectCellTopPadding: Dp,
    private val objectCellBottomPadding: Dp,
    private val headlineStartPadding: Dp,
    private val headlineEndPadding: Dp,
    private val subheadlineStartPadding: Dp,
    private val subheadlineEndPadding: Dp,
    private val avatarStackAbovePadding: Dp,
    private val actionButtonBeforePadding: Dp,
    private val progressBeforePadding: Dp,
    private val cellColumnBetweenPadding: Dp,
    private val headlineColumnToStatusColumn: Dp,
    private val headlineColumnToDescriptionInTablet: Dp,
    private val statusColumnWeightPhone: Float,
    private val statusColumnWeightTablet: Float,
    private val descriptionTabletWeight: Float,
    private val avatarWeight: Float,
    private val headlineColumnWeight: Float,
    private val attributeIconsBetweenPadding: Dp,
    private val iconStackSize: Dp,
    private val statusBetweenPadding: Dp,
    private val statusIconSize: Dp,
    private val tagHorizontalSpacing: Dp,
    private val tagVerticalSpacing: Dp,
    private val tagTextHorizontalPadding: Dp,
    private val tagRoundedCornerShape: Dp,
    private val tagHeight: Dp,
    private val iconStackDisplayNumber: Int,
    private val headlineDisplayLineMaxNumber: Int,
    private val subheadlineDisplayLineMaxNumber: Int,
    private val footnoteDisplayLineMaxNumber: Int,
    private val descriptionDisplayLineMaxNumber: Int,
    private val statusDisplayLineMaxNumber: Int,
    private val avatarBorder: Dp,
    private val avatarRoundedCornerShape: Dp,
    private val avatarBadgeSize: Dp,
    private val avatarSize: Dp,
    private val avatarStackBetweenPadding: Dp,
    private val avatarAreaSize: Dp,
    private val avatarAlignMode: AvatarAlign,
    private val singleLineAlignMode: SingleLineAlign,
    private val contactActionBetweenPadding: Dp,
    private val swipeUntilThreshold: Dp,
    private val swipeToStart: SwipeRelease,
    private val swipeToEnd: SwipeRelease,
    private val divider: Boolean,
    private val talkBackEnable: Boolean,
    private val startToLoad: Int,
    private val paddingSize: Dp
) : FioriObjectCellStyles {

    // The threshold, swipeToStart and swipeToEnd are handed back exactly as configured. No cell
    // type or device kind changes them, and no range check is applied here.
    @Composable
    override fun swipeUntilThreshold(): Dp {
        return swipeUntilThreshold
    }

    @Composable
    override fun swipeToStart(): SwipeRelease {
        return swipeToStart
    }

    @Composable
    override fun swipeToEnd(): SwipeRelease {
        return swipeToEnd
    }

    // Line limits are passed through without validation, so a zero or negative count reaches the
    // caller unchanged.
    @Composable
    override fun descriptionDisplayLineMaxNumber(): Int {
        return descriptionDisplayLineMaxNumber
    }

    @Composable
    override fun headlineDisplayLineMaxNumber(): Int {
        return headlineDisplayLineMaxNumber
    }

    @Composable
    override fun subheadlineDisplayLineMaxNumber(): Int {
        return subheadlineDisplayLineMaxNumber
    }

    @Composable
    override fun footnoteDisplayLineMaxNumber(): Int {
        return footnoteDisplayLineMaxNumber
    }

    @Composable
    override fun statusDisplayLineMaxNumber(): Int {
        return statusDisplayLineMaxNumber
    }

    // The count of icons shown in the icon stack comes straight from the constructor. It is
    // independent of the iconStackSize dimension returned further below.
    @Composable
    override fun iconStackDisplayNumber(): Int {
        return iconStackDisplayNumber
    }

    @Composable
    override fun attributeIconSize(): Dp {
        return attributeIconSize
    }

    @Composable
    override fun unreadIconSize(): Dp {
        return unreadIconSize
    }

    @Composable
    override fun actionButtonSize(): Dp {
        return actionButtonSize
    }

    @Composable
    override fun actionButtonTouchArea(): Dp {
        return actionButtonTouchArea
    }

    // These plain Dp getters return the configured value for every cell type. Only the three outer
    // cell paddings below vary with CellType.
    @Composable
    override fun marginsWidth(): Dp {
        return marginsWidth
    }

    @Composable
    override fun iconStackWidthPadding(): Dp {
        return iconStackWidthPadding
    }

    @Composable
    override fun iconStackEndPadding(): Dp {
        return iconStackEndPadding
    }

    @Composable
    override fun iconStackBetweenPadding(): Dp {
        return iconStackBetweenPadding
    }

    @Composable
    override fun avatarToHeadlinePadding(): Dp {
        return avatarToHeadlinePadding
    }

    // CARD and ASSISTANT cells get no end padding, while OBJECT and CONTACT use the configured
    // value. For example, with objectCellEndPadding set to 16.dp, a CARD cell gets 0.dp and an
    // OBJECT cell gets 16.dp. Because the when covers every CellType without an else branch,
    // adding a new type forces a choice here.
    @Composable
    override fun objectCellEndPadding(cellType: CellType): State<Dp> {
        val objectCellEndPadding: Dp = when (cellType) {
            CellType.OBJECT -> this.objectCellEndPadding
            CellType.CONTACT -> this.objectCellEndPadding
            CellType.CARD -> 0.dp
            CellType.ASSISTANT -> 0.dp
        }
        // rememberUpdatedState keeps one State object at this call site and refreshes its value on
        // each recomposition. A caller that switches cellType therefore sees the new padding
        // through the same State.
        return rememberUpdatedState(objectCellEndPadding)
    }

    // Only CARD drops the top padding. ASSISTANT keeps the configured top padding even though it
    // loses its end padding above.
    @Composable
    override fun objectCellTopPadding(cellType: CellType): State<Dp> {
        val objectCellTopPadding: Dp = when (cellType) {
            CellType.OBJECT -> this.objectCellTopPadding
            CellType.CONTACT -> this.objectCellTopPadding
            CellType.CARD -> 0.dp
            CellType.ASSISTANT -> this.objectCellTopPadding
        }
        return rememberUpdatedState(objectCellTopPadding)
    }

    // This follows the same rule as top padding: CARD gets 0.dp, and every other type uses the
    // configured bottom padding.
    @Composable
    override fun objectCellBottomPadding(cellType: CellType): State<Dp> {
        val objectCellBottomPadding: Dp = when (cellType) {
            CellType.OBJECT -> this.objectCellBottomPadding
            CellType.CONTACT -> this.objectCellBottomPadding
            CellType.CARD -> 0.dp
            CellType.ASSISTANT -> this.objectCellBottomPadding
        }
        return rememberUpdatedState(objectCellBottomPadding)
    }

    // Headline and subheadline paddings are fixed values. Unlike the outer cell paddings, they are
    // not zeroed for CARD or ASSISTANT.
    @Composable
    override fun headlineEndPadding(): Dp {
        return headlineEndPadding
    }

    @Composable
    override fun headlineStartPadding(): Dp {
        return headlineStartPadding
    }

    @Composable
    override fun subheadlineEndPadding(): Dp {
        return subheadlineEndPadding
    }

    @Composable
    override fun statusBetweenPadding(): Dp {
        return statusBetweenPadding
    }

    @Composable
    override fun statusIconSize(): Dp {
        return statusIconSize
    }

    @Composable
    override fun avatarStackAbovePadding(): Dp {
        return avatarStackAbovePadding
    }

    @Composable
    override fun actionButtonBeforePadding(): Dp {
        return actionButtonBeforePadding
    }

    @Composable
    override fun progressBeforePadding(): Dp {
        return progressBeforePadding
    }

    @Composable
    override fun subheadlineStartPadding(): Dp {
        return subheadlineStartPadding
    }

    @Composable
    override fun cellColumnBetweenPadding(): Dp {
        return cellColumnBetweenPadding
    }

    @Composable
    override fun headlineColumnToStatusColumn(): Dp {
        return headlineColumnToStatusColumn
    }

    @Composable
    override fun headlineColumnToDescriptionInTablet(): Dp {
        return headlineColumnToDescriptionInTablet
    }

    // The isTablet flag picks between two configured weights. With a phone weight of 0.3 and a
    // tablet weight of 0.2, isTablet = true yields 0.2. The result is wrapped in State so a change
    // in the flag updates the same State object.
    @Composable
    override fun statusColumnWeight(isTablet: Boolean): State<Float> {
        return rememberUpdatedState(if (isTablet) statusColumnWeightTablet else statusColumnWeightPhone)
    }

    // These weights do not depend on device kind, so they are returned directly as Float rather
    // than as State.
    @Composable
    override fun descriptionTabletWeight(): Float {
        return descriptionTabletWeight
    }

    @Composable
    override fun avatarWeight(): Float {
        return avatarWeight
    }

    @Composable
    override fun headlineColumnWeight(): Float {
        return headlineColumnWeight
    }

    // Tag spacing, padding, corner radius and height are passed through unchanged for all cell
    // types.
    @Composable
    override fun tagHorizontalSpacing(): Dp {
        return tagHorizontalSpacing
    }

    @Composable
    override fun tagVerticalSpacing(): Dp {
        return tagVerticalSpacing
    }

    @Composable
    override fun tagTextHorizontalPadding(): Dp {
        return tagTextHorizontalPadding
    }

    @Composable
    override fun tagRoundedCornerShape(): Dp {
        return tagRoundedCornerShape
    }

    @Composable
    override fun tagHeight(): Dp {
        return tagHeight
    }

    @Composable
    override fun attributeIconsBetweenPadding(): Dp {
        return attributeIconsBetweenPadding
    }

    @Composable
    override fun iconStackSize(): Dp {
        return iconStackSize
    }

    // Avatar sizes, border and corner radius are returned as configured. The alignment mode
    // further below is the only avatar value resolved per cell type.
    @Composable
    override fun avatarBorder(): Dp {
        return avatarBorder
    }

    @Composable
    override fun avatarSize(): Dp {
        return avatarSize
    }

    @Composable
    override fun avatarRoundedCornerShape(): Dp {
        return avatarRoundedCornerShape
    }

    @Composable
    override fun avatarBadgeSize(): Dp {
        return avatarBadgeSize
    }

    @Composable
    override fun avatarStackBetweenPadding(): Dp {
        return avatarStackBetweenPadding
    }

    @Composable
    override fun avatarAreaSize(): Dp {
        return avatarAreaSize
    }

    @Composable
    override fun contactActionBetweenPadding(): Dp {
        return contactActionBetweenPadding
    }

    // The divider and talkBackEnable flags are fixed at construction and are the same for every
    // cell type.
    @Composable
    override fun divider(): Boolean {
        return divider
    }

    @Composable
    override fun talkBackEnable(): Boolean {
        return talkBackEnable
    }

    // The DEFAULT mode resolves to UPLINE for OBJECT and CONTACT cells and to CENTER for CARD and
    // ASSISTANT cells. Any other configured mode is used as is for every type. For example,
    // DEFAULT with a CARD cell gives CENTER, while UPLINE with a CARD cell stays UPLINE.
    @Composable
    override fun avatarAlignMode(cellType: CellType): State<AvatarAlign> {
        val align: AvatarAlign = when (cellType) {
            CellType.OBJECT -> if (avatarAlignMode == AvatarAlign.DEFAULT) AvatarAlign.UPLINE else avatarAlignMode
            CellType.CONTACT -> if (avatarAlignMode == AvatarAlign.DEFAULT) AvatarAlign.UPLINE else avatarAlignMode
            CellType.CARD -> if (avatarAlignMode == AvatarAlign.DEFAULT) AvatarAlign.CENTER else avatarAlignMode
            CellType.ASSISTANT -> if (avatarAlignMode == AvatarAlign.DEFAULT) AvatarAlign.CENTER else avatarAlignMode
        }
        return rememberUpdatedState(align)
    }

    // The configured mode never varies here, yet it is still returned as State. Callers therefore
    // read it the same way as the other State-returning getters.
    @Composable
    override fun singleLineAlignMode(): State<SingleLineAlign> {
        return rememberUpdatedState(singleLineAlignMode)
    }

    // This value is handed back unchanged, with no check on sign or range.
    @Composable
    override fun startToLoad(): Int {
        return startToLoad
    }

    // The value is returned as State like the cell paddings above, but it is the same for every
    // cell type and device kind.
    @Composable
    override fun paddingSize(): State<Dp> {
        return rememberUpdatedState(paddingSize)
    }

}
