/*
 * Renders an optional-consent screen for one consent type, choosing its settings from the
 * argument, then from the composition-local screen settings, then from defaults. The screen shows
 * the title section, an optional learn-more link, a spacer whose height depends on the screen
 * height, and then the allow and deny buttons in that order. Each caption and text is resolved
 * through the chosen settings with the current context. The link stores its URL as a string
 * annotation and opens it on tap with a view intent.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * A Consent screen composable function to inquire for additional optional consents.
 *
 * @param consentType Defines the type of the consent as an arbitrary string value, for example `User Experience Improvement Program`.
 * @param settings Customizable consent screen settings (e.g., caption and button styles, string providers, resources).
 * Only the requested consent type will be used if targeting multiple consent screen configurations.
 * @param agreeButtonClickListener Click event listener called when the `Allow` button is clicked.
 * @param disagreeButtonClickListener Click event listener called when the `Deny` button is clicked.
 */
@Composable
fun ConsentScreen(
    consentType: String,
    settings: ConsentScreenSettings? = null,
    agreeButtonClickListener: (() -> Unit)? = null,
    disagreeButtonClickListener: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The explicit settings win even if their consent type differs from consentType. Otherwise the
    // first local entry with an equal consentType is used, so later duplicates are ignored. With
    // no match, a default ConsentScreenSettings is built from consentType alone.
    val currentSettings = settings ?: LocalScreenSettings.current
        .consentScreenSettings.firstOrNull { it.consentType == consentType } ?: ConsentScreenSettings(consentType)

    OnboardingScreenContainer {

        OnboardingScreenTitleSectionFunc(
            titleFunc = { currentSettings.title(context) },
            descriptionFunc = { currentSettings.description(context) },
            illustrationSettings = currentSettings.illustrationSettings
        )

        // The whole link block, including its click handling, is composed only when learnMoreUrl
        // is non-null.
        currentSettings.learnMoreUrl?.let { learnMoreUrl ->
            val departmentUrlTag = "LearnMore"
            val annotatedString = buildAnnotatedString {
                val url = learnMoreUrl
                // The annotation spans exactly the learn-more text appended before pop(). Because
                // of that, a tap at any character offset of the text finds the URL.
                pushStringAnnotation(departmentUrlTag, url)
                withStyle(style = SpanStyle(color = Color.Blue)) {
                    append(currentSettings.learnMore(context))
                }
                pop()
            }
            ClickableText(
                modifier = Modifier
                    .testTag(tag = "tag_consent_screen_learn_more_link")
                    .fillMaxWidth(),
                text = annotatedString,
                onClick = { offset ->
                    annotatedString
                        .getStringAnnotations(start = offset, end = offset)
                        .firstOrNull()
                        ?.let { annotation ->
                            try {
                                // A failure to start the activity, for example when no app handles
                                // the URI, is caught and printed, so the tap simply has no visible
                                // effect.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                            } catch (e: Exception) {
                                println("Unable to start activity: ${e.message}")
                            }
                        }
                },
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1
                    .copy(textAlign = TextAlign.Center),
            )
        }

        // Screens reported as compact in height get 36dp before the buttons instead of 48dp, which
        // leaves more room for the content above.
        if (ScreenSizeUtil.isHeightCompact(configuration)) {
            Spacer(modifier = Modifier.height(36.dp))
        }
        else {
            Spacer(modifier = Modifier.height(48.dp))
        }

        // Both listeners are optional. A null listener leaves the button clickable but doing
        // nothing.
        FioriFilledButton(
            modifier = Modifier
                .testTag(tag = "tag_consent_allow_btn")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(currentSettings.agreeButtonCaption(context)),
            onClick = { agreeButtonClickListener?.invoke() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        FioriTextButton(
            modifier = Modifier
                .testTag(tag = "tag_consent_deny_btn")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(currentSettings.disagreeButtonCaption(context)),
            onClick = { disagreeButtonClickListener?.invoke() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewConsentScreen() {
    // Settings are passed explicitly here, so LocalScreenSettings is not consulted. The non-null
    // URL makes the learn-more link appear in the preview.
    ConsentScreen(
        "Usage",
        ConsentScreenSettings(
            "Usage",
            "http://www.vendor.example",
            stringProvider = ConsentStringProvider(
                title = { "Title" },
                learnMore = { "Learn more" },
                agreeButtonCaption = { "Agree" },
                disagreeButtonCaption = { "Disagree" }
            )
        )
    )
}
