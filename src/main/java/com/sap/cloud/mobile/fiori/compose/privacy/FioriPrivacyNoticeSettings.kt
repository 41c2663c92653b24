/*
 * Holds the content of a privacy notice screen (its type, the permission it asks for, logo, title,
 * description, image and button text) and makes it Parcelable by hand. writeToParcel writes the
 * ten fields in a fixed order and createFromParcel reads them back in that same order, so a field
 * added, removed or moved must change in both places together.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.layout.ContentScale

data class FioriPrivacyNoticeSettings(
    var type: FioriPrivacyNoticeType,
    var permission: String = type.permission ?: "",
    var logoImgId: Int? = null,
    var logoImgDesc: String? = null,
    var logoImgContentScale: ContentScale = ContentScale.Crop,
    var title: String,
    var description: String? = null,
    var imgId: Int? = null,
    var imgDesc: String? = null,
    var buttonText: String? = null
)  : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum's name is written, so createFromParcel can restore it with valueOf.
        parcel.writeString(type.toString())
        parcel.writeString(permission)
        // writeValue is used for the nullable Ints so that null survives the round trip, which an
        // int write could not carry.
        parcel.writeValue(logoImgId)
        parcel.writeString(logoImgDesc)
        parcel.writeString(logoImgContentScale.toString())
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(imgId)
        parcel.writeString(imgDesc)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FioriPrivacyNoticeSettings> {
        override fun createFromParcel(parcel: Parcel): FioriPrivacyNoticeSettings {
            // This throws if the stored name is null or matches no constant.
            val type = FioriPrivacyNoticeType.valueOf(parcel.readString()!!)
            // permission is always written non-null, so the fallback applies only to parcels that
            // hold a null string here.
            val permission = parcel.readString() ?: type.permission ?: ""
            val logoImgId = parcel.readValue(null) as Int?
            val logoImgDesc = parcel.readString()
            // The content scale is stored by its string form; unknown values fall back to Fit
            val logoImgContentScale = when (parcel.readString()) {
                ContentScale.Crop.toString() -> ContentScale.Crop
                ContentScale.FillBounds.toString() -> ContentScale.FillBounds
                ContentScale.FillHeight.toString() -> ContentScale.FillHeight
                ContentScale.FillWidth.toString() -> ContentScale.FillWidth
                ContentScale.Fit.toString() -> ContentScale.Fit
                ContentScale.Inside.toString() -> ContentScale.Inside
                else -> ContentScale.Fit
            }
            val title = parcel.readString()
            val description = parcel.readString()
            val imgId = parcel.readValue(null) as Int?
            val imgDesc = parcel.readString()
            val buttonText = parcel.readString()
            return FioriPrivacyNoticeSettings(
                type = type,
                permission = permission,
                logoImgId = logoImgId,
                logoImgDesc = logoImgDesc,
                logoImgContentScale = logoImgContentScale,
                title = title!!,
                description = description,
                imgId = imgId,
                imgDesc = imgDesc,
                buttonText = buttonText
            )
        }

        override fun newArray(size: Int): Array<FioriPrivacyNoticeSettings?> = arrayOfNulls(size)
    }
}
