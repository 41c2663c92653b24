/*
 * Supplies the toolbar pieces of the network issue screen and two preview annotations. The title
 * comes from the settings and is marked as a heading for accessibility, and the back arrow calls
 * the given handler. DefaultPreviews applies two phone previews, light and dark, and PreviewsLarge
 * applies one tablet preview, so any composable annotated with either gets all of its previews.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueScreenSettings

/** The toolbar title of the network issue screen. */
@Composable
internal fun OfflineNetworkIssueTitle(settings: OfflineNetworkIssueScreenSettings, context: Context) {
    // Heading semantics lets screen reader users reach the title by heading navigation.
    Text(text = settings.toolbarTitle(context), modifier = Modifier.semantics { heading() })
}

/** The back arrow of the network issue screen's toolbar. */
@Composable
internal fun OfflineNetworkIssueNavigationIcon(onBackButtonClick: () -> Unit) {
    // The test tag lets UI tests find and click the back button.
    IconButton(modifier = Modifier.testTag("tag_offline_network_issue_back_button"), onClick = onBackButtonClick) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}

/** Previews on a phone, light and dark. */
@Preview(name = "Phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "Phone dark", device = Devices.PHONE, showBackground = true, uiMode = 0x20)
internal annotation class DefaultPreviews

/** Previews on a tablet. */
@Preview(name = "Tablet", device = Devices.TABLET, showBackground = true)
internal annotation class PreviewsLarge
