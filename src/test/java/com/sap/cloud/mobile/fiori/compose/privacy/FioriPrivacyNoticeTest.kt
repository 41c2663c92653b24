/*
 * Checks that each privacy notice asks the system for its permission when its button is tapped and
 * reports the answer through onResult. It also checks that the notifications notice and the
 * go-to-settings dialog open the app's details settings, and that a custom notice uses the
 * permission and texts it is given. Within a test, results from every screen go into one shared
 * list, so later assertions still see earlier answers.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriPrivacyNoticeTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private val results = mutableListOf<Boolean>()

    @Test
    fun cameraNoticeAsksForThePermissionAndReportsGrantingAndDenying() {
        // Denied: the request goes to the system and its answer comes back as false.
        val denied = ComposeScreen { FioriPrivacyNotice(type = FioriPrivacyNoticeType.CAMERA, onResult = { results += it }) }
        assertTrue(denied.texts().any { "Camera Access" in it } && "Next" in denied.texts())
        denied.tap("Next")
        // Robolectric records the request without answering it, so the test reads the request back
        // and feeds a denial to onRequestPermissionsResult itself.
        val request = shadowOf(denied.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        denied.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        denied.idle()
        assertEquals(listOf(false), results)

        // Granted: the answer is true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The permission is granted beforehand, so tapping Next reports true at once, without the
        // test feeding back a result.
        val granted = ComposeScreen { FioriPrivacyNotice(type = FioriPrivacyNoticeType.CAMERA, onResult = { results += it }) }
        granted.tap("Next")
        // The false from the denied screen is still first in the shared list.
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun notificationsNoticeAndGoToSettingsDialogOpenTheAppsDetailsSettings() {
        val notice = ComposeScreen { FioriPrivacyNotice(type = FioriPrivacyNoticeType.NOTIFICATIONS, onResult = { results += it }) }
        notice.tap("Next")
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent carries a package URI whose scheme-specific part is this app's
        // package name.
        assertEquals(RuntimeEnvironment.getApplication().packageName, settings.data!!.schemeSpecificPart)

        var positive = 0
        val dialogSettings = FioriPrivacyNoticeDialogSettings(type = FioriPrivacyNoticeType.CAMERA)
        val dialog = ComposeScreen {
            FioriPrivacyNoticeDialog(settings = dialogSettings, onPositiveClick = { positive++ })
        }
        assertTrue(dialog.texts().containsAll(listOf("Go to Settings", "Not Now")))
        assertTrue(dialog.texts().toString(), "Camera access was denied. You can turn on camera access in Settings." in dialog.texts())
        dialog.tap("Go to Settings")
        assertEquals(1, positive)
        // A positive click also hides the dialog by clearing showDialog on the settings object
        // that was passed in.
        assertFalse(dialogSettings.showDialog)
        assertEquals(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action
        )
    }

    @Test
    fun eachNoticeTypeAsksForItsOwnPermissionAndACustomNoticeForTheOneItNames() {
        // Each notice type is paired with the one permission its Next button must request.
        mapOf(
            FioriPrivacyNoticeType.LOCATION to Manifest.permission.ACCESS_COARSE_LOCATION,
            FioriPrivacyNoticeType.CALENDAR to Manifest.permission.READ_CALENDAR,
            FioriPrivacyNoticeType.STORAGE to Manifest.permission.READ_EXTERNAL_STORAGE,
        ).forEach { (type, permission) ->
            val screen = ComposeScreen { FioriPrivacyNotice(type = type) }
            screen.tap("Next")
            assertEquals(listOf(permission), shadowOf(screen.activity).lastRequestedPermission.requestedPermissions.toList())
        }

        // Granting the permission first makes the custom notice answer true when its button is
        // tapped. results holds only that answer, because this test started with an empty list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val custom = ComposeScreen {
            FioriPrivacyNotice(
                settings = FioriPrivacyNoticeSettings(FioriPrivacyNoticeType.CUSTOM, Manifest.permission.RECORD_AUDIO, title = "Microphone", buttonText = "Allow"),
                onResult = { results += it },
            )
        }
        assertTrue("Microphone" in custom.texts())
        custom.tap("Allow")
        assertEquals(listOf(true), results)
    }
}
