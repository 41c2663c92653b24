/*
 * Describes one attachment file by its Uri. For content Uris, parse fills in the name, extension,
 * MIME type, size and modification date from the content resolver; for file Uris it reads them
 * from the file system. Until parse runs, an instance built from a Uri alone reports empty strings
 * and zeros. The class is Parcelable, so writeToParcel and Creator must keep their fields in the
 * same order. Companion helpers turn byte counts and epoch milliseconds into display text.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

open class DefaultFioriAttachmentItemFile private constructor(
    private val uri: Uri,
    private var fileName: String,
    private var mimeType: String,
    private var fileExtension: String,
    private var fileSize: Double,
    private var fileDate: Long,
    var fileAuthority: String
) : FioriAttachmentItemFile, Parcelable {

    /**
     * Metadata and authority start empty or zero until parse or the caller fills them.
     */
    constructor(uri: Uri) : this(uri, "", "", "", 0.0, 0, "")

    @Throws(Exception::class)
    fun parse(context: Context) {
        // Schemes that match neither branch, such as http, leave every field unchanged.
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val cursor: Cursor =
                    context.contentResolver.query(uri, null, null, null, null)
                        ?: throw Exception("Failed to obtain cursor from the content resolver")

                // Verify if the Uri points to an existent file
                if (cursor.count == 0) {
                    throw Exception("The given Uri doesn't represent any file")
                }

                val displayIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                // getColumnIndex returns -1 for columns the provider does not expose.
                val dateIndex: Int = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                // The cursor must be positioned on its first row before values are read; an empty
                // result was already rejected above.
                cursor.moveToFirst()

                val fileName: String? = cursor.getString(displayIndex)
                val fileSize: Double = cursor.getDouble(sizeIndex)
                // The date is read only when its column index is greater than 0; otherwise it
                // stays 0.
                val fileDate = if (dateIndex > 0) {
                    cursor.getLong(dateIndex)
                } else {
                    0
                }

                cursor.close()

                // Check mimetype
                val fixedMimeType = context.contentResolver.getType(uri).let { type ->
                    if (type.isNullOrEmpty()) {
                        // When the resolver gives no type, the extension of the Uri path is mapped
                        // instead; an unknown extension yields null, which becomes an empty string
                        // below.
                        val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.path)
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl)
                    } else {
                        type
                    }
                }

                // Throws NullPointerException when the provider returns no display name.
                this.fileName = fileName!!
                // Text after the last dot: "a.tar.gz" gives "gz", while "report" without a dot
                // gives "report".
                this.fileExtension = fileName.substringAfterLast(".")
                this.fileSize = fileSize
                this.fileDate = fileDate
                this.mimeType = fixedMimeType ?: ""
            }

            ContentResolver.SCHEME_FILE -> {
                uri.toFile().also { file ->
                    this.fileName = file.name
                    // guessContentTypeFromName returns null for unrecognised names, which is
                    // stored as an empty string.
                    this.mimeType = URLConnection.guessContentTypeFromName(file.name) ?: ""
                    // This reads the name assigned two lines above, so the two assignments must
                    // stay in this order.
                    this.fileExtension = fileName.substringAfterLast(".")
                    this.fileSize = file.length().toDouble()
                    this.fileDate = file.lastModified()
                }
            }
        }
    }

    override fun uri(): Uri = uri

    override fun displayName(): String = fileName

    override fun extension(): String = fileExtension

    override fun mimeType(): String = mimeType

    override fun fileSize(): Double = fileSize

    override fun fileDate(): Long = fileDate

    override fun formattedFileSize(): String = formatFileSize(fileSize)

    override fun formattedFileDate(): String = formatDate(fileDate)

    override fun fileAuthority(): String = fileAuthority

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reads in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(fileName)
        parcel.writeString(mimeType)
        parcel.writeString(fileExtension)
        parcel.writeDouble(fileSize)
        parcel.writeLong(fileDate)
        parcel.writeString(fileAuthority)
    }

    class Creator : Parcelable.Creator<DefaultFioriAttachmentItemFile> {
        override fun createFromParcel(parcel: Parcel): DefaultFioriAttachmentItemFile =
            DefaultFioriAttachmentItemFile(
                parcel.readParcelable<Uri>(DefaultFioriAttachmentItemFile::class.java.classLoader)!!,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readString() ?: ""
            )

        override fun newArray(size: Int): Array<DefaultFioriAttachmentItemFile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultFioriAttachmentItemFile> = Creator()

        private const val KiB = 1024
        private const val MiB = 1048576
        private const val GiB = 1073741824

        private val fileSizeFormat = DecimalFormat("#.##")

        /**
         * Thresholds are strictly greater than each unit: exactly 1024 prints "1024 B" and 1536
         * prints "1.5 kB". The "#.##" pattern keeps at most two decimals and drops trailing zeros.
         */
        fun formatFileSize(fileSize: Double): String = when {
            fileSize > GiB -> "${fileSizeFormat.format(fileSize / GiB)} GB"

            fileSize > MiB -> "${fileSizeFormat.format(fileSize / MiB)} MB"

            fileSize > KiB -> "${fileSizeFormat.format(fileSize / KiB)} kB"

            else -> "${fileSizeFormat.format(fileSize)} B"
        }

        /**
         * Formats epoch milliseconds as day/month/year in the default locale; any formatting
         * exception yields an empty string.
         */
        fun formatDate(date: Long): String {
            return try {
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
