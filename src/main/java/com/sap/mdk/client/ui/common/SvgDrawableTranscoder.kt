/*
 * Glide transcoder that wraps a decoded SVG in a PictureDrawable without rasterising it.
 */
package com.sap.mdk.client.ui.common

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        // No size is passed, so the SVG's own width and height set the picture size.
        val picture = svg.renderToPicture()
        return SimpleResource(PictureDrawable(picture))
    }
}
