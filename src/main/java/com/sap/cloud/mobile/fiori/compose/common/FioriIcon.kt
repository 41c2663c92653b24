/*
 * Describes an icon whose image comes from a resource id, bitmap, image vector or composable
 * painter lambda, tagged by an IconType, with optional tint, content description and background
 * color. Each secondary constructor sets the tag and its one source field, leaving the others
 * null. toPainter hands the whole icon to PainterBuilder, and writeToParcel and CREATOR must
 * handle the same fields in the same order.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.Bitmap
import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector

data class FioriIcon(
    val iconType: IconType,
    val resId: Int? = null,
    val bitmap: Bitmap? = null,
    val imageVector: ImageVector? = null,
    val tint: Color? = null,
    val contentDescription: String? = "",
    val painterBuilder: (@Composable () -> Painter)? = null,
    val backgroundColor: Color = Color.Transparent
) : FioriImageResource(), Parcelable {

    // Multi-Constructors
    constructor(
        resId: Int,
        tint: Color? = null,
        contentDescription: String? = "",
        backgroundColor: Color = Color.Transparent
    ) : this(
        IconType.RESOURCE,
        resId,
        null,
        null,
        tint,
        contentDescription,
        null,
        backgroundColor
    )

    constructor(
        bitmap: Bitmap,
        tint: Color? = null,
        contentDescription: String? = "",
        backgroundColor: Color = Color.Transparent
    ) : this(
        IconType.BITMAP,
        null,
        bitmap,
        null,
        tint,
        contentDescription,
        null,
        backgroundColor
    )

    constructor(
        imageVector: ImageVector,
        tint: Color? = null,
        contentDescription: String? = "",
        backgroundColor: Color = Color.Transparent
    ) : this(
        IconType.IMAGEVECTOR,
        null,
        null,
        imageVector,
        tint,
        contentDescription,
        null,
        backgroundColor
    )

    /**
     * painterBuilder comes last so callers can pass it as a trailing lambda.
     */
    constructor(
        tint: Color? = null,
        contentDescription: String? = "",
        backgroundColor: Color = Color.Transparent,
        painterBuilder: @Composable () -> Painter
    ) : this(
        IconType.PAINTER,
        null,
        null,
        null,
        tint,
        contentDescription,
        painterBuilder,
        backgroundColor
    )

    /* Composable Utils */

    @Composable
    override fun toPainter(): Painter {
        return PainterBuilder.build(this)
    }

    /* Parcelable */

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Checked before any write, so an image-vector icon leaves the parcel untouched and throws
        // instead.
        if (iconType == IconType.IMAGEVECTOR) {
            throw ParcelFormatException("ImageVector consumes a substantial amount of memory, so a FioriIcon of type IconType.IMAGEVECTOR cannot be parcelled.")
        }

        // Stored by enum name and rebuilt with IconType.valueOf, so renaming a constant breaks
        // reading existing parcels.
        parcel.writeString(iconType.toString()) // required
        parcel.writeValue(resId)

        // A null string marks no bitmap; otherwise the "bitmap:" marker precedes the bitmap's own
        // data so the reader can check its place in the stream.
        if (bitmap == null) {
            parcel.writeString(null)
        } else {
            parcel.writeString("bitmap:")
            bitmap.writeToParcel(parcel, flags)
        }

        // Tint is stored as an sRGB ARGB int plus its color-space name, both null when tint is
        // null; Color.Red gives 0xFFFF0000.
        parcel.writeValue(tint?.toArgb())
        parcel.writeString(tint?.colorSpace?.name)

        parcel.writeString(contentDescription)
        parcel.writeValue(painterBuilder)
        // backgroundColor is never null, so its int is always written and read back with a
        // non-null cast.
        parcel.writeValue(backgroundColor.toArgb())
        parcel.writeString(backgroundColor.colorSpace.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FioriIcon> {
        override fun createFromParcel(parcel: Parcel): FioriIcon {

            // A missing type name throws NullPointerException here and an unknown one
            // IllegalArgumentException.
            val iconType = IconType.valueOf(parcel.readString()!!) // required
            val resId = parcel.readValue(null) as Int?

            val bitmap: Bitmap? = parcel.readString()?.let { bitmapSignature ->
                if (bitmapSignature != "bitmap:") {
                    // A non-null string other than the marker means the reads are out of step with
                    // the writes.
                    throw ParcelFormatException("Bitmap parcel is corrupted. Expected 'bitmap:', but got $bitmapSignature")
                }
                Bitmap.CREATOR.createFromParcel(parcel)
            }

            val tintArgb = parcel.readValue(null) as Int?
            val tintColorSpace = parcel.readString()

            // No ARGB means no tint; the "None" space name gives Color.Unspecified; anything else
            // goes through Color(Int), read as sRGB, so 0xFFFF0000 comes back as opaque red.
            val tint = when {
                tintArgb == null -> null
                tintColorSpace == "None" -> Color.Unspecified
                else -> Color(tintArgb)
            }

            val contentDescription = parcel.readString()
            val painterBuilder = parcel.readValue(null) as (@Composable () -> Painter)?

            val backgroundArgb = parcel.readValue(null) as Int
            val backgroundColorSpace = parcel.readString()
            val backgroundColor = when {
                backgroundColorSpace == "None" -> Color.Unspecified
                else -> Color(backgroundArgb)
            }

            // imageVector is always null, since image-vector icons are never written.
            return FioriIcon(
                iconType = iconType,
                resId = resId,
                bitmap = bitmap,
                imageVector = null,
                tint = tint,
                contentDescription = contentDescription,
                painterBuilder = painterBuilder,
                backgroundColor = backgroundColor
            )
        }

        override fun newArray(size: Int): Array<FioriIcon?> = arrayOfNulls(size)
    }
}
