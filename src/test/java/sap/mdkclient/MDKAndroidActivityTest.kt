/*
 * Launches the app through Screens.launch and checks that the first screen's text includes both
 * the agree and the disagree caption. Both captions come from EulaScreenSettings for the app
 * context rather than fixed strings.
 */
package sap.mdkclient

import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MDKAndroidActivityTest {
    @Test
    fun launchShowsTheFirstOnboardingScreen() {
        val app = RuntimeEnvironment.getApplication()
        val texts = Screens.text(Screens.launch())
        assertTrue(texts.toString(), EulaScreenSettings().agreeButtonCaption(app) in texts && EulaScreenSettings().disagreeButtonCaption(app) in texts)
    }
}
