package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import java.io.Serializable

/**
 * Filled Object Card Parcelable Class
 *
 * @property title title of Object Card
 * @property subtitle subtitle of Object Card
 * @property footnote footnote of Object Card
 * @property status status of Object Card, status text first in the Pair and status code second
 * @property imageThumbnail image thumbnail of Object Card
 * @property contentDesc content description which displays on the first row
 * @property contentDescription custom composable function of content description, if need to customize content description content
 * @property showContentDescBelowHeader whether the content description is shown below the header of card
 * @property primaryActionButton for ActionButton for Object Card
 * @property secondaryActionButton for ActionButton for Object Card
 * @property menuItems for menu items for Object Card
 * @property menuItemsWithIcon for menu items for Object Card (variant with icon)
 * @property cardClickable first state to set whether card is clickable
 * @property onCardClick for onClick for Object Card
 * @property cardStyles Card styles overrides for Object Card
 *
 */
data class ObjectCardData(
    val title: String,
    val subtitle: String? = null,
    val footnote: String? = null,
    val status: Pair<String, ObjectCardStatusCode>? = null,
    val imageThumbnail: ImageThumbnail? = null,
    val contentDesc: String? = null,
    val contentDescription: (@Composable () -> Unit)? = null,
    val showContentDescBelowHeader: Boolean = true,
    val primaryActionButton: ActionButton? = null,
    val secondaryActionButton: ActionButton? = null,
    val menuItems: List<Pair<String, () -> Unit>>? = emptyList(),
    val menuItemsWithIcon: List<MenuItem>? = emptyList(),
    val cardClickable: Boolean = true,
    val onCardClick: (() -> Unit)? = null,
    val cardStyles: CardStyles? = null
) : Parcelable {

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is written in exactly the order createFromParcel reads it back, so any change
     * here must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(footnote)
        parcel.writeSerializable(status)
        parcel.writeValue(imageThumbnail)
        parcel.writeString(contentDesc)
        parcel.writeSerializable(contentDescription as? Serializable)
        // Booleans travel as an Int, 1 for true and 0 for false, and are read back as any non-zero
        // value meaning true.
        parcel.writeInt(if (showContentDescBelowHeader) 1 else 0)
        parcel.writeValue(primaryActionButton)
        parcel.writeValue(secondaryActionButton)
        // A leading flag separates null from empty. Null writes just 0. A list of two writes 1, 2,
        // then both items. An empty list writes 1, 0 and comes back empty rather than null.
        if (menuItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(menuItems.size)
            menuItems.forEach {
                parcel.writeSerializable(it)
            }
        }
        // This uses the same null flag, size and items layout as menuItems, but each item goes
        // through writeValue instead of writeSerializable.
        if (menuItemsWithIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(menuItemsWithIcon.size)
            menuItemsWithIcon.forEach {
                parcel.writeValue(it)
            }
        }
        parcel.writeInt(if (cardClickable) 1 else 0)
        parcel.writeSerializable(onCardClick as? Serializable)
        parcel.writeValue(cardStyles as? Serializable)
    }

    /**
     * Values are read positionally into the constructor's parameter order, so the argument
     * sequence must mirror writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<ObjectCardData> {
        override fun createFromParcel(parcel: Parcel) =
            ObjectCardData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Pair<String, ObjectCardStatusCode>?,
                parcel.readValue(ObjectCardData::class.java.classLoader) as ImageThumbnail?,
                parcel.readString(),
                (parcel.readSerializable() as (@Composable () -> Unit)?),
                parcel.readInt() != 0,
                parcel.readValue(ObjectCardData::class.java.classLoader) as ActionButton?,
                parcel.readValue(ObjectCardData::class.java.classLoader) as ActionButton?,
                if (parcel.readInt() != 0) {
                    // This is read only after a non-zero presence flag, so the size is always the
                    // next Int written.
                    val listSize = parcel.readInt()
                    val list = ArrayList<Pair<String, () -> Unit>>(listSize)
                    for (i in 0 until listSize) {
                        list.add(parcel.readSerializable() as Pair<String, () -> Unit>)
                    }
                    list
                } else null,
                if (parcel.readInt() != 0) {
                    val listSize = parcel.readInt()
                    val list = ArrayList<MenuItem>(listSize)
                    for (i in 0 until listSize) {
                        list.add(parcel.readValue(ObjectCardData::class.java.classLoader) as MenuItem)
                    }
                    list
                } else null,
                parcel.readInt() != 0,
                (parcel.readSerializable() as (() -> Unit)?),
                parcel.readValue(ObjectCardData::class.java.classLoader) as CardStyles?
            )
        override fun newArray(size: Int) = arrayOfNulls<ObjectCardData>(size)
    }
}
