package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R

/** A rating, measured as stars. */
enum class Rating(private val value: Int, private val descId: Int) {
    /** Zero-rating. */
    ZERO(0x0000, R.string.rating_zero_star),

    /** Half of one star rating. */
    HALF(0x0001, R.string.rating_half_star),

    /** One star rating. */
    ONE(0x0100, R.string.rating_one_star),

    /** One and half stars rating. */
    ONE_HALF(0x0101, R.string.rating_one_half_star),

    /** Two stars rating. */
    TWO(0x0200, R.string.rating_two_star),

    /** Two and half stars rating. */
    TWO_HALF(0x0201, R.string.rating_two_half_star),

    /** Three stars rating. */
    THREE(0x0300, R.string.rating_three_star),

    /** Three and half stars rating. */
    THREE_HALF(0x0301, R.string.rating_three_half_star),

    /** Four stars rating. */
    FOUR(0x0400, R.string.rating_four_star),

    /** Four and half stars rating. */
    FOUR_HALF(0x0401, R.string.rating_four_half_star),

    /** Five stars rating. */
    FIVE(0x0500, R.string.rating_five_star);

    /**
     * The high byte of value is the number of full stars, for example 0x0301 gives 3.
     */
    internal fun starCount(): Int = (value and 0xFF00) shr 8

    /**
     * The low byte of value is 1 when a half star follows the full stars, for example 0x0301 gives
     * 1.
     */
    internal fun halfCount(): Int = (value and 0x00FF)

    @Composable
    fun description(): String = stringResource(descId)

    companion object {
        fun rating(score: Float): Rating {
            // Out-of-range scores are clamped, so -2 becomes ZERO and 7 becomes FIVE.
            val coerceScore = score.coerceIn(0f, 5f).toDouble()
            // Rounds to the nearest half star, and a tie at a .25 or .75 boundary goes up: 1.25
            // gives ONE_HALF and 1.2 gives ONE. NaN fails every comparison and ends at ZERO.
            return when {
                coerceScore < 0.25 -> ZERO
                coerceScore >= 0.25 && coerceScore < 0.75 -> HALF
                coerceScore >= 0.75 && coerceScore < 1.25 -> ONE
                coerceScore >= 1.25 && coerceScore < 1.75 -> ONE_HALF
                coerceScore >= 1.75 && coerceScore < 2.25 -> TWO
                coerceScore >= 2.25 && coerceScore < 2.75 -> TWO_HALF
                coerceScore >= 2.75 && coerceScore < 3.25 -> THREE
                coerceScore >= 3.25 && coerceScore < 3.75 -> THREE_HALF
                coerceScore >= 3.75 && coerceScore < 4.25 -> FOUR
                coerceScore >= 4.25 && coerceScore < 4.75 -> FOUR_HALF
                coerceScore >= 4.75 -> FIVE
                else -> ZERO
            }
        }
    }
}
