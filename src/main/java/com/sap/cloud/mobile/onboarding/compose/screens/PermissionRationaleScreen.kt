/*
 * Shows a rationale screen for one Android runtime permission, then asks the system for it when
 * the user taps the button. PermissionRationaleSettings supplies the permission name, an optional
 * image and context-resolved title, description and caption. The tap first records a request
 * through PermissionRequestTracker, then launches the system dialog. The granted flag from the
 * RequestPermission contract goes straight to onPermissionGranted. A preview builds sample camera
 * settings.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustratedMessagePlacement
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessageDefaults
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.fiori.theme.R
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleStringProvider
import com.sap.cloud.mobile.permission.request.tracker.PermissionRequestTracker

/**
 * Screen displaying the rationale for why a user should grant a permission
 * (such as allowing push notifications), then asking the user for that permission.
 */
@Composable
fun PermissionRationaleScreen(
    settings: PermissionRationaleSettings,
    onPermissionGranted: (Boolean) -> Unit
) {
    // The Context is read once during composition and reused to resolve the settings strings and
    // for the tracker call in the click handler.
    val context = LocalContext.current
    OnboardingScreenContainer {
        ScreenLogo()
        Spacer(modifier = Modifier.height(8.dp))
        // An explicit permissionImageResId always wins; only when it is null is an image chosen by
        // permission name. For example, CAMERA with a null id gets the QR placeholder, and any
        // permission not listed gets the rocket.
        val imageResId = settings.permissionImageResId ?: run {
            when (settings.permission) {
                Manifest.permission.POST_NOTIFICATIONS -> R.drawable.img_sap_sleeping_bell_simple
                Manifest.permission.CAMERA -> R.drawable.img_sap_qr_code_placeholder
                else -> R.drawable.img_sap_rocket
            }
        }
        // The illustration has no content description, so the headline and description carry the
        // meaning for accessibility.
        FioriIllustratedMessage(
            FioriIllustratedMessageData(
                image = FioriImage(
                    imageType = ImageType.RESOURCE,
                    resId = imageResId,
                    contentDescription = null,
                ),
                illustrationSize = IllustrationSize.L,
                headline = settings.title(context),
                description = settings.description(context),
                placement = IllustratedMessagePlacement.VERTICAL
            ),
            styles = FioriIllustratedMessageDefaults.styles(
                headlineTextStyle = fioriTextStyleH6,
                descriptionTextStyle = fioriTextStyleBody2
            )
        )

        Spacer(modifier = Modifier.height(30.dp))

        // The launcher is registered on every composition rather than inside onClick, because it
        // must be remembered at composition time. The result is true if the user granted the
        // permission and false otherwise.
        val requestPermissionLauncher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
                onResult = onPermissionGranted
            )

        // On click, the request count is incremented before the dialog launches, so it counts each
        // launch whatever the user answers. The test tag lets UI tests find this button.
        FioriFilledButton(
            modifier = Modifier
                .testTag("tag_permission_rationale_next_button")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(
                title = settings.nextButtonCaption(context)
            ),
            onClick = {
                PermissionRequestTracker.incrementPermissionRequestCount(context, settings.permission)
                requestPermissionLauncher.launch(settings.permission)
            }
        )
    }
}

/**
 * Renders the screen in the IDE preview only; launching the permission request has no effect
 * there.
 */
@Preview
@Composable
fun PreviewPermissionRationale() {
    // The preview sets permissionImageResId, so the permission-based fallback image is not used.
    // The empty callback discards the result.
    PermissionRationaleScreen(
        settings = PermissionRationaleSettings(
            permission = Manifest.permission.CAMERA,
            stringProvider = PermissionRationaleStringProvider(
                title = { "Title" },
                description = { "Description" },
                nextButtonCaption = { "OK" }
            ),
            title = com.sap.cloud.mobile.fiori.compose.R.string.privacy_notice_camera_title,
            description = com.sap.cloud.mobile.fiori.compose.R.string.privacy_notice_camera_title,
            permissionImageResId = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_privacy_camera
        ),
        onPermissionGranted = {}
    )
}
