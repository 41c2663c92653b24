/*
 * Turns a CustomLogo into a Compose Painter by switching on its imageType: resource ids use
 * painterResource, URLs and file paths use Coil's async painter, drawables use the drawable
 * painter, and PAINTER calls the caller's builder.
 */
@file:JvmName("CustomLogoKt")

package com.sap.cloud.mobile.fiori.compose.customization

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import java.io.File

/**
 * Build the Composable Painter based on the special CustomLogo definition.
 * @param customLogo the customer's logo attribute for creating Composable Painter.
 */
@Composable
internal fun buildCustomLogo(customLogo : CustomLogo) : Painter {
    // Because imageType is declared as Enum<ImageType>, this when is not exhaustive and needs the
    // else branch, which reads resId just as RESOURCE does.
    val painter = when (customLogo.imageType) {
        ImageType.RESOURCE -> {
            // A null resId throws NullPointerException here.
            painterResource(id = customLogo.resId!!)
        }
        ImageType.URL -> {
            rememberAsyncImagePainter(customLogo.url)
        }
        ImageType.FILE -> {
            rememberAsyncImagePainter(customLogo.filePath?.let { File(it) })
        }
        ImageType.DRAWABLE -> {
            rememberDrawablePainter(drawable = customLogo.drawable)
        }
        ImageType.PAINTER -> {
            customLogo.painterBuilder!!.invoke()
        }
        else -> {
            painterResource(id = customLogo.resId!!)
        }
    }
    return painter
}
