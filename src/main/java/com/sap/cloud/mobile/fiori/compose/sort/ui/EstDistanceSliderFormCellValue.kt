/*
 * A slider value whose selected-value text ends with a miles unit; by default it spans 0 to 100,
 * with no decimal places and no range decoration.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue

@GeneratedOrTest
internal class EstDistanceSliderFormCellValue(
    value: Float? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..100f,
    decimalPlaces: Int = 0,
    valueRangeDecoration: ClosedRange<String>? = null
) : FioriSliderValue(value = value, valueRange = valueRange, decimalPlaces = decimalPlaces, valueRangeDecoration = valueRangeDecoration) {
    /**
     * Passes sliderValue through the base class's formatValue and appends " miles"; for example,
     * if formatValue yields "12", the text is "12 miles".
     */
    override fun selectedValueDecoration() =  "${formatValue(sliderValue)} miles"

}
