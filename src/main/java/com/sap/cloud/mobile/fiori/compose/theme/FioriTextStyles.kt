/*
 * Builds the Compose TextStyle values of the Fiori type scale, each from a font family, a font
 * size, a line height and an optional letter spacing. Every getTextAppearance function and every
 * fioriTextStyle property goes through fioriStyle. The properties have getters only, so each read
 * builds a fresh TextStyle. Most properties return the matching getTextAppearance function, while
 * H3B, H4BSmall and H8 call fioriStyle directly with a family and size pair that no
 * getTextAppearance function offers.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * fontWeight is left unset, so the light, regular, semibold and bold variants differ only in the
 * family passed. letterSpacing defaults to 0.sp, so only callers that pass a value get extra
 * tracking.
 */
private fun fioriStyle(family: FontFamily, size: TextUnit, lineHeight: TextUnit, letterSpacing: TextUnit = 0.sp) =
    TextStyle(fontFamily = family, fontSize = size, lineHeight = lineHeight, letterSpacing = letterSpacing)

// Text appearances of the Fiori type scale; BaseAttributes.applyTheme fills its unset styles from these.
fun getTextAppearanceFioriH1() = fioriStyle(fiori72_light, SapFioriH1TextSize, SapFioriH1LineHeight)
fun getTextAppearanceFioriH2() = fioriStyle(fiori72_light, SapFioriH2TextSize, SapFioriH2LineHeight)
fun getTextAppearanceFioriH3() = fioriStyle(fiori72, SapFioriH3TextSize, SapFioriH3LineHeight)
/**
 * Same size and line height as H3, but in the light family.
 */
fun getTextAppearanceFioriH3L() = fioriStyle(fiori72_light, SapFioriH3TextSize, SapFioriH3LineHeight)
fun getTextAppearanceFioriH4() = fioriStyle(fiori72, SapFioriH4TextSize, SapFioriH4LineHeight)
/**
 * Same size and line height as H4, but in the light family.
 */
fun getTextAppearanceFioriH4L() = fioriStyle(fiori72_light, SapFioriH4TextSize, SapFioriH4LineHeight)
fun getTextAppearanceFioriH5() = fioriStyle(fiori72, SapFioriH5TextSize, SapFioriH5LineHeight)
fun getTextAppearanceFioriH5B() = fioriStyle(fiori72_bold, SapFioriH5TextSize, SapFioriH5LineHeight)
fun getTextAppearanceFioriH6() = fioriStyle(fiori72_bold, SapFioriH6TextSize, SapFioriH6LineHeight)
fun getTextAppearanceFioriSubtitle1() = fioriStyle(fiori72, SapFioriSubtitle1TextSize, SapFioriSubtitle1LineHeight)
fun getTextAppearanceFioriSubtitle2() = fioriStyle(fiori72_bold, sapFioriSubtitle2TextSize, sapFioriSubtitle2LineHeight)
fun getTextAppearanceFioriSubtitle3() = fioriStyle(fiori72_bold, SapFioriSubtitle3TextSize, SapFioriSubtitle3LineHeight)
fun getTextAppearanceFioriBody1() = fioriStyle(fiori72, SapFioriBody1TextSize, SapFioriBody1LineHeight)
fun getTextAppearanceFioriBody2() = fioriStyle(fiori72, SapFioriBody2TextSize, SapFioriBody2LineHeight)
fun getTextAppearanceFioriButton() = fioriStyle(fiori72_semibold, SapFioriButtonDefaultTextSize, sapFioriButtonDefaultLineHeight)
fun getTextAppearanceFioriCaption1() = fioriStyle(fiori72, SapFioriCaptionTextSize, SapFioriCaptionLineHeight)
/**
 * Same size as Caption1, but in the bold family.
 */
fun getTextAppearanceFioriCaption2() = fioriStyle(fiori72_bold, SapFioriCaptionTextSize, SapFioriCaptionLineHeight)
/**
 * The only style here with non-zero letter spacing, 1.sp.
 */
fun getTextAppearanceFioriOverline() = fioriStyle(fiori72, SapFioriOverlineTextSize, SapFioriOverlineLineHeight, 1.sp)

// The Fiori text styles components use as defaults.
val fioriTextStyleH1 get() = getTextAppearanceFioriH1()
/**
 * Bold counterpart of H3's size and line height. It has no getTextAppearance function.
 */
val fioriTextStyleH3B get() = fioriStyle(fiori72_bold, SapFioriH3TextSize, SapFioriH3LineHeight)
val fioriTextStyleH4 get() = getTextAppearanceFioriH4()
/**
 * Uses its own H4bs size and line height, not the H4 ones.
 */
val fioriTextStyleH4BSmall get() = fioriStyle(fiori72_bold, SapFioriH4bsTextSize, SapFioriH4bsLineHeight)
val fioriTextStyleH5B get() = getTextAppearanceFioriH5B()
val fioriTextStyleH6 get() = getTextAppearanceFioriH6()
val fioriTextStyleH8 get() = fioriStyle(fiori72_bold, SapFioriH8TextSize, SapFioriH8LineHeight)
val fioriTextStyleSubtitle1 get() = getTextAppearanceFioriSubtitle1()
val fioriTextStyleSubtitle2 get() = getTextAppearanceFioriSubtitle2()
val fioriTextStyleSubtitle3 get() = getTextAppearanceFioriSubtitle3()
val fioriTextStyleBody1 get() = getTextAppearanceFioriBody1()
val fioriTextStyleBody2 get() = getTextAppearanceFioriBody2()
val fioriTextStyleCaption1 get() = getTextAppearanceFioriCaption1()
val fioriTextStyleCaption2 get() = getTextAppearanceFioriCaption2()
