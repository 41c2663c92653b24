package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent

/**
 * data class for individual key value cell
 */
data class MobileCardKeyValueCellData (
    val content: FioriKeyValueCellContent,
    val onActionPerformed: (() -> Unit)? = null,
)
