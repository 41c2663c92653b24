package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentColors
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentViewModeType
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import kotlinx.parcelize.Parcelize

/**
 * A helper class to provide [FioriAttachmentItem] thumbnails.
 * @see FioriAttachmentItemThumbnailHandler
 */
@Parcelize
open class DefaultFioriAttachmentItemThumbnailHandler: FioriAttachmentItemThumbnailHandler, Parcelable {

    /**
     * Retrieve a thumbnail for the [FioriAttachmentItem].
     * @param itemFile the [FioriAttachmentItemFile] that provides file details to base thumbnail off of.
     * Defaults to [DefaultFioriAttachmentItemThumbnailHandler.getDefaultResId] if the file's mime type is neither an image nor a video.
     * @return the [FioriImage] thumbnail.
     */
    @Composable
    override fun getThumbnail(itemFile: FioriAttachmentItemFile, viewModeType: FioriAttachmentViewModeType, colors: FioriAttachmentColors): FioriImage {
        val mimeType = itemFile.mimeType()
        val isImage = mimeType.isNotEmpty() && mimeType.contains("image")
        val isVideo = mimeType.isNotEmpty() && mimeType.contains("video")
        return if (isImage || isVideo) {
            FioriImage(
                contentScale = run {
                    // Grid tiles fill height only when isScaledThumbnail, which subclasses may
                    // override, returns true; every other case crops to fill the thumbnail.
                    if (isScaledThumbnail(itemFile) && viewModeType == FioriAttachmentViewModeType.GRID)
                        ContentScale.FillHeight
                    else ContentScale.Crop

                },
                contentDescription = getThumbnailContentDescription(itemFile),
                painterBuilder = {
                    @Suppress("DEPRECATION")
                    if (isImage) rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(itemFile.uri()).build())
                    else rememberAsyncImagePainter(
                        model = itemFile.uri(),
                        imageLoader = ImageLoader.Builder(LocalContext.current).components {
                            // Coil's default loader does not decode video; this decoder supplies a
                            // frame from the video as the thumbnail.
                            add(VideoFrameDecoder.Factory())
                        }.crossfade(true).build()
                    )
                }
            )
        } else {
            // Anything that is neither image nor video gets a tinted static icon chosen by
            // getDefaultResId.
            FioriImage(
                resId = getDefaultResId(itemFile.mimeType()),
                color = colors.attachmentItemThumbnailTintColor().value,
                contentDescription = getThumbnailContentDescription(itemFile)
            )
        }
    }

    /**
     * The same localized description is returned for every file.
     */
    @Composable
    override fun getThumbnailContentDescription(itemFile: FioriAttachmentItemFile): String {
        return stringResource(id = R.string.attachment_item_icon_desc)
    }

    @Composable
    override fun isScaledThumbnail(itemFile: FioriAttachmentItemFile): Boolean {
        // True for any type that is neither image nor video, including an empty one.
        val mimetype = itemFile.mimeType()
        return !mimetype.contains("image") && !mimetype.contains("video")
    }

    companion object {
        /**
         * A helper function to retrieve the default thumbnail resource (generic icon), specific to the given [mimeType].
         * If the [mimeType] is null, empty or unknown, a default generic help icon is supplied.
         * @param mimeType the mime type to check for an associated drawable for.
         * @return the drawable resource id
         */
        internal fun getDefaultResId(mimeType: String?): Int {
            if (mimeType.isNullOrEmpty())return R.drawable.ic_sap_icon_sys_help
            // First match wins and matching is case-sensitive: "text/csv" gets the CSV icon,
            // "text/xml" the Excel icon, and an officedocument presentation type the PPT icon
            // rather than the text icon.
            return when {
                mimeType.contains("audio")->R.drawable.ic_sap_icon_attachment_audio
                mimeType.contains("csv")||mimeType.contains("comma-separated-values")->R.drawable.ic_sap_icon_document_csv
                mimeType.contains("presentation") || mimeType.contains("slideshow") || mimeType.contains("powerpoint")|| mimeType.contains("PPS")->R.drawable.ic_sap_icon_ppt_attachment
                mimeType.contains("pdf")->R.drawable.ic_sap_icon_pdf_attachment
                mimeType.contains("excel")||mimeType.contains("xls")||(mimeType.contains("xml") && !mimeType.contains("wordprocessingml"))->R.drawable.ic_sap_icon_excel_attachment
                mimeType.contains("txt") || mimeType.contains("document") || mimeType.contains("doc") || mimeType.contains("text")->R.drawable.ic_sap_icon_attachment_text
                else->R.drawable.ic_sap_icon_sys_help
            }
        }
    }
}
