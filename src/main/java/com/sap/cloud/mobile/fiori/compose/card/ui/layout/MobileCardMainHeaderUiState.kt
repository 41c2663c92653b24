/*
 * Turns one MobileCardData into the flags the main header layout checks to choose which parts to
 * draw; each composable getter recomputes from the data on every read and keeps no state.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.card.model.HeaderActionType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData

/**
 * All UI states of the main header are defined here.
 */
class MobileCardMainHeaderUiState(val data: MobileCardData) {
    /**
     * Indicates whether the title exists in the main header.
     */
    val hasTitleInMainHeader: Boolean
        /**
         * A non-empty title lands here unless a media header exists and titleOnMediaHeader is
         * true, the case hasTitleOnMediaHeader claims, so the two never both hold.
         */
        @Composable get() = !data.mainHeader?.title.isNullOrEmpty()
                && (data.mediaHeader == null || (data.mediaHeader != null && !data.mainHeader?.titleOnMediaHeader!!))

    val hasTitleOnMediaHeader: Boolean
        @Composable get() = !data.mainHeader?.title.isNullOrEmpty()
                && data.mediaHeader != null && data.mainHeader?.titleOnMediaHeader ?: false

    val hasSubtitleInMainHeader: Boolean
        @Composable get() = !data.mainHeader?.subtitle.isNullOrEmpty()

    val hasThumbnailInMainHeader: Boolean
        @Composable get() = data.mainHeader?.thumbnail != null

    val hasStatusInfoLabelsInMainHeader: Boolean
        @Composable get() = data.mainHeader?.statusInfoLabels != null

    val hasActionOrCounterInMainHeader: Boolean
        /**
         * A null action type, whether from no action or no main header, falls to else and counts
         * as present.
         */
        @Composable get() = when (data.mainHeader?.action?.actionType) {
            HeaderActionType.NONE -> !data.mainHeader?.counter.isNullOrEmpty()
            else -> true
        }
}
