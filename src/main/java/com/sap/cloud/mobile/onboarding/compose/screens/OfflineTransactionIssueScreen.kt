/*
 * Draws a full-screen notice about an offline transaction problem: a top bar with a title and a
 * close button, then a scrollable body with an illustration, a heading, a greeting with the user's
 * name, a description and one action button. All texts come from the settings object, evaluated
 * against the current context, so a null settings leaves the top bar title out and the body texts
 * empty. A ConstraintLayout places the body parts in one packed vertical chain. The button picks
 * its action by comparing its caption with two localized strings: one only calls the caller's
 * callback, the other first opens a mail draft to the given address. A preview renders the screen
 * with default settings.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineTransactionIssueScreenSettings

/**
 * This composable function renders a screen or a component related to offline transaction issue.
 * It includes setting up the screen's UI, handling potential issues that arise during offline transactions,
 * and providing mechanisms to retry or manage these transactions.
 *
 * @param settings Configuration settings for the screen (uses default if not provided)
 * @param userName Name of the user, displayed in the welcome text (e.g., "Hi John Doe,")
 * @param email The destination email address for the support request (e.g., "support@example.com").
 * @param onBackButtonClick Callback invoked when the back button in the top app bar is clicked.
 * @param onMainButtonClick Callback invoked when the main button (such as "Resolve now" or "Contact Support") is clicked.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun OfflineTransactionIssueScreen (
    settings: OfflineTransactionIssueScreenSettings? = OfflineTransactionIssueScreenSettings(),
    userName: String,
    email: String? = "",
    onBackButtonClick: (() -> Unit)? = {},
    onMainButtonClick: (() -> Unit)? = {},
) {
    // The context resolves strings and settings texts inside non-composable lambdas such as
    // semantics blocks and onClick, where stringResource cannot be called.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Side padding of the body follows the screen size; 24.dp is the value ScreenSizeUtil gets as
    // the padding for compact widths.
    val externalStartPadding = ScreenSizeUtil.horizontalPadding(configuration, defaultCompactPadding = 24.dp)
    // Remembered so the scroll position survives recomposition; the body Column uses it to scroll
    // when its content is taller than the screen.
    val scrollState = rememberScrollState()

    // The Scaffold passes innerPadding that accounts for the top bar; the body applies only its
    // top and bottom parts and uses the screen-size padding for start and end.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    settings?.let { settings ->
                        settings.title?.let { title ->
                            settings.title(context).let { string ->
                                Text(
                                    text = string,
                                    style = MaterialTheme.typography.headlineSmall,
                                    modifier = Modifier.semantics {
                                        // Marks the title as a heading and replaces its spoken
                                        // text with the accessibility_screentitle format filled
                                        // with the title, so screen readers announce it as the
                                        // screen's title rather than plain text.
                                        heading()
                                        contentDescription = context.resources.getString(R.string.accessibility_screentitle, string)
                                    }
                                )
                            }
                        }
                    }
                },
                navigationIcon = {
                    val backDescription = stringResource(R.string.back)
                    IconButton(
                        modifier = Modifier.semantics {
                            // The same localized back label is set on the button and on its icon;
                            // the icon is a 16dp decline glyph tinted with the neutral semantic
                            // colour.
                            contentDescription = backDescription
                        },
                        onClick = { onBackButtonClick?.invoke() },
                        content = {
                            Icon(
                                contentDescription = backDescription,
                                painter = painterResource(id = R.drawable.sap_icon_decline),
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
                            )
                        }
                    )
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1),
            )
        },
        content = { innerPadding ->
            val fioriColorS0 = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0
            Column(
                modifier = Modifier
                    .background(fioriColorS0)
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(
                        start = externalStartPadding,
                        top = innerPadding.calculateTopPadding(),
                        end = externalStartPadding,
                        bottom = innerPadding.calculateBottomPadding()
                    ),
                verticalArrangement = Arrangement.Center,
                content = {
                    // Render content for OfflineTransactionIssueScreen
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    ) {
                        // Branding colour from the screen settings provided through the
                        // composition; it is used only to tint the illustration.
                        val mainColor = LocalScreenSettings.current.branding.main
                        // This margin is applied only to the image's end link, so the centred
                        // image is pushed toward the start by half of it; with 16dp the image sits
                        // 8dp left of the true centre.
                        val imageEndMargin = ScreenSizeUtil.horizontalPadding(LocalConfiguration.current, defaultCompactPadding = 16.dp)

                        // One reference per body part, listed in the same order as the chain
                        // below.
                        val (
                            imageBox,
                            title,
                            welcomeText,
                            descriptionText,
                            respectiveTeamText,
                            mainButton
                        ) = createRefs()
                        // A packed chain keeps the parts together as one group, and the 0.22 bias
                        // places that group 22% of the way down any free vertical space: with
                        // 100dp free, 22dp goes above the group and 78dp below.
                        createVerticalChain(
                            imageBox,
                            title,
                            welcomeText,
                            descriptionText,
                            respectiveTeamText,
                            mainButton,
                            chainStyle = ChainStyle.Packed(0.22F)
                        )

                        // Fixed 280 by 280 dp box, so the illustration keeps its size on every
                        // screen width; the icon inside is centred in it.
                        Box(
                            modifier = Modifier
                                .height(280.dp)
                                .width(280.dp)
                                .constrainAs(imageBox) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end, margin = imageEndMargin)
                                }
                                .semantics {
                                    // The box carries the illustration's spoken description, built
                                    // from the what_to_do_when_this_happen_illustration_is format
                                    // with the screen title as its argument.
                                    contentDescription = context.resources.getString(R.string.what_to_do_when_this_happen_illustration_is, settings?.title(context)) },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The icon's own description is null, so screen readers read only the
                            // box's description and do not announce the illustration twice.
                            Icon(
                                painter = painterResource(id = R.drawable.nopostfound),
                                contentDescription = null,
                                tint = mainColor,
                            )
                        }

                                // Unlike the top bar, which skips a missing title, this line
                                // renders empty text when settings is null.
                                Text(
                                    modifier = Modifier
                                        .padding(top = 0.dp)
                                        .constrainAs(title) {
                                            // Linking both start and end to the parent centres the
                                            // title horizontally, and the top link puts it right
                                            // under the illustration.
                                            start.linkTo(parent.start)
                                            top.linkTo(imageBox.bottom)
                                            end.linkTo(parent.end)
                                        }
                                        .semantics { heading() },
                                    text = settings?.title(context) ?: "",
                                    style = MaterialTheme.typography.headlineSmall,
                                    textAlign = TextAlign.Center
                                )
                                // Greeting built from the hi_username format with userName as its
                                // argument, drawn in the S5 colour so it reads as secondary to the
                                // title.
                                Text(
                                    modifier = Modifier
                                        .padding(top = 0.dp)
                                        .constrainAs(welcomeText) {
                                            start.linkTo(parent.start)
                                            top.linkTo(title.bottom)
                                            end.linkTo(parent.end)
                                        },
                                    text = context.resources.getString(R.string.hi_username, userName),
                                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
                                    style = MaterialTheme.typography.bodyMedium,
                                    textAlign = TextAlign.Center
                                )
                                // The description text comes from the settings' subTitle1 and
                                // falls back to empty text when settings is null.
                                Text(
                                    modifier = Modifier
                                        .padding(top = 0.dp)
                                        .constrainAs(descriptionText) {
                                            start.linkTo(parent.start)
                                            top.linkTo(welcomeText.bottom)
                                            end.linkTo(parent.end)
                                        }
                                        .semantics {
                                            // testTagsAsResourceId exposes the test tag as the
                                            // view's resource id, so UI automation tools outside
                                            // Compose can find the description by its
                                            // automation_tag_description value.
                                            testTagsAsResourceId = true
                                            testTag = context.resources.getString(R.string.automation_tag_description)
                                        },
                                    text = settings?.subTitle1(context) ?: "",
                                    style = MaterialTheme.typography.bodyMedium,
                                    textAlign = TextAlign.Center
                                )


                        // Read here, in composition, because LocalUriHandler cannot be read inside
                        // the non-composable onClick lambda that later opens the mail link.
                        val uriHandler = LocalUriHandler.current
                                Button(
                                    modifier = Modifier
                                        .semantics {
                                            testTagsAsResourceId = true
                                            testTag = context.resources.getString(R.string.automation_tag_main_button)
                                        }
                                        .padding(top = 16.dp)
                                        .constrainAs(mainButton) {
                                            // Anchored to the parent's bottom with a 16dp margin;
                                            // this link also closes the vertical chain at its
                                            // lower end.
                                            bottom.linkTo(parent.bottom, margin = 16.dp)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                        }
                                        .fillMaxWidth(),
                                    onClick = {
                                        settings?.buttonCaption(context).let {
                                            when (it) {
                                                // Resolve now: the only effect is the caller's
                                                // callback.
                                                context.resources.getString(R.string.resolve_now) -> {
                                                    onMainButtonClick?.invoke()
                                                }

                                                // Contact support: opens a mail draft first, then
                                                // notifies the caller.
                                                context.resources.getString(R.string.onb_contact_support) -> {
                                                    // The subject and body are fixed literals and are
                                                    // not taken from string resources.
                                                    val subject = "Support Request"
                                                    val body = "Hello Supporting team,\nI am having an issue in the app.\n\nRegards,"
                                                    // Uri.encode percent-encodes the subject and body so
                                                    // the spaces and line breaks survive in the query,
                                                    // for example a space becomes %20 and a newline %0A;
                                                    // the email address is inserted as given.
                                                    uriHandler.openUri("mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
                                                    // Runs only after openUri returns; if openUri
                                                    // throws, the callback is not reached.
                                                    onMainButtonClick?.invoke()
                                                }
                                            }
                                        }
                                    }
                                ) {
                                    // The button shows the same caption the click handler
                                    // compares, or empty text when settings is null.
                                    Text(settings?.buttonCaption(context) ?: "")
                                }
                    }
                }
            )
        }
    )

}

/**
 * Preview on a Pixel 3a sized device with a white background behind the composable.
 */
@Preview(
    name = "OfflineTransactionIssueScreen",
    device = Devices.PIXEL_3A,
    showBackground = true,
)
@Composable
fun PreviewOfflineTxnScreen() {
    // Only userName is passed, so the preview uses the default settings, an empty email and no-op
    // callbacks.
    OfflineTransactionIssueScreen(
        userName = "John Doe",
    )
}
