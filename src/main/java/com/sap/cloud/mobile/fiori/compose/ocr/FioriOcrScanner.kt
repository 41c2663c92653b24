package com.sap.cloud.mobile.fiori.compose.ocr

import android.Manifest
import android.util.Size
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.barcode.ui.BarcodeNotFoundDialogHolder
import com.sap.cloud.mobile.fiori.compose.barcode.ui.CancelButton
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FlashButton
import com.sap.cloud.mobile.fiori.compose.barcode.ui.HyperlinkText
import com.sap.cloud.mobile.fiori.compose.barcode.ui.IsPermissionGranted
import com.sap.cloud.mobile.fiori.compose.vision.CameraCapabilities
import com.sap.cloud.mobile.fiori.compose.vision.ui.CameraCapabilitiesObserver
import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashStateOwner
import com.sap.cloud.mobile.fiori.compose.vision.ui.InputImageFacade
import com.sap.cloud.mobile.fiori.compose.vision.ui.OverlayConfig
import com.sap.cloud.mobile.fiori.compose.vision.ui.ROIOwner
import com.sap.cloud.mobile.fiori.compose.vision.ui.RequestCameraPermission
import com.sap.cloud.mobile.fiori.compose.vision.ui.rememberBounds
import com.sap.cloud.mobile.fiori.compose.vision.ui.rememberFlashState
import com.sap.cloud.mobile.fiori.compose.vision.ui.ScannerMask
import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology
import java.util.LinkedList

val CAMERA_SCAN = "CAMERA_SCAN_TEXT"
val GALLERY_SCAN = "GALLERY_SCAN_TEXT"
private val FLASH_BUTTON_TAG = "FLASH_BUTTON"
private val CLOSE_BUTTON_TAG = "CLOSE_BUTTON"
private const val GALLERY_BUTTON_TAG = "GALLERY_BUTTON"

/**
 * Composable function to display the FioriOcrScanner within a dialog.
 *
 * @param displayDialog Boolean indicating whether the dialog should be displayed.
 * @param rationaleScreen Optional composable to display the rationale for enabling camera permissions.
 * @param onDismissRequest Lambda to be called when the dialog is dismissed.
 * @param ocrConfig Configuration for the OCR scanner.
 * @param dialogConfig Configuration for the dialog overlay.
 * @param hyperlink Associated hyperlink for the instructions text (to tailor the hyperlink into your expected string, it has to be containedwithin <hyperlink></hyperlink> identifier).
 * @param detectorListener Listener for text recognition callbacks.
 */
@Composable
fun FioriOcrScannerDialog(
    displayDialog: Boolean = false,
    rationaleScreen: @Composable ((openSettings: () -> Unit, requestPermission: () -> Unit) -> Unit)? = null,
    onDismissRequest: () -> Unit = {},
    ocrConfig: OcrConfig = OcrConfig.Builder().build(),
    dialogConfig: OverlayConfig = OverlayConfig.Builder().build(),
    hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
    detectorListener: OnTextRecognitionListener
) {
    // While this is false no dialog is composed, so the scanner and its camera use leave
    // composition.
    if (displayDialog) {
        // Call a full-screen dialog to implement the ocr scanner
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // Inside the dialog, a permission denial and the close button both end in
            // onDismissRequest, so either one closes the dialog.
            Box(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.primary)
            ) {
                // Step 1: Display Ocr scanner box
                FioriOcrScannerBox(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    rationaleScreen,
                    ocrConfig,
                    dialogConfig,
                    hyperlink,
                    { onDismissRequest() },
                    { onDismissRequest() },
                    detectorListener
                )
            }
        }
    }
}

/**
 * Composable function to display the Ocr scanner box within a modifier.
 *
 * @param modifier Modifier to be applied to the Ocr scanner box.
 * @param rationaleScreen Optional composable to display the rationale for enabling camera permissions.
 * @param ocrConfig Configuration for the OCR scanner.
 * @param overlayConfig Configuration for the overlay display.
 * @param hyperlink Associated hyperlink for the instructions text (to tailor the hyperlink into your expected string, it has to be containedwithin <hyperlink></hyperlink> identifier).
 * @param permissionDeniedCallback Callback to be called when permission handling has been denied.
 * @param onDismissRequest Lambda to be called when the close button is clicked.
 * @param detectorListener Listener for text recognition callbacks.
 */
@Composable
fun FioriOcrScannerBox(
    modifier: Modifier = Modifier,
    rationaleScreen: @Composable ((openSettings: () -> Unit, requestPermission: () -> Unit) -> Unit)? = null,
    ocrConfig: OcrConfig = OcrConfig.Builder().build(),
    overlayConfig: OverlayConfig = OverlayConfig.Builder().build(),
    hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
    permissionDeniedCallback: () -> Unit = {},
    onDismissRequest: (() -> Unit)? = null,
    detectorListener: OnTextRecognitionListener
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Used to display preview Composable depending on the user choosing to grant permissions or not.
    var permissionGranted by remember {
        // Starts false, so nothing is shown until onGranted fires or the user comes back with the
        // permission granted. Being remembered, it keeps its value across recompositions.
        mutableStateOf(false)
    }

    // Step 1: Request camera permissions, if they aren't granted for us.
    RequestCameraPermission(
        rationaleScreen = rationaleScreen,
        onDimiss = {
            permissionDeniedCallback()
        },
        onDenied = {
            permissionDeniedCallback()
        },
        onPositiveDismiss = {
            // Set up an observer to know when we come back to get permission results
            lifeCycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                // Adding an observer while the owner is already resumed makes the lifecycle call
                // onResume right away. This flag skips that first call, so the permission check
                // runs only after the user has left for the permission prompt or settings and come
                // back.
                var paused = false
                override fun onResume(owner: LifecycleOwner) {
                    if (paused) {
                        // unregister the observer so we don't stay around forever
                        lifeCycleOwner.lifecycle.removeObserver(this)
                        // The permission is read again here because the result of the outside
                        // screen is not delivered to this observer.
                        if (IsPermissionGranted(context = context, permission = Manifest.permission.CAMERA)) {
                            permissionGranted = true
                        } else {
                            // If the permission is still missing, this reports it through the same
                            // callback as an outright denial, and the preview stays hidden.
                            permissionDeniedCallback()
                        }
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    // A pause means another screen, such as the permission prompt or the settings
                    // page, has covered this one.
                    paused = true
                }
            })
        },
        permissionGrantedCallback = {
            // just display the preview
            permissionGranted = true
        }
    )

    // Returning early means the camera preview, mask and buttons never enter composition without
    // the camera permission.
    if (!permissionGranted) {
        return
    }

    // First create features needed for the scanner

    // Create update-able bounds object to track camera preview sizes and ROI as they can change.
    val boundHolder = rememberBounds(LinkedList(), LinkedList(), Size(100, 100))

    // Initialize flash state.
    val flashState = rememberFlashState(null)
    val flashStateOwner = FlashStateOwner()

    // define camera observer
    val capabilitiesListener = object : CameraCapabilitiesObserver {

        // Turn the flash off when the camera has a flash unit
        override fun onCameraCapabilitiesAvailable(capabilities: CameraCapabilities) {
            // The flash is set to off only on devices that report a flash unit. On other devices
            // flashOn keeps the value passed to rememberFlashState.
            if (capabilities.hasFlashUnit) {
                flashState.flashOn = false
            }
        }

        // Pass the analysis preview size on to the bounds holder
        override fun onAnylasisPreviewSizeAvailable(width: Int, height: Int) {
            // Sizes reported here let the bounds holder follow changes of the preview size, which
            // the scanner mask reads.
            boundHolder.foundPreviewSize(Size(width, height))
        }
    }

    // Handle used to submit an image chosen from the gallery as input for scanning.
    val inputImageFacade = InputImageFacade()

    // Box holding the camera preview, the scanner mask and the buttons
    BoxWithConstraints(
        modifier = modifier.semantics {
            // With the mask shown, accessibility services read the full instruction text. Without
            // the mask the description is empty.
            contentDescription = if (overlayConfig.displayMask) hyperlink.getFullString() else ""
        }
    ) {
        val roiOwner = ROIOwner()

        // Remembered so the not-found dialog keeps its state across recompositions. It starts
        // hidden.
        val displayBarcodeNotfoundDialog = remember { mutableStateOf(false) }
        // Launcher for picking an image from the gallery
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let {
                    // The picker returns a null uri when the user backs out without choosing, so
                    // nothing is submitted then.
                    inputImageFacade.chooseInputData(it)
                }
            }

        // Not-found dialog; trying again reopens the image picker
        BarcodeNotFoundDialogHolder(
            displayDialogState = displayBarcodeNotfoundDialog,
            onDismissRequest = { displayBarcodeNotfoundDialog.value = false },
            onSelectNewImageRequested = {
                launcher.launch("image/*")
                displayBarcodeNotfoundDialog.value = false
            },
            onScanWithCameraRequested = {
                displayBarcodeNotfoundDialog.value = false
            }
        )

        FioriOcrPreview(
            ocrConfig = ocrConfig,
            cameraCapabilitiesCallback = capabilitiesListener,
            inputImageFacade = inputImageFacade,
            roiOwner = roiOwner,
            flashStateOwner = flashStateOwner,
            listener = object : OnTextRecognitionListener {
                // Recognized text is passed through unchanged to the caller's listener.
                override fun onTextDetected(topology: TextBlockTopology) {
                    detectorListener.onTextDetected(topology)
                }

                // No text found: the not-found dialog opens unless the caller's listener handles
                // it by returning true.
                override fun onTextNotFound(): Boolean {
                    if (!detectorListener.onTextNotFound()) {
                        displayBarcodeNotfoundDialog.value = true
                    }
                    return false
                }
            }
        )

        // Scanner mask drawn over the preview
        ScannerMask(
            roiOwner = roiOwner,
            overlayConfig = overlayConfig,
            states = boundHolder
        )

        // One inset is shared by the top corners, so the flash and close buttons sit at matching
        // distances from the edges.
        val hSpace = 20.dp

        // This is the button that the user can use to toggle flash
        FlashButton(
            flashStateOwner = flashStateOwner,
            flashState = flashState,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = hSpace, end = hSpace)
                .testTag(FLASH_BUTTON_TAG),
            onClick = {
                flashState.flashOn = !flashState.flashOn!!
            }
        )

        // Drawn after the preview and mask, so the instruction text sits on top of both.
        HyperlinkText(hyperlink = hyperlink, modifier = Modifier.align(Alignment.Center), dialogConfig = overlayConfig)
        
        // Only display close button when the dismiss on close request is active
        if (onDismissRequest != null) {
            // Shown only when a dismiss lambda is given. Hosts that pass null get no close button.
            CancelButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = hSpace, top = hSpace)
                    .testTag(CLOSE_BUTTON_TAG),
                onClick = {
                    onDismissRequest()
                }
            )
        }
    }
}
