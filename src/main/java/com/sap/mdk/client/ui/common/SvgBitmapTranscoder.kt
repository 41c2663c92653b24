/*
 * Glide transcoder that rasterises a decoded SVG into an ARGB_8888 bitmap at the document's own
 * size, with the content aligned to the top-left.
 */
package com.sap.mdk.client.ui.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG

class SvgBitmapTranscoder : ResourceTranscoder<SVG, Bitmap> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Bitmap> {
        val data = toTranscode.get()
        data.documentPreserveAspectRatio = PreserveAspectRatio.START
        // A width that is not positive falls back to the viewBox width; for example, a viewBox
        // from 0 to 24 gives 24 pixels. Height is chosen the same way.
        val width = data.documentWidth.toInt().let { if (it > 0) it else null } ?: (data.documentViewBox.right - data.documentViewBox.left).toInt()
        val height = data.documentHeight.toInt().let { if (it > 0) it else null } ?: (data.documentViewBox.bottom - data.documentViewBox.top).toInt()
        // The picture is rendered at exactly the bitmap's size and then drawn onto its canvas.
        val picture = data.renderToPicture(width, height)
        val drawable = PictureDrawable(picture)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawPicture(drawable.picture)
        return SimpleResource(bitmap)
    }
}
