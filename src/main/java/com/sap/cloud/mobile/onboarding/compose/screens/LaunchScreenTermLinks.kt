/*
 * Lays out the agreement row of the launch screen: a check box bound to state.agreeState, and the
 * agree statement from the settings filling the remaining width. Ticking or unticking writes
 * straight to agreeState. The statement receives the EULA and privacy policy URLs and forwards
 * link clicks to linkClickListener, which may be null.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.TestingTags
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenSettings

/**
 * The agreement line of the launch screen: a check box the user ticks to agree, and the agree
 * statement whose annotated parts link to the EULA and the privacy statement.
 */
@Composable
internal fun LaunchScreenTermLinks(
    state: LaunchScreenState,
    launchScreenSettings: LaunchScreenSettings,
    context: Context,
    linkClickListener: ((String) -> Unit)?,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The value is read once per composition, so the check box and its spoken description show
        // the same state, and a change to agreeState recomposes the row.
        val checked = state.agreeState.value
        Checkbox(
            checked = checked,
            onCheckedChange = { state.agreeState.value = it },
            modifier = Modifier.testTag(TestingTags.TAG_PRIVACY_CHECKBOX).semantics {
                // Gives screen readers a localized checked or not checked description, chosen from
                // the current value.
                stateDescription = context.getString(if (checked) R.string.label_checked else R.string.label_not_checked)
            }
        )
        ServiceTermAndPrivacyPolicy(
            modifier = Modifier.weight(1f),
            spannedRes = launchScreenSettings.agreeTermStatement(context),
            eulaUrl = launchScreenSettings.eulaUrl,
            termUrl = launchScreenSettings.privacyPolicyUrl,
            textStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                textAlign = TextAlign.Start
            ),
            linkClickListener = linkClickListener
        )
    }
}
