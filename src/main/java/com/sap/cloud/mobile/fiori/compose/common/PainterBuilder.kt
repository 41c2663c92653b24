/*
 * Turns FioriIcon and FioriImage descriptions into Compose painters, and sets up the process-wide
 * Coil image loader that URL images use. Each build overload switches on the type tag and reads
 * only the matching field, which must be non-null or the `!!` throws. setupImageLoader registers a
 * factory with the given OkHttp client and either a sized memory cache or none. Coil builds its
 * loader from that factory when first needed, so call it before any URL image loads.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.compose.rememberAsyncImagePainter
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.google.accompanist.drawablepainter.rememberDrawablePainter

import okhttp3.OkHttpClient

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions.
 */
internal class PainterBuilder private constructor() {
    companion object {
        /**
         * This is the default share of app memory for the image cache; if 200 MB is available, 0.2
         * caps the cache near 40 MB.
         */
        private const val MEM_CACHE_PERCENT = 0.2 // 20%

        fun setupImageLoader(context: Context,
                             okHttpClient: OkHttpClient,
                             isCacheEnabled: Boolean = true,
                             memoryCachePercent: Double = MEM_CACHE_PERCENT) {
            // This replaces Coil's singleton loader factory; newImageLoader runs only when Coil
            // first needs a loader.
            Coil.setImageLoader(
                FioriImageLoaderFactory(context, okHttpClient, isCacheEnabled, memoryCachePercent)
            )
        }

        @Composable
        fun build(icon: FioriIcon): Painter {
            return when (icon.iconType) {
                IconType.RESOURCE -> {
                    painterResource(id = icon.resId!!)
                }
                IconType.IMAGEVECTOR -> {
                    rememberVectorPainter(icon.imageVector!!)
                }
                IconType.BITMAP -> {
                    BitmapPainter(icon.bitmap!!.asImageBitmap())
                }
                IconType.PAINTER -> {
                    icon.painterBuilder!!.invoke()
                }
            }
        }

        @Composable
        fun build(image: FioriImage, listener: ImageRequest.Listener? = null): Painter {
            return when (image.imageType) {
                ImageType.DRAWABLE -> {
                    rememberDrawablePainter(image.drawable)
                }
                ImageType.RESOURCE -> {
                    painterResource(id = image.resId!!)
                }
                ImageType.URL -> {
                    // The request uses the composition's context. A non-null listener receives
                    // this request's start, success, error and cancel callbacks.
                    rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current)
                        .data(image.url)
                        .listener(listener)
                        .build())
                }
                ImageType.BITMAP -> {
                    BitmapPainter(image.bitmap!!.asImageBitmap())
                }
                ImageType.PAINTER -> {
                    image.painterBuilder!!.invoke()
                }
            }
        }
    }

    private class FioriImageLoaderFactory(
        val context: Context,
        val okHttpClient: OkHttpClient,
        val isCacheEnabled: Boolean,
        val memoryCachePercent: Double
    ) : ImageLoaderFactory {
        override fun newImageLoader(): ImageLoader {
            val builder = ImageLoader.Builder(context)
                .crossfade(true)
                .okHttpClient { okHttpClient }
            // With caching off, the memory cache is disabled by policy instead of being sized to
            // zero; disk caching keeps the builder default.
            if (isCacheEnabled) {
                builder.memoryCache {
                    MemoryCache.Builder(context)
                        .maxSizePercent(memoryCachePercent)
                        .build()
                }
            } else {
                builder.memoryCachePolicy(CachePolicy.DISABLED)
            }
            return builder.build()
        }
    }
}
