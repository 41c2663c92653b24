/*
 * Hands Glide an InputStream for a string model that carries SVG text. The factory builds a
 * loader, and the loader's handles method decides by prefix whether the string is SVG at all. The
 * fetcher turns the string into bytes only when Glide loads it. A data URI is split at its first
 * comma, and the part after it is base64-decoded or URL-decoded according to the header; raw
 * markup is encoded as it stands. The cache key is the whole string, so identical strings share
 * one cached result.
 */
package com.sap.mdk.client.ui.common

import android.util.Base64
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Loads image strings that hold an SVG document itself ("<svg ...>" markup or a
 * "data:image/svg+xml" URI, base64 or plain) as a stream for SvgDecoder. Any other string (URL, path)
 * is left to Glide's own string loaders.
 */
class SvgStringModelLoaderFactory : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> = SvgStringModelLoader()

    override fun teardown() {}

    private class SvgStringModelLoader : ModelLoader<String, InputStream> {
        override fun handles(model: String): Boolean {
            val trimmed = model.trimStart()
            // The checks run on the text after leading whitespace. An XML prolog counts only when
            // "<svg" appears somewhere later in the string, so other XML documents are left to the
            // other loaders.
            return trimmed.startsWith(SVG_DATA_PREFIX) || trimmed.startsWith("<svg") || (trimmed.startsWith("<?xml") && trimmed.contains("<svg"))
        }

        override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
            ModelLoader.LoadData(ObjectKey(model), SvgStringFetcher(model))
    }

    private class SvgStringFetcher(private val model: String) : DataFetcher<InputStream> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val trimmed = model.trimStart()
                val bytes = if (trimmed.startsWith(SVG_DATA_PREFIX)) {
                    // A data URI without a comma gives -1 here, so substring throws and the catch
                    // below reports a load failure.
                    val comma = trimmed.indexOf(',')
                    val header = trimmed.substring(0, comma)
                    val payload = trimmed.substring(comma + 1)
                    // Example: a header "data:image/svg+xml;utf8" does not end with ";base64", so
                    // its payload goes through URLDecoder, which also turns '+' into a space.
                    if (header.endsWith(";base64")) Base64.decode(payload, Base64.DEFAULT)
                    else java.net.URLDecoder.decode(payload, "UTF-8").toByteArray()
                } else {
                    trimmed.toByteArray()
                }
                // The whole document is already in memory, so cleanup and cancel have nothing to
                // release or stop.
                callback.onDataReady(ByteArrayInputStream(bytes))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /**
         * LOCAL tells Glide the bytes did not come from a remote source.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    companion object {
        private const val SVG_DATA_PREFIX = "data:image/svg+xml"
    }
}
