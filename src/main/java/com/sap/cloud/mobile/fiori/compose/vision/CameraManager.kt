package com.sap.cloud.mobile.fiori.compose.vision

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

private const val DEBUG = false // Set it to true on debug time

private fun saveBitmapToFile(bitmap: Bitmap, file: File) {
    // Encodes the full JPEG at quality 100 in memory first. The file is opened only afterwards,
    // and any existing content is overwritten.
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        FileOutputStream(file).use { fos ->
            fos.write(byteArray)
            fos.flush()
        }
    }
}

/**
 * All-in-one camera management class, it provides configuration, preview, capture to users with simple interface.
 */
class CameraManager<T1, T2 : DetectorConfig>(
        private val context: Context? = null,
        internal var detector: Detector<T1, T2>?,
        detectorConfig: T2
) {
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraLensFacing: Int = detectorConfig.lensFacing
    private var roi: ROI? = null
    private var croppedPreviewSize: Size? = null

    /**
     * Volatile because dispose writes this on the caller thread while the analyzer reads it on the
     * executor.
     */
    @Volatile
    private var disposed: Boolean = false

    /**
     * ResultCallbackAgent holds several callback for both detection and capture
     */
    @Volatile
    var detectorListener: ResultCallbackAgent<T1>? = null
        set(value) {
            // A null listener takes effect at once so callbacks stop immediately. A new listener
            // is queued on the executor, so tasks already pending finish before it is seen.
            if (value == null) field = null
            else cameraExectutor.submit { field = value }
        }

    @Volatile
    var previewSizeAvailibility: (Size) -> Unit = {}

    /**
     * ScannerConfig defines how the camera processor works
     */
    var scannerConfig: T2 = detectorConfig
        set(value) {
            // The config is applied to the detector and stored on the executor thread, so frame
            // analysis never sees a half-applied change. Reads return the old value until this
            // task runs.
            cameraExectutor.submit {
                detector?.applyConfiguration(value)
                field = value
            }
        }

    /**
     * Single thread: frame analysis, ROI, zoom, torch and config changes all run in submission
     * order.
     */
    internal var cameraExectutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var globalBuffer: ByteArray = ByteArray(0)

    private val maxZoomRatio: Float
        get() {
            return camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 0F
        }

    fun postROI(roi: ROI) {
        cameraExectutor.submit {
            this.roi = roi
        }
    }

    fun postDetection(uri: Uri, context: Context) {
        cameraExectutor.submit {
            detector?.detectImageAndAnswerSingle(uri, context) { o: T1? ->
                val mainExecutor = ContextCompat.getMainExecutor(context)
                // Detection runs on the executor, but results reach the listener on the main
                // thread.
                mainExecutor.execute {
                    if (o != null) {
                        detectorListener?.onResultDetected(o)
                    } else {
                        detectorListener?.onResultNotFound()
                    }
                }
            }
        }
    }

    /**
     * Convert an image in the format of RGBA_8888 to an android ARGB_8888 Bitmap, cropped by the crop rect of the
     * image proxy and rotated by its rotation degrees
     *
     * @param imageProxy the target imageProxy we are processing from the camera
     * @return A valid Bitmap for further detection
     */
    private fun toBitmap(imageProxy: ImageProxy): Bitmap {
        val image = imageProxy.image!!
        val yBuffer: ByteBuffer = image.planes[0].buffer
        val pixelStride = image.planes[0].pixelStride
        // For RGBA frames pixelStride is 4, so rowPadding is padding bytes per row. For example,
        // width 640 and rowStride 2624 give 64 bytes, which is 16 extra pixels per row.
        val rowPadding: Int = image.planes[0].rowStride - pixelStride * image.width
        val cropRect = imageProxy.cropRect
        Log.d("CameraMngr", "image width is ${image.width}, image height is ${image.height}")
        Log.d("CameraMngr", "cropRect is $cropRect")

        // The bitmap is widened by the padding pixels so that copyPixelsFromBuffer consumes the
        // whole plane, padding included. The crop rect below then drops the padded columns.
        val bmp = Bitmap.createBitmap(image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(yBuffer)
        val degree = imageProxy.imageInfo.rotationDegrees
        val matrix = Matrix().also { it.postRotate(degree.toFloat()) }
        // The crop rect is in unrotated frame coordinates, so cropping happens before the
        // rotation. With 90 or 270 degrees the result has width and height swapped.
        return Bitmap.createBitmap(bmp, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), matrix, false)
    }

    /**
     * Toggle flash on or off
     * @param flashOn whether flash should be turned on
     */
    fun toggleFlash(flashOn: Boolean) {
        cameraExectutor.submit {
            camera?.cameraControl?.enableTorch(flashOn)
        }
    }

    /**
     * We need to also ask the listener not to post new events that might override sub-components
     * if listener is still present
     */
    fun dispose(callback: () -> Unit) {
        // this reference should be set firstly before any other action to prevent further event
        disposed = true
        detectorListener = null
        cameraProvider?.unbindAll()

        // terminate backed thread for processing
        // even the thread from executor is still in the processing method,
        // we don't need to care about it because all the future tasks in this executor
        // will be cancelled immediately
        cameraExectutor.shutdownNow()
        // Runs on the caller thread right away, possibly while a frame task is still unwinding.
        callback.invoke()
    }

    // The focus engine is usually quite powerful so here we use the basic solution to let system handle everything
    // without any detection
    private fun setFocus(width: Int, height: Int) {
        val factory: MeteringPointFactory = SurfaceOrientedMeteringPointFactory(width.toFloat(), height.toFloat())
        val autoFocusPoint = factory.createPoint((width / 2f), (height / 2f))
        // With auto focus off, only exposure and white balance are metered.
        val flag = if (scannerConfig.isAutoFocus) {
            FocusMeteringAction.FLAG_AF or FocusMeteringAction.FLAG_AE or FocusMeteringAction.FLAG_AWB
        } else {
            FocusMeteringAction.FLAG_AE or FocusMeteringAction.FLAG_AWB
        }
        // The point is the view centre. After one second the action is cancelled and the camera
        // returns to its continuous modes.
        camera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction.Builder(autoFocusPoint, flag)
                        .setAutoCancelDuration(1, TimeUnit.SECONDS)
                        .build()
        )
    }

    /**
     * To apply a zoom ratio for the current camera session
     *
     * @param zoomRatio the target zoom ratio expected to set for this session
     */
    fun setZoomRatio(zoomRatio: Float) {
        // Since the zoom ratio is changing dramatically and continuously when the user is sliding the slider,
        // we need to make sure all the ratio is applied in sequence
        cameraExectutor.submit {
            applyZoomRatio(zoomRatio)
        }
    }

    private fun applyZoomRatio(zoomRatio: Float) {
        // Ratios above the maximum are dropped, not clamped. While no camera is bound the maximum
        // is 0, so every request is ignored.
        if (zoomRatio > maxZoomRatio) return
        camera?.cameraControl?.setZoomRatio(zoomRatio)
    }

    /**
     * Build a CameraCapabilities with several camera's metadata, now available flash and zsl is
     * supported
     *
     * @param cameraInfo The cameraInfo would be used for the extracting metadata
     * @return a valid cameraCapabilities with essential metadata if we have successfully opened the camera
     */
    private fun buildCapabilities(cameraInfo: CameraInfo): CameraCapabilities {
        val hasFlash = cameraInfo.hasFlashUnit()
        val zslSupported = cameraInfo.isZslSupported
        return CameraCapabilities.Builder()
                .setFlashUnitVisibility(hasFlash)
                .setZslSupported(zslSupported)
                .build()
    }

    private fun interestedRegion(bmp: Bitmap): Bitmap {
        // ROI values are fractions of the bitmap. With a 1000x800 bitmap and x=0.1, y=0.25,
        // width=0.5, height=0.5, the crop starts at (100,200) and is 500x400. x+width and y+height
        // must stay within 1, or createBitmap throws.
        val roi = roi ?: return bmp
        val startX = bmp.width * roi.x
        val startY = bmp.height * roi.y
        val width = bmp.width * roi.width
        val height = bmp.height * roi.height
        return Bitmap.createBitmap(bmp, startX.toInt(), startY.toInt(), width.toInt(), height.toInt())
    }

    /**
     * We use the default viewport cropping method from CameraX since it could help us handle wide variety of sizes of
     * screen and devices. However, it makes everything worse when the size of preview view is much larger than the
     * default viewport aspect ratio (16:9 or 4:3). With this manually cropping, we may get a clearer and more
     * intuitive view for preview since we're always making the results within the possible area.
     * @param bmp the original frame from camera preview
     * @param previewWidth the width of preview surface
     * @param previewHeight the height of preview surface
     * @param rotation the rotation from which the first dimension with the rotation degree is 90 or 270
     *
     */
    private fun cropInputByViewPort(bmp: Bitmap, previewWidth: Int, previewHeight: Int, rotation: Int = 0): Bitmap {
        var width = bmp.width
        var height = bmp.height
        val aspectRatio = previewWidth.toFloat() / previewHeight
        // degree of rotation in 0 ~ 359
        val finalRotation = (rotation + 360) % 360
        // The bitmap is still unrotated, so a quarter turn needs the inverse of the preview ratio.
        val appliedRatio = if (finalRotation % 180 == 90) 1f / aspectRatio else aspectRatio

        val finalStartX: Int
        val finalStartY: Int
        // For example, a 1920x1080 frame, a 1080x2160 preview and rotation 90 give an applied
        // ratio of 2. The height becomes 960 with startY 60, and after rotation the result is
        // 960x1920, matching the preview.
        if (height * appliedRatio > width) {
            height = (width / appliedRatio).toInt()
            finalStartX = 0
            finalStartY = (bmp.height - height) / 2
        } else {
            width = (height * appliedRatio).toInt()
            finalStartX = (bmp.width - width) / 2
            finalStartY = 0
        }

        val finalNoRotation = finalRotation % 360
        return if (finalNoRotation != 0) {
            val matrix = Matrix().also { it.postRotate(finalNoRotation.toFloat()) }
            val wholeBitmap = Bitmap.createBitmap(bmp, finalStartX, finalStartY, width, height)
            Bitmap.createBitmap(wholeBitmap, 0, 0, wholeBitmap.width, wholeBitmap.height, matrix, false).also {
                wholeBitmap.recycle()
            }
        } else {
            Bitmap.createBitmap(bmp, finalStartX, finalStartY, width, height)
        }
    }

    internal fun imageAnalysisBuilder(): ImageAnalysis.Builder {
        return ImageAnalysis.Builder()
    }

    private fun isCameraAvailable(context: Context): Boolean {
        val cameraManger = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        val cameraIds = cameraManger.cameraIdList
        return cameraIds.isNotEmpty()
    }

    // To prevent device which has no camera device exist in the code when execute CameraManager(), we need to do some check
    // that this is a device with camera before calling this method
    //
    // when the target PreviewView is ready, we will bind it to this camera manager to start workflow for handling a
    // series of things from the CameraX SDK. Also, we will make custom processing with a given detector here, thus, we
    // need to know more details about what this detector is able to do to make initialization work.
    fun bindView(view: PreviewView, lifecycleOwner: LifecycleOwner, cameraReadyCallback: (CameraCapabilities) -> Unit = {}) {
        // With no camera ids, nothing binds and cameraReadyCallback is never called.
        if (!isCameraAvailable(view.context)) return
        val cameraProviderFuture = ProcessCameraProvider.getInstance(view.context)

        // The view port must already exist here, before the provider is ready.
        val surfaceRatio = view.viewPort!!.aspectRatio.toFloat()
        // The strategy follows whichever of 16:9 and 4:3 is nearer the view port. A surface ratio
        // of 1.5 is 0.278 from 16:9 and 0.167 from 4:3, so 4:3 is picked; a tie picks 16:9.
        val policy = if (abs(surfaceRatio - (16f / 9)) > abs(surfaceRatio - (4f / 3))) AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY else AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
        val ratio = if (policy == AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY) (4f / 3) else (16f / 9)
        Log.d("CameraMngr", "selected ratio is $ratio")

        cameraProviderFuture.addListener({
            // we might close the activity/fragment while the camera is opening, which could lead to a crash when we
            // try to add an observer for its lifecycle, so just ignore this call since it is dead
            try {
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return@addListener
                }
                cameraProvider = cameraProviderFuture.get()

                // the CameraManager is activity/fragment independent, but we still need to stop camera while its lifecycle ends
                val destroyObserver = (object : DefaultLifecycleObserver {
                    // Dropping the detector turns later frame and capture calls into no-ops.
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)

                        detector?.stop()
                        detector = null
                        owner.lifecycle.removeObserver(this)
                    }
                })
                lifecycleOwner.lifecycle.addObserver(destroyObserver)

                val preview = Preview.Builder().build()

                val analyzer = imageAnalysisBuilder()
                        .setResolutionSelector(
                                ResolutionSelector.Builder()
                                        .setResolutionFilter { supportedSizes, rotation ->
                                            supportedSizes
                                                    .filter { it.width * it.height < scannerConfig.maxPreviewShorterSide * scannerConfig.maxPreviewLongerSide }
                                                    .sortedBy {
                                                        // Sizes within 0.1 of the chosen ratio get a
                                                        // -100000000 bonus, so they sort ahead of every
                                                        // off-ratio size, and larger areas come first within
                                                        // each group. With ratio 4/3, 1600x1200 scores
                                                        // -101920000 and 1920x1080 scores -2073600, so
                                                        // 1600x1200 wins.
                                                        val widerSize = if (abs((max(it.height.toFloat(), it.width.toFloat()) / min(it.height.toFloat(), it.width.toFloat())) - ratio) < 0.1f) -100000000 else 0
                                                        return@sortedBy -it.height * it.width + widerSize
                                                    }.also {
                                                        Log.d("CameraMngr", "supported size in analysis is ${it[0]}")
                                                    }
                                        }
                                        .setAspectRatioStrategy(policy)
                                        .build()
                        ).setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()

                // Frames use the same executor as ROI, zoom and config tasks, so those never
                // change mid-frame.
                analyzer.setAnalyzer(cameraExectutor) { imageProxy ->
                    analyzeFrame(view.context, view, imageProxy)
                }

                val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraLensFacing).build()

                // Releases use cases from any earlier bindView before rebinding.
                cameraProvider!!.unbindAll()

                val selector = ResolutionSelector.Builder().setAspectRatioStrategy(policy).setResolutionFilter { supportedSizes, rotation ->
                    return@setResolutionFilter supportedSizes
                            .sortedBy {
                                val widerSize = if (abs(max(it.height.toFloat(), it.width.toFloat()) / min(it.height.toFloat(), it.width.toFloat()) - ratio) < 0.1f) -100000000 else 0
                                return@sortedBy -it.height * it.width + widerSize
                            }.also {
                                Log.d("CameraMngr", "supported size in capture is ${it[0]}")
                            }
                }.build()
                // This binding with no use cases only provides cameraInfo for the capabilities.
                // The real binding below replaces it.
                val camera = cameraProvider!!.bindToLifecycle(lifecycleOwner, cameraSelector)

                val cameraInfo = camera.cameraInfo
                val cameraCapabilities = buildCapabilities(cameraInfo)
                val builder = ImageCapture.Builder().setResolutionSelector(selector)
                val holder = ImageCaptureHolder(builder).build()
                detector?.capture = ({
                    holder.takePicture(cameraExectutor, object : ImageCapture.OnImageCapturedCallback() {
                        override fun onCaptureSuccess(image: ImageProxy) {
                            val bitmap = image.toBitmap()
                            val cropRect = image.cropRect
                            val degrees = image.imageInfo.rotationDegrees
                            val matrix = Matrix().also {
                                it.postRotate(degrees.toFloat())
                            }
                            // Crops in unrotated coordinates, then rotates, as toBitmap does.
                            val actualBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), matrix, false)

                            // The bitmap has already been copied out, so the frame is released
                            // before the listener runs.
                            image.close()

                            // The picture is delivered on the executor thread, not the main
                            // thread.
                            detectorListener?.onPictureTaken(cameraExectutor, actualBitmap)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            detectorListener?.onPictureTakenFailed(exception.message)
                        }
                    })
                })
                val builderGroup = UseCaseGroup.Builder()
                        .setViewPort(view.viewPort!!)
                        .addUseCase(preview)
                        .addUseCase(analyzer)
                // The capture use case is bound only when the detector enables capture.
                if (detector?.enableCapture == true) {
                    this.camera = cameraProvider!!.bindToLifecycle(lifecycleOwner, cameraSelector, builderGroup.addUseCase(holder.capture).build())
                } else {
                    this.camera = cameraProvider!!.bindToLifecycle(lifecycleOwner, cameraSelector, builderGroup.build())
                }
                // focus should be re-set after binding
                setFocus(view.width, view.height)
                preview.setSurfaceProvider(view.surfaceProvider)
                cameraReadyCallback(cameraCapabilities)
            } catch (e: Exception) {
                // Any setup failure is only logged, and cameraReadyCallback is not called.
                Log.e("CameraMngr", e.message.toString())
            }
        }, ContextCompat.getMainExecutor(view.context))
    }

    private fun analyzeFrame(context: Context, view: PreviewView, imageProxy: ImageProxy) {
        if (disposed) return
        // Frames without an image are closed at once so the next frame can be delivered.
        if (imageProxy.image == null) {
            imageProxy.close()
            return
        }

        val bitmap = toBitmap(imageProxy)
        if (croppedPreviewSize == null) {
            // originalSize is the longer side and actualFromBitmap the shorter one, arranged to
            // match the view orientation. A 1080x1440 frame in a landscape view yields 1440x1080.
            // This is computed once, on the first frame, and reported from the executor thread.
            val originalSize = if (bitmap.width > bitmap.height) bitmap.width else bitmap.height
            val actualFromBitmap = bitmap.width + bitmap.height - originalSize
            croppedPreviewSize = if (view.width > view.height) {
                Size(originalSize, actualFromBitmap)
            } else {
                Size(actualFromBitmap, originalSize)
            }
            previewSizeAvailibility(Size(croppedPreviewSize!!.width, croppedPreviewSize!!.height))
        }

        val interested = interestedRegion(bitmap)
        // Rotation is 0 because toBitmap has already rotated the pixels.
        val image = InputImage.fromBitmap(interested, 0)
        // The analyzer thread blocks until the detector counts this latch down, so only one frame
        // is processed at a time. The detector must count down on every path, or this thread and
        // every task queued behind it stays stuck.
        val detector = detector
        val latch = CountDownLatch(1)
        if (detector == null) latch.countDown()
        if (scannerConfig.supportImageMode || scannerConfig.supportMultiMode) {
            detector?.detectImageAndAnswerMultiple(image, latch) {
                if (it != null) {
                    // Image mode wins over multi mode and also receives the cropped bitmap.
                    if (scannerConfig.supportImageMode) {
                        detectorListener?.onMultiResultCaptured(interested, it)
                    } else {
                        detectorListener?.onMultiResultDetected(it)
                    }
                }
            }
            try {
                // An interrupt, such as the one from shutdownNow in dispose, ends the wait early,
                // and the frame is still closed below.
                latch.await()
            } catch (ignored: InterruptedException) {
            }
        } else {
            detector?.detectImageAndAnswerSingle(image, latch) {
                if (it != null) {
                    detectorListener?.onResultDetected(it)
                }
            }
            try {
                latch.await()
            } catch (ignored: InterruptedException) {
            }
        }
        // Closing the frame only after detection lets KEEP_ONLY_LATEST replace frames that arrive
        // during detection.
        imageProxy.close()
    }
}
