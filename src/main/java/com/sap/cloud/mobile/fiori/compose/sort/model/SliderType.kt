/*
 * Names three slider kinds, with no properties or behavior beyond the constants.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

enum class SliderType{
    SLIDER,
    ICONSLIDER,
    EDITABLESLIDER
}
