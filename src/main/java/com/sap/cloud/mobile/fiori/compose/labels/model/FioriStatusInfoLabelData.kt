package com.sap.cloud.mobile.fiori.compose.labels.model

import androidx.compose.ui.Alignment
import com.sap.cloud.mobile.fiori.compose.common.FioriLayoutOrientation

/**
 * Data class representing the FioriStatusInfoLabel data to be displayed.
 *
 * @property orientation The orientation of the FioriStatusInfoLabel, default is horizontal.
 * @property items The list of label items to be displayed by the FioriStatusInfoLabel.
 * @property hasSeparator Defines whether or not to display a separator between label items.
 * @property separator The text (or icon) to show as separator between items.
 * @property horizontalAlignment The alignment to position the items within the horizontal FioriStatusInfoLabel.
 */
data class FioriStatusInfoLabelData(
    val orientation: FioriLayoutOrientation = FioriLayoutOrientation.Horizontal,
    val items: List<FioriLabelItemData>,
    val hasSeparator: Boolean = false,
    val separator: String? = null,
    val horizontalAlignment: Alignment.Horizontal? = null
)
