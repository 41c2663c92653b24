package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData

/**
 * data class for the main header of a card
 */
data class MobileCardMainHeaderData(
    val thumbnail: MobileCardHeaderThumbnail? = null,
    val title: String? = null,
    val titleOnMediaHeader: Boolean = false,
    val subtitle: String? = null,
    val action: MobileCardHeaderAction? = null,
    /**
     * A string with the text for the counter badge.
     */
    val counter: String? = null,
    val statusInfoLabels: FioriStatusInfoLabelData? = null,
    val titleMarkdownData: MarkdownData = MarkdownData(),
    val subtitleMarkdownData: MarkdownData = MarkdownData(),
    val counterColor: FioriSemanticColors? = null,
)
