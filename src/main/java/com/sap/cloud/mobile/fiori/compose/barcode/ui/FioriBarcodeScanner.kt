package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeConfig
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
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
import com.sap.cloud.mobile.fiori.qrcode.BarcodeDetector
import com.sap.cloud.mobile.fiori.compose.R
import java.util.LinkedList

/**
 * staticCompositionLocalOf recomposes the whole providing subtree when the value changes. Without
 * a provider, defaultFioriBarcodeScannerCustomization() is used.
 */
val LocalFioriBarcodeCustomization = staticCompositionLocalOf { defaultFioriBarcodeScannerCustomization() }

/**
 * A FioriBarcodeScanner displays the camera preview and detects barcodes of
 * verious formats. It also provides the possibility to associate a hyperlink
 * to a text, to select an image directly from the gallery,
 * and to dismiss the barcode scanner.
 *
 * This function is dialog based!
 *
 * @param displayDialog whether this dialog is displayed or hidden.
 * @param rationaleScreen allows to display some explanation on why camera permission is useful. Being notified about buttons pressed will then require to handle them.
 * @param onDismissRequest The handler that will be called when exiting the scan screen.
 * @param permissionDeniedCallback optional callback that will be used if permission is denied.
 * @param barcodeValidator Optional lambda function as barcode validator.
 * @param dialogConfig allows to configurate aspects of the overlay like color,
 * transparency, message and the hyperlink inside the message.
 * @param hyperlink allows to configurate the hyperlink.
 * @param barcodeConfig configuration of the barcode detection.
 * @param detectorListener listener which is called when barcodes are detected.
 */
@Composable
fun FioriBarcodeScannerDialog(displayDialog: Boolean = false,
                              rationaleScreen: (@Composable (() -> Unit, () -> Unit) -> Unit)? = null,
                              onDismissRequest: () -> Unit = {},
                              permissionDeniedCallback: () -> Unit = {},
                              barcodeValidator: BarcodeValidator? = null,
                              dialogConfig: OverlayConfig = OverlayConfig.Builder().build(),
                              hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
                              barcodeConfig: BarcodeConfig = BarcodeConfig.Builder().build(),
                              detectorListener: OnMultiBarCodeDetectorListener
) {
    val context = LocalContext.current
    // Registered before the displayDialog check, so the launcher exists whether or not the dialog
    // is shown. It is then handed to the box. A null uri is ignored and no detection runs.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A fresh detector is created for each picked image, so gallery scans share no state
            // with the live camera preview.
            val detector = BarcodeDetector()
            detector.applyConfiguration(barcodeConfig)
            detector.detectImageAndAnswerSingle(uri, context, detectionResultListener(barcodeValidator, detectorListener, context, detector))
        }
    }

    // When false nothing below is composed, so the permission request and the camera preview run
    // only while the dialog is shown.
    if(displayDialog) {
        // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of
        // the platform's default dialog width.
        Dialog(onDismissRequest = { onDismissRequest() },
               properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The primary-colored background fills the area around the preview inside the dialog.
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.primary)) {
            FioriBarcodeScannerBoxInternal(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
                rationaleScreen,
                barcodeValidator,
                dialogConfig,
                hyperlink,
                barcodeConfig,
                permissionDeniedCallback,
                onDismissRequest,
                detectorListener,
                launcher = launcher
            )
            }
        }
    }
}

/**
 * Just like [FioriBarcodeScannerDialog] above but without the dialog: This allows for example to scanning QRcodes in fullscreen.
 */
@Composable
fun FioriBarcodeScannerBox(modifier: Modifier = Modifier,
                           rationaleScreen: (@Composable (() -> Unit, () -> Unit) -> Unit)? = null,
                           barcodeValidator: BarcodeValidator? = null,
                           overlayConfig: OverlayConfig = OverlayConfig.Builder().build(),
                           hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
                           barcodeConfig: BarcodeConfig = BarcodeConfig.Builder().build(),
                           permissionDeniedCallback: () -> Unit = {},
                           onDismissRequest: (() -> Unit)? = null,
                           detectorListener: OnMultiBarCodeDetectorListener,
) {
    // No context or launcher is passed. The internal composable therefore reads LocalContext,
    // clears the not-found flag, and registers its own gallery launcher.
    FioriBarcodeScannerBoxInternal(modifier, rationaleScreen, barcodeValidator, overlayConfig, hyperlink, barcodeConfig,
        permissionDeniedCallback, onDismissRequest, detectorListener)
}

@Composable
private fun FioriBarcodeScannerBoxInternal(modifier: Modifier = Modifier,
                                           rationaleScreen: (@Composable (() -> Unit, () -> Unit) -> Unit)? = null,
                                           barcodeValidator: BarcodeValidator? = null,
                                           overlayConfig: OverlayConfig = OverlayConfig.Builder().build(),
                                           hyperlink: AssociatedHyperlink = AssociatedHyperlink.Builder().build(),
                                           barcodeConfig: BarcodeConfig = BarcodeConfig.Builder().build(),
                                           permissionDeniedCallback: () -> Unit = {},
                                           onDismissRequest: (() -> Unit)? = null,
                                           detectorListener: OnMultiBarCodeDetectorListener,
                                           context: Context? = null,
                                           launcher: ManagedActivityResultLauncher<String, Uri?>? = null
) {
    // initialize data holders
    val localContext = context ?: LocalContext.current.also { getDisplayBarcodeNotFoundDialog(it).value = false }
    // A launcher passed in by the caller is reused. Otherwise one is registered here with the same
    // gallery handling as the dialog variant: a null uri is ignored, and each picked image gets a
    // new detector configured with barcodeConfig.
    val internalLauncher = launcher ?: rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val detector = BarcodeDetector()
            detector.applyConfiguration(barcodeConfig)
            detector.detectImageAndAnswerSingle(uri, localContext, detectionResultListener(barcodeValidator, detectorListener, localContext, detector))
        }
    }
    val inputImageFacade = InputImageFacade()

    // ask permission for camera
    val localLifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the outcome of the permission request survives recomposition. Once true, the
    // request is never composed again in this composition.
    val permissionGrantingInvoked = remember { mutableStateOf(false) }
    // All permission callbacks except the lifecycle-observer one set permissionGrantingInvoked to
    // true, so the request is composed again only until one of them fires. The camera check here
    // reads LocalContext.current, not localContext.
    if(!permissionGrantingInvoked.value && isCameraAvailable(LocalContext.current)) {
        RequestCameraPermission(rationaleScreen, {
                                permissionDeniedCallback()
                                permissionGrantingInvoked.value = true
        },{
                                permissionDeniedCallback()
                                permissionGrantingInvoked.value = true
        }, {
            localLifecycleOwner.lifecycle.addObserver(permissionLifecycleObserver(localLifecycleOwner, localContext, permissionDeniedCallback, permissionGrantingInvoked))
        },{
                                permissionGrantingInvoked.value = true
        } )
    }

    // wait for the permission request, unless no camera is available at all
    if(!permissionGrantingInvoked.value && isCameraAvailable(LocalContext.current)) return

    // states and data model
    val boundHolder = rememberBounds(LinkedList(), LinkedList(), Size(100,100))
    val flashState = rememberFlashState(null)
    // Passed to both the preview and FlashButton, so the button works on the same owner the
    // preview receives.
    val flashStateOwner = FlashStateOwner()
    val capabilitiesListener = object : CameraCapabilitiesObserver {
        override fun onCameraCapabilitiesAvailable(capabilities: CameraCapabilities) {
            // Only cameras reporting a flash unit get a defined flash state, starting off.
            // Otherwise flashState keeps its initial null.
            if (capabilities.hasFlashUnit) flashState.flashOn = false
        }

        override fun onAnylasisPreviewSizeAvailable(width: Int, height: Int) {
            // The analysis preview size reaches boundHolder only here. Until then the mask works
            // with the initial Size(100, 100).
            boundHolder.foundPreviewSize(Size(width, height))
        }

    }

    // view with preview and mask
    BoxWithConstraints(modifier = modifier.semantics {contentDescription = if(overlayConfig.displayMask) {hyperlink.getFullString()} else {""}}
    ) {
        // The same ROIOwner goes to both the preview and the mask, so they work on one region of
        // interest.
        val usedRoi = ROIOwner()

        // manage "basic" result with a popup if nothing is found
        val displayBarcodeNotFoundDialog = getDisplayBarcodeNotFoundDialog(localContext)
        // Choosing camera scan only hides the dialog; the live preview behind it keeps running.
        val cameraScanCallback = { displayBarcodeNotFoundDialog.value = false }
        val galleryScanCallback = {
            displayBarcodeNotFoundDialog.value = false
            internalLauncher.launch("image/*")
        }
        val dismissCallback = { displayBarcodeNotFoundDialog.value = false }
        BarcodeNotFoundDialogHolder(displayBarcodeNotFoundDialog, cameraScanCallback, galleryScanCallback, dismissCallback)

        // The listener gets the not-found flag so it can raise BarcodeNotFoundDialog. It also gets
        // boundHolder, the same bounds the mask draws from.
        val internalDetectionResultListener = internalDetectionResultListener(barcodeValidator,
                                                                              detectorListener,
                                                                              displayBarcodeNotFoundDialog,
                                                                              boundHolder)

        FioriBarcodeScannerPreview(barcodeConfig,
                            capabilitiesListener,
                            inputImageFacade,
                            usedRoi,
                            flashStateOwner,
                            internalDetectionResultListener
        )

        ScannerMask(usedRoi, overlayConfig, boundHolder)

        // top and bottom buttons
        val buttonPadding = 20.dp
        // Pinned to the top end. Together with the cancel button at the top start, both share
        // buttonPadding from the edges.
        FlashButton(flashStateOwner, flashState, Modifier
            .align(Alignment.TopEnd)
            .padding(top = buttonPadding, end = buttonPadding)
            .testTag(FLASH_BUTTON_TAG), flashToggleAction(flashState)
        )

        // Starts at 0.dp and is updated by positionCallback once the gallery button is laid out.
        // HyperlinkText sees 0.dp until that first layout pass.
        val widthState = remember { mutableStateOf(0.dp) }
        HyperlinkText(hyperlink, modifier = Modifier.align(Alignment.Center), widthState.value, overlayConfig)

        // Needed by positionCallback to turn the measured pixel size of the gallery button into
        // dp.
        val density = LocalDensity.current
        // onGloballyPositioned runs after each layout of the button, keeping widthState in step
        // with its measured size.
        PictureChooserButton(Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 24.dp)
            .testTag(GALLERY_BUTTON_TAG)
            .onGloballyPositioned(positionCallback(density, widthState))
            , pictureChooserAction(internalLauncher)
        )

        // conditional display of elements
        if(null != onDismissRequest) {
            // Shown only when onDismissRequest is non-null. The dialog variant always passes one,
            // so there the close button always appears. The box variant defaults to null and hides
            // it.
            CancelButton(modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = buttonPadding, top = buttonPadding)
                .testTag(CLOSE_BUTTON_TAG)
                , onClick = { onDismissRequest() }
            )
        }
    }
}

/**
 * Holder telling whether the barcode-not-found dialog is displayed.
 * @return holder for the dialog data
 */
internal fun getDisplayBarcodeNotFoundDialog(context: Context): MutableState<Boolean> {
    // The returned state does not depend on the context argument.
    return LocalBarcodeNotFoundStateHolder.displayBarcodeNotFoundDialog
}

/**
 * Checks whether a permission has been granted.
 * @param context context used for the check
 * @param permission string representing the permission to check
 * @return true if permission is granted by the system.
 */
fun IsPermissionGranted(context: Context, permission: String): Boolean =
    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED


/**
 * A BarcodeNotFoundDialogHolder displays a dialog like UI, to handle several inner states that should provide some simple options to
 * try even if the barcode detector didn't find any Barcode.
 *
 * @param displayDialogState whether this dialog is displayed or hidden.
 * @param onScanWithCameraRequested callback to be called when scanning a barcode must be run.
 * @param onSelectNewImageRequested callback to be called when a new picture must be selected.
 * @param onDismissRequest callback to be called when exiting this dialog without selecting any action.
 */
@Composable
 fun BarcodeNotFoundDialogHolder(displayDialogState: MutableState<Boolean>,
                              onScanWithCameraRequested: () -> Unit = {},
                              onSelectNewImageRequested: () -> Unit = {},
                              onDismissRequest: () -> Unit = {}
) {
    // Reading .value here means flipping the flag recomposes the dialog in or out.
    BarcodeNotFoundDialog(displayDialogState.value, onScanWithCameraRequested, onSelectNewImageRequested, onDismissRequest)
}

/**
 * A BarcodeNotFoundDialog displays a dialog like UI, to handle several inner states that should provide some simple options to
 * try even if the barcode detector didn't find any Barcode.
 *
 * @param displayDialog whether this dialog is displayed or hidden.
 * @param onScanWithCameraRequested callback to be called when scanning a barcode must be run.
 * @param onSelectNewImageRequested callback to be called when a new picture must be selected.
 * @param onDismissRequest callback to be called when exiting this dialog without selecting any action.
 */
@Composable
 fun BarcodeNotFoundDialog(displayDialog: Boolean = false,
                                 onScanWithCameraRequested: () -> Unit = {},
                                 onSelectNewImageRequested: () -> Unit = {},
                                 onDismissRequest: () -> Unit = {}
) {
    val verticalMargin = 20.dp
    val horizontalTextMargin = 24.dp
    // Returns before Dialog is composed, so a hidden dialog adds nothing to the UI tree.
    if(!displayDialog) { return }

    val cornerRadius = 20.dp
    // Back press and tapping outside call the same onDismissRequest as the dismiss text.
    Dialog(onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true)
    ) {
        Box(modifier = Modifier
            .width(280.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS1)
        ) {
            Column {
                Text(text = stringResource(id = R.string.qr_error_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalTextMargin, top = verticalMargin, end = horizontalTextMargin)
                    ,
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
                )

                Spacer(modifier = Modifier.height(verticalMargin))
                Text(text = stringResource(id = R.string.qr_error_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalTextMargin, end = horizontalTextMargin)
                    ,
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
                )

                Spacer(modifier = Modifier.height(verticalMargin))
                // CAMERA_SCAN and GALLERY_SCAN let tests find these two actions. The dismiss text
                // below has no tag.
                Text(text = stringResource(id = R.string.qr_error_button_camera),
                    modifier = Modifier
                        .testTag(CAMERA_SCAN)
                        .fillMaxWidth()
                        .padding(start = horizontalTextMargin, end = horizontalTextMargin)
                        .clickable { onScanWithCameraRequested() },
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceButton,
                )

                Spacer(modifier = Modifier.height(verticalMargin))
                Text(text = stringResource(id = R.string.qr_error_button_gallery),
                    modifier = Modifier
                        .testTag(GALLERY_SCAN)
                        .fillMaxWidth()
                        .padding(start = horizontalTextMargin, end = horizontalTextMargin)
                        .clickable { onSelectNewImageRequested() },
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceButton,
                )

                Spacer(modifier = Modifier.height(verticalMargin))
                Text(text = stringResource(id = R.string.qr_error_button_dismiss),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalTextMargin, end = horizontalTextMargin, bottom = verticalMargin)
                        .clickable { onDismissRequest() },
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceButton,
                )
            }
        }
    }
}

/**
 * True if the camera service lists at least one camera id. With none, the permission step is
 * skipped and the scanner UI composes at once.
 */
private fun isCameraAvailable(context: Context) : Boolean {
    val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    return manager.cameraIdList.isNotEmpty()
}

/**
 * Public so tests can find the camera and gallery actions of BarcodeNotFoundDialog by tag.
 */
val CAMERA_SCAN = "CAMERA_SCAN_TEXT"
val GALLERY_SCAN = "GALLERY_SCAN_TEXT"
/**
 * These tags are private to this file, unlike CAMERA_SCAN and GALLERY_SCAN.
 */
private val FLASH_BUTTON_TAG = "FLASH_BUTTON"
private val GALLERY_BUTTON_TAG = "GALLERY_BUTTON"
private val CLOSE_BUTTON_TAG = "CLOSE_BUTTON"
