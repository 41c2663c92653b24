package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.coroutines.launch

private val TAG: String = "ImageViewer"

/**
 * This defines the max image dimension of a single side when viewing an image, like the size of image.maxWidth or image.maxHeight.
 * When the width or height of an input image exceed it, the host application may produce the OOM or performance issue. So it provides
 * such an option to let you define and make the adjustment about the valid input image.
 */
val MaxImageDimension = staticCompositionLocalOf { 3200 * 2 }

@Composable
fun FioriImageViewer(modifier: Modifier, file: File) {
    BoxWithConstraints(modifier = modifier) {
        val density = LocalDensity.current

        val maxImageDimension = MaxImageDimension.current

        val windowWidth = with(density) { maxWidth.toPx() }
        val windowHeight = with(density) { maxHeight.toPx() }

        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(options, maxImageDimension, maxImageDimension)
        // inJustDecodeBounds is still true, so this pass decodes no pixels; it only rewrites
        // outWidth/outHeight to the sampled size used as imageWidth/imageHeight.
        BitmapFactory.decodeFile(file.absolutePath, options)
        val degree = getImageDegree(file)
        val rotatedSideways = degree == 90 || degree == 270
        val imageHeight = if (rotatedSideways) options.outWidth else options.outHeight
        val imageWidth = if (rotatedSideways) options.outHeight else options.outWidth
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        // Fits the image inside the window at its aspect ratio. For 4000x3000 in 1080x1920: 1.333
        // * 1920 = 2560 > 1080, so the fitted size is 1080x810.
        val adjustedWindowWidth = if (imageAspectRatio * windowHeight > windowWidth) {
            windowWidth
        } else {
            imageAspectRatio * windowHeight
        }
        val adjustedWindowHeight = if (imageAspectRatio * windowHeight > windowWidth) {
            windowWidth / imageAspectRatio
        } else {
            windowHeight
        }

        val key = file.absolutePath
        val bitmap = remember(key) {
            decodeBitmapFromFile(file, adjustedWindowWidth.toInt(), adjustedWindowHeight.toInt(), false)?.run {
                if (degree != 0) {
                    val newBitmap = bitmapRotate(this, degree)

                    Bitmap.createScaledBitmap(newBitmap, imageWidth, imageHeight, true)
                } else {
                    // Scales the preview to the size the background decode produces, since both
                    // use the same bound and default sampling, so the remembered render state's
                    // bitmap size still fits the later bitmap.
                    Bitmap.createScaledBitmap(this, imageWidth, imageHeight, true)
                }
            }
        } ?: return@BoxWithConstraints

        // Starts with the preview and is replaced by the full decode.
        val bitmapToBeDisplayed = remember { mutableStateOf(bitmap) }
        val coroutineScope = rememberCoroutineScope()

        LaunchedEffect(file.absolutePath) {
            // Decodes the full-size bitmap off the main thread, then sets the state on the
            // composition's scope, so the preview stays until it is ready.
            Executors.newSingleThreadExecutor().submit(
                Runnable {
                    val calculatedBitmap = decodeBitmapFromFile(file, maxImageDimension, maxImageDimension)!!

                    val newCalulatedBitmap = if (degree != 0) {
                        bitmapRotate(calculatedBitmap, degree, maxImageDimension)
                    } else {
                        calculatedBitmap
                    }

                    coroutineScope.launch {
                        bitmapToBeDisplayed.value = newCalulatedBitmap
                    }
                }
            )
        }

        // The zoom limit is the dimension bound over the fitted size's longer side, e.g. 6400 /
        // 1080 ≈ 5.9.
        val maxZoomFactor = MaxImageDimension.current / max(adjustedWindowWidth, adjustedWindowHeight)
        val bmpSize = with(bitmapToBeDisplayed.value) { Size(width.toFloat(), height.toFloat()) }
        val renderState = rememberRenderState(windowWidth, windowHeight, adjustedWindowWidth, adjustedWindowHeight, maxZoomFactor, bmpSize)

        // Draws only the part of the bitmap chosen by the render state, so pan and zoom change the
        // source region.
        val painter = BitmapPainter(
            image = bitmapToBeDisplayed.value.asImageBitmap(),
            srcOffset = renderState.topLeft,
            srcSize = renderState.rasterizedSize
        )

        val imageModifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTransformGestures { centroid, pan, zoom, _ ->
                    renderState.rasterize(centroid, pan, zoom)
                }
            }

        Image(painter = painter, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Fit)
    }
}

/**
 * Remembers a [RenderState] that is kept across saved instance state through a [Bundle].
 */
@Composable
private fun rememberRenderState(
    windowWidth: Float,
    windowHeight: Float,
    widthInitial: Float,
    heightInitial: Float,
    maxZoom: Float,
    bitmapSize: Size
): RenderState {
    val saver = object : Saver<RenderState, Bundle> {

        override fun SaverScope.save(value: RenderState): Bundle {
            val bundle = Bundle()
            // Only the center and full width are saved; window, bitmap and zoom limits are rebuilt
            // from the current arguments on restore.
            bundle.putFloat("x", value.centerOfWindowInFullImage.x)
            bundle.putFloat("y", value.centerOfWindowInFullImage.y)
            bundle.putFloat("width", value.fullWidth)

            return bundle
        }

        override fun restore(value: Bundle): RenderState {
            return RenderState(windowWidth, windowHeight, widthInitial, heightInitial, bitmapSize, maxZoom).apply {
                recover(value.getFloat("width"), Offset(x = value.getFloat("x"), y = value.getFloat("y")))
            }
        }
    }

    // The Unit key keeps one RenderState for the composition, so later window or bitmap sizes do
    // not replace it; only a restore picks up the current arguments.
    return rememberSaveable(Unit, saver = saver) {
        RenderState(windowWidth, windowHeight, widthInitial, heightInitial, bitmapSize, maxZoom)
    }
}

/**
 * A maxDimension of 0 uses the whole bitmap; otherwise each side of the region taken from the
 * top-left is capped.
 */
fun bitmapRotate(bitmap: Bitmap, degree: Int, maxDimension: Int = 0): Bitmap {
    var bmp = bitmap
    val matrix = Matrix()
    matrix.postRotate(degree.toFloat())
    // The source region may not exceed the bitmap itself
    bmp = Bitmap.createBitmap(bmp, 0, 0, if (maxDimension == 0) bmp.width else minOf(maxDimension, bmp.width), if (maxDimension == 0) bmp.height else minOf(maxDimension, bmp.height), matrix, true)
    return bmp
}

/**
 * Orientations other than the three rotations, including mirrored ones, give 0.
 */
private fun getImageDegree(file: File): Int {
    val exif = ExifInterface(file.absolutePath)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    var degree = 0

    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            degree = 90
        }

        ExifInterface.ORIENTATION_ROTATE_180 -> {
            degree = 180
        }

        ExifInterface.ORIENTATION_ROTATE_270 -> {
            degree = 270
        }
    }

    return degree
}

private fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int,
    lowerThanBoundSize: Boolean = true
): Int {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    // With lowerThanBoundSize false the halved sizes are tested, so both sides stay at or above
    // the request. For 4000x3000 and a 1080x810 request this gives 2 (2000x1500); with true it
    // gives 4 (1000x750).
    val ratio = if (lowerThanBoundSize) 1 else 2
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / ratio
        val halfWidth = width / ratio
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * Decode and sample down a bitmap from a file to the requested width and height.
 *
 * @param file File to read the image from
 * @param reqWidth The requested width of the resulting bitmap
 * @param reqHeight The requested height of the resulting bitmap
 * @return A bitmap sampled down from the original with the same aspect ratio and dimensions
 * that are equal to or greater than the requested width and height
 */
internal fun decodeBitmapFromFile(file: File, reqWidth: Int, reqHeight: Int, lowerThanBoundSize: Boolean = true): Bitmap? {
    // First decode with inJustDecodeBounds=true to check dimensions
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeFile(file.absolutePath, options)
    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, lowerThanBoundSize)
    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false
    // Returns null when the file cannot be decoded.
    return BitmapFactory.decodeFile(file.absolutePath, options)
}
