package com.sap.cloud.mobile.fiori.compose.illustratedmessage.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import java.io.Serializable

/**
 * Represents the data model for the illustrated message.
 *
 * @property placement Specifies the layout orientation of the illustration relative to
 * the text content.
 *
 * @property illustrationSize Specifies the size of the illustration.
 *
 * @property headline Headline of the illustrated message. Cannot be null.
 *
 * @property image Source of the image, or `null`.
 *
 * @property description Description of the illustrated message, or `null`.
 *
 * @property largeTextSize Whether to use large size tokens for text.
 *
 * @property buttonContent Content of the first button, or `null`.
 *
 * @property buttonOnClick Single click handler of the first button.
 *
 * @property button2Content Content of the second button, or `null`.
 *
 * @property button2OnClick Single click handler of the second button.
 *
 * @property isVerticalButtonLayout Whether to arrange buttons vertically.
 *
 * @property contentAlignment **Deprecated.** Use [textAlignment] and/or [buttonAlignment] instead.
 * Defines the alignment of all content.
 *
 * @property shouldDynamicLayout Whether to use dynamic layout.
 *
 * @property textAlignment Alignment of the text content. Defaults to center.
 *
 * @property buttonAlignment Alignment of the button content. Defaults to center.
 *
 * @constructor Creates a new data model instance.
 */
data class FioriIllustratedMessageData(
    val placement: IllustratedMessagePlacement = IllustratedMessagePlacement.VERTICAL,
    val illustrationSize: IllustrationSize = IllustrationSize.S,
    val headline: String,
    val image: FioriImage? = null,
    val description: String? = null,
    val largeTextSize: Boolean = false,
    val buttonContent: FioriButtonContent? = null,
    var buttonOnClick: (() -> Unit)? = null,
    val button2Content: FioriButtonContent? = null,
    var button2OnClick: (() -> Unit)? = null,
    val isVerticalButtonLayout: Boolean = true,
    @Deprecated("Use textAlignment and/or buttonAlignment instead.")
    val contentAlignment: ContentAlignment = ContentAlignment.CENTER,
    val shouldDynamicLayout: Boolean = true,
    val textAlignment: ContentAlignment = ContentAlignment.CENTER,
    val buttonAlignment: ContentAlignment = ContentAlignment.CENTER
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order with no names or tags. The private parcel constructor
     * must read them in exactly this order, so adding, removing or reordering a field means
     * changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by name. Reading uses valueOf, which throws on a name that no constant
        // has.
        dest.writeString(placement.name)
        dest.writeString(illustrationSize.name)
        dest.writeString(headline)
        // A non-null image that is not Parcelable throws ClassCastException here. A null image
        // writes a null marker.
        dest.writeParcelable(image as Parcelable?, flags)
        dest.writeString(description)
        // Booleans are written as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (largeTextSize) 1 else 0)
        // A 1/0 presence flag comes before the button content so the reader knows whether content
        // follows.
        if (buttonContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            buttonContent.writeToParcel(dest, flags)
        }
        // A handler that isn't Serializable is written as null.
        dest.writeSerializable(buttonOnClick as? Serializable)
        if (button2Content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button2Content.writeToParcel(dest, flags)
        }
        dest.writeSerializable(button2OnClick as? Serializable)
        dest.writeInt(if (isVerticalButtonLayout) 1 else 0)
        // The deprecated field is still written so the reader gets the layout it expects.
        dest.writeString(contentAlignment.name)
        dest.writeInt(if (shouldDynamicLayout) 1 else 0)
        dest.writeString(textAlignment.name)
        dest.writeString(buttonAlignment.name)
    }

    /**
     * Only Creator calls this. The !! reads match fields that were written from non-null values.
     */
    private constructor(parcel: Parcel) : this(
        placement = IllustratedMessagePlacement.valueOf(parcel.readString()!!),
        illustrationSize = IllustrationSize.valueOf(parcel.readString()!!),
        headline = parcel.readString()!!,
        image = parcel.readParcelable<Parcelable>(FioriIllustratedMessageData::class.java.classLoader) as FioriImage?,
        description = parcel.readString(),
        largeTextSize = parcel.readInt() != 0,
        buttonContent = if (parcel.readInt() != 0) parcelableCreator<FioriButtonContent>().createFromParcel(parcel) else null,
        buttonOnClick = (parcel.readSerializable() as (() -> Unit)?),
        button2Content =
            if (parcel.readInt() != 0) {
                parcelableCreator<FioriButtonContent>().createFromParcel(parcel)
            } else {
                null
            },
        button2OnClick = (parcel.readSerializable() as (() -> Unit)?),
        isVerticalButtonLayout = parcel.readInt() != 0,
        contentAlignment = ContentAlignment.valueOf(parcel.readString()!!),
        shouldDynamicLayout = parcel.readInt() != 0,
        textAlignment = ContentAlignment.valueOf(parcel.readString()!!),
        buttonAlignment = ContentAlignment.valueOf(parcel.readString()!!)
    )

    class Creator : Parcelable.Creator<FioriIllustratedMessageData> {
        override fun createFromParcel(parcel: Parcel): FioriIllustratedMessageData {
            return FioriIllustratedMessageData(parcel)
        }

        override fun newArray(size: Int): Array<FioriIllustratedMessageData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriIllustratedMessageData> = Creator()
    }
}
