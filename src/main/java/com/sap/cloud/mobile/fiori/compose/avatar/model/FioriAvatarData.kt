package com.sap.cloud.mobile.fiori.compose.avatar.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage

/**
 * <p>
 * FioriAvatarData class holds necessary information for FioriAvatar.
 * </p>
 *
 * @param type Type of avatar content.
 * @param image A Fiori image. Refer to [com.sap.cloud.mobile.fiori.compose.common.FioriImage] for details.
 * @param icon A Fiori icon.
 * @param color Color of the image or icon.
 * @param size Size of image.
 * @param shape Shape of image.
 * @param text String to be displayed.
 * @param textFontSize Text size of the provided [text].
 * @param textColor Text color of the provided [text].
 * @param backgroundColor Background color of the provided [text].
 */

@Suppress("DataClassPrivateConstructor")
data class FioriAvatarData private constructor(
    val type: AvatarType,
    val image: FioriImage?,
    val icon: FioriIcon?,
    val color: Color?,
    val size: Dp?,
    val shape: FioriAvatarShape,
    val text: String?,
    val textFontSize: TextUnit?,
    val textColor: Color?,
    val backgroundColor: Color?
) : Parcelable {

    /**
     * Constructor used to create avatar for a image.
     *
     * @param image A Fiori image.
     * @param color Color of the image.
     * @param size Size of image.
     * @param shape Shape of image.
     */
    constructor(
        image: FioriImage,
        color: Color? = null,
        size: Dp? = null,
        shape: FioriAvatarShape = FioriAvatarShape.CIRCLE
    ) : this(AvatarType.IMAGE, image, null, color, size, shape, null, null, null, null)

    /**
     * Constructor used to create avatar for a icon.
     *
     * @param icon A Fiori icon.
     * @param color Color of the icon.
     * @param size Size of image.
     * @param shape Shape of image.
     */
    constructor(
        icon: FioriIcon,
        color: Color? = null,
        size: Dp? = null,
        shape: FioriAvatarShape = FioriAvatarShape.CIRCLE
    ) : this(AvatarType.ICON, null, icon, color, size, shape, null, null, null, null)

    /**
     * Constructor used to create avatar for a text.
     *
     * @param text String to be displayed.
     * @param textFontSize Text size of the provided [text].
     * @param textColor Text color of the provided [text].
     * @param backgroundColor Background color of the provided [text].
     * @param size Size of image.
     * @param shape Shape of image.
     */
    constructor(
        text: String,
        textFontSize: TextUnit? = null,
        textColor: Color? = null,
        backgroundColor: Color? = null,
        size: Dp? = null,
        shape: FioriAvatarShape = FioriAvatarShape.ROUNDEDCORNER
    ) : this(AvatarType.TEXT, null, null, null, size, shape, text, textFontSize, textColor, backgroundColor)


    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * mirrored on the other. Enum values are restored by name with valueOf, which throws on a
     * missing or unknown name.
     */
    private constructor(parcel: Parcel) : this(
        AvatarType.valueOf(parcel.readString()!!),
        parcel.readValue(FioriImage::class.java.classLoader) as FioriImage?,
        parcel.readValue(FioriIcon::class.java.classLoader) as FioriIcon?,
        parcel.readString()?.let { Color(it.toInt()) }, // handle nullable color
        parcel.readString()?.let { Dp(it.toFloat()) }, // handle nullable size
        FioriAvatarShape.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()?.let { TextUnit(it.toFloat(), TextUnitType.Sp) },
        parcel.readString()?.let { Color(it.toInt()) }, // handle nullable color
        parcel.readString()?.let { Color(it.toInt()) } // handle nullable color
    )

    /**
     * Nullable values go through writeString so that null round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.toString())
        parcel.writeValue(image)
        parcel.writeValue(icon)
        // A color is stored as its ARGB int in decimal text, e.g. opaque red becomes "-65536", and
        // is rebuilt with Color(Int).
        parcel.writeString(color?.toArgb()?.toString()) // handle nullable color
        // Only the numeric dp value is written.
        parcel.writeString(size?.value?.toString())
        parcel.writeString(shape.toString())
        parcel.writeString(text)
        // Only the numeric value is written, so the size is always read back as sp.
        parcel.writeString(textFontSize?.value?.toString())
        parcel.writeString(textColor?.toArgb()?.toString())
        parcel.writeString(backgroundColor?.toArgb()?.toString())
    }

    /**
     * Nothing written here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static CREATOR field that the Parcelable contract
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<FioriAvatarData> {
        override fun createFromParcel(parcel: Parcel): FioriAvatarData {
            return FioriAvatarData(parcel)
        }

        /**
         * Every element starts as null until the caller fills it.
         */
        override fun newArray(size: Int): Array<FioriAvatarData?> {
            return arrayOfNulls(size)
        }
    }
}
