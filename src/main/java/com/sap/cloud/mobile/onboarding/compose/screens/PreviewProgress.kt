/*
 * Shows OfflineSyncScreen in the IDE preview, frozen at progress 0.4 by a constant lambda.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun PreviewOfflineSync() {
    OfflineSyncScreen(progress = { 0.4f }, settings = offlineSyncSettings)
}
