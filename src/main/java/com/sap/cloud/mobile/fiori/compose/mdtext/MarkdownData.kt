package com.sap.cloud.mobile.fiori.compose.mdtext

import android.os.Parcelable

import coil.ImageLoader

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Data class used to wrap data that can be used to enabled Markdown layout and style for [FioriText].
 *
 * @param markdownEnabled Enable Markdown layout and styles.
 * @param onMarkdownTextLayout Callback for when text is laid out. Use to overridden on markdown layout.
 * @param imageLoader A custom image loader. This will be used for rendering markdown images.
 * @param onLinkClicked Callback to observe when a link has been clicked.
 */
@Parcelize
data class MarkdownData(
    val markdownEnabled: Boolean = false,
    val onMarkdownTextLayout: ((Int) -> Unit)? = null,
    val imageLoader: @RawValue ImageLoader? = null,
    val onLinkClicked: ((String) -> Unit)? = null
) : Parcelable
