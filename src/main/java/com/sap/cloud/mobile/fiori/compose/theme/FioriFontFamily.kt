/*
 * Declares Compose font families backed by the bundled F72 font resources, both as single-file
 * families and as families tagged with weights. A family holding one Font gives Compose only that
 * file to use for any weight or style request. The tagged families let Compose match a requested
 * FontWeight and FontStyle against each entry.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.sap.cloud.mobile.fiori.font.R

/**
 * These Fonts are created without a weight or style, so each takes the Font factory defaults of
 * normal weight and normal style.
 */
val f72_black = FontFamily(Font(R.font.f72_black))
val f72_bold_italic = FontFamily(Font(R.font.f72_bold_italic))
val f72_light = FontFamily(Font(R.font.f72_light))
val f72_semibold = FontFamily(Font(R.font.f72_semibold))
val f72_regular = FontFamily(Font(R.font.f72_regular))
val f72_condensed = FontFamily(Font(R.font.f72_condensed))
val f72_bold = FontFamily(Font(R.font.f72_bold))
val f72_condensed_bold = FontFamily(Font(R.font.f72_condensed_bold))
val f72_italic = FontFamily(Font(R.font.f72_italic))

val fiori72_light = FontFamily(
    Font(
        resId = R.font.f72_light,
        weight = FontWeight.W300,
        style = FontStyle.Normal
    )
)

val fiori72_semibold = FontFamily(
    Font(
        resId = R.font.f72_semibold,
        weight = FontWeight.W600,
        style = FontStyle.Normal
    )
)

val fiori72_black = FontFamily(
    Font(
        resId = R.font.f72_black,
        weight = FontWeight.W900,
        style = FontStyle.Normal
    )
)

val fiori72_bold = FontFamily(
    Font(
        resId = R.font.f72_bold,
        weight = FontWeight.W700,
        style = FontStyle.Normal
    )
)

/**
 * Compose picks a face by weight and style. W400 normal gives the regular file, W400 italic gives
 * the italic file, and W700 normal gives the bold file. A bold italic request has no exact entry
 * here.
 */
val fiori72 = FontFamily(
    Font(
        resId = R.font.f72_regular,
        weight = FontWeight.W400,
        style = FontStyle.Normal
    ),
    Font(
        resId = R.font.f72_italic,
        weight = FontWeight.W400,
        style = FontStyle.Italic
    ),
    Font(
        resId = R.font.f72_bold,
        weight = FontWeight.W700,
        style = FontStyle.Normal
    )
)
