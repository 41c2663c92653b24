/*
 * Makes a pairing of an image shape and a FioriImage parcelable: writeToParcel stores the shape's
 * enum name and then the nested image, and the Creator reads them back in that same order.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.os.Parcel
import android.os.Parcelable

/**
 * Container providing a thumbnail image and its shape.
 */
data class FioriImageThumbnail(

    val imageShape: ImageShape,

    val image: FioriImage
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(imageShape.name)
            // Delegates to FioriImage.writeToParcel, so a thumbnail whose image has type DRAWABLE
            // throws ParcelFormatException here.
            writeParcelable(image, flags)
        }
    }

    companion object {
        /**
         * The [Parcelable.Creator] of [FioriImageThumbnail].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FioriImageThumbnail> = Creator()
    }

    /**
     * Creates instances of [FioriImageThumbnail] from a `Parcel`.
     */
    class Creator : Parcelable.Creator<FioriImageThumbnail> {
        override fun createFromParcel(parcel: Parcel): FioriImageThumbnail {
            // Reads must mirror the write order, shape name before image; an unknown name makes
            // valueOf throw.
            return FioriImageThumbnail(
                    ImageShape.valueOf(parcel.readString()!!),
                    parcel.readParcelable(FioriImageThumbnail::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<FioriImageThumbnail?> = arrayOfNulls(size)
    }
}
