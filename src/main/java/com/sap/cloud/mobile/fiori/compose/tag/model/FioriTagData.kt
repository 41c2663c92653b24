package com.sap.cloud.mobile.fiori.compose.tag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color

/**
 * FioriTag Data Template
 *
 * This class represents the data of a tag.
 *
 * @property text a [String] containing the tag text.
 * @property color a [Pair] of [Color] to set the foreground and background colors of the tag.
 * @property colorAccent a [TagColor] presets for the tag colors customization.
 */
public data class FioriTagData @JvmOverloads constructor(
    var text: String,
    var color: Pair<Color, Color> = Pair(Color.Unspecified, Color.Unspecified),
    var colorAccent: TagColor = TagColor.MANGO
) : Parcelable {
    /**
     * Lets callers give only the text and an accent; both colors stay Unspecified.
     */
    public constructor(text: String, colorAccent: TagColor = TagColor.MANGO): this(text, colorAccent = colorAccent, color = Pair(Color.Unspecified, Color.Unspecified) )

    public companion object CREATOR : Parcelable.Creator<FioriTagData> {
        override fun createFromParcel(parcel: Parcel): FioriTagData {
            return FioriTagData(parcel)
        }

        override fun newArray(size: Int): Array<FioriTagData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string throws, and
     * valueOf throws for a name no TagColor constant has.
     */
    public constructor(parcel: Parcel) : this(
        text = parcel.readString()!!,
        color = Pair(Color(parcel.readLong().toULong()),
            Color(parcel.readLong().toULong())
        ),
        colorAccent =  TagColor.valueOf(parcel.readString()!!)
    )

    /**
     * Each color is written as its packed value, which keeps its color space, matching the
     * Color constructor that takes that value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeLong(color.first.value.toLong())
        parcel.writeLong(color.second.value.toLong())
        // Stores the constant's name, so renaming a TagColor constant breaks reading older
        // parcels.
        parcel.writeString(colorAccent.toString())
    }

    override fun describeContents(): Int {
        return 0
    }
}
