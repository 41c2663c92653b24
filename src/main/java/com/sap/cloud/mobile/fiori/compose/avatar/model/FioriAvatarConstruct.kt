package com.sap.cloud.mobile.fiori.compose.avatar.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Avatar construct is used to build complex type of Avatars which are not part of enum data class

 * @property type refers to [FioriAvatarType] that is being used
 * @property avatarList list of [FioriAvatarData] to be displayed
 * @property hasBadge boolean which will identify if we need to draw a badge on the avatar
 * @property avatarBadge optional data in [FioriIcon] format which will draw the badge on the avatar
 * @property size defines the [size] of the avatar in [Dp]
 * @property hasBorder boolean which will identify if we need to draw a border
 * @property borderColor defines the color of the border
 * @property backgroundColor defines the background color of the avatar
 */


data class FioriAvatarConstruct(
    val type: FioriAvatarType = FioriAvatarType.SINGLE,
    var avatarList: List<FioriAvatarData>,
    val hasBadge: Boolean = false,
    val avatarBadge: FioriIcon? = null,
    val groupDisplayNumber:Int=0,
    val size: Dp? = 40.dp,
    val hasBorder: Boolean = false,
    val borderColor: Color? = null,
    val backgroundColor: Color? = null,
    val shape: FioriAvatarShape = FioriAvatarShape.ROUNDEDCORNER,
) : Parcelable {

    //constructor to handle single avatar scenario
    constructor (avatar: FioriAvatarData, backgroundColor: Color? = null, shape: FioriAvatarShape = FioriAvatarShape.CIRCLE, size:Dp? = null):this(type = FioriAvatarType.SINGLE, avatarList = listOf(avatar),hasBadge = false, backgroundColor = backgroundColor, shape = shape, size = size)

    /**
     * Reads fields in the order writeToParcel writes them; the list comes last, so it starts empty
     * and is filled in the body.
     */
    constructor(parcel: Parcel) : this(
        FioriAvatarType.valueOf(parcel.readString()!!),
        emptyList(),
        parcel.readInt() == 1,
        parcel.readValue(FioriIcon::class.java.classLoader) as? FioriIcon,
        parcel.readInt(),
        parcel.readString()?.let { Dp(it.toFloat()) },
        parcel.readInt() == 1,
        parcel.readString()?.let { Color(it.toInt()) },
        parcel.readString()?.let { Color(it.toInt()) },
        FioriAvatarShape.valueOf(parcel.readString()!!)) {
        // readTypedList fills the list it is given, so a fresh mutable list is needed here, which
        // is why avatarList is a var.
        avatarList= mutableListOf<FioriAvatarData>()
        parcel.readTypedList(avatarList, FioriAvatarData.CREATOR)
    }

    /**
     * Field order must match the Parcel constructor's reads; booleans are written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.toString())
        parcel.writeInt(if (hasBadge) 1 else 0)
        parcel.writeValue(avatarBadge)
        parcel.writeInt(groupDisplayNumber)
        parcel.writeString(size?.value?.toString())
        parcel.writeInt(if (hasBorder) 1 else 0)
        // Colors are stored as ARGB int strings, so a null color writes null and reads back as
        // null.
        parcel.writeString(borderColor?.toArgb()?.toString())
        parcel.writeString(backgroundColor?.toArgb()?.toString())
        parcel.writeString(shape.toString())
        parcel.writeTypedList(avatarList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static Parcelable creator field it requires.
     */
    companion object CREATOR : Parcelable.Creator<FioriAvatarConstruct> {
        override fun createFromParcel(parcel: Parcel): FioriAvatarConstruct {
            return FioriAvatarConstruct(parcel)
        }

        override fun newArray(size: Int): Array<FioriAvatarConstruct?> {
            return arrayOfNulls(size)
        }
    }


}
