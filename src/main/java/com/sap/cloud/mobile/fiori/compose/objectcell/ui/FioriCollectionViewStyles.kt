package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * These are internal styles for FioriCollectionView.
 */
interface FioriCollectionViewStyles {

    /**
     * The overall width used for the FioriObjectCollection layout calculations.
     */
    @Composable
    fun collectionViewWidth(): Dp

    /**
     * The height of the collection view header label.
     */
    @Composable
    fun headerLabelHeight(): Dp

    /**
     * The distance between the container and the item in line layout end.
     */
    @Composable
    fun endItemInLineLayoutPadding(): Dp

    /**
     * Color of container and item overlay in line layout.
     * Has a value between 0 and 1.
     */
    @Composable
    fun endItemInLineLayoutColorAlpha(): Float

    /**
     * The margin between header label and avatar image.
     */
    @Composable
    fun headerToAvatar(): Dp

    /**
     * The avatar rounded corner, for circular top/top_end shape avatar only.
     */
    @Composable
    fun avatarRoundedCornerShape(): Dp

    /**
     * Collection Cell minimum width
     */
    @Composable
    fun minWidth(): Dp

    /**
     * Max avatar size to header in line layout.
     */
    @Composable
    fun avatarToHeadline(isPlaceholder: Boolean): State<Dp>

    /**
     * The avatar area size in contact.
     */
    @Composable
    fun avatarAreaSizeContact(isPlaceholder: Boolean): State<Dp>

    /**
     * Collection Cell maximum width
     */
    @Composable
    fun maxWidth(): Dp

    /**
     * The height of the headline.
     */
    @Composable
    fun headlineHeight(): Dp

    /**
     * The height of the subheadline.
     */
    @Composable
    fun subheadlineHeight(): Dp

    /**
     * The height of the attributes.
     */
    @Composable
    fun attributeHeight(): Dp

    /**
     * The height of the footer.
     */
    @Composable
    fun footHeight(): Dp

    /**
     * The height of the footer buttons.
     */
    @Composable
    fun footButtonHeight(): Dp

    /**
     * The icon size for status and unread indicators.
     */
    @Composable
    fun iconSize(): Dp

    /**
     * The margin for grid layout.
     */
    @Composable
    fun marginGridLayout(): Dp

    /**
     * The margin for line layout.
     */
    @Composable
    fun marginLineLayout(): Dp

    /**
     * The padding between icons, labels and other footer items.
     */
    @Composable
    fun paddingBetween(): Dp

    /**
     * The padding above the footer buttons.
     */
    @Composable
    fun paddingAboveFooterButton(): Dp

    /**
     * The padding below cells in grid layout.
     */
    @Composable
    fun belowPaddingGridLayout(): Dp

    /**
     * The line limit for headline.
     */
    @Composable
    fun headlineLines(): Int

    /**
     * The line limit for subheadline.
     */
    @Composable
    fun subheadlineLines(): Int

    /**
     * The line limit for attributes.
     */
    @Composable
    fun attributeLine(): Int

    /**
     * Whether to avoid executing the swipe action when the swipe is located within margins.
     */
    @Composable
    fun swipeIgnoreMarginInLineLayout(): Boolean

    /**
     * The paddings used all around content area.
     */
    @Composable
    fun paddingSize() : State<Dp>
}
