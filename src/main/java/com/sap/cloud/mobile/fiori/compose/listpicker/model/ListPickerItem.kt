/*
 * Wraps a composable list row, its content description and an integer id as a Parcelable.
 * writeToParcel stores the lambda as a serialized object, then the text, then the id, and the
 * nested Creator reads them back in that same order.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.compose.runtime.Composable
import java.io.Serializable

/**
 * Data class to facilitate ListPicker item definition
 * @property item Item Composable UI
 * @property contentDescription Content Description for item
 * @property id Id for item
 */
data class ListPickerItem(
    val item: @Composable () -> Unit,
    val contentDescription: CharSequence,
    val id: Int = Int.MIN_VALUE
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The lambda must also be Serializable, or this cast throws a ClassCastException.
        out.writeSerializable(item as Serializable)
        TextUtils.writeToParcel(contentDescription, out, flags)
        out.writeInt(id)
    }

    class Creator : Parcelable.Creator<ListPickerItem> {
        /**
         * Reads must follow the write order exactly, since Parcel fields carry no names.
         */
        override fun createFromParcel(parcel: Parcel): ListPickerItem = ListPickerItem(
            item = parcel.readSerializable() as @Composable () -> Unit,
            contentDescription = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            id = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ListPickerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ListPickerItem> = Creator()
    }
}
