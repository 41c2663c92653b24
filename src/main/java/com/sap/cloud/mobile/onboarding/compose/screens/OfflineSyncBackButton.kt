package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Composable for back navigation button in Offline Onboarding screens.
 *
 * @property onBackButtonClick Called when the Back button is clicked.
 */
internal class OfflineSyncBackButton(private val onBackButtonClick: () -> Unit) {

    /**
     * The test tag lets UI tests find this button, so renaming it breaks those lookups. Screen
     * readers announce the "Back" content description.
     */
    @Composable
    operator fun invoke() {
        IconButton(
            modifier = Modifier.testTag("tag_offline_sync_back_button"),
            onClick = onBackButtonClick,
            content = {
                Icon(
                    imageVector = Icons.Outlined.ArrowBack,
                    contentDescription = "Back"
                )
            }
        )
    }
}
