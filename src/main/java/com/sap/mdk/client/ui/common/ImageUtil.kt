/*
 * Turns image strings (app or Android resource references, local file paths, https URLs, base64
 * data URIs holding SVG, PDF or raster data) into Bitmaps and BitmapDrawables, and adds helpers
 * for sizing, rotating and styling images. loadBitmap chooses the source by checks in a fixed
 * order and is reached through stringToBitmapDrawable, which turns any thrown exception into a
 * drawable with a null bitmap. getImageDrawableAsynch sends https and file strings to Glide's
 * callbacks and everything else to that synchronous path, then tints alwaystemplate data images
 * before calling the handler. The object holds only constants, so there is no shared mutable
 * state.
 */
package com.sap.mdk.client.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.VectorDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.foundation.mdcInfo
import com.sap.mdk.client.foundation.mdcWarn
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandler
import com.sap.mdk.client.ui.styling.StylingHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.io.use

object ImageUtil {
    const val RES_ANDROID_PREFIX = "res-android://"
    private const val RES_PREFIX = "res://"
    private const val IMG_ALWAYS_TEMPLATE = "alwaystemplate"
    private const val FONT_ICON_CUSTOM_SIZE = "customsize"
    private const val BASE64_DATA_IMG_PREFIX = "data:image"
    private const val PDF_PREFIX = "data:application/pdf"
    private const val SVG_PREFIX = "$BASE64_DATA_IMG_PREFIX/svg+xml"

    /**
     * If parsing fails, null is returned; if rendering throws after the bitmap is created, that
     * bitmap is still returned. The image is drawn at the SVG's document width and height.
     */
    fun svgStringToBitmap(imageString: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val svg = SVG.getFromString(imageString)
            bitmap = Bitmap.createBitmap(
                svg.documentWidth.toInt(),
                svg.documentHeight.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            svg.renderToCanvas(canvas)
        } catch (e: Exception) {
            mdcError("svgStringToBitmap: %s", e.message)
        }
        return bitmap
    }

    /**
     * imageWidthInDp only affects base64 raster data, where -1 or any non-positive value means a
     * 100dp target. Any exception, such as a failed Glide download, yields a drawable whose bitmap
     * is null.
     */
    fun stringToBitmapDrawable(imageString: String, context: Context, imageWidthInDp: Float = -1f): BitmapDrawable {
        val bitmap = try {
            loadBitmap(imageString, context, imageWidthInDp)
        } catch (e: Exception) {
            null
        }
        return BitmapDrawable(context.resources, bitmap)
    }

    private fun loadBitmap(imageString: String, context: Context, imageWidthInDp: Float): Bitmap? {
        return when {
            // The order of branches matters: resource prefixes win over file paths, and https wins
            // over data URIs that happen to contain it.
            imageString.startsWith(RES_PREFIX) || imageString.startsWith(RES_ANDROID_PREFIX) -> { //Resource Image
                val packageName = context.packageName
                val resizedRes = if (imageString.startsWith(RES_ANDROID_PREFIX)) "android" else packageName
                val resWithoutPrefix = imageString.substring(imageString.indexOf("/") + 2)
                val resourceId = context.resources.getIdentifier(resWithoutPrefix, "drawable", resizedRes)
                var bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
                // decodeResource gives null for XML vector resources, so those are drawn onto a
                // bitmap at their intrinsic size; any other drawable type leaves the result null.
                if (bitmap == null) {
                    val vectorDrawable = ContextCompat.getDrawable(context, resourceId)
                    if (vectorDrawable is VectorDrawable) {
                        bitmap = Bitmap.createBitmap(
                            vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                        vectorDrawable.draw(canvas)
                    }
                }
                bitmap
            }
            // Files that exist on disk are decoded at full size, with no sampling.
            File(imageString).exists() -> {
                //Local cache Image
                BitmapFactory.decodeFile(imageString)
            }
            imageString.indexOf("https://") != -1 -> {
                val futureTarget = GlideApp.with(context).asBitmap().load(imageString).submit()
                val bitmap = futureTarget.get()
                mdcInfo("Image is being loaded from URL : %s", imageString)
                bitmap
            }
            // Plain http URLs produce no bitmap, so the caller gets an empty drawable.
            imageString.indexOf("http://") != -1 -> {
                null // will only load https urls.
            }
            // SVG data is checked before the generic base64 branch, because BitmapFactory cannot
            // decode SVG.
            imageString.indexOf(SVG_PREFIX) > -1 -> {
                val base64Str = imageString.substring(imageString.indexOf(",") + 1)
                val imageByteData = Base64.decode(base64Str, Base64.DEFAULT)
                svgStringToBitmap(String(imageByteData))
            }
            else -> {
                // Image from Base64 data
                val base64Str = imageString.substring(imageString.indexOf(",") + 1)
                // The payload is whatever follows the first comma; with no comma, indexOf gives
                // -1, so the whole string is decoded.
                val imageByteData = Base64.decode(base64Str, Base64.DEFAULT)
                if (imageString.indexOf(PDF_PREFIX) > -1) {
                    renderPdf(imageByteData)
                } else {
                    // E.g. at 480 dpi the 100dp default becomes 300px, which is used as both
                    // bounds, so sampling keeps each dimension at or above 300 where possible.
                    val widthInPixel = convertDpToPixel(if (imageWidthInDp > 0) imageWidthInDp else 100f)
                    decodeSampledBitmapFromByteData(imageByteData, widthInPixel, widthInPixel)
                }
            }
        }
    }

    /**
     * The bytes are written to a temp file because PdfRenderer reads from a ParcelFileDescriptor.
     * Only the first page is rendered, at the page's own width and height. Exceptions other than
     * IOException are swallowed, and whatever bitmap was set is returned.
     */
    private fun renderPdf(imageByteData: ByteArray): Bitmap? {
        val tempFile = File.createTempFile("PDF", null, null)
        var bitmap: Bitmap? = null
        try {
            try {
                FileOutputStream(tempFile).use { strem -> strem.write(imageByteData) }
            } catch (e: IOException) {
                mdcError("stringToBitmapDrawable: %s", e.message)
            }
            try {
                ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                    PdfRenderer(fd).use { renderer ->
                        if (renderer.pageCount > 0) {
                            val page = renderer.openPage(0)
                            bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            // The !! is needed because a var captured in a lambda cannot be
                            // smart-cast.
                            page.render(bitmap!!, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            page.close()
                        }
                    }
                }
            } catch (e: IOException) {
                mdcError("stringToBitmapDrawable: %s", e.message)
            }
            // A failed delete is only logged.
            if (!tempFile.delete()) mdcWarn("delete tempFile failed")
        } catch (e: Exception) {
        }
        return bitmap
    }

    fun RotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // With filtering on and the rotation matrix, the result is sized to the rotated bounds,
        // e.g. rotating 200x100 by 90 degrees gives 100x200.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Any string containing "https" or naming an existing file goes through Glide, and the handler
     * is called later from Glide's callback. Other strings are decoded synchronously, and the
     * handler runs before this returns. cbParams are passed to the handler unchanged.
     */
    fun getImageDrawableAsynch(
        imageString: String,
        context: Context,
        renderAsAlwaysTemplate: Boolean,
        colorFilter: Int?,
        handler: ImageResponseHandler,
        vararg cbParams: String
    ) {
        if (imageString.indexOf("https") != -1 || File(imageString).exists()) {
            val imageWidth = convertDpToPixel(100f)
            GlideApp.with(context).asDrawable().load(imageString).into(object : CustomTarget<Drawable?>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    drawable: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    val receivedImage: BitmapDrawable?

                    if (drawable is BitmapDrawable) {
                        receivedImage = drawable
                    } else if (drawable is PictureDrawable) {
                        val bitmap =
                            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        canvas.drawPicture(drawable.picture)
                        receivedImage = BitmapDrawable(context.resources, bitmap)
                    } else {
                        receivedImage = null

                    }

                    // The tint applies only when the flag is set, the string is a data:image URI,
                    // and it contains "alwaystemplate".
                    if (renderAsAlwaysTemplate && imageString.startsWith(BASE64_DATA_IMG_PREFIX) && imageString.indexOf(IMG_ALWAYS_TEMPLATE) != -1) {
                        // if the image name contains alwaystemplate render it in default background color.
                        if (colorFilter != null) {
                            // SRC_ATOP paints the color only over existing pixels and keeps their
                            // alpha, so the image becomes a one-color silhouette.
                            receivedImage?.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)
                        }
                    }
                    handler.onSuccess(receivedImage, *cbParams)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    handler.onFailure(errorDrawable, *cbParams)
                }
            })
        } else {
            // This decodes on the calling thread, and the drawable may hold a null bitmap if
            // decoding failed.
            val imageDrawable = stringToBitmapDrawable(imageString, context)
            var returnedImage = imageDrawable
            if (renderAsAlwaysTemplate && imageString.startsWith(BASE64_DATA_IMG_PREFIX) && imageString.indexOf(
                    IMG_ALWAYS_TEMPLATE
                ) != -1
            ) {
                if (colorFilter != null) {
                    returnedImage = imageDrawable
                    // The color filter is set on the drawable itself.
                    returnedImage.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)
                }
            }
            handler.onSuccess(returnedImage, *cbParams)
        }
    }

    fun isFontIconImageHavingCustomSize(imageString: String): Boolean {
        // Matches "customsize" anywhere in the string.
        return (imageString.indexOf(FONT_ICON_CUSTOM_SIZE) > -1)
    }

    fun updateImageViewScaleTypeAndStyle(imageView: ImageView, imageString: String?, imageStyle: String?) {
        if (!imageString.isNullOrEmpty()) {
            // CENTER shows the icon at its own size, and FIT_CENTER scales it to fit while keeping
            // its aspect ratio. Null or empty strings leave the scale type unchanged.
            imageView.scaleType = if (imageString.indexOf(FONT_ICON_CUSTOM_SIZE) > -1) ImageView.ScaleType.CENTER
            else ImageView.ScaleType.FIT_CENTER
        }
        if (!imageStyle.isNullOrEmpty()) {
            //Update only if background color is available
            val backgroundColor = StylingHelper.getBackgroundColorFromStyle(imageStyle)
            // When the style yields no color, the view's background is left as it is.
            backgroundColor?.let { imageView.setBackgroundColor(backgroundColor)
            }
        }
    }

    fun convertDpToPixel(dp: Float): Int {
        // Uses the system display metrics rather than a Context, e.g. at 420 dpi the factor is
        // 2.625, so 100dp is 262.5 and rounds to 263.
        return Math.round(dp * (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
    }

    fun decodeSampledBitmapFromByteData(
        imageByteData: ByteArray,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            // The first pass only fills outWidth and outHeight, without allocating pixels.
            inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imageByteData, 0, imageByteData.size, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            BitmapFactory.decodeByteArray(imageByteData, 0, imageByteData.size, this)
        }
    }

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = with(options) { outHeight to outWidth }
        var inSampleSize = 1
        // E.g. a raw 2000x1500 with a 300x300 request: the halves are 1000x750, the factor goes 1
        // to 2 to 4, then 1000/4 = 250 < 300 stops it, so 4 is returned and the decode is 500x375.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * The size is in dp. A missing dimension is derived from the intrinsic aspect ratio with
     * integer division, e.g. width 40 on a 200x100 drawable gives height 20. If neither dimension
     * is positive, the original drawable is returned.
     */
    fun resize(drawable: BitmapDrawable, size: Size, res: Resources?): BitmapDrawable {
        val bmp = drawable.bitmap
        val resizedBitmap: Bitmap? = if (size.width > 0) {
            val height = if (size.height > 0) {
                size.height
            } else {
                // Scale height based on ratio
                size.width * drawable.intrinsicHeight / drawable.intrinsicWidth
            }
            // With filter set to false, scaling uses nearest-neighbour sampling rather than
            // bilinear smoothing.
            Bitmap.createScaledBitmap(bmp,
                LayoutUtil.getInstance().dpToPixel(size.width),
                LayoutUtil.getInstance().dpToPixel(height), false)
        } else if (size.height > 0) {
            // Scale width based on ratio
            val width = size.height * drawable.intrinsicWidth / drawable.intrinsicHeight
            Bitmap.createScaledBitmap(bmp,
                LayoutUtil.getInstance().dpToPixel(width),
                LayoutUtil.getInstance().dpToPixel(size.height), false)
        } else {
            null
        }
        return if (resizedBitmap != null) {
            BitmapDrawable(res, resizedBitmap)
        } else {
            drawable
        }
    }

    /**
     * A style id of 0 means the name was not found, and then block is never called. Width and
     * height fall back to WRAP_CONTENT when the style omits them, and src falls back to 0. The
     * TypedArray is recycled after block returns.
     */
    fun getImageInfoByStyle(context: Context, styleName: String, block: (ImageInfo) -> Unit) {
        var styleId: Int? = context.resIdByName(styleName, "style")
        if (styleId == 0) styleId = null
        styleId?.let{
            val typedArray = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.src))
            val width = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            val height = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT)
            val src = typedArray.getResourceId(2, 0)
            block(ImageInfo(src, width, height))
            typedArray.recycle()
        }
    }
}
