/*
 * Shows a live camera preview and runs the given detector through a CameraManager built from the
 * config. The external owners for flash, ROI, explicit input images and camera capabilities are
 * wired to that manager through listener objects. The manager binds to a PreviewView only once the
 * surrounding Box has a measured width. Pinch gestures drive the zoom ratio. The host lifecycle's
 * resume and pause are forwarded to a CameraHoistingLifecycle, and both are torn down when the
 * lifecycle state key changes or the composable leaves composition.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sap.cloud.mobile.fiori.compose.vision.CameraHoistingLifecycle
import com.sap.cloud.mobile.fiori.compose.vision.CameraManager
import com.sap.cloud.mobile.fiori.compose.vision.Detector
import com.sap.cloud.mobile.fiori.compose.vision.DetectorConfig
import com.sap.cloud.mobile.fiori.compose.vision.ROI
import com.sap.cloud.mobile.fiori.compose.vision.ResultCallbackAgent

/**
 * A UI element that shows the realtime camera preview.
 *
 */
@Composable
fun <T : Any, U : DetectorConfig> FioriScannerPreview (
    config: U,
    detector: Detector<T, U>,
    cameraCapabilitiesCallback: CameraCapabilitiesObserver? = null,
    inputImageFacade: InputImageFacade? = null,
    roiOwner: ROIOwner? = null,
    flashStateOwner: FlashStateOwner = FlashStateOwner(),
    listener: ResultCallbackAgent<T>
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on the host lifecycle state, so a fresh CameraManager is built whenever a
    // recomposition sees a different state; the DisposableEffect keyed on the same state disposes
    // the previous one.
    val cameraManager = remember(lifecycleOwner.lifecycle.currentState) { CameraManager(context, detector, config) }
    // Assigned on every recomposition, so a changed config reaches the current manager without
    // rebuilding it.
    cameraManager.scannerConfig = config
    cameraManager.previewSizeAvailibility = {
        cameraCapabilitiesCallback?.onAnylasisPreviewSizeAvailable(it.width, it.height)
    }
    // Shares the same key as the manager, so each manager is bound together with its own hoisting
    // lifecycle.
    val cameraHoistingLifecycle = remember(lifecycleOwner.lifecycle.currentState) { CameraHoistingLifecycle() }
    // Forwards host resume and pause to the hoisting lifecycle; it is added in the AndroidView
    // update and removed in the manager's dispose callback.
    val globalObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            cameraHoistingLifecycle.doOnResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            cameraHoistingLifecycle.doOnPause()
        }
    }
    // Reassigned on every recomposition, so flash toggles always reach the manager remembered for
    // the current lifecycle state.
    flashStateOwner.listener = (object : FlashObserver {
        override fun onFlashStateChanged(flashOn: Boolean) {
            cameraManager.toggleFlash(flashOn)
        }
    })

    // Captured during composition because onInputDataAvailable runs outside it, where LocalContext
    // cannot be read.
    val contextSaved = LocalContext.current
    inputImageFacade?.listener = (object : ExplicitDataObserver {
        override fun onInputDataAvailable(input: Uri) {
            cameraManager.postDetection(input, contextSaved)
        }
    })
    roiOwner?.listener = ( object : ROIObserver {
        override fun onUpdateROI(roi: ROI) {
            cameraManager.postROI(roi)
        }
    })

    // Stays 0 until the first layout pass, which keeps the update block from binding the camera to
    // an unmeasured view.
    var boxWidth by remember { mutableStateOf(0) }
    var boxHeight by remember { mutableStateOf(0) }
    Box(modifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned { coordinates ->
            boxWidth = coordinates.size.width
            boxHeight = coordinates.size.height
        }
        ,contentAlignment = Alignment.TopStart
    ) {

        var scale by remember { mutableStateOf(1f) }

        // For example, a pinch factor t of 1.2 gives (0.2 × 1.5) + 1 = 1.3, so a scale of 1.0
        // becomes 1.3; the product accumulates across gesture events.
        val scaleRatioState = rememberTransformableState { t, _, _ ->
            // amplify the pinch change by 1.5 before applying it to the current zoom
            scale *= (t - 1f) * 1.5f + 1f
            cameraManager.setZoomRatio(scale)

        }
        AndroidView(
            factory = { context1: Context ->
                val container = PreviewView(context1).apply {
                    this.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = PreviewView.ScaleType.FILL_CENTER
                }
                container
            }, modifier = Modifier
                .transformable(state = scaleRatioState)
                .fillMaxSize()
                .clipToBounds(),
            update = {
                if (boxWidth != 0) {
                    // Runs on each update once the width is known; LifecycleRegistry ignores a
                    // second add of an observer instance it already holds.
                    lifecycleOwner.lifecycle.addObserver(globalObserver)
                    cameraManager.detectorListener = listener
                    cameraManager.bindView(it,
                        cameraHoistingLifecycle)
                        { cameraCapabilities ->
                            cameraCapabilitiesCallback?.onCameraCapabilitiesAvailable(cameraCapabilities)
                        }
                }
            }
        )
    }

    // On dispose, the hoisting lifecycle is stopped first; the observer is removed only from the
    // manager's dispose completion callback.
    DisposableEffect(lifecycleOwner.lifecycle.currentState) {
        onDispose {
            cameraHoistingLifecycle.doOnDispose()
            cameraManager.dispose{
                lifecycleOwner.lifecycle.removeObserver(globalObserver)
            }
        }
    }
}

/**
 * Remembers a [FlashState] for the camera flash, recreated when the given value changes.
 *
 */
@Composable fun rememberFlashState(flashOn: Boolean?): FlashState {
    // Returns the remembered FlashState while flashOn is unchanged, and a new one when it changes.
    return remember(flashOn) { FlashState(flashOn) }
}
