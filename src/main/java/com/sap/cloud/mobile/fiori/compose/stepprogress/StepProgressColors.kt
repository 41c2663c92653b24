/*
 * Groups step progress colors for circles, numbers, lines, subtitles and backgrounds across
 * default, active, complete, error and read-only states; every field is a var, so an instance can
 * be changed in place.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.ui.graphics.Color

data class StepProgressColors (
    var defaultCircleColor: Color,
    var activeCircleColor: Color,
    var activeLineColor: Color,
    var completeCircleColor: Color,
    var errorCircleColor: Color,
    var errorNumberNegativeColor: Color,
    var defaultNumberColor:Color,
    var completeNumberColor: Color,
    var activeNumberColor: Color,
    var stepNameTextStyleSubTitleColor: Color,
    var errorActiveCircleColor: Color,
    var errorActiveBackgroundColor: Color,
    var readOnlyCircleColor: Color,
    var readOnlyBackGroundColor: Color,
)
