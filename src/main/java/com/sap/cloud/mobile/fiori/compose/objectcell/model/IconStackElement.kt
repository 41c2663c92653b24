/*
 * Describes one icon stack element, either text or an icon, and writes it to a parcel as the type
 * name, then the text, then the icon.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

import android.os.Parcel
import android.os.Parcelable

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

data class IconStackElement(
    val iconType: IconStackType,
    val text: String? = null,
    val icon: FioriIcon? = null
) : Parcelable {

    /**
     * The secondary constructors set the matching type and leave the other field null; the primary
     * constructor does not check that type and content agree.
     */
    constructor(text: String) : this(IconStackType.TEXT, text, null)

    constructor(icon: FioriIcon) : this(IconStackType.ICON, null, icon)


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconType.name)
        out.writeString(text)
        out.writeParcelable(icon, flags)
    }

    companion object CREATOR : Parcelable.Creator<IconStackElement> {
        override fun createFromParcel(parcel: Parcel): IconStackElement {
            // Fields are read back in the same order that writeToParcel writes them.
            return IconStackElement(
                IconStackType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readParcelable(this::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<IconStackElement?> {
            return arrayOfNulls(size)
        }
    }
}
