package com.sap.cloud.mobile.fiori.compose.signaturecapture

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FioriSignatureCaptureAdapter
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FioriSignatureView
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FooterWithClearButton
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.HeaderText
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.SignatureCaptureSaver
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.getActivity
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo
import java.text.DateFormat
import java.util.Locale

/**
 * Launches a dialog containing SignatureCapture screen.
 *
 * @param onDismissRequest Called when the user requests to dismiss the dialog.
 * @param modifier Optional modifiers.
 * @param topAppBarTitle Provides the title for the top app bar.
 * @param properties Provides the dialog properties.
 * @param signatureBitmap An initial or updated signature bitmap object to display. If null is passed, the default will be a blank signature line.
 * @param bitmapMode Customization of the signature bitmap. See [BitmapMode].
 * @param dateTimeFormatter A date/time formatter used to format the date and time of the signed date/time value.
 * @param sectionHeader Composable fun for a section header.
 * @param watermarkText The watermark text displayed on default signature line
 * @param onSubmit Returns signatureBitmap and signedDateTime to user.
 * @param showXMark Whether to include the X mark in the signature line, default is true. Set to false to exclude the X mark.
 * @param styles Provides the customized shapes and padding for SignatureCapture. Default values are provided.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun FioriSignatureCapture(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    topAppBarTitle: String = stringResource(R.string.signature),
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false,
    ),
    signatureBitmap: Bitmap? = null,
    bitmapMode: SignatureCaptureFormCell.BitmapMode = SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE,
    dateTimeFormatter: DateFormat = DateFormat.getDateInstance(
        DateFormat.MEDIUM,
        Locale.getDefault(),
    ),
    sectionHeader: @Composable () -> Unit = { HeaderText() },
    watermarkText: String? = null,
    onSubmit: (SignatureInfo) -> Unit = {},
    showLineGuidance: Boolean = true,
    showXMark: Boolean = true,
    elevation: Dp = 6.dp,
    colors: SignatureCaptureColors = SignatureCaptureDefaults.colors(),
    styles: SignatureCaptureStyles = SignatureCaptureDefaults.styles(),
) {
    // Used to control the content that this composable displays.
    val signatureCaptureState = rememberSaveable {
        // rememberSaveable keeps the state across configuration changes and activity recreation.
        initialFioriSignatureCaptureState()
    }
    val context = LocalContext.current
    // The cast throws ClassCastException if the composable is hosted in a context that is not an
    // Activity.
    val activity = context as Activity
    val windowSizeClass = calculateWindowSizeClass(activity)
    val displayMetrics = activity.resources.displayMetrics
    // These hold the Compact values. The Medium and wider branches may override shape and padding.
    var shape: Shape = styles.dialogShapeSmall().value
    var topAppBarStartPadding = styles.topAppBarStartPadding().value
    var topAppBarEndPadding = styles.topAppBarEndPadding().value
    // This is width over height in the current orientation. For example, 2400 by 1080 pixels in
    // landscape gives about 2.22, which passes the 2.0 check below.
    val aspectRatio = displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels.toFloat()
    val sizeModifier: Modifier
    // Each branch assigns sizeModifier exactly once, which the val requires.
    when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> {
            sizeModifier = Modifier
                .fillMaxWidth(styles.dialogWidthFractionCompact().value)
                .fillMaxHeight(styles.dialogHeightFractionCompact().value)
        }

        WindowWidthSizeClass.Medium -> {
            topAppBarStartPadding = styles.topAppBarStartPaddingMedium().value
            topAppBarEndPadding = styles.topAppBarEndPaddingMedium().value
            // Medium width with Expanded height uses the Expanded size fractions and the large
            // shape. Only the top bar padding stays at the Medium values.
            if (windowSizeClass.heightSizeClass == WindowHeightSizeClass.Expanded) {
                shape = styles.dialogShapeLarge().value
                sizeModifier = Modifier
                    .fillMaxWidth(styles.dialogWidthFractionExpanded().value)
                    .fillMaxHeight(styles.dialogHeightFractionExpanded().value)
            } else {
                shape = styles.dialogShapeMedium().value
                sizeModifier = Modifier
                    .fillMaxWidth(styles.dialogWidthFractionMedium().value)
                    .fillMaxHeight(styles.dialogHeightFractionMedium().value)
            }
        }

        else -> {
            // Very wide non-tablet screens in landscape keep the compact dialog size.
            if (aspectRatio > 2.0 && !Utility.isTablet(context) && Utility.isLandscapeOrientation(context)) {
                sizeModifier = Modifier
                    .fillMaxWidth(styles.dialogWidthFractionCompact().value)
                    .fillMaxHeight(styles.dialogHeightFractionCompact().value)
            } else {
                shape = styles.dialogShapeLarge().value
                topAppBarStartPadding = styles.topAppBarEndPaddingExpanded().value
                topAppBarEndPadding = styles.topAppBarEndPaddingExpanded().value
                sizeModifier = Modifier
                    .fillMaxWidth(styles.dialogWidthFractionExpanded().value)
                    .fillMaxHeight(styles.dialogHeightFractionExpanded().value)
            }
        }
    }
    // The default properties turn off usePlatformDefaultWidth, so the fill fractions are measured
    // against the window. A caller passing true gets the platform width limit instead.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // The caller's modifier is applied before the size modifier.
        Surface(
            modifier = modifier.then(sizeModifier),
            shape = shape,
            tonalElevation = elevation,
            shadowElevation = elevation,
        ) {
            FioriSignatureCaptureContent(
                topAppBarStartPadding = topAppBarStartPadding,
                topAppBarEndPadding = topAppBarEndPadding,
                signatureBitmap = signatureBitmap,
                bitmapMode = bitmapMode,
                dateTimeFormatter = dateTimeFormatter,
                sectionHeader = sectionHeader,
                watermarkText = watermarkText,
                state = signatureCaptureState,
                onSubmit = onSubmit,
                showLineGuidance = showLineGuidance,
                showXMark = showXMark,
                colors = colors,
                styles = styles,
                topAppBarTitle = topAppBarTitle,
                onDismissRequest = onDismissRequest,
            )
        }
    }
}

/**
 * SignatureCapture composable.
 *
 * @param modifier Optional modifiers.
 * @param state The state that dictates the current state of the SignatureCapture component.
 * @param signatureBitmap An initial or updated signature bitmap to display. If null is passed, the default will be a blank signature line.
 * @param bitmapMode Customization of the signature bitmap. See [BitmapMode].
 * @param dateTimeFormatter A date/time formatter used to format the date and time of the signed date/time value.
 * @param sectionHeader Composable fun for a section header.
 * @param watermarkText The watermark text displayed on default signature line
 * @param onClear Action to reset the component and clear out the current state
 * @param onSigned Action invoked by the signature view's signed listener.
 * @param onSubmit Returns signatureBitmap and signedDateTime to user.
 * @param showXMark Whether to include the X mark in the signature line, true by default, false to exclude the X mark.
 * @param footer Composable fun for the footer.
 * @param styles Provides the customized shapes and padding for SignatureCapture. Default values are provided.
 */
@SuppressLint("MutableCollectionMutableState")
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SignatureCapture(
    state: SignatureCaptureState,
    modifier: Modifier = Modifier,
    signatureBitmap: Bitmap? = null,
    bitmapMode: SignatureCaptureFormCell.BitmapMode = SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE,
    dateTimeFormatter: DateFormat = DateFormat.getDateInstance(
        DateFormat.MEDIUM,
        Locale.getDefault(),
    ),
    sectionHeader: @Composable () -> Unit = { HeaderText() },
    watermarkText: String? = null,
    onClear: () -> Unit,
    onSigned: () -> Unit,
    onSubmit: (SignatureInfo) -> Unit = {},
    showLineGuidance: Boolean = true,
    showXMark: Boolean = true,
    footer: @Composable() (() -> Unit)? = {
        FooterWithClearButton(onClear)
    },
    colors: SignatureCaptureColors = SignatureCaptureDefaults.colors(),
    styles: SignatureCaptureStyles = SignatureCaptureDefaults.styles(),
) {
    val context = LocalContext.current
    // The !! throws if no Activity is found for this context.
    val activity = context.getActivity()!!
    val windowSizeClass = calculateWindowSizeClass(activity)
    // SignatureCaptureSaver lets the saved adapter survive recreation along with the rest of the
    // saveable state.
    val captureAdapter = rememberSaveable(stateSaver = SignatureCaptureSaver) {
        initialCaptureAdapterState()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        sectionHeader()
        // weight(1f) gives the signature area all height left over after the header and footer.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            val alteredModifier = Modifier
                .wrapContentSize()
                .fillMaxWidth()
                .fillMaxHeight()
            // The supplied bitmap is shown only while Capturing. In every other state the view
            // gets null and shows the default signature line.
            val bitmapInView = if (state == SignatureCaptureState.Capturing) {
                signatureBitmap
            } else {
                null
            }
            // The application context is used to check night mode, so the pen color follows the
            // app-wide theme.
            val penColor = if (Utility.isNightMode(context.applicationContext)) {
                colors.penColorDark().value
            } else {
                colors.penColor().value
            }
            // The underline color is passed to the view as an ARGB Int, while the X mark color
            // stays a Compose Color.
            val underlineColor = colors.underlineColor().value.toArgb()
            val xMarkColor = colors.xMarkColor().value
            var horizontalPadding = 0.dp
            // Medium and Expanded widths share the "Medium" paddings. Compact has its own pair,
            // and each width group is then split by orientation.
            if (windowSizeClass.widthSizeClass != WindowWidthSizeClass.Compact) {
                if (Utility.isLandscapeOrientation(context)) {
                    horizontalPadding = styles.xMarkAndUnderlineHorizontalPaddingLandscapeMedium().value
                } else {
                    horizontalPadding = styles.xMarkAndUnderlineHorizontalPaddingPortraitMedium().value
                }
            } else {
                if (Utility.isLandscapeOrientation(context)) {
                    horizontalPadding = styles.xMarkAndUnderlineHorizontalPaddingLandscapeCompact().value
                } else {
                    horizontalPadding = styles.xMarkAndUnderlineHorizontalPaddingPortraitCompact().value
                }
            }
            // The padding is converted from Dp to pixels because the view takes a pixel value.
            val xMarkAndUnderlineHorizontalPadding = horizontalPadding.toPixels()
            // Stores the adapter in saveable state so the submit step can read it later. In
            // ReadyToCapture the adapter is cleared as soon as it arrives, so a new capture always
            // starts blank.
            val onAdapter: (FioriSignatureCaptureAdapter) -> Unit = { adapter ->
                captureAdapter.value = adapter
                if (state == SignatureCaptureState.ReadyToCapture) {
                    adapter.clearSignature()
                }
            }
            FioriSignatureView(
                false,
                modifier = alteredModifier,
                watermarkText = watermarkText,
                signatureBitmap = bitmapInView,
                bitmapMode = bitmapMode,
                dateTimeFormatter = dateTimeFormatter,
                penColor = penColor,
                onReady = onAdapter,
                onSigned = onSigned,
                horizontalMargin = xMarkAndUnderlineHorizontalPadding,
                showLineGuidance = showLineGuidance,
                underlineColor = underlineColor,
                showXMark = showXMark,
                xMarkColor = xMarkColor,
            )
        }
        // A null footer leaves the area below the signature empty. The default footer's Clear
        // button calls onClear.
        footer?.invoke()
    }
    // This runs on every composition while state stays Submitted, so onSubmit can be called more
    // than once. If no adapter has been reported yet, nothing is submitted.
    if (state == SignatureCaptureState.Submitted) {
        captureAdapter.value?.value?.let {
            onSubmit(it)
        }
    }
}

// The dialog starts with a blank pad.
private fun initialFioriSignatureCaptureState(): MutableState<SignatureCaptureState> =
    mutableStateOf(SignatureCaptureState.ReadyToCapture)

// No adapter until the signature view reports one.
private fun initialCaptureAdapterState(): MutableState<FioriSignatureCaptureAdapter?> = mutableStateOf(null)

/**
 * Body of the [FioriSignatureCapture] dialog: a top bar with a close button, the title and a Done
 * action, over the [SignatureCapture] pad. Signing enables Done, Clear starts over, Done submits
 * the signature and closes the dialog.
 */
@Composable
internal fun FioriSignatureCaptureContent(
    topAppBarStartPadding: Dp,
    topAppBarEndPadding: Dp,
    signatureBitmap: Bitmap?,
    bitmapMode: SignatureCaptureFormCell.BitmapMode,
    dateTimeFormatter: DateFormat,
    sectionHeader: @Composable () -> Unit,
    watermarkText: String?,
    state: MutableState<SignatureCaptureState>,
    onSubmit: (SignatureInfo) -> Unit,
    showLineGuidance: Boolean,
    showXMark: Boolean,
    colors: SignatureCaptureColors,
    styles: SignatureCaptureStyles,
    topAppBarTitle: String,
    onDismissRequest: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.containerColor().value)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(styles.sectionHeaderHeight().value)
                .padding(start = topAppBarStartPadding, end = topAppBarEndPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onDismissRequest) {
                Icon(Icons.Default.Close, stringResource(R.string.cancel_button))
            }
            Text(
                text = topAppBarTitle,
                modifier = Modifier.weight(1f),
                color = colors.sectionHeaderTextColor().value,
            )
            TextButton(
                onClick = { state.value = SignatureCaptureState.Submitted },
                enabled = state.value == SignatureCaptureState.Capturing,
                modifier = Modifier.padding(end = styles.topActionPaddingEnd().value),
            ) {
                Text(stringResource(R.string.done))
            }
        }
        SignatureCapture(
            state = state.value,
            modifier = Modifier
                .weight(1f)
                .padding(styles.signingAreaPadding().value),
            signatureBitmap = signatureBitmap,
            bitmapMode = bitmapMode,
            dateTimeFormatter = dateTimeFormatter,
            sectionHeader = sectionHeader,
            watermarkText = watermarkText,
            onClear = { state.value = SignatureCaptureState.ReadyToCapture },
            onSigned = { state.value = SignatureCaptureState.Capturing },
            onSubmit = { signatureInfo ->
                state.value = SignatureCaptureState.ReadyToCapture
                onSubmit(signatureInfo)
                onDismissRequest()
            },
            showLineGuidance = showLineGuidance,
            showXMark = showXMark,
            colors = colors,
            styles = styles,
        )
    }
}
