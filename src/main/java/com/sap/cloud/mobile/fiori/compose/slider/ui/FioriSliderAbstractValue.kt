/*
 * Base for slider values. It holds the count of decimal places, the numeric range and optional
 * text shown at the range ends, and turns numbers into display text. Subclasses supply the
 * selected-value decoration and the out-of-range check. The end decorations fall back to
 * formatting the range bounds when no text range is set. formatValue is the shared formatter, and
 * isValidSliderValue checks typed text against a pattern built from decimalPlaces.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange

abstract class FioriSliderAbstractValue(
    var decimalPlaces: Int = 0,
    var valueRange: ClosedFloatingPointRange<Float> = 0f..100f,
    var valueRangeDecoration: ClosedRange<String>? = null
) {

    open fun selectedValueTemplate(): String = formatValue(valueRange.endInclusive)

    abstract fun selectedValueDecoration(): String

    open fun valueRangeStartDecoration(): String {
        return if (valueRangeDecoration != null) {
            valueRangeDecoration!!.start
        } else {
            formatValue(valueRange.start)
        }
    }

    open fun valueRangeEndDecoration(): String {
        return if (valueRangeDecoration != null) {
            valueRangeDecoration!!.endInclusive
        } else {
            formatValue(valueRange.endInclusive)
        }
    }

    open fun isValidSliderValue(strValue: String): Boolean {
        return if (decimalPlaces == 0) {
            strValue.matches(Regex("^-?[0-9]+\$"))
        } else {
            // With decimalPlaces 2, "12.34" and "12." match but "12.345" does not, because matches
            // needs the whole string to fit.
            strValue.matches((Regex("-?[0-9]+(\\.)?[0-9]{0,$decimalPlaces}")))
        }
    }

    abstract fun outOfRange(): Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FioriSliderAbstractValue) return false
        return this.decimalPlaces == other.decimalPlaces &&
                this.valueRange == other.valueRange &&
                this.valueRangeDecoration == other.valueRangeDecoration
    }


    override fun hashCode(): Int {
        var hashcode = 31 * decimalPlaces.hashCode() + valueRange.hashCode()
        // The ?: return leaves the hash at its two-field value when no decoration is set.
        hashcode = valueRangeDecoration?.let {
            31 * hashcode + it.hashCode()
        } ?: return hashcode
        return hashcode
    }

    override fun toString(): String {
        return "FioriSliderAbstractValue(decimalPlaces='$decimalPlaces', valueRange=$valueRange" +
                ( valueRangeDecoration?.let { ", valueRangeDecoration=$it" } ?: ")" )
    }

    fun formatValue(value: Number): String {
        // toInt truncates toward zero, so 7.9 shows as "7".
        if (decimalPlaces <= 0) return value.toInt().toString()
        val str = value.toString()
        if (str.isNotEmpty()) {
            val idx = str.indexOf(".")
            // value is integer
            if (idx < 0) return str
            // check if need truncate
            val subStr = str.substring(idx + 1)
            // With decimalPlaces 2, 2.5f returns "2.5" here, while 2.567f has three digits after
            // the point and falls through to DecimalFormat.
            if (subStr.length <= decimalPlaces) return str
        }
        // truncate to the allowed number of decimal places
        val strBuilder = StringBuilder("0.")
        for (i in 0 until decimalPlaces) strBuilder.append("#")
        val df = DecimalFormat(strBuilder.toString())
        // FLOOR rounds toward negative infinity, so 2.567 gives "2.56" and -2.567 gives "-2.57".
        // The # digits drop trailing zeros.
        df.roundingMode = RoundingMode.FLOOR
        return df.format(value)
    }
}
