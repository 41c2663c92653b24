package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ContentScale.Companion.Crop
import androidx.compose.ui.layout.ContentScale.Companion.FillBounds
import androidx.compose.ui.layout.ContentScale.Companion.FillHeight
import androidx.compose.ui.layout.ContentScale.Companion.FillWidth
import androidx.compose.ui.layout.ContentScale.Companion.Fit
import androidx.compose.ui.layout.ContentScale.Companion.Inside
import androidx.compose.ui.layout.ContentScale.Companion.None
import com.sap.cloud.mobile.fiori.compose.common.ImageType.BITMAP
import com.sap.cloud.mobile.fiori.compose.common.ImageType.DRAWABLE
import com.sap.cloud.mobile.fiori.compose.common.ImageType.PAINTER
import com.sap.cloud.mobile.fiori.compose.common.ImageType.RESOURCE
import com.sap.cloud.mobile.fiori.compose.common.ImageType.URL

/**
 * A container representing a single image resource that can have a certain type.
 *
 * The [FioriImage] serves to:
 * - Accept images of various type (immutable).
 * - Apply the tint effect using the [Color] parameter.
 *
 * @property imageType the type of the image, see [ImageType].
 * @property resId the image resource Id.
 * @property drawable a Drawable object.
 * @property bitmap a bitmap object.
 * @property url the image url.
 *
 * @property contentDescription Description of the image, for accessibility services. Defaults to an empty string.
 *
 * @property painterBuilder a composable function building a [Painter].
 *
 * @property contentScale an instance of [ContentScale]. Defaults to [Fit].
 *
 *  @property color [Color] instance used to tint the image. Defaults to null.
 *  @property backgroundColor background [Color] applied to this [FioriImage].
 *
 */
public data class FioriImage(
    val imageType: ImageType,

    val resId: Int? = null,

    val drawable: Drawable? = null,

    val bitmap: Bitmap? = null,

    val url: String? = null,

    // painter in Compose requires a contentDescription, null or Empty in case it does not have an associated
    // semantic content
    val contentDescription: String? = "",

    val painterBuilder: @Composable() (() -> Painter)? = null,

    val contentScale: ContentScale = Fit,

    val color: Color? = null,

    val backgroundColor: Color = Color.Transparent

) : FioriImageResource(), Parcelable {
    /**
     * Each secondary constructor sets imageType to match the one source field it fills.
     */
    public constructor (
        resId: Int,
        contentDescription: String? = "",
        color: Color? = null,
        contentScale: ContentScale = Fit,
        backgroundColor: Color = Color.Transparent
    ) : this(
        RESOURCE,
        resId = resId,
        contentDescription = contentDescription,
        color = color,
        contentScale = contentScale,
        backgroundColor = backgroundColor
    )

    public constructor (
        drawable: Drawable,
        contentDescription: String? = "",
        color: Color? = null,
        contentScale: ContentScale = Fit,
        backgroundColor: Color = Color.Transparent
    ) : this(
        DRAWABLE,
        drawable = drawable,
        contentDescription = contentDescription,
        color = color,
        contentScale = contentScale,
        backgroundColor = backgroundColor
    )

    public constructor (
        bitmap: Bitmap,
        contentDescription: String? = "",
        color: Color? = null,
        contentScale: ContentScale = Fit,
        backgroundColor: Color = Color.Transparent
    ) : this(
        BITMAP,
        bitmap = bitmap,
        contentDescription = contentDescription,
        color = color,
        contentScale = contentScale,
        backgroundColor = backgroundColor
    )

    public constructor (
        url: String,
        contentDescription: String? = "",
        color: Color? = null,
        contentScale: ContentScale = Fit,
        backgroundColor: Color = Color.Transparent
    ) : this(
        URL,
        url = url,
        contentDescription = contentDescription,
        color = color,
        contentScale = contentScale,
        backgroundColor = backgroundColor
    )

    /**
     * painterBuilder comes last so callers can pass it as a trailing lambda.
     */
    public constructor (
        contentDescription: String? = "",
        color: Color? = null,
        contentScale: ContentScale = Fit,
        backgroundColor: Color = Color.Transparent,
        painterBuilder: @Composable () -> Painter
    ) : this(
        PAINTER,
        painterBuilder = painterBuilder,
        contentDescription = contentDescription,
        color = color,
        contentScale = contentScale,
        backgroundColor = backgroundColor
    )

    /**
     * Produces a [Painter] from the image of this [FioriImage].
     */
    @Composable
    override fun toPainter(): Painter {
        return PainterBuilder.build(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Implementation of the Parcelable interface.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        // FioriImage cannot be parcelled if it is of type Drawable. That is because Drawable
        // consumes a substantial amount of memory. The best approach is to use the image id
        // associated with the drawable object.
        if (imageType == DRAWABLE) {
            // Only DRAWABLE is rejected. RESOURCE, BITMAP, URL and PAINTER images reach the writes
            // below, so createFromParcel never has a drawable to restore.
            throw ParcelFormatException("Drawable consumes a substantial amount of memory, " +
                    "so a FioriImage of type ImageType.DRAWABLE cannot be parcelled.")
        }

        // The write order here must match the read order in createFromParcel exactly. Adding,
        // removing or reordering a field on one side breaks the other.
        parcel.writeString(imageType.toString())
        parcel.writeValue(resId)
        bitmap?.also {
            // The "bitmap:" marker comes before the bitmap data, and a null string stands for no
            // bitmap. On read, any other string throws ParcelFormatException.
            parcel.writeString("bitmap:")
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeString(null)

        parcel.writeString(url)
        parcel.writeString(contentDescription)
        parcel.writeValue(painterBuilder)

        parcel.writeValue(color?.toArgb())
        parcel.writeString(color?.colorSpace?.name)
        parcel.writeString(contentScale.toString())

        parcel.writeValue(backgroundColor.toArgb())
        parcel.writeString(backgroundColor.colorSpace.name)
    }

    /**
     * The [Parcelable.Creator] of [FioriImage].
     */
    companion object CREATOR : Parcelable.Creator<FioriImage> {
        /**
         * Creates an instance of the class from the specified `Parcel`.
         */
        override fun createFromParcel(parcel: Parcel): FioriImage {
            // The name comes from imageType.toString(). An unknown name makes valueOf throw, and a
            // missing one fails the !! check.
            val image_type = ImageType.valueOf(parcel.readString()!!)

            // readValue returns the boxed Int written by writeValue, or null when resId was null.
            val resId = parcel.readValue(null) as Int?

            val bitmap = parcel.readString()?.let { bitmapStr ->
                if (bitmapStr == "bitmap:") {
                    Bitmap.CREATOR.createFromParcel(parcel)
                } else {
                    throw ParcelFormatException("Bitmap parcel is corrupted. Expected 'bitmap:', but got $bitmapStr")
                }
            }

            val url = parcel.readString()
            val contentDescr = parcel.readString()
            val painterBuilder = parcel.readValue(null)
                    as @Composable() (() -> Painter)?

            val colorArgb = parcel.readValue(null) as Int?
            val colorSpaceName = parcel.readString()
            // A null ARGB means the color was null, so color stays null whatever name follows.
            val color = colorArgb?.let {
                // The color space of Color.Unspecified is named "None", so that name maps back to
                // Color.Unspecified. Any other space is rebuilt from its ARGB value as an sRGB
                // color.
                if (colorSpaceName == "None") {
                    Color.Unspecified
                } else {
                    Color(colorArgb)
                }
            }
            // The scale is matched by the toString() of the ContentScale companion constants.
            val contentScale = parcel.readString().let {
                when (it) {
                    Crop.toString() -> {
                        Crop
                    }
                    FillBounds.toString() -> {
                        FillBounds
                    }
                    FillHeight.toString() -> {
                        FillHeight
                    }
                    FillWidth.toString() -> {
                        FillWidth
                    }
                    Fit.toString() -> {
                        Fit
                    }
                    Inside.toString() -> {
                        Inside
                    }
                    None.toString() -> {
                        None
                    }
                    else -> {
                        // A custom ContentScale, or a null string, falls back to Fit.
                        Fit
                    }
                }
            }

            // backgroundColor is never null, so its ARGB is cast to Int without a null check. The
            // color-space name is read inside let so the order of reads is kept.
            val bckgrndColor = (parcel.readValue(null) as Int).let { argb ->
                if (parcel.readString() == "None") {
                    Color.Unspecified
                } else {
                    Color(argb)
                }
            }

            // drawable is always null here because DRAWABLE images are never written.
            return FioriImage(image_type, resId, null, bitmap, url, contentDescr, painterBuilder,
                        contentScale, color, bckgrndColor)
        }

        /**
         * Creates a typed array of the class.
         */
        override fun newArray(size: Int): Array<FioriImage?> = arrayOfNulls(size)
    }
}
