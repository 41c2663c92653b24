/*
 * Derives the boolean flags a card layout reads from one MobileCardData: which sections exist and
 * which regions accept clicks. Each flag is a composable getter recomputed on every read, and the
 * class keeps no state beyond data. hasMainHeader excludes the case hasMediaHeaderButNoMainHeader
 * covers, so the two are never both true.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardInteractionMode

internal class MobileCardUiState(val data: MobileCardData) {

    val hasMainHeader: Boolean @Composable get() = (data.mainHeader != null) && !hasMediaHeaderButNoMainHeader

    val hasMediaHeader: Boolean @Composable get() = data.mediaHeader != null

    /**
     * True when a media header exists and the main header is either absent or holds only a
     * non-empty title with titleOnMediaHeader set, and no subtitle, action, thumbnail or counter;
     * for example, a title with titleOnMediaHeader true and nothing else gives true.
     */
    val hasMediaHeaderButNoMainHeader: Boolean
        @Composable get() =
            hasMediaHeader &&
                    (data.mainHeader == null ||
                            ((data.mainHeader.subtitle.isNullOrEmpty() &&
                                    data.mainHeader.action == null && data.mainHeader.thumbnail == null &&
                                    data.mainHeader.counter.isNullOrEmpty() &&
                                    (!data.mainHeader.title.isNullOrEmpty() && data.mainHeader.titleOnMediaHeader))))

    val hasExtendedHeader: Boolean @Composable get() = data.extendedHeader != null

    val hasBody: Boolean @Composable get() = data.body != null

    val hasFooter: Boolean @Composable get() = data.footer != null

    /**
     * Uses the same main-header test as hasMediaHeaderButNoMainHeader, and also requires that
     * there is no extended header, body or footer.
     */
    val hasMediaHeaderOnly: Boolean
        @Composable get() =
            hasMediaHeader &&
                    !hasExtendedHeader && !hasBody && !hasFooter &&
                    (data.mainHeader == null ||
                            ((data.mainHeader.subtitle.isNullOrEmpty() &&
                                    data.mainHeader.action == null && data.mainHeader.thumbnail == null &&
                                    data.mainHeader.counter.isNullOrEmpty() &&
                                    (!data.mainHeader.title.isNullOrEmpty() && data.mainHeader.titleOnMediaHeader))))

    /**
     * Each clickable flag needs its own interactions switch and a matching interactionMode; a set
     * switch under any other mode yields false.
     */
    val cardContainerClickable: Boolean
        @Composable get() = (data.interactions.cardClickable && data.interactions.interactionMode == MobileCardInteractionMode.CARD_CONTAINER)

    val cardHeaderBodyClickable: Boolean
        @Composable get() = (data.interactions.headerBodyClickable && data.interactions.interactionMode == MobileCardInteractionMode.COMBINED_HB_FOOTER_SPLIT)

    /**
     * Either split mode enables header clicks.
     */
    val cardHeaderClickable: Boolean
        @Composable get() = (data.interactions.headerClickable && (data.interactions.interactionMode == MobileCardInteractionMode.HEADER_BODY_FOOTER_SPLIT
                || data.interactions.interactionMode == MobileCardInteractionMode.HEADER_BODY_SPLIT))

    /**
     * Unlike the header flag, this also needs a body, so a card without one never reports a
     * clickable body.
     */
    val cardBodyClickable: Boolean
        @Composable get() = (data.interactions.bodyClickable && hasBody && (data.interactions.interactionMode == MobileCardInteractionMode.HEADER_BODY_FOOTER_SPLIT
                || data.interactions.interactionMode == MobileCardInteractionMode.HEADER_BODY_SPLIT))

    val hasEmptyState: Boolean @Composable get() = data.state != null

    val isEmptyCard: Boolean
        /**
         * True only when all five sections are null; state and interactions are ignored.
         */
        @Composable get() = data.mainHeader == null && data.mediaHeader == null && data.extendedHeader == null && data.body == null && data.footer == null
}
