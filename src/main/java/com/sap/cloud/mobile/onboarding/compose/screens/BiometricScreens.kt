/*
 * Renders a biometric authentication screen by first choosing which settings to use, then reading
 * the title, icon, content description and body text from those settings. The content is laid out
 * inside OnboardingScreenContainer: a title, a spacer, a tinted icon, a second spacer and a
 * centred description. A preview composable shows the screen with settings passed in directly.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Default screen for biometric authentication, for instance face,
 * fingerprint or iris.
 * @param biometricScreenType type of the biometric screen, used to look up
 * the settings when none are given
 * @param biometricScreenSettings screen settings set by application
 */
@Composable
fun BiometricScreen(
    biometricScreenType: String,
    biometricScreenSettings: BiometricScreenSettings? = null
) {
    // The context is read once during composition and passed to each settings text lookup: title,
    // icon content description and description.
    val context = LocalContext.current
    // Settings are picked in order: the argument if it is not null, then the first
    // LocalScreenSettings entry whose type matches, then a new BiometricScreenSettings for that
    // type. For example, "face" with no argument and no matching entry uses
    // BiometricScreenSettings("face").
    val settings = biometricScreenSettings ?: LocalScreenSettings.current.biometricScreenSettings.firstOrNull { it.biometricScreenType == biometricScreenType }
        ?: BiometricScreenSettings(biometricScreenType)
    OnboardingScreenContainer {
        OnboardingScreenTitleSectionFunc(
            {
                settings.title(context)
            }
        )
        Spacer(modifier = Modifier.height(52.dp))

        // height comes before fillMaxSize, so the icon fills the available width but its height is
        // limited to settings.iconHeight.
        Image(
            painter = painterResource(id = settings.icon),
            contentDescription = settings.iconContentDescription(context),
            modifier = Modifier
                .height(settings.iconHeight)
                .fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(MaterialTheme.fioriHorizonAttributes.sapFioriColorT2)
        )
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = settings.description(context),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                textAlign = TextAlign.Center
            )
        )
    }
}
@Composable
@Preview(
    showBackground = true, backgroundColor = 0xFFFFFFFF,
    showSystemUi = true
)
public fun PreviewBiometric() {
    // Because settings are passed in explicitly here, the LocalScreenSettings lookup is skipped.
    BiometricScreen(
        "face",
        BiometricScreenSettings(
            "face",
            stringProvider = BiometricStringProvider({ "Title" })
        )
    )
}
