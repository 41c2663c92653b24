/*
 * Holds what a privacy notice dialog shows: its type, permission, optional title, message and
 * button texts, plus whether it is visible.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Settings for showing a privacy notice dialog; [showDialog] is observable state.
 */
class FioriPrivacyNoticeDialogSettings(
    showDialog: Boolean = true,
    var type: FioriPrivacyNoticeType,
    var permission: String = type.permission ?: "",
    var title: String? = null,
    var message: String? = null,
    var positiveButtonText: String? = null,
    var negativeButtonText: String? = null
) {
    /**
     * Backed by Compose state, so assigning it recomposes every reader. permission, by contrast,
     * copies type.permission, or an empty string, only at construction.
     */
    var showDialog: Boolean by mutableStateOf(showDialog)
}
