package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData

/**
 * Preview content for the horizontal layout with the given data.
 */
private val FioriIllustratedMessageHorizontalPreviewContent: (FioriIllustratedMessageData) -> (@Composable () -> Unit) = { data ->
    {
        // Each call captures its own data, so every preview renders independently.
        FioriIllustratedMessage(data = data)
    }
}
