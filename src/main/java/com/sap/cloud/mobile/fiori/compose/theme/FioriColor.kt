package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.graphics.Color

// Color Code
// Component Element Color Value
// Selection Indicator Active Background Fiori Light Blue
val SapUiSwitchTrackColor = Color(0xFFB3CCE6)
// Selection Indicator Inactive Background
val SapUiSwitchTrackColorOff = Color(0xFFD9D9D9)

/**
 * Each ramp below runs from its lightest shade at 1 to its darkest at 11. Every entry is fully
 * opaque, with an alpha byte of 0xFF in the 0xAARRGGBB layout.
 */
internal val SapHorizonBaseWhite = Color(0xFFFFFFFF)
internal val SapHorizonBaseBlack = Color(0xFF000000)
internal val SapHorizonGray1 = Color(0xFFF5F6F7)
internal val SapHorizonGray2 = Color(0xFFEAECEE)
internal val SapHorizonGray3 = Color(0xFFD5DADD)
internal val SapHorizonGray4 = Color(0xFFA9B4BE)
internal val SapHorizonGray5 = Color(0xFF8396A8)
internal val SapHorizonGray6 = Color(0xFF5B738B)
internal val SapHorizonGray7 = Color(0xFF475E75)
internal val SapHorizonGray8 = Color(0xFF354A5F)
internal val SapHorizonGray9 = Color(0xFF223548)
internal val SapHorizonGray10 = Color(0xFF1A2733)
internal val SapHorizonGray11 = Color(0xFF12171C)
// Horizon Blue
internal val SapHorizonBlue1 = Color(0xFFEBF8FF)
internal val SapHorizonBlue2 = Color(0xFFD1EFFF)
internal val SapHorizonBlue3 = Color(0xFFA6E0FF)
internal val SapHorizonBlue4 = Color(0xFF89D1FF)
internal val SapHorizonBlue5 = Color(0xFF4DB1FF)
internal val SapHorizonBlue6 = Color(0xFF1B90FF)
internal val SapHorizonBlue7 = Color(0xFF0070F2)
internal val SapHorizonBlue8 = Color(0xFF0057D2)
internal val SapHorizonBlue9 = Color(0xFF0040B0)
internal val SapHorizonBlue10 = Color(0xFF002A86)
internal val SapHorizonBlue11 = Color(0xFF00144A)
// Horizon Teal
internal val SapHorizonTeal1 = Color(0xFFDAFDF5)
internal val SapHorizonTeal2 = Color(0xFFC2FCEE)
internal val SapHorizonTeal3 = Color(0xFF64EDD2)
internal val SapHorizonTeal4 = Color(0xFF2CE0BF)
internal val SapHorizonTeal5 = Color(0xFF00CEAC)
internal val SapHorizonTeal6 = Color(0xFF049F9A)
internal val SapHorizonTeal7 = Color(0xFF07838F)
internal val SapHorizonTeal8 = Color(0xFF046C7A)
internal val SapHorizonTeal9 = Color(0xFF035663)
internal val SapHorizonTeal10 = Color(0xFF02414C)
internal val SapHorizonTeal11 = Color(0xFF012931)
// Horizon Green
internal val SapHorizonGreen1 = Color(0xFFF5FAE5)
internal val SapHorizonGreen2 = Color(0xFFEBF5CB)
internal val SapHorizonGreen3 = Color(0xFFBDE986)
internal val SapHorizonGreen4 = Color(0xFF97DD40)
internal val SapHorizonGreen5 = Color(0xFF5DC122)
internal val SapHorizonGreen6 = Color(0xFF36A41D)
internal val SapHorizonGreen7 = Color(0xFF188918)
internal val SapHorizonGreen8 = Color(0xFF256F3A)
internal val SapHorizonGreen9 = Color(0xFF1E592F)
internal val SapHorizonGreen10 = Color(0xFF164323)
internal val SapHorizonGreen11 = Color(0xFF0E2B16)
// Horizon Mango
internal val SapHorizonMango1 = Color(0xFFFFF8D6)
internal val SapHorizonMango2 = Color(0xFFFFF3B8)
internal val SapHorizonMango3 = Color(0xFFFFDF72)
internal val SapHorizonMango4 = Color(0xFFFFC933)
internal val SapHorizonMango5 = Color(0xFFFFB300)
internal val SapHorizonMango6 = Color(0xFFE76500)
internal val SapHorizonMango7 = Color(0xFFC35500)
internal val SapHorizonMango8 = Color(0xFFA93E00)
internal val SapHorizonMango9 = Color(0xFF8D2A00)
internal val SapHorizonMango10 = Color(0xFF6D1900)
internal val SapHorizonMango11 = Color(0xFF450B00)
// Horizon Red
internal val SapHorizonRed1 = Color(0xFFFFEAF4)
internal val SapHorizonRed2 = Color(0xFFFFD5EA)
internal val SapHorizonRed3 = Color(0xFFFFB2D2)
internal val SapHorizonRed4 = Color(0xFFFF8CB2)
internal val SapHorizonRed5 = Color(0xFFFF5C77)
internal val SapHorizonRed6 = Color(0xFFEE3939)
internal val SapHorizonRed7 = Color(0xFFD20A0A)
internal val SapHorizonRed8 = Color(0xFFAA0808)
internal val SapHorizonRed9 = Color(0xFF840606)
internal val SapHorizonRed10 = Color(0xFF5A0404)
internal val SapHorizonRed11 = Color(0xFF350000)
// Horizon Pink
internal val SapHorizonPink1 = Color(0xFFFFF0FA)
internal val SapHorizonPink2 = Color(0xFFFFDCF3)
internal val SapHorizonPink3 = Color(0xFFFFAFED)
internal val SapHorizonPink4 = Color(0xFFFF8AF0)
internal val SapHorizonPink5 = Color(0xFFF65AF2)
internal val SapHorizonPink6 = Color(0xFFF31DED)
internal val SapHorizonPink7 = Color(0xFFCC00DC)
internal val SapHorizonPink8 = Color(0xFFA100C2)
internal val SapHorizonPink9 = Color(0xFF7800A4)
internal val SapHorizonPink10 = Color(0xFF510080)
internal val SapHorizonPink11 = Color(0xFF28004A)
// Horizon Indigo
internal val SapHorizonIndigo1 = Color(0xFFF1ECFF)
internal val SapHorizonIndigo2 = Color(0xFFE2D8FF)
internal val SapHorizonIndigo3 = Color(0xFFD3B6FF)
internal val SapHorizonIndigo4 = Color(0xFFB894FF)
internal val SapHorizonIndigo5 = Color(0xFF9B76FF)
internal val SapHorizonIndigo6 = Color(0xFF7858FF)
internal val SapHorizonIndigo7 = Color(0xFF5D36FF)
internal val SapHorizonIndigo8 = Color(0xFF470CED)
internal val SapHorizonIndigo9 = Color(0xFF2C13AD)
internal val SapHorizonIndigo10 = Color(0xFF1C0C6E)
internal val SapHorizonIndigo11 = Color(0xFF0E0637)
// Horizon Raspberry
internal val SapHorizonRaspberry1 = Color(0xFFFFF0F5)
internal val SapHorizonRaspberry2 = Color(0xFFFFDCE8)
internal val SapHorizonRaspberry3 = Color(0xFFFECBDA)
internal val SapHorizonRaspberry4 = Color(0xFFFEADC8)
internal val SapHorizonRaspberry5 = Color(0xFFFE83AE)
internal val SapHorizonRaspberry6 = Color(0xFFFA4F96)
internal val SapHorizonRaspberry7 = Color(0xFFDF1278)
internal val SapHorizonRaspberry8 = Color(0xFFBA066C)
internal val SapHorizonRaspberry9 = Color(0xFF98015D)
internal val SapHorizonRaspberry10 = Color(0xFF71014B)
internal val SapHorizonRaspberry11 = Color(0xFF510136)

/**
 * Translucent variants reuse a ramp colour's RGB with a lower alpha byte. Each name is the ramp,
 * then the shade, then the alpha percent. For example, Gray516 is Gray5 (8396A8) at 0x29 = 41/255,
 * about 16%. The RGB here must be edited together with its ramp entry, or the two no longer match.
 */
internal val SapHorizonBaseWhite16 = Color(0x29FFFFFF)
/**
 * These literals are below 0x80000000, so Kotlin types them as Int and picks Compose's Color(Int)
 * overload. That overload reads the same ARGB layout as the Long one.
 */
internal val SapHorizonBaseBlack16 = Color(0x29000000)
internal val SapHorizonGray516 = Color(0x298396A8)
/**
 * 0x1F = 31/255, about 12%.
 */
internal val SapHorizonGray512 = Color(0x1F8396A8)
/**
 * 0x14 = 20/255, about 8%; 0x33 = 51/255 is 20%; 0x80 = 128/255, about 50%.
 */
internal val SapHorizonGray608 = Color(0x145B738B)
internal val SapHorizonGray612 = Color(0x1F5B738B)
internal val SapHorizonGray620 = Color(0x335B738B)
internal val SapHorizonGray650 = Color(0x805B738B)
internal val SapHorizonGray750 = Color(0x80475E75)

internal val SapHorizonBlue708 = Color(0x140070F2)
internal val SapHorizonBlue712 = Color(0x1F0070F2)
/**
 * 0x47 = 71/255, about 28%.
 */
internal val SapHorizonBlue728 = Color(0x470070F2)

/**
 * These take their RGB from Blue5 and Blue6, not Blue7; 0x5C = 92/255, about 36%.
 */
internal val SapHorizonBlue536 = Color(0x5C4DB1FF)
internal val SapHorizonBlue520 = Color(0x334DB1FF)
internal val SapHorizonBlue608 = Color(0x141B90FF)
internal val SapHorizonBlue612 = Color(0x1F1B90FF)
internal val SapHorizonBlue750 = Color(0x800070F2)

/**
 * Across red, mango and green, the shade-6 colour carries the 8% and 12% steps and the shade-7
 * colour carries the 16% step.
 */
internal val SapHorizonRed608 = Color(0x14EE3939)
internal val SapHorizonRed612 = Color(0x1FEE3939)
internal val SapHorizonRed716 = Color(0x29D20A0A)

internal val SapHorizonMango608 = Color(0x14E76500)
internal val SapHorizonMango612 = Color(0x1FE76500)
internal val SapHorizonMango716 = Color(0x29C35500)

internal val SapHorizonGreen608 = Color(0x1436A41D)
internal val SapHorizonGreen612 = Color(0x1F36A41D)
internal val SapHorizonGreen716 = Color(0x29188918)

internal val SapFioriAndroidOffBlack = Color(0xFF14171A)
internal val SapFioriAndroidOverlay = Color(0xFF7198BF)
