package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * This class represents the data used for potential [FioriDropdownMenuItem] instances in [FioriDropdownMenu].
 *
 * @param text Text to be displayed in the dropdown menu item.
 * @param leadingIcon An optional leading FioriIcon.
 * @param trailingIcon An optional trailing FioriIcon.
 * @param trailingText Some additional text displayed on the trailing area of the dropdown menu item.
 * @param enabled Boolean used to determine if the dropdown menu item should be enabled/disabled.
 *
 */

data class FioriMenuItem(
    val text: String,
    val enabled: Boolean = true,
    val leadingIcon: FioriIcon? = null,
    val trailingIcon: FioriIcon? = null,
    val trailingText: String? = null
) : Parcelable {
    /**
     * Fields are written in a fixed order; createFromParcel must read them back in exactly this
     * order, or every later field reads the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // enabled is stored as a single byte, 1 for true and 0 for false.
        parcel.writeByte(if (enabled) 1.toByte() else 0.toByte())
        parcel.writeParcelable(leadingIcon, flags)
        parcel.writeParcelable(trailingIcon, flags)
        parcel.writeString(trailingText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FioriMenuItem> {
        override fun createFromParcel(parcel: Parcel): FioriMenuItem {
            // text is non-null, so a null string read back becomes empty.
            val text = parcel.readString() ?: ""
            val enabled = parcel.readByte() != 0.toByte()
            // API 33 and later use the typed readParcelable overload; older releases use the
            // deprecated untyped one.
            val leadingIcon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(FioriIcon::class.java.classLoader, FioriIcon::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<FioriIcon>(FioriIcon::class.java.classLoader)
            }
            val trailingIcon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(FioriIcon::class.java.classLoader, FioriIcon::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<FioriIcon>(FioriIcon::class.java.classLoader)
            }
            val trailingText = parcel.readString()
            return FioriMenuItem(text, enabled, leadingIcon, trailingIcon, trailingText)
        }

        override fun newArray(size: Int): Array<FioriMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
