package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Footer data class.
 *
 * @property enabled A [Boolean] value to select whether the footer shall be shown or not.
 * @property buttonText A text string to set as the footer button text to prompt the user for input and a tap attempt.
 * @property showPrompt A [Boolean] value to select whether the user shall be prompted on the last row of the list.
 * @property promptText A text string to set as the [showPrompt] prompt content.
 * @constructor Create empty Footer data.
 */
data class FooterData(
        val enabled : Boolean = true,
        val buttonText : CharSequence? = null,
        val showPrompt : Boolean = false,
        val promptText : CharSequence? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(enabled) 1 else 0)
        TextUtils.writeToParcel(buttonText, out, flags)
        // This second flag sits between the two texts. On read, only its position identifies it,
        // not its name.
        out.writeInt(if (showPrompt) 1 else 0)
        TextUtils.writeToParcel(promptText, out, flags)
    }

    class Creator : Parcelable.Creator<FooterData> {
        override fun createFromParcel(parcel: Parcel): FooterData {
            // The order must match writeToParcel: Int, text, Int, text. Swapping the two flags
            // would still compile but would mix up enabled and showPrompt.
            return FooterData(
                parcel.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FooterData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FooterData> = Creator()
    }
}
