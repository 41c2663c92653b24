/*
 * Holds a slider's numeric value as Compose state, plus a text copy of it. Two sync methods copy
 * between the value and the text, in either direction, but only while shadowValueAvailable is set.
 * Range, decimal places and decoration live in the superclass. This class adds parceling, which
 * writes and reads its fields in one fixed order so Android can save and restore it, and equality
 * based on the value.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class FioriSliderValue(
    value: Float? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0F..100F,
    decimalPlaces: Int = 0,
    valueRangeDecoration: ClosedRange<String>? = null
) : FioriSliderAbstractValue(decimalPlaces, valueRange, valueRangeDecoration), Parcelable {
    /**
     * Defaults to the range's upper end when no value is given, so null with 0..100 starts at 100.
     * Nothing here clamps it to the range, which is why outOfRange can be true.
     */
    var sliderValue: Float by mutableFloatStateOf(value ?: valueRange.endInclusive)

    var shadowSliderValue: String by mutableStateOf(formatValue(sliderValue))
    /**
     * Stays false unless restored as true from a parcel or set by code in this module. While it is
     * false, both sync methods do nothing.
     */
    internal var shadowValueAvailable: Boolean = false

    /** Copies the formatted slider value into the shadow text value. */
    open fun syncShadowSliderValue() {
        if (shadowValueAvailable) {
            shadowSliderValue = formatValue(sliderValue)
        }
    }

    /** Parses the shadow text value, formats it and applies it to the slider value. */
    open fun syncSliderValue() {
        if (shadowValueAvailable) {
            // Passes the text through formatValue before storing it, so the float keeps the
            // configured precision. Text that is not a number makes toFloat throw
            // NumberFormatException.
            sliderValue = formatValue(shadowSliderValue.toFloat()).toFloat()
        }
    }

    override fun selectedValueDecoration() = formatValue(sliderValue)

    override fun outOfRange() = sliderValue < valueRange.start || sliderValue > valueRange.endInclusive

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The decoration is restored
     * only when both of its strings were written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat()..parcel.readFloat(),
        parcel.readInt(),
        null
    ) {
        val start = parcel.readString()
        val end = parcel.readString()
        if (start != null && end != null) {
            valueRangeDecoration = start..end
        }
        // Parcel.readBoolean exists only from API 29, so older devices read the byte that
        // writeToParcel writes instead.
        shadowValueAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) parcel.readBoolean() else parcel.readByte() == 1.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(sliderValue)
        parcel.writeFloat(valueRange.start)
        parcel.writeFloat(valueRange.endInclusive)
        parcel.writeInt(decimalPlaces)
        parcel.writeString(valueRangeDecoration?.start)
        parcel.writeString(valueRangeDecoration?.endInclusive)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) parcel.writeBoolean(shadowValueAvailable) else parcel.writeByte(if (shadowValueAvailable) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FioriSliderValue> {
        override fun createFromParcel(parcel: Parcel): FioriSliderValue {
            return FioriSliderValue(parcel)
        }

        override fun newArray(size: Int): Array<FioriSliderValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FioriSliderValue) return false
        return sliderValue == other.sliderValue && super.equals(other)
    }

    override fun hashCode() = sliderValue.hashCode() * 31 + super.hashCode()

    override fun toString(): String = "FioriSliderValue(value='$sliderValue', decimalPlaces=$decimalPlaces" +
        "valueRange=$valueRange)" + if (valueRangeDecoration != null) ", valueRangeDecoration=$valueRangeDecoration" else ")"
}
