/*
 * Configures Glide for the app when Glide initializes. GlideUrl loads are routed through the
 * OkHttp client held by ClientProvider, and SVG loading and transcoding are registered. The bitmap
 * pool and disk cache are sized as well. If no client is stored yet, a default one is created and
 * stored, so images and other ClientProvider users share it.
 */
package com.sap.mdk.client.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.mdcInfo
import okhttp3.OkHttpClient
import java.io.InputStream

/**
 * Inject OKHTTP client, before any loads are done with Glide
 */
@GlideModule
internal class GlideOkHttpConfigurator : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replace OkHttp client
        val okHttpInstance = try {
            // ClientProvider.get throws IllegalStateException when no client is set; in that case
            // a default OkHttpClient is stored and then read back.
            ClientProvider.get()
        } catch (e: IllegalStateException) {
            ClientProvider.set(OkHttpClient.Builder().build())
            ClientProvider.get()
        }
        // prepend puts the String-to-InputStream SVG loader ahead of the existing String loaders,
        // and append adds the SVG decoder after the existing InputStream decoders. replace swaps
        // the default GlideUrl loader for OkHttp.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
            .prepend(String::class.java, InputStream::class.java, SvgStringModelLoaderFactory())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            .replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpInstance))
        mdcInfo("-> OKHTTPClient configured with Glide")
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 50 * 1024 * 1024 = 52428800 bytes for the LRU bitmap pool.
        val bitmapPoolSizeBytes = 50 * 1024 * 1024
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSizeBytes.toLong()))

        // 1024^3 = 1073741824 still fits in an Int; it is the 1 GB default, which ImageCacheSizeMB
        // in cache settings can override.
        val diskCacheSizeBytes = 1024 * 1024 * 1024
        val diskCacheSize = CommonUtil.getCacheSize(diskCacheSizeBytes.toLong(), "ImageCacheSizeMB")
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize))
    }

    /**
     * Turning off manifest parsing skips the search for GlideModule entries declared in the
     * manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
