/*
 * Decides on each composition how to get the camera permission. If the permission is already
 * granted, it calls the granted callback. Otherwise it shows the caller's rationale screen or
 * launches the system request. With request tracking enabled, that happens only while the stored
 * count is zero; later requests show a camera privacy notice instead.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.sap.cloud.mobile.fiori.compose.barcode.ui.IsPermissionGranted
import com.sap.cloud.mobile.fiori.compose.privacy.FioriPrivacyNoticeDialog
import com.sap.cloud.mobile.fiori.compose.privacy.FioriPrivacyNoticeDialogSettings
import com.sap.cloud.mobile.fiori.compose.privacy.FioriPrivacyNoticeType
import com.sap.cloud.mobile.permission.request.tracker.PermissionRequestTracker

@Composable
public fun RequestCameraPermission(
    rationaleScreen: @Composable ((onGranted: () -> Unit, onDenied: () -> Unit) -> Unit)? = null,
    onDimiss: () -> Unit = {},
    onDenied: () -> Unit = {},
    onPositiveDismiss: () -> Unit = onDimiss,
    permissionGrantedCallback: () -> Unit
) {
    val context = LocalContext.current
    val trackingEnabled = PermissionRequestTracker.isPermissionRequestTrackingEnabled(LocalContext.current)
    if (IsPermissionGranted(context, Manifest.permission.CAMERA)) {
        // This is called during composition, so it runs again on every recomposition while the
        // permission stays granted.
        permissionGrantedCallback()
    } else if (!trackingEnabled) {
        if (rationaleScreen != null) {
            // The rationale screen gets the granted and denied callbacks, and no system request is
            // launched from here.
            rationaleScreen(permissionGrantedCallback, onDenied)
        } else {
            // Remembered with both callbacks as keys, so the lambda given to the launcher changes
            // only when a callback does.
            val onPermissionResult = remember<(Boolean) -> Unit>(
                permissionGrantedCallback,
                onDenied
            ) {
                { granted -> if (granted) permissionGrantedCallback() else onDenied() }
            }
            val launcher =
                rememberLauncherForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    onPermissionResult
                )
            // Launching waits until the composition is applied; LaunchedEffect runs once when
            // this enters the composition.
            LaunchedEffect(Unit) {
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
    } else {
        if (PermissionRequestTracker.getPermissionRequestCount(context, Manifest.permission.CAMERA) == 0) {
            if (rationaleScreen != null) {
                rationaleScreen(permissionGrantedCallback, onDenied)
            } else {
                // The count is incremented during composition, before launching, so any later
                // composition with the permission still denied finds a non-zero count and shows
                // the privacy notice.
                PermissionRequestTracker.incrementPermissionRequestCount(context, Manifest.permission.CAMERA)
                val onPermissionResult = remember<(Boolean) -> Unit>(
                    permissionGrantedCallback,
                    onDenied
                ) {
                    { granted -> if (granted) permissionGrantedCallback() else onDenied() }
                }
                val launcher =
                    rememberLauncherForActivityResult(
                        ActivityResultContracts.RequestPermission(),
                        onPermissionResult
                    )
                // Unlike the LaunchedEffect above, SideEffect runs after every successful
                // composition of this branch, not once on entry.
                SideEffect {
                    launcher.launch(Manifest.permission.CAMERA)
                }
            }
        } else {
            // Negative click and dismiss both call onDimiss; the positive button calls
            // onPositiveDismiss, which defaults to onDimiss.
            FioriPrivacyNoticeDialog(settings = FioriPrivacyNoticeDialogSettings(
                                                type = FioriPrivacyNoticeType.CAMERA),
                onNegativeClick = onDimiss,
                onPositiveClick = onPositiveDismiss,
                onDismiss = onDimiss)
        }
    }
}
