package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayout
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncScreenSettings

/** The settings the previews of the sync screen use. */
internal val offlineSyncSettings = OfflineSyncScreenSettings()

/**
 * The screen shown while the offline data is synchronized for the first time: a progress bar that
 * reads [progress] (0 to 1), the title and the description; [onAbort], when given, is the back
 * button of the toolbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineSyncScreen(
    settings: OfflineSyncScreenSettings = OfflineSyncScreenSettings(),
    progress: () -> Float,
    onAbort: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(settings.toolbarTitle(context), modifier = Modifier.semantics(properties = OfflineSyncHeading)) },
                navigationIcon = { onAbort?.let { OfflineSyncBackButton(it)() } }
            )
        }
    ) { padding ->
        ConstraintLayout(modifier = Modifier.fillMaxSize().padding(padding)) {
            OfflineSyncContent(this, {}, progress, settings, context)()
        }
    }
}
