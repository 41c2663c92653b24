/*
 * Shows a full-screen network-issue message built with Compose and Material 3 (its experimental
 * API is opted into for the whole file, which `TopAppBar` needs). A `Scaffold` holds a top app
 * bar, whose title is built from the settings and context and whose navigation icon receives the
 * back callback, plus a scrollable column with an illustrated message. Every visible text is read
 * from `settings` through the current `Context` when the screen composes. Both click handlers are
 * passed straight through from the caller. Two previews at the end render the screen with custom
 * strings and with default settings.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessageDefaults
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineNetworkIssueStringProvider

/**
 * Screen for a network issue.
 *
 * This screen shows an illustrated message with title and description, and a main button.
 *
 * The top app bar includes a back button.
 *
 * @param settings Configuration settings for the screen
 * @param onBackButtonClick Event handler for user interaction with back navigation arrow button.
 * @param onMainButtonClick Event handler for user interaction with main button.
 */
@Composable
fun OfflineNetworkIssueScreen(
    settings: OfflineNetworkIssueScreenSettings = OfflineNetworkIssueScreenSettings(),
    onBackButtonClick: () -> Unit = {},
    onMainButtonClick: () -> Unit = {},
) {
    // The context is read once and shared by the title helper and the three settings text calls
    // below, since each takes a `Context` to produce its string.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Reading `LocalConfiguration` here makes the side padding recompute whenever the
    // configuration changes, for example on rotation. `24.dp` is the value passed in as the base
    // padding.
    val horizontalSpace = ScreenSizeUtil.horizontalPadding(configuration, 24.dp)
    // The scroll position is remembered across recompositions so it is not reset while the screen
    // stays shown. The column scrolls so the message and button can still be reached when the
    // screen is too short for them.
    val scrollState = rememberScrollState()

    // In the content's modifier chain, the padding comes after `verticalScroll`, so it is applied
    // inside the scrolling content. Only the top and bottom insets are taken from `paddingValues`.
    // The start and end insets use `horizontalSpace`.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    OfflineNetworkIssueTitle(settings, context)
                },
                navigationIcon = {
                    OfflineNetworkIssueNavigationIcon(onBackButtonClick)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
                ),
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS0)
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(
                    start = horizontalSpace,
                    top = paddingValues.calculateTopPadding(),
                    end = horizontalSpace,
                    bottom = paddingValues.calculateBottomPadding(),
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // An image is built only when `iconId` is non-null; otherwise `image` is null. The
            // button lambda only forwards to `onMainButtonClick`.
            FioriIllustratedMessage(
                data = FioriIllustratedMessageData(
                    illustrationSize = settings.illustrationSettings.illustrationSize,
                    headline = settings.title(context),
                    image = settings.illustrationSettings.iconId?.let { FioriImage(ImageType.RESOURCE, it) },
                    description = settings.description(context),
                    buttonContent = FioriButtonContent(
                        title = settings.buttonCaption(context),
                    ),
                    buttonOnClick = {
                        onMainButtonClick()
                    },
                ),
                styles = FioriIllustratedMessageDefaults.styles(
                    headlineTextStyle = fioriTextStyleH6,
                    descriptionTextStyle = fioriTextStyleBody2,
                ),
            )
        }
    }
}

/**
 * The phone preview replaces all three strings with lambdas that ignore their argument. This shows
 * fixed override text and exercises the string provider path.
 */
@DefaultPreviews
@Composable
internal fun PreviewOfflineNetworkScreenPhone() {
    OfflineNetworkIssueScreen(
        settings = OfflineNetworkIssueScreenSettings(
            stringProvider = OfflineNetworkIssueStringProvider(
                title = { "Title override text" },
                description = { "Description override text" },
                buttonCaption = { "Button override text" },
            ),
        ),
    )
}

/**
 * The tablet-sized preview uses every default, so it shows whatever the default settings resolve
 * to.
 */
@PreviewsLarge
@Composable
internal fun PreviewOfflineNetworkScreenTablet() {
    OfflineNetworkIssueScreen()
}
