package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Exit Dialog data model class.
 *
 * @property showDialog A [Boolean] value whether confirmation dialog is needed before exiting control.
 * @property title A text string to set as the title of the confirmation dialog.
 * @property message A text string to set as the message the confirmation dialog.
 * @property confirmButtonText A text string to set as the text of the confirm button of the confirmation dialog.
 * @property dismissButtonText A text string to set as the text of the dismiss button of the confirmation dialog.
 * @constructor Create empty Exit dialog data.
 */
data class ExitDialogData(
        val showDialog : Boolean = true,
        val title : CharSequence? = null,
        val message : CharSequence? = null,
        val confirmButtonText : CharSequence? = null,
        val dismissButtonText : CharSequence? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as an Int. The reader treats any nonzero value as true.
        out.writeInt(if(showDialog) 1 else 0)
        // TextUtils keeps text spans and preserves null, so a null title is read back as null.
        TextUtils.writeToParcel(title, out, flags)
        TextUtils.writeToParcel(message, out, flags)
        TextUtils.writeToParcel(confirmButtonText, out, flags)
        TextUtils.writeToParcel(dismissButtonText, out, flags)
    }

    class Creator : Parcelable.Creator<ExitDialogData> {
        override fun createFromParcel(parcel: Parcel): ExitDialogData {
            // Reads the fields in exactly the order writeToParcel writes them. Reordering either
            // side shifts every later field.
            return ExitDialogData(
                parcel.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ExitDialogData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExitDialogData> = Creator()
    }
}
