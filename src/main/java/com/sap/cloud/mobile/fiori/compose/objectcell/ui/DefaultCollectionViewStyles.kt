/*
 * Supplies a fixed set of collection-view layout measurements through FioriCollectionViewStyles.
 * Each value is passed once to the constructor and returned unchanged by a composable getter. Most
 * getters return a plain Dp, Int, Float or Boolean. Three wrap their value in State through
 * rememberUpdatedState, and two of those choose between a pair of constructor values using a flag
 * from the caller. Because every getter is @Composable, callers can only read these values during
 * composition.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * All values are private vals, so an instance never changes after construction. Different styles
 * need a new instance rather than changes to this one.
 */
internal class DefaultCollectionViewStyles(
    private val marginLineLayout: Dp,
    private val marginGridLayout: Dp,
    private val belowPaddingGridLayout : Dp,
    private val minWidth: Dp,
    private val maxWidth: Dp,
    private val headerLabelHeight: Dp,
    private val headerToAvatar: Dp,
    private val avatarAreaSizeContactPhone: Dp,
    private val avatarAreaSizeContactTablet: Dp,
    private val avatarToHeadlineInContact: Dp,
    private val avatarToHeadlineInObject: Dp,
    private val iconSize: Dp,
    private val headlineHeight: Dp,
    private val subheadlineHeight: Dp,
    private val attributeHeight: Dp,
    private val collectionViewWidth: Dp,
    private val paddingBetween: Dp,
    private val paddingAboveFooterButton: Dp,
    private val avatarRoundedCornerShape: Dp,
    private val footHeight: Dp,
    private val footButtonHeight: Dp,
    private val headlineLines: Int,
    private val subheadlineLines: Int,
    private val attributeLine: Int,
    private val endItemInLineLayoutColorAlpha: Float,
    private val swipeIgnoreMarginInLineLayout: Boolean,
    private val endItemInLineLayoutPadding: Dp,
    private val paddingSize: Dp,
) : FioriCollectionViewStyles {
    @Composable
    override fun marginLineLayout(): Dp {
        return marginLineLayout
    }
    @Composable
    override fun marginGridLayout(): Dp {
        return marginGridLayout
    }
    @Composable
    override fun belowPaddingGridLayout(): Dp {
        return belowPaddingGridLayout
    }
    @Composable
    override fun minWidth(): Dp {
        return minWidth
    }
    @Composable
    override fun maxWidth(): Dp {
        return maxWidth
    }
    @Composable
    override fun headerLabelHeight(): Dp {
        return headerLabelHeight
    }
    @Composable
    override fun headerToAvatar(): Dp {
        return headerToAvatar
    }
    /**
     * rememberUpdatedState keeps one State object at this call site across recompositions and
     * rewrites its value on each call. For example, if isTablet changes from false to true, the
     * same State starts yielding avatarAreaSizeContactTablet instead of
     * avatarAreaSizeContactPhone.
     */
    @Composable
    override fun avatarAreaSizeContact(isTablet: Boolean): State<Dp> {
        return rememberUpdatedState(if (isTablet) avatarAreaSizeContactTablet else avatarAreaSizeContactPhone)
    }
    /**
     * The same State is reused across recompositions. Its value switches between
     * avatarToHeadlineInContact and avatarToHeadlineInObject whenever isContact changes between
     * compositions.
     */
    @Composable
    override fun avatarToHeadline(isContact: Boolean): State<Dp> {
        return rememberUpdatedState(if (isContact) avatarToHeadlineInContact else avatarToHeadlineInObject)
    }
    @Composable
    override fun iconSize(): Dp {
        return iconSize
    }
    @Composable
    override fun headlineHeight(): Dp {
        return headlineHeight
    }
    @Composable
    override fun subheadlineHeight(): Dp {
        return subheadlineHeight
    }
    @Composable
    override fun attributeHeight(): Dp {
        return attributeHeight
    }
    @Composable
    override fun collectionViewWidth(): Dp {
        return collectionViewWidth
    }
    @Composable
    override fun paddingBetween(): Dp{
        return paddingBetween
    }
    @Composable
    override fun paddingAboveFooterButton(): Dp {
        return paddingAboveFooterButton
    }

    @Composable
    override fun footButtonHeight(): Dp {
        return footButtonHeight
    }

    @Composable
    override fun footHeight(): Dp {
        return footHeight
    }

    @Composable
    override fun headlineLines(): Int {
        return headlineLines
    }

    @Composable
    override fun attributeLine(): Int {
        return attributeLine
    }

    @Composable
    override fun subheadlineLines(): Int {
        return subheadlineLines
    }

    @Composable
    override fun avatarRoundedCornerShape(): Dp {
        return avatarRoundedCornerShape
    }

    @Composable
    override fun endItemInLineLayoutColorAlpha(): Float {
        return endItemInLineLayoutColorAlpha
    }
    @Composable
    override fun swipeIgnoreMarginInLineLayout(): Boolean {
        return swipeIgnoreMarginInLineLayout
    }

    @Composable
    override fun endItemInLineLayoutPadding(): Dp {
        return endItemInLineLayoutPadding
    }
    /**
     * No flag is involved, so the State value changes only if a different styles instance is read
     * at this call site.
     */
    @Composable
    override fun paddingSize(): State<Dp> {
        return rememberUpdatedState(paddingSize)
    }
}
