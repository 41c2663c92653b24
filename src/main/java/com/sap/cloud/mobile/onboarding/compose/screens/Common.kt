/*
 * Shared Compose building blocks for onboarding screens: scrolling page containers with
 * screen-size-dependent side padding, a title section that stacks the logo above an illustrated
 * message, a bottom toolbar and flat text-field styles. Title and description can be given as
 * string resource ids, plain strings or Context-taking lambdas. The id and string overloads wrap
 * their values in lambdas and end in the lambda-based
 * OnboardingScreenTitleStringDescriptionSection, which resolves them during composition. The look
 * of the logo and illustration comes from LocalScreenSettings and IllustrationSettings, and side
 * padding comes from ScreenSizeUtil for the current configuration.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessageDefaults
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldDefaults
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.IllustrationSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Splits the screen into a weighted, scrolling content column with bottomBar drawn below it,
 * outside the scroll, so the bar stays in place while content scrolls. The caller's modifier is
 * chained after scroll and padding on the inner column, not on the outer full-size column.
 */
@Composable
public fun OnboardingScreenContainerWithFixedBottomBar(
    modifier: Modifier = Modifier,
    defaultCompactHorizontalPadding: Dp = 24.dp,
    content: @Composable ColumnScope.() -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    // Reading LocalConfiguration makes this recompose when the configuration changes, so padding
    // is recomputed, for example after rotation.
    val configuration = LocalConfiguration.current
    val horizontalPadding =
        ScreenSizeUtil.horizontalPadding(configuration, defaultCompactHorizontalPadding)
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column only the height left after bottomBar is measured, which
        // bounds the scroll viewport. Padding placed after verticalScroll applies to the scrolled
        // content, so it moves with it.
        Column(
            modifier =
                Modifier.weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = horizontalPadding, end = horizontalPadding)
                    .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
        bottomBar()
    }
}

/**
 * Single-column variant in which the whole page, including any bottom controls the caller adds,
 * scrolls together. The caller's modifier is again appended last.
 */
@Composable
public fun OnboardingScreenContainer(
    modifier: Modifier = Modifier,
    defaultCompactHorizontalPadding: Dp = 24.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val configuration = LocalConfiguration.current
    val horizontalPadding =
        ScreenSizeUtil.horizontalPadding(configuration, defaultCompactHorizontalPadding)
    Column(
        modifier =
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = horizontalPadding, end = horizontalPadding)
                .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

/**
 * The lambdas capture the composition's context and ignore the Context they are given. A null id
 * yields null, which ScreenIllustration turns into an empty headline or no description.
 */
@Composable
public fun OnboardingScreenTitleSection(
    @StringRes title: Int? = null,
    @StringRes description: Int? = null,
    illustrationSettings: IllustrationSettings? = null,
) {
    val context = LocalContext.current
    val titleFunc: (Context) -> String? = { title?.let { context.getString(it) } }
    val descriptionFunc: (Context) -> String? = { description?.let { context.getString(it) } }
    OnboardingScreenTitleSectionFunc(titleFunc, descriptionFunc, illustrationSettings)
}

/**
 * Pure pass-through to the lambda-based section, kept as a separately named entry point.
 */
@Composable
public fun OnboardingScreenTitleSectionFunc(
    titleFunc: ((Context) -> String?)? = null,
    descriptionFunc: ((Context) -> String?)? = null,
    illustrationSettings: IllustrationSettings? = null,
) {
    OnboardingScreenTitleStringDescriptionSection(titleFunc, descriptionFunc, illustrationSettings)
}

/**
 * Lays out the logo, an 8dp gap, then the illustrated message. The description is resolved here,
 * while titleFunc is handed on and resolved inside ScreenIllustration.
 */
@Composable
public fun OnboardingScreenTitleStringDescriptionSection(
    titleFunc: ((Context) -> String?)? = null,
    descriptionFunc: ((Context) -> String?)? = null,
    illustrationSettings: IllustrationSettings? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ScreenLogo()
        Spacer(modifier = Modifier.height(8.dp))
        val description = descriptionFunc?.invoke(LocalContext.current)
        ScreenIllustration(settings = illustrationSettings, titleFunc = titleFunc, description = description)
    }
}

/**
 * Overload for a description already available as a string. Its lambda returns that string
 * whatever context it receives.
 */
@Composable
public fun OnboardingScreenTitleStringDescriptionSection(
    @StringRes title: Int? = null,
    description: String? = null,
    illustrationSettings: IllustrationSettings? = null,
) {
    val context = LocalContext.current
    val titleFunc: (Context) -> String? = { title?.let { context.getString(it) } }
    val descriptionFunc: (Context) -> String? = { description }
    OnboardingScreenTitleStringDescriptionSection(titleFunc, descriptionFunc, illustrationSettings)
}

/**
 * Draws the logo configured in LocalScreenSettings. The content description is set both on Image
 * and in semantics, together with the test tag used to find the logo in UI tests.
 */
@Composable
public fun ScreenLogo() {
    val logoScreenSettings = LocalScreenSettings.current.logoScreenSettings
    val contentDescription = stringResource(logoScreenSettings.contentDescription)
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 28.dp).wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A supplied painter wins over logoResId, so painterResource is only called when no
        // painter is set.
        val painter = logoScreenSettings.painter ?: painterResource(logoScreenSettings.logoResId)
        val contentScale = logoScreenSettings.contentScale
        val height = logoScreenSettings.height
        val width = logoScreenSettings.width
        // When height is set, min and max are equal, so 40dp gives a fixed 40dp. When it is unset,
        // the logo may range from 26dp to 48dp. Width works the same way but falls back to
        // Dp.Unspecified, which leaves width unconstrained.
        val modifier =
            Modifier.heightIn(min = height ?: 26.dp, max = height ?: 48.dp)
                .widthIn(min = width ?: Dp.Unspecified, width ?: Dp.Unspecified)
                .wrapContentWidth()

        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier =
                modifier.semantics {
                    this.contentDescription = contentDescription
                    testTag = "tag_sap_logo"
                },
            alignment = Alignment.Center,
            contentScale = contentScale,
        )
    }
}

/**
 * Builds a FioriIllustratedMessage from the settings. A missing title becomes an empty headline, a
 * missing size becomes IllustrationSize.L, and no iconId means no image.
 */
@Composable
public fun ScreenIllustration(
    modifier: Modifier = Modifier,
    settings: IllustrationSettings? = null,
    titleFunc: ((Context) -> String?)? = null,
    description: String?,
) {
    val title = titleFunc?.invoke(LocalContext.current) ?: ""
    val size = settings?.illustrationSize ?: IllustrationSize.L
    val icon = settings?.iconId?.let { FioriImage(ImageType.RESOURCE, it) }
    FioriIllustratedMessage(
        data =
            FioriIllustratedMessageData(
                headline = title,
                illustrationSize = size,
                image = icon,
                description = description,
            ),
        modifier = modifier,
        styles =
            FioriIllustratedMessageDefaults.styles(
                headlineTextStyle = fioriTextStyleH6,
                descriptionTextStyle = fioriTextStyleBody2,
            ),
    )
}

/**
 * Full-width bar on the S1 Horizon colour, topped by a 1dp divider with a light shadow. Its
 * content is placed in a row with 16dp side padding and 6dp vertical padding, start-aligned and
 * vertically centred.
 */
@Composable
public fun BottomToolbar(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .wrapContentHeight()
                .background(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1)
                .then(modifier),
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            modifier = Modifier.shadow(elevation = 0.8.dp),
            thickness = 1.0.dp,
        )
        Row(
            modifier =
                Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}

/**
 * Text-field styles with zero corner radius, zero border width and no start or end padding on
 * phones, so onboarding inputs sit flush with the container's own padding.
 */
@Composable
public fun onboardingInputFieldStyles(): FioriTextFieldStyles =
    FioriTextFieldDefaults.styles(
        innerTextFieldCornerRadius = 0.dp,
        startPaddingOnPhone = 0.dp,
        endPaddingOnPhone = 0.dp,
        innerTextFieldBorderWidth = 0.dp,
    )
