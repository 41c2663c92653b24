package com.sap.cloud.mobile.fiori.compose.privacy

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogColors
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogDefaults
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogStyles
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogTextStyles
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessageDefaults
import com.sap.cloud.mobile.fiori.compose.theme.LocalFioriLogo
import com.sap.cloud.mobile.permission.request.tracker.PermissionRequestTracker

/**
 * Tags used by UI tests to find the logo image and the dialog.
 */
const val PRIVACY_NOTICE_LOGO_TEST_TAG = "Test_Privacy_Logo"
const val PRIVACY_NOTICE_DIALOG_TEST_TAG = "Test_Privacy_Dialog"

/**
 * This function renders a Fiori styled Ui displaying an SAP logo, title and detailed text describing a reason for
 * requesting a certain device permission and a button to start the process of requesting actual permission to the user.
 * It displays one of the predefined set of Privacy Notice categories i.e. [FioriPrivacyNoticeType] and applies default
 * permission status handling. For custom behaviour an appropriate [FioriPrivacyNoticeSettings] object can be defined
 * and passed to the overloaded version of this method.
 *
 * @param type of [FioriPrivacyNoticeType] enum to display and process appropriate runtime permission request
 * @param onResult [onResult] callback for beneficiary to know the result of runtime permission request
 * @param colors [FioriPrivacyNoticeDefaults.colors] to change default color
 * @param textStyles [FioriPrivacyNoticeDefaults.textStyles] to change default text styles
 * @param styles [FioriPrivacyNoticeDefaults.styles] to change default styles
 */
@Composable
fun FioriPrivacyNotice(
    modifier: Modifier = Modifier,
    type: FioriPrivacyNoticeType,
    onResult: (granted: Boolean) -> Unit = {},
    colors: FioriPrivacyNoticeColors = FioriPrivacyNoticeDefaults.colors(),
    textStyles: FioriPrivacyNoticeTextStyles = FioriPrivacyNoticeDefaults.textStyles(),
    styles: FioriPrivacyNoticeStyles = FioriPrivacyNoticeDefaults.styles(),
) {
    // Types without built-in settings, such as CUSTOM, get null here and nothing is rendered. They
    // need the settings overload.
    getPrivacyNoticeSettings(type)?.let {
        FioriPrivacyNotice(modifier, it, onResult, colors, textStyles, styles)
    }
}

/**
 * This function renders a Fiori styled Ui displaying element which are provided in [FioriPrivacyNoticeSettings].
 * It applies default runtime permission status handling.
 * In order to avoid unwanted recompositions of your UI, hoist all necessary state out of this function.
 *
 * @param settings provides config object which contains all element required for displaying the Ui
 * @param onResult [onResult] callback for beneficiary to know the result of runtime permission request
 * @param colors [FioriPrivacyNoticeDefaults.colors] to change default color
 * @param textStyles [FioriPrivacyNoticeDefaults.textStyles] to change default text styles
 * @param styles [FioriPrivacyNoticeDefaults.styles] to change default styles
 */
@Composable
fun FioriPrivacyNotice(
    modifier: Modifier = Modifier,
    settings: FioriPrivacyNoticeSettings,
    onResult: (granted: Boolean) -> Unit = {},
    colors: FioriPrivacyNoticeColors = FioriPrivacyNoticeDefaults.colors(),
    textStyles: FioriPrivacyNoticeTextStyles = FioriPrivacyNoticeDefaults.textStyles(),
    styles: FioriPrivacyNoticeStyles = FioriPrivacyNoticeDefaults.styles(),
) {
    // Throws IllegalArgumentException for CUSTOM with an empty permission, because there would be
    // nothing to request. Built-in types pass even with an empty permission.
    require(
        settings.type != FioriPrivacyNoticeType.CUSTOM || settings.permission.isNotEmpty()
    ) {
        "Settings:Permissions cannot be empty for custom type"
    }
    Column(modifier = modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(styles.logoTopSpace().value))
        Box(modifier = Modifier
            .width(styles.logoWidth().value)
            .then(if (styles.logoHeight().value != Dp.Unspecified) Modifier.height(styles.logoHeight().value) else Modifier)
        ) {
            Image(
                painter = settings.logoImgId?.let { painterResource(it) } ?: LocalFioriLogo.current.painter,
                contentDescription = settings.logoImgDesc ?: stringResource(id = R.string.privacy_notice_sap_logo_content_description),
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(PRIVACY_NOTICE_LOGO_TEST_TAG),
                contentScale = settings.logoImgContentScale
            )
        }
        Spacer(modifier = Modifier.height(styles.imageTopSpace().value))

        // Null when no image id is set, so the illustrated message shows no image.
        val imgData = settings.imgId?.let {FioriImage(resId = it, contentDescription = settings.imgDesc)}

        val illustratedMsgData = FioriIllustratedMessageData(
            headline = settings.title,
            illustrationSize = IllustrationSize.L,
            image = imgData,
            description = settings.description
        )

        FioriIllustratedMessage(
            data = illustratedMsgData,
            modifier = Modifier.widthIn(max = styles.maxContentWidth().value),
            styles = FioriIllustratedMessageDefaults.styles(
                headlineTextColor = colors.titleColor().value,
                headlineTextStyle = textStyles.titleTextStyle().value,
                descriptionTextColor = colors.descriptionColor().value,
                descriptionTextStyle = textStyles.descriptionTextStyle().value
            )
        )

        Spacer(modifier = Modifier.height(styles.buttonTopSpace().value))

        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.isNotEmpty()) {
                // Granted only if every requested permission came back granted. The check above
                // matters because reduce throws on an empty collection, so an empty result map
                // produces no callback at all.
                onResult(permissions.values.reduce { acc, next -> acc && next })
            }
        }

        val context = LocalContext.current

        // Kept with remember, not rememberSaveable, so the flag survives recomposition but resets
        // if the composition is recreated. A settings round trip that spans a configuration change
        // then produces no callback.
        val backFromLauncher = remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so the observer is moved to the new owner if it changes.
        DisposableEffect(lifecycleOwner) {
            // Create an observer that reports the result once the user
            // returns from the app settings screen
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && backFromLauncher.value) {
                    // Reports true on the first resume after the settings screen was opened,
                    // whatever the user changed there. Clearing the flag stops later resumes, such
                    // as returning from another app, from repeating the callback.
                    onResult(true)
                    backFromLauncher.value = false
                }
            }

            // Add the observer to the lifecycle
            lifecycleOwner.lifecycle.addObserver(observer)

            // When the effect leaves the Composition, remove the observer
            onDispose {
                // Without removal the observer would outlive this composable and call onResult
                // after it is gone.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        val intent = remember { Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )}
        // BoxWithConstraints exposes maxWidth, which the padding rule compares against the cap.
        BoxWithConstraints (modifier = Modifier.widthIn(max = styles.maxContentWidth().value)) {
            val widthModifier = Modifier
                .fillMaxWidth()
                .then(if (styles.buttonHeight().value != Dp.Unspecified) Modifier.height(styles.buttonHeight().value) else Modifier)
                .padding(start = if (maxWidth == styles.maxContentWidth().value) 0.dp else styles.paddingSize().value,
                    end = if (maxWidth == styles.maxContentWidth().value) 0.dp else styles.paddingSize().value)
            FioriFilledButton(
                modifier = widthModifier,
                buttonContent = FioriButtonContent(title = settings.buttonText ?: stringResource(id = R.string.privacy_notice_next_button)),
                colors = colors.buttonColors(),
                fonts = textStyles.buttonTextStyles(),
                onClick = {

                    if(settings.type == FioriPrivacyNoticeType.NOTIFICATIONS) {
                        // The notification type opens this app's system settings page instead of a
                        // runtime request. The default settings give it an empty permission, which
                        // cannot be launched.
                        context.startActivity(intent)
                        // Set only after startActivity returns. If it throws, no resume callback
                        // is armed.
                        backFromLauncher.value = true
                    }
                    else {
                        // The count goes up on every button press, before the request is shown,
                        // whether or not the system actually displays a prompt.
                        PermissionRequestTracker.incrementPermissionRequestCount(
                            context,
                            settings.permission
                        )
                        // The contract takes an array, so the single permission is wrapped. The
                        // result map therefore holds at most this one entry.
                        launcher.launch(arrayOf(settings.permission))
                    }
                }
            )
        }
    }
}

/**
 * Composable because it reads string resources. It must be called from composition.
 */
@Composable
fun getPrivacyNoticeSettings(type: FioriPrivacyNoticeType): FioriPrivacyNoticeSettings? = when (type) {
    FioriPrivacyNoticeType.CAMERA -> FioriPrivacyNoticeSettings(
        type = type,
        permission = type.permission ?: Manifest.permission.CAMERA,
        title = stringResource(id = R.string.privacy_notice_camera_title),
        description = stringResource(id = R.string.privacy_notice_camera_description),
        imgId = R.drawable.img_sap_face_id,
        imgDesc = stringResource(id = R.string.privacy_notice_icon_content_description)
    )
    FioriPrivacyNoticeType.LOCATION -> FioriPrivacyNoticeSettings(
        type = type,
        permission = type.permission ?: Manifest.permission.ACCESS_COARSE_LOCATION,
        title = stringResource(id = R.string.privacy_notice_location_title),
        description = stringResource(id = R.string.privacy_notice_location_description),
        imgId = R.drawable.img_sap_planet,
        imgDesc = stringResource(id = R.string.privacy_notice_icon_content_description)
    )
    FioriPrivacyNoticeType.CALENDAR -> FioriPrivacyNoticeSettings(
        type = type,
        permission = type.permission ?: Manifest.permission.READ_CALENDAR,
        title = stringResource(id = R.string.privacy_notice_calendar_title),
        description = stringResource(id = R.string.privacy_notice_calendar_description),
        imgId = R.drawable.img_sap_empty_planning_calendar,
        imgDesc = stringResource(id = R.string.privacy_notice_icon_content_description)
    )
    FioriPrivacyNoticeType.STORAGE -> FioriPrivacyNoticeSettings(
        type = type,
        permission = type.permission ?: Manifest.permission.READ_EXTERNAL_STORAGE,
        title = stringResource(id = R.string.privacy_notice_photos_title),
        description = stringResource(id = R.string.privacy_notice_photos_description),
        imgId = R.drawable.img_sap_upload_collection,
        imgDesc = stringResource(id = R.string.privacy_notice_icon_content_description)
    )
    FioriPrivacyNoticeType.NOTIFICATIONS -> FioriPrivacyNoticeSettings(
        type = type,
        permission = type.permission ?: "",
        title = stringResource(id = R.string.privacy_notice_notifications_title),
        description = stringResource(id = R.string.privacy_notice_notifications_description),
        imgId = R.drawable.img_sap_sleeping_bell_simple,
        imgDesc = stringResource(id = R.string.privacy_notice_icon_content_description)
    )
    else -> null
}

/**
 * This function renders a Fiori styled Ui displaying dialog which are provided in [FioriPrivacyNoticeDialogSettings].
 * It applies default runtime permission status handling.
 * In order to avoid unwanted recompositions of your UI, hoist all necessary state out of this function.
 *
 * @param settings provides config object which contains all element required for displaying the Ui
 * @param onDismiss [onDismiss] callback for beneficiary to track if dialog is dismissed
 * @param onPositiveClick [onPositiveClick] callback for beneficiary to track if dialog's positive button is clicked
 * @param onNegativeClick [onNegativeClick] callback for beneficiary to track if dialog's negative button is clicked
 * @param colors [FioriAlertDialogDefaults.colors] to change default color
 * @param textStyles [FioriAlertDialogDefaults.textStyles] to change default text styles
 * @param styles [FioriAlertDialogDefaults.styles] to change default styles
 */
@Composable
fun FioriPrivacyNoticeDialog(
    modifier: Modifier = Modifier,
    settings: FioriPrivacyNoticeDialogSettings,
    onDismiss: () -> Unit = { },
    onPositiveClick: () -> Unit = { },
    onNegativeClick: () -> Unit = { },
    colors: FioriAlertDialogColors = FioriAlertDialogDefaults.colors(),
    textStyles: FioriAlertDialogTextStyles = FioriAlertDialogDefaults.textStyles(),
    styles: FioriAlertDialogStyles = FioriAlertDialogDefaults.styles()
) {
    // Nothing is composed while showDialog is false. Both buttons set it to false, but dismissal
    // leaves it as it is.
    if (settings.showDialog) {
        require(
            settings.type != FioriPrivacyNoticeType.CUSTOM || settings.permission.isNotEmpty()
        ) {
            "Settings:Permissions cannot be empty for custom type"
        }

        // A CUSTOM dialog without a title gets an empty one. Other types build the title from the
        // capitalised type name.
        val title = settings.title
            ?: (if (settings.type == FioriPrivacyNoticeType.CUSTOM) "" else
                stringResource(R.string.privacy_notice_dialog_title, formatName(settings.type.name, true)))

        // Built from the lower-cased type name, for example CAMERA becomes "camera". It is
        // appended after a space for the four device types and used alone for any other type
        // except NOTIFICATIONS.
        val commonPart = stringResource(R.string.privacy_notice_dialog_message, formatName(settings.type.name, false))
        val message = settings.message
            ?: when (settings.type) {
                FioriPrivacyNoticeType.CAMERA -> {
                    stringResource(R.string.privacy_notice_dialog_camera_message) + " " + commonPart
                }
                FioriPrivacyNoticeType.LOCATION -> {
                    stringResource(R.string.privacy_notice_dialog_location_message) + " " + commonPart
                }
                FioriPrivacyNoticeType.CALENDAR -> {
                    stringResource(R.string.privacy_notice_dialog_calendar_message) + " " + commonPart
                }
                FioriPrivacyNoticeType.STORAGE -> {
                    stringResource(R.string.privacy_notice_dialog_photos_message) + " " + commonPart
                }
                FioriPrivacyNoticeType.NOTIFICATIONS -> {
                    stringResource(R.string.privacy_notice_dialog_notifications_message)
                }
                else -> commonPart
            }

        val context = LocalContext.current
        // Skipped when the permission is empty, so the tracker never receives an empty key.
        LaunchedEffect(settings.permission) {
            if (settings.permission.isNotEmpty()) {
                PermissionRequestTracker.incrementPermissionRequestCount(
                    context,
                    settings.permission
                )
            }
        }

        // Remembered, so the intent and the package name it captures are built once while this
        // dialog stays composed.
        val intent = remember {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
        }

        val testModifier = modifier.testTag(PRIVACY_NOTICE_DIALOG_TEST_TAG)

        // The positive action opens settings, hides the dialog, then notifies the caller. The
        // negative action notifies the caller before hiding.
        FioriAlertDialog(
            modifier = testModifier,
            title = title,
            text = message,
            confirmButtonText = settings.positiveButtonText ?: stringResource(R.string.privacy_notice_dialog_positive_button),
            dismissButtonText = settings.negativeButtonText ?: stringResource(R.string.privacy_notice_dialog_negative_button),
            onConfirmButtonClick = {
                context.startActivity(intent)
                settings.showDialog = false
                onPositiveClick()
            },
            onDismissButtonClick = {
                onNegativeClick()
                settings.showDialog = false
            },
            onDismissRequest = onDismiss,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        )
    }
}

/**
 * Expects a non-empty name, because substring(0, 1) throws on an empty string. For example,
 * "LOCATION" gives "Location" as a title and "location" otherwise, using the current locale for
 * case changes.
 */
fun formatName(name: String, isTitle: Boolean): String {
    return if (!isTitle) {
        name.toLowerCase(Locale.current)
    } else {
        name.substring(0, 1).toUpperCase(Locale.current) + name.substring(1).toLowerCase(Locale.current)
    }
}
