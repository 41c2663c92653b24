package com.sap.cloud.mobile.fiori.compose.objectheader.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Data Class holds the data information for object header status.
 *
 * @property label optional - The status label.
 * @property icon optional - The icon for status.
 * @property type optional - The status type like Neutral, Critical, Negative and Positive.
 * @property isIconAtStart optional - The boolean flag which used to indicate whether the icon is at start (left) or end (right) of status label.
 */
data class FioriObjectHeaderStatusData(
    val label: String? = null,
    val icon: FioriIcon? = null,
    val type: FioriObjectHeaderStatusType = FioriObjectHeaderStatusType.Neutral,
    val isIconAtStart: Boolean = true
) {
    /**
     * Ensure at least one of [label] (non-empty) and [icon] is set, otherwise throw Exception.
     */
    init {
        // An empty label counts as missing, so label "" with no icon is rejected too, despite the
        // message. copy() runs this check as well.
        if (label.isNullOrEmpty() && icon == null) {
            throw IllegalArgumentException("Both label and icon are null.")
        }
    }
}
