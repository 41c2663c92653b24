package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Data model for Data Table Card.
 *
 * @param tableData mandatory data for table in data table card
 * @param title card title
 * @param subtitle title subtitle
 * @param trendLabel trend label
 * @param timestamp time string
 * @param imageThumbnail image thumbnail
 * @param isAspectRatio  card layout variant
 * @param aspectRatio card preview and image aspect ratio, width & height value pair
 * @param cardStyles  User-defined color and size of card
 * @param cardClickable makes card clickable or not, default value is true
 * @param onCardClick is invoked when user taps card background
 * @param emptyState model class includes all elements to be displayed like - title, subtitle (formatted text),
 *        graphic, button etc.
 */
data class DataTableCardData (val tableData: List<TableRow>?,
                              val title: String? = null,
                              val subtitle: String? = null,
                              val trendLabel: TrendLabel? = null,
                              val timestamp: String? = null,
                              val imageThumbnail: ImageThumbnail? = null,
                              val isAspectRatio: Boolean = false,
                              val aspectRatio: Pair<Int, Int> = Pair(4, 3),
                              val cardStyles: CardStyles? = null,
                              var cardClickable: Boolean? = true,
                              var onCardClick: (() -> Unit)? = null,
                              val emptyState: EmptyState? = null): Parcelable
{
    // Android looks up a static field named CREATOR, which the companion's name provides.
    companion object CREATOR : Parcelable.Creator<DataTableCardData> {
        override fun createFromParcel(parcel: Parcel): DataTableCardData {
            return DataTableCardData(parcel)
        }
        override fun newArray(size: Int): Array<DataTableCardData?> {
            return arrayOfNulls(size)
        }
    }

    // Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
    // a field on one side alone shifts every later read.
    constructor(parcel: Parcel): this(
            tableData = if (parcel.readInt() != 0) {
                mutableListOf<TableRow>().apply {
                    var tableSize = parcel.readInt()
                    for (i in 0 until tableSize) {
                        // The class's own loader lets nested model types be resolved when reading.
                        val com = parcel.readValue(DataTableCardData::class.java.classLoader) as TableRow? ?: continue
                        add(com)
                    }
                }
            } else null,
            title = parcel.readString(),
            subtitle = parcel.readString(),
            trendLabel = parcel.readValue(DataTableCardData::class.java.classLoader) as TrendLabel?,
            timestamp = parcel.readString(),
            imageThumbnail = parcel.readValue(DataTableCardData::class.java.classLoader) as ImageThumbnail?,
            isAspectRatio = parcel.readInt() != 0,
            aspectRatio = parcel.readSerializable() as Pair<Int, Int>,
            cardStyles = parcel.readValue(DataTableCardData::class.java.classLoader) as CardStyles?,
            cardClickable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            onCardClick = parcel.readSerializable() as (()-> Unit)?,
            emptyState = parcel.readValue(DataTableCardData::class.java.classLoader) as EmptyState?
    )

    // No file descriptors are written, so no content flags are set.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag keeps a null list distinct from an empty one; an empty list writes 1
        // and a size of 0.
        if (tableData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tableData.size)
            for (value in tableData) {
                // The model types written through writeValue here are neither Parcelable nor
                // Serializable, so each is written as null; a null row is skipped on reading.
                parcel.writeValue(value as? Serializable)
            }
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeValue(trendLabel as? Serializable)
        parcel.writeString(timestamp)
        parcel.writeValue(imageThumbnail as? Serializable)
        parcel.writeInt(if (isAspectRatio) 1 else 0)
        // kotlin.Pair is Serializable, so the width/height pair is written whole, e.g. the default
        // (4, 3).
        parcel.writeSerializable(aspectRatio)
        parcel.writeValue(cardStyles as? Serializable)
        // Tri-state encoding: a presence flag, then 1/0 for the value, so null survives the round
        // trip as null rather than false.
        if (cardClickable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cardClickable!!) 1 else 0)
        }
        // The lambda goes through Java serialization; a lambda that is not Serializable is written
        // as null.
        parcel.writeSerializable(onCardClick as? Serializable)
        parcel.writeValue(emptyState as? Serializable)
    }
}
