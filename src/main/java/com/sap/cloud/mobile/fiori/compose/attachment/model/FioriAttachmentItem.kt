/*
 * Models one attachment entry: its URI, a file abstraction, a thumbnail handler, up to three text
 * lines plus an optional annotated secondary line, and loading and delete flags. The two flags are
 * kept both as plain private fields and as Compose MutableState copies. The update methods change
 * both, so the UI recomposes and the parcel sees the current value. Thumbnail, description and
 * scaling queries go to the thumbnailHandler with the item's file. Parceling writes fields in a
 * fixed order that Creator reads back in the same order.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.model

import kotlinx.parcelize.parcelableCreator
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.core.net.toFile
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentColors
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentViewModeType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import java.util.UUID

/**
 * Class to define the content of the attachment icon/thumbnail, file name, file details, supplemental information.
 */
public class FioriAttachmentItem private constructor(
    public val id: String = UUID.randomUUID().toString(),
    public val uri: Uri,
    public val file: FioriAttachmentItemFile,
    public val thumbnailHandler: FioriAttachmentItemThumbnailHandler,
    public var primaryInfo: String = "",
    public var secondaryInfo: String? = null,
    public var tertiaryInfo: String? = null,
    private var displayLoadingIndicator: Boolean = false,
    public var annotatedSecondaryInfo: FioriAttachmentItemAnnotationInfo? = null,
    private var enableDeleteAction: Boolean = true,
    public var deleteIcon: FioriIcon? = null
): Parcelable {
    /**
     * Constructor for Attachment Item
     * @param uri The uri of the file.
     * @param id A UUIDstring.
     * @deprecated Use the constructor with [file], [thumbnailHandler], [primaryInfo],
     * [secondaryInfo], [tertiaryInfo] and [displayLoadingIndicator] parameters
     */
    @Deprecated("Use overload with file, thumbnailHandler, primaryInfo, secondaryInfo, tertiaryInfo and displayLoadingIndicator parameters")
    public constructor(uri: Uri, id: String = UUID.randomUUID().toString())
            : this(
        id = id,
        uri = uri,
        file = DefaultFioriAttachmentItemFile(uri),
        thumbnailHandler = DefaultFioriAttachmentItemThumbnailHandler()
    )

    /**
     * Constructor for Attachment Item
     * @param id A UUIDstring.
     * @param file FioriAttachmentItemFile
     * @param thumbnailHandler FioriAttachmentItemThumbnailHandler
     * @param primaryInfo Primary info text
     * @param secondaryInfo Secondary info text
     * @param tertiaryInfo Tertiary info text
     * @param displayLoadingIndicator Whether the loading indicator should be displayed
     */
    public constructor(
        id: String = UUID.randomUUID().toString(),
        file: FioriAttachmentItemFile,
        thumbnailHandler: FioriAttachmentItemThumbnailHandler = DefaultFioriAttachmentItemThumbnailHandler(),
        primaryInfo: String = file.displayName(),
        secondaryInfo: String? = null,
        tertiaryInfo: String? = null,
        displayLoadingIndicator: Boolean = false,
        annotatedSecondaryInfo: FioriAttachmentItemAnnotationInfo? = null,
        enableDeleteAction: Boolean = true,
        deleteIcon: FioriIcon? = null
    ): this(id, file.uri(), file, thumbnailHandler, primaryInfo, secondaryInfo, tertiaryInfo, displayLoadingIndicator, annotatedSecondaryInfo, enableDeleteAction, deleteIcon)

    // store it in a state to ensure composition when updated
    internal val displayLoadingIndicatorState: MutableState<Boolean> = mutableStateOf(displayLoadingIndicator)

    /**
     * Compose-observable copy of enableDeleteAction, read by UI code so toggling deletion triggers
     * recomposition.
     */
    internal val enableDeleteActionState: MutableState<Boolean> = mutableStateOf(enableDeleteAction)

    init {
        displayLoadingIndicatorState.value = displayLoadingIndicator
        enableDeleteActionState.value = enableDeleteAction
    }

    /**
     * Sets the private field, which writeToParcel serializes, and the state, which drives
     * composition, so the two never diverge.
     */
    public fun updateDisplayLoadingIndicator(displayLoadingIndicator: Boolean) {
        this.displayLoadingIndicator = displayLoadingIndicator
        this.displayLoadingIndicatorState.value = displayLoadingIndicator
    }

    /**
     * Same dual write as updateDisplayLoadingIndicator, keeping the parceled flag and the
     * observable flag equal.
     */
    public fun updateEnableDeleteAction(enable: Boolean) {
        this.enableDeleteAction = enable
        this.enableDeleteActionState.value = enable
    }

    /**
     * Get the file name from the uri.
     * @param context Context.
     * @param withExtension Whether the extension should be included in file name. Default is true.
     *
     * @deprecated Use [FioriAttachmentItemFile.displayName]
     */
    @Deprecated("Deprecated", ReplaceWith("FioriAttachmentItemFile.displayName()"))
    @Throws(Exception::class)
    public fun getFileName(context: Context, withExtension: Boolean = true) : String {
        // Stays empty for any scheme other than content or file, so such URIs yield an empty name
        // instead of an error.
        var result: String = ""
        when (uri.scheme) {
            "content" -> {
                // Asks the content provider for only the display-name column of this URI.
                val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                // A null cursor from the resolver raises an exception here rather than a
                // NullPointerException later on.
                cursor?.moveToFirst() ?: throw Exception("Failed to obtain cursor from the content resolver")
                // A cursor with no rows means the URI resolves to nothing, which is reported as an
                // exception.
                if (cursor.count == 0) {
                    throw Exception("The given Uri doesn't represent any file")
                }
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                result = cursor.getString(columnIndex)
                cursor.close()
                if (!withExtension) {
                    // Cuts at the last dot only, so "report.final.pdf" becomes "report.final", and
                    // a name with no dot is returned unchanged.
                    result = result.substringBeforeLast(".")
                }
            }
            ContentResolver.SCHEME_FILE -> {
                // File URIs take the name straight from the path, so the extension is kept
                // whatever withExtension says.
                result = uri.toFile().name
            }
        }
        return result
    }

    /**
     * Get the mime type of the content referred to by a given content URI.
     * @param context Context.
     */
    @Deprecated("Deprecated")
    public fun getMimeType(context: Context) : String? {
        // Prefers the resolver's type. When that is null or empty, it falls back to the path
        // extension: a path ending "photo.jpg" gives "jpg" and then "image/jpeg" from MimeTypeMap.
        var mimeType: String? = context.contentResolver.getType(uri)
        if (mimeType.isNullOrEmpty()) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.path) ?: return null
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return mimeType
    }

    /**
     * Get Icon associated with file type.
     * @param context Context.
     */
    @Composable
    @Deprecated("Deprecated", ReplaceWith("getThumbnail"))
    public open fun getThumbnailIcon(context: Context): FioriIcon? {
        val mimeType: String? = getMimeType(context)
        // Substring match, so "image/png" or "video/mp4" returns no icon and the caller shows the
        // media itself.
        if (mimeType?.isNotEmpty() == true && (mimeType.contains("image") || mimeType.contains("video"))) {
            // when it is an image or video, we do not use an icon
            return null
        }
        val tintColor = when {
            // Only the help icon, chosen for unrecognized MIME types, gets the T2 tint. Every
            // other icon gets a null tint and keeps its default coloring.
            DefaultFioriAttachmentItemThumbnailHandler.getDefaultResId(mimeType) == R.drawable.ic_sap_icon_sys_help -> {
                // the default color for mime type we do not recognize.
                MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
            }
            else -> {
                null
            }
        }
        return FioriIcon(resId = DefaultFioriAttachmentItemThumbnailHandler.getDefaultResId(mimeType), tint = tintColor)
    }

    /**
     * Retrieve the content description for the icon displayed
     * @param context Context.
     */
    @Composable
    @Deprecated("Deprecated", ReplaceWith("getThumbnailContentDescription"))
    public open fun getThumbnailIconContentDescription(context: Context): String {
        return stringResource(id = R.string.attachment_item_icon_desc)
    }

    /**
     * Check if the icon should be scaled down
     * @param context Context.
     *
     * @deprecated Use [isScaledThumbnail]
     */
    @Deprecated("Deprecated", ReplaceWith("isScaledThumbnail"))
    public open fun scaleGridThumbnailIcon(context: Context): Boolean {
        val mimeType: String? = getMimeType(context)
        if (mimeType != null) {
            // Non-media types are scaled down in the grid, while images and videos fill it. A null
            // MIME type means no scaling.
            return !(mimeType.contains("image") || mimeType.contains("video"))
        }
        return false
    }

    @Composable
    internal fun getThumbnail(
        colors: FioriAttachmentColors,
        viewModeType: FioriAttachmentViewModeType
    ): FioriImage {
        // Delegates to the handler with the item's file, so custom handlers decide the image for
        // each view mode and color set.
        return thumbnailHandler.getThumbnail(file, viewModeType, colors)
    }

    @Composable
    internal fun getThumbnailContentDescription(): String {
        return thumbnailHandler.getThumbnailContentDescription(file)
    }

    @Composable
    internal fun isScaledThumbnail(): Boolean {
        return thumbnailHandler.isScaledThumbnail(file)
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is a contract with Creator.createFromParcel. Reordering or adding a
     * field on one side without the other misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(uri, flags)
        // writeValue is used for file and thumbnailHandler, so their runtime types must be ones
        // Parcel can write. They are cast back to the interfaces on read.
        out.writeValue(file)
        out.writeValue(thumbnailHandler)
        out.writeString(primaryInfo)
        out.writeString(secondaryInfo)
        out.writeString(tertiaryInfo)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back as "not zero".
        out.writeInt(if (displayLoadingIndicator) 1 else 0)
        // A presence flag precedes the optional annotation, so the reader knows whether to call
        // the annotation creator or use null.
        if (annotatedSecondaryInfo == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            annotatedSecondaryInfo!!.writeToParcel(out, flags)
        }
        out.writeInt(if (enableDeleteAction) 1 else 0)
        out.writeParcelable(deleteIcon, flags)
    }

    public class Creator : Parcelable.Creator<FioriAttachmentItem> {
        override fun createFromParcel(parcel: Parcel): FioriAttachmentItem {
            // Null strings read back as "" for id and primaryInfo, and a null URI becomes
            // Uri.EMPTY. The nullable info strings and deleteIcon keep null.
            return FioriAttachmentItem(
                id = parcel.readString() ?: "",
                uri = parcel.readParcelable<Uri?>(FioriAttachmentItem::class.java.classLoader) ?: Uri.EMPTY,
                file = parcel.readValue(FioriAttachmentItem::class.java.classLoader) as FioriAttachmentItemFile,
                thumbnailHandler = parcel.readValue(FioriAttachmentItem::class.java.classLoader) as FioriAttachmentItemThumbnailHandler,
                primaryInfo = parcel.readString() ?: "",
                secondaryInfo = parcel.readString(),
                tertiaryInfo = parcel.readString(),
                displayLoadingIndicator = parcel.readInt() != 0,
                annotatedSecondaryInfo = if (parcel.readInt() == 0) null else parcelableCreator<FioriAttachmentItemAnnotationInfo>().createFromParcel(
                    parcel
                ),
                enableDeleteAction = parcel.readInt() != 0,
                deleteIcon = parcel.readParcelable<FioriIcon?>(FioriAttachmentItem::class.java.classLoader)
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<FioriAttachmentItem?> {
            return Array<FioriAttachmentItem?>(size) { null }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FioriAttachmentItem> = Creator()
    }
}
