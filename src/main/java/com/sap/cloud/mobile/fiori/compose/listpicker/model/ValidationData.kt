package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * A data class to hold validation information for ListPicker.
 *
 * @property enabled Indicates whether validation is enabled.
 * @property isError Indicates whether there is a validation error.
 * @property isSuccess Indicates whether the validation was successful.
 * @property message A [CharSequence] message to display related to the validation state.
 * @property icon An optional [FioriIcon] to show with the message, defaults depending on validation state.
 */
data class ValidationData(
    val enabled: Boolean = false,
    val isError: Boolean = false,
    val isSuccess: Boolean = false,
    val message: CharSequence? = null,
    val icon: FioriIcon? = if (isError) {
        /**
         * When both isError and isSuccess are true, the error icon is used because isError is
         * checked first. This default applies only when no icon is passed. createFromParcel always
         * passes the icon it reads, so a null icon stays null after a round trip.
         */
        FioriIcon(resId = R.drawable.ic_sap_icon_status_circle_outlined)
    } else if (isSuccess) {
        FioriIcon(resId = R.drawable.ic_sap_icon_accept)
    } else {
        null
    },
): Parcelable {

    /**
     * A [Parcelable.Creator] that creates [ValidationData] instances from a parcel.
     *
     * @see Parcelable.Creator
     */
    class Creator : Parcelable.Creator<ValidationData> {
        /**
         * The fields must be read in the same order writeToParcel writes them: enabled, isError,
         * isSuccess, message, icon. Any mismatch reads the wrong values or corrupts the parcel.
         */
        override fun createFromParcel(parcel: Parcel): ValidationData = ValidationData(
            enabled = parcel.readInt() != 0,
            isError = parcel.readInt() != 0,
            isSuccess = parcel.readInt() != 0,
            message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            icon = parcel.readParcelable(ValidationData::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<ValidationData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * A [Parcelable.Creator] instance that creates [ValidationData] instances from a parcel.
         *
         * @see Parcelable.Creator
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationData> = Creator()
    }

    /**
     * Describes the kinds of special objects contained in this instance's flattened representation.
     *
     * @return an integer representing the bit mask of all special object types.
     * @see Parcelable.describeContents
     */
    override fun describeContents(): Int = 0

    /**
     * Flattens this object into a [Parcel], which can be unflattened using [ValidationData.CREATOR].
     *
     * @param parcel The [Parcel] to write the object's data into.
     * @param flags Additional flags about how the object should be written.
     * @see Parcelable.writeToParcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (this.enabled) 1 else 0)
        parcel.writeInt(if (this.isError) 1 else 0)
        parcel.writeInt(if (this.isSuccess) 1 else 0)
        // TextUtils writes a marker for a null message, so a null message comes back as null.
        TextUtils.writeToParcel(message, parcel, flags)
        // The icon's own class loader is not written here. createFromParcel supplies the
        // ValidationData class loader when reading it back.
        parcel.writeParcelable(this.icon, flags)
    }
}
