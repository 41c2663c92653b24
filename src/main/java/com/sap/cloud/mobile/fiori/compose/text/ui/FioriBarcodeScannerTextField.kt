/*
 * Shows a text field whose trailing barcode icon fills the field from either a device laser
 * scanner service or a camera scanner dialog. The String overload keeps a remembered
 * TextFieldValue, so selection survives while the caller owns only the text, and hands everything
 * to the TextFieldValue overload. That overload reads the scanner manager from a composition
 * local. Unless the manager's alwaysUseCamera is true, it ties the laser service to the lifecycle,
 * and a status callback decides whether laser soft scans can be used. Otherwise the icon opens
 * FioriBarcodeScannerDialog, and either path writes the scan through onValueChange with the cursor
 * after the text.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeConfig
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerDialog
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getAlternativeBarcodeTrailingIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getDefaultBarcodeTrailingIcon
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.vision.ui.OverlayConfig
import kotlin.random.Random

/**
 * Without a provider, DefaultScannerManagerProvider supplies a new DefaultFioriBarcodeScannerManager.
 */
@GeneratedOrTest
var LocalFioriBarcodeScannerManager: ProvidableCompositionLocal<FioriBarcodeScannerManager> =
    compositionLocalOf(defaultFactory = DefaultScannerManagerProvider)

/**
 * String-based entry point that adapts plain text to the TextFieldValue overload so callers need
 * not track selection or composition ranges.
 */
@Composable
fun FioriBarcodeScannerTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    readOnlyMaxLines: Int = Int.MAX_VALUE,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.INTERACTIVE,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    trailingIcon: FioriTextFieldIcon? = null,
    onTrailingIconClickExtension: (() -> Boolean)? = null,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    useAlternativeIcon: Boolean = false,
    barcodeValidator: BarcodeValidator? = null,
    hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
    overlayConfig: OverlayConfig = OverlayConfig.Builder().build(),
    barcodeConfig: BarcodeConfig = BarcodeConfig.Builder().build()
) {
    // Internal text field state to store text field element
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(value)) }

    // Wrap onValueChange invocation to change internal text field state and call
    // onValueChange interface for the hoisted value with string
    val onValueChangeWrapper =
        remember(onValueChange) {
            { newValue: TextFieldValue ->
                textFieldValueState = newValue
                // Internal state is set before the hoisted callback so the next recomposition
                // already has the new selection, even if the caller changes the text.
                onValueChange(newValue.text)
            }
        }

    // The caller's string replaces the internal text while selection and composition come from the
    // last edit. If the caller rejects an edit and keeps "ab", the field shows "ab" again rather
    // than the typed text.
    FioriBarcodeScannerTextField(
        value = textFieldValueState.copy(text = value),
        onValueChange = onValueChangeWrapper,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        readOnlyMaxLines = readOnlyMaxLines,
        textSelectable = textSelectable,
        isError = isError,
        interactionState = interactionState,
        content = content,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onTrailingIconClickExtension = onTrailingIconClickExtension,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        useAlternativeIcon = useAlternativeIcon,
        barcodeValidator = barcodeValidator,
        hyperlink = hyperlink,
        overlayConfig = overlayConfig,
        barcodeConfig = barcodeConfig
    )
}

@Composable
fun FioriBarcodeScannerTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    readOnlyMaxLines: Int = Int.MAX_VALUE,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.INTERACTIVE,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    trailingIcon: FioriTextFieldIcon? = null,
    onTrailingIconClickExtension: (() -> Boolean)? = null,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    useAlternativeIcon: Boolean = false,
    barcodeValidator: BarcodeValidator? = null,
    hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
    overlayConfig: OverlayConfig = OverlayConfig.Builder().build(),
    barcodeConfig: BarcodeConfig = BarcodeConfig.Builder().build()
) {

    // Read from the composition local, which falls back to a new DefaultFioriBarcodeScannerManager
    // when no provider exists.
    val fioriBarcodeScannerManager = LocalFioriBarcodeScannerManager.current
    val context = LocalContext.current
    // True while the camera dialog should be composed; set by the icon click and cleared on
    // detection or dismissal.
    val showBarcodeScanner = remember { mutableStateOf(false) }
    // Holds a laser-available status that arrived while the dialog was open, so it can be applied
    // only after the dialog closes.
    val delayLaserEnabled = remember { mutableStateOf(false) }
    val laserEnabled = remember { mutableStateOf(false) }
    // Assigned by the laser branch or the camera branch below, whichever applies in this
    // composition.
    var trailingIconOnIconClick: (() -> Unit)? = null

    // initializing LaserScanner
    if (fioriBarcodeScannerManager.alwaysUseCamera == false) {
        // Remembered so the status listener passed to startService keeps the same string
        // identifier across recompositions.
        val disposableRandomKey = remember { Random.nextInt(0, Int.MAX_VALUE) }
        // Add observer hook that allows services to be registered when ON_RESUME and
        // unregistered when ON_PAUSE / ON_DESTROY.
        @Suppress("SwallowedException")
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so the observer is removed and added again if the owner
        // changes.
        DisposableEffect(lifecycleOwner) {
            val lifecycleObserver =
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME && enabled) {
                        // Callback handling
                        val statusListener: (Boolean) -> Unit = { laserAvailable ->
                            if (showBarcodeScanner.value) {
                                // Setting laserEnabled now could make the camera branch below stop
                                // composing the dialog in the middle of a scan, so the status
                                // waits until the dialog closes.
                                delayLaserEnabled.value = laserAvailable
                            } else {
                                laserEnabled.value = laserAvailable
                            }
                        }
                        // Results delivered to the registered service go to
                        // ScanResultListenerWrapper built around the manager, not to this field's
                        // onValueChange.
                        val scanResultListener: (String) -> Unit = { scanResult ->
                            ScanResultListenerWrapper(fioriBarcodeScannerManager).invoke(scanResult)
                        }

                        // Registration comes before startService on each resume, using the
                        // manager's intentOutputAction.
                        FioriLaserScannerServiceManager.Factory.instance
                            .registerService(
                                context = context,
                                resultListener = scanResultListener,
                                intentOutputAction = fioriBarcodeScannerManager.intentOutputAction
                            )

                        FioriLaserScannerServiceManager.Factory.instance
                            .startService(
                                context = context,
                                listener =
                                    Pair(
                                        first = disposableRandomKey.toString(),
                                        second = { status: Boolean -> statusListener(status) }
                                    )
                            )
                    } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                        // Pausing or destroying the lifecycle releases the service. The next
                        // ON_RESUME registers and starts it again.
                        FioriLaserScannerServiceManager.Factory.instance
                            .unregisterService(context = context)
                    }
                }

            // The observer stays attached only while this effect is in the composition.
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            // When the effect leaves the Composition, remove the observer
            onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
        }

        // The laser path is used only when the service reported availability and a soft scan can
        // be triggered right now.
        if (laserEnabled.value &&
            FioriLaserScannerServiceManager.Factory.instance.canPerformSoftScan(context)
        ) {
            // The caller's own icon onClick runs first, then a soft scan is requested. The result
            // is accepted when there is no validator or when isValid returns true, because a null
            // validator makes the comparison null != false, which is true.
            trailingIconOnIconClick = {
                trailingIcon?.onClick?.invoke()
                FioriLaserScannerServiceManager.Factory.instance
                    .requestScan(
                        context = context,
                        resultListener = { scanResult: String ->
                            if (barcodeValidator?.isValid(scanResult) != false) {
                                // The selection is collapsed at the end, so for "ABC" the cursor
                                // sits at offset 3.
                                onValueChange(
                                    TextFieldValue(
                                        text = scanResult,
                                        selection = TextRange(scanResult.length, scanResult.length)
                                    )
                                )
                            }
                        }
                    )
            }
        }
    }

    // Camera fallback. It also applies whenever alwaysUseCamera is true, because laserEnabled is
    // then never set and stays false.
    if (laserEnabled.value == false ||
        !FioriLaserScannerServiceManager.Factory.instance.canPerformSoftScan(context)
    ) {
        // Mutates the caller's barcodeConfig, so the dialog delivers a single barcode per scan.
        barcodeConfig.supportMultiMode = false
        // Remembered lambda, so each click only flips the flag that composes the dialog.
        trailingIconOnIconClick = remember { { showBarcodeScanner.value = true } }

        if (showBarcodeScanner.value == true) {
            trailingIcon?.onClick?.invoke()
            // The validator, overlay, hyperlink and barcode settings are forwarded, so validation
            // for camera scans happens inside the dialog.
            FioriBarcodeScannerDialog(
                displayDialog = showBarcodeScanner.value,
                detectorListener =
                object : OnMultiBarCodeDetectorListener {
                    // Closes the dialog first, then applies any deferred laser status, so later
                    // clicks can switch to the laser path.
                    override fun onBarcodeDetected(barcode: Barcode) {
                        showBarcodeScanner.value = false
                        if (delayLaserEnabled.value) {
                            laserEnabled.value = true
                            delayLaserEnabled.value = false
                        }
                        // A barcode with a null rawValue closes the dialog without changing the
                        // field. Otherwise the cursor is put after the scanned text.
                        barcode.rawValue?.let { value ->
                            onValueChange.invoke(
                                TextFieldValue(
                                    text = value,
                                    selection = TextRange(value.length, value.length)
                                )
                            )
                        }
                    }
                },
                onDismissRequest =
                remember {
                    {
                        // Dismissing performs the same cleanup as a detection but leaves the field
                        // value untouched.
                        showBarcodeScanner.value = false
                        if (delayLaserEnabled.value) {
                            laserEnabled.value = true
                            delayLaserEnabled.value = false
                        }
                    }
                },
                barcodeValidator = barcodeValidator,
                dialogConfig = overlayConfig,
                hyperlink = hyperlink,
                barcodeConfig = barcodeConfig
            )
        }
    }

    // A null extension allows the scan. An extension that returns false suppresses both the scan
    // and the caller's icon onClick, because that onClick runs inside trailingIconOnIconClick.
    val trailingIconOnIconClickExtension = {
        val allowExecution = onTrailingIconClickExtension?.invoke() ?: true
        if (allowExecution) trailingIconOnIconClick?.invoke()
    }

    // Rebuilds the caller's icon so its click goes through the gate above. Only a RESOURCE icon
    // with a resId or a BITMAP icon with a bitmap qualifies, and any other case yields null.
    var barcodeTrailingIcon =
        if (trailingIcon != null) {
            if (trailingIcon.data.iconType == IconType.RESOURCE &&
                trailingIcon.data.resId != null
            ) {
                FioriTextFieldIcon(
                    FioriIcon(
                        trailingIcon.data.resId!!,
                        contentDescription = trailingIcon.data.contentDescription
                    ),
                    trailingIconOnIconClickExtension
                )
            } else if (trailingIcon.data.iconType == IconType.BITMAP &&
                trailingIcon.data.bitmap != null
            ) {
                FioriTextFieldIcon(
                    FioriIcon(
                        trailingIcon.data.bitmap!!,
                        contentDescription = trailingIcon.data.contentDescription
                    ),
                    trailingIconOnIconClickExtension
                )
            } else {
                null
            }
        } else {
            null
        }

    // Fall back to the built-in barcode icon when no usable trailing icon was given
    if (barcodeTrailingIcon == null) {
        // Both built-in icons receive the same gated click handler as a custom icon would.
        barcodeTrailingIcon =
            if (!useAlternativeIcon) {
                getDefaultBarcodeTrailingIcon(trailingIconOnIconClickExtension)
            } else {
                getAlternativeBarcodeTrailingIcon(trailingIconOnIconClickExtension)
            }
    }

    // The caller's onValueChange is passed unchanged, so typed edits and scan results reach the
    // same callback. onTrailingIconClickExtension is not forwarded because it is already folded
    // into the icon's click.
    FioriSimpleTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        readOnlyMaxLines = readOnlyMaxLines,
        textSelectable = textSelectable,
        isError = isError,
        interactionState = interactionState,
        content = content,
        leadingIcon = leadingIcon,
        trailingIcon = barcodeTrailingIcon,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource
    )
}

/**
 * Preview that renders two default-icon fields inside the theme.
 */
@GeneratedOrTest
@Composable
private fun PreviewBarcodeScanner() {

    // No-op handler, so the preview values never change.
    @Suppress("UNUSED_PARAMETER")
    fun onValueChange(newText: TextFieldValue) {
        // not implemented
    }

    FioriHorizonTheme {
        // Testing PreviewBarcodeScanner
        FioriBarcodeScannerTextField(
            value = TextFieldValue("text"),
            onValueChange = ::onValueChange
        )
        // Another Instance Check
        FioriBarcodeScannerTextField(value = TextFieldValue("test"), onValueChange = ::onValueChange)
    }
}

/**
 * Preview with one field using the alternative icon and one using the default icon for comparison.
 */
@GeneratedOrTest
@Composable
private fun PreviewAlternativeIconBarcodeScanner() {

    @Suppress("UNUSED_PARAMETER")
    fun onValueChange(newText: TextFieldValue) {
        // not implemented
    }

    FioriHorizonTheme {
        // Testing PreviewAlternativeIconBarcodeScanner
        FioriBarcodeScannerTextField(
            value = TextFieldValue("text"),
            onValueChange = ::onValueChange,
            useAlternativeIcon = true
        )
        // Another Instance Check
        FioriBarcodeScannerTextField(value = TextFieldValue("test2"), onValueChange = ::onValueChange)
    }
}
