/*
 * Defines the fixed color palette that the theme code draws on: two public switch-track colors,
 * opaque Horizon hue families of eleven steps each, translucent variants of some of those steps,
 * and two extra opaque colors. Each value is an ARGB literal passed to Compose's Color, so the top
 * byte is opacity and the lower three bytes are red, green and blue. Apart from the two
 * switch-track colors, everything is internal, so only code in the same module can read it.
 * Nothing here holds mutable state or depends on call order, since every entry is an immutable
 * top-level val.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.graphics.Color

// Color Code
// Component Element Color Value
// Selection Indicator Active Background Fiori Light Blue
val sapUiSwitchTrackColor = Color(0xFFB3CCE6)
// Selection Indicator Inactive Background
val sapUiSwitchTrackColorOff = Color(0xFFD9D9D9)

/**
 * Opaque pure white and pure black, both with alpha 0xFF; the translucent forms near the end of
 * the file reuse these same RGB values.
 */
internal val sapHorizonBaseWhite = Color(0xFFFFFFFF)
internal val sapHorizonBaseBlack = Color(0xFF000000)
/**
 * Each family below runs from step 1 to step 11, lightest to darkest; gray, for example, goes from
 * F5F6F7 at step 1 to 12171C at step 11, so a higher number means a darker shade within a family.
 */
internal val sapHorizonGray1 = Color(0xFFF5F6F7)
internal val sapHorizonGray2 = Color(0xFFEAECEE)
internal val sapHorizonGray3 = Color(0xFFD5DADD)
internal val sapHorizonGray4 = Color(0xFFA9B4BE)
internal val sapHorizonGray5 = Color(0xFF8396A8)
internal val sapHorizonGray6 = Color(0xFF5B738B)
internal val sapHorizonGray7 = Color(0xFF475E75)
internal val sapHorizonGray8 = Color(0xFF354A5F)
internal val sapHorizonGray9 = Color(0xFF223548)
internal val sapHorizonGray10 = Color(0xFF1A2733)
internal val sapHorizonGray11 = Color(0xFF12171C)
// Horizon Blue
internal val sapHorizonBlue1 = Color(0xFFEBF8FF)
internal val sapHorizonBlue2 = Color(0xFFD1EFFF)
internal val sapHorizonBlue3 = Color(0xFFA6E0FF)
internal val sapHorizonBlue4 = Color(0xFF89D1FF)
internal val sapHorizonBlue5 = Color(0xFF4DB1FF)
internal val sapHorizonBlue6 = Color(0xFF1B90FF)
internal val sapHorizonBlue7 = Color(0xFF0070F2)
internal val sapHorizonBlue8 = Color(0xFF0057D2)
internal val sapHorizonBlue9 = Color(0xFF0040B0)
internal val sapHorizonBlue10 = Color(0xFF002A86)
internal val sapHorizonBlue11 = Color(0xFF00144A)
// Horizon Teal
internal val sapHorizonTeal1 = Color(0xFFDAFDF5)
internal val sapHorizonTeal2 = Color(0xFFC2FCEE)
internal val sapHorizonTeal3 = Color(0xFF64EDD2)
internal val sapHorizonTeal4 = Color(0xFF2CE0BF)
internal val sapHorizonTeal5 = Color(0xFF00CEAC)
internal val sapHorizonTeal6 = Color(0xFF049F9A)
internal val sapHorizonTeal7 = Color(0xFF07838F)
internal val sapHorizonTeal8 = Color(0xFF046C7A)
internal val sapHorizonTeal9 = Color(0xFF035663)
internal val sapHorizonTeal10 = Color(0xFF02414C)
internal val sapHorizonTeal11 = Color(0xFF012931)
// Horizon Green
internal val sapHorizonGreen1 = Color(0xFFF5FAE5)
internal val sapHorizonGreen2 = Color(0xFFEBF5CB)
internal val sapHorizonGreen3 = Color(0xFFBDE986)
internal val sapHorizonGreen4 = Color(0xFF97DD40)
internal val sapHorizonGreen5 = Color(0xFF5DC122)
internal val sapHorizonGreen6 = Color(0xFF36A41D)
internal val sapHorizonGreen7 = Color(0xFF188918)
internal val sapHorizonGreen8 = Color(0xFF256F3A)
internal val sapHorizonGreen9 = Color(0xFF1E592F)
internal val sapHorizonGreen10 = Color(0xFF164323)
internal val sapHorizonGreen11 = Color(0xFF0E2B16)
// Horizon Mango
internal val sapHorizonMango1 = Color(0xFFFFF8D6)
internal val sapHorizonMango2 = Color(0xFFFFF3B8)
internal val sapHorizonMango3 = Color(0xFFFFDF72)
internal val sapHorizonMango4 = Color(0xFFFFC933)
internal val sapHorizonMango5 = Color(0xFFFFB300)
internal val sapHorizonMango6 = Color(0xFFE76500)
internal val sapHorizonMango7 = Color(0xFFC35500)
internal val sapHorizonMango8 = Color(0xFFA93E00)
internal val sapHorizonMango9 = Color(0xFF8D2A00)
internal val sapHorizonMango10 = Color(0xFF6D1900)
internal val sapHorizonMango11 = Color(0xFF450B00)
// Horizon Red
internal val sapHorizonRed1 = Color(0xFFFFEAF4)
internal val sapHorizonRed2 = Color(0xFFFFD5EA)
internal val sapHorizonRed3 = Color(0xFFFFB2D2)
internal val sapHorizonRed4 = Color(0xFFFF8CB2)
internal val sapHorizonRed5 = Color(0xFFFF5C77)
internal val sapHorizonRed6 = Color(0xFFEE3939)
internal val sapHorizonRed7 = Color(0xFFD20A0A)
internal val sapHorizonRed8 = Color(0xFFAA0808)
internal val sapHorizonRed9 = Color(0xFF840606)
internal val sapHorizonRed10 = Color(0xFF5A0404)
internal val sapHorizonRed11 = Color(0xFF350000)
// Horizon Pink
internal val sapHorizonPink1 = Color(0xFFFFF0FA)
internal val sapHorizonPink2 = Color(0xFFFFDCF3)
internal val sapHorizonPink3 = Color(0xFFFFAFED)
internal val sapHorizonPink4 = Color(0xFFFF8AF0)
internal val sapHorizonPink5 = Color(0xFFF65AF2)
internal val sapHorizonPink6 = Color(0xFFF31DED)
internal val sapHorizonPink7 = Color(0xFFCC00DC)
internal val sapHorizonPink8 = Color(0xFFA100C2)
internal val sapHorizonPink9 = Color(0xFF7800A4)
internal val sapHorizonPink10 = Color(0xFF510080)
internal val sapHorizonPink11 = Color(0xFF28004A)
// Horizon Indigo
internal val sapHorizonIndigo1 = Color(0xFFF1ECFF)
internal val sapHorizonIndigo2 = Color(0xFFE2D8FF)
internal val sapHorizonIndigo3 = Color(0xFFD3B6FF)
internal val sapHorizonIndigo4 = Color(0xFFB894FF)
internal val sapHorizonIndigo5 = Color(0xFF9B76FF)
internal val sapHorizonIndigo6 = Color(0xFF7858FF)
internal val sapHorizonIndigo7 = Color(0xFF5D36FF)
internal val sapHorizonIndigo8 = Color(0xFF470CED)
internal val sapHorizonIndigo9 = Color(0xFF2C13AD)
internal val sapHorizonIndigo10 = Color(0xFF1C0C6E)
internal val sapHorizonIndigo11 = Color(0xFF0E0637)
// Horizon Raspberry
internal val sapHorizonRaspberry1 = Color(0xFFFFF0F5)
internal val sapHorizonRaspberry2 = Color(0xFFFFDCE8)
internal val sapHorizonRaspberry3 = Color(0xFFFECBDA)
internal val sapHorizonRaspberry4 = Color(0xFFFEADC8)
internal val sapHorizonRaspberry5 = Color(0xFFFE83AE)
internal val sapHorizonRaspberry6 = Color(0xFFFA4F96)
internal val sapHorizonRaspberry7 = Color(0xFFDF1278)
internal val sapHorizonRaspberry8 = Color(0xFFBA066C)
internal val sapHorizonRaspberry9 = Color(0xFF98015D)
internal val sapHorizonRaspberry10 = Color(0xFF71014B)
internal val sapHorizonRaspberry11 = Color(0xFF510136)

/**
 * Translucent forms start here, with a top byte below 0xFF. These smaller literals fit in an Int,
 * so Compose's Int overload of Color is used, which reads the same ARGB layout as the Long
 * overload used for the 0xFF literals above. Alpha 0x29 is 41/255, about 16% opacity, over the RGB
 * of base white or base black.
 */
internal val sapHorizonBaseWhite16 = Color(0x29FFFFFF)
internal val sapHorizonBaseBlack16 = Color(0x29000000)
internal val sapHorizonGray516 = Color(0x298396A8)
/**
 * Gray5's RGB at two opacities: 0x29 is about 16% and 0x1F (31/255) about 12%. The Gray6 entries
 * below use 0x14 (about 8%), 0x1F, 0x33 (20%) and 0x80 (about 50%), and Gray750 puts Gray7's RGB
 * at 0x80; each RGB matches its base step.
 */
internal val sapHorizonGray512 = Color(0x1F8396A8)
internal val sapHorizonGray608 = Color(0x145B738B)
internal val sapHorizonGray612 = Color(0x1F5B738B)
internal val sapHorizonGray620 = Color(0x335B738B)
internal val sapHorizonGray650 = Color(0x805B738B)
internal val sapHorizonGray750 = Color(0x80475E75)

/**
 * Blue7's RGB (0070F2) at alpha 0x14, 0x1F and 0x47, which is about 8%, 12% and 28% opacity.
 */
internal val sapHorizonBlue708 = Color(0x140070F2)
internal val sapHorizonBlue712 = Color(0x1F0070F2)
internal val sapHorizonBlue728 = Color(0x470070F2)

/**
 * Blue5 at 0x5C (92/255, about 36%) and 0x33 (20%), then Blue6 at about 8% and 12%, and Blue7 at
 * 0x80, about 50%.
 */
internal val sapHorizonBlue536 = Color(0x5C4DB1FF)
internal val sapHorizonBlue520 = Color(0x334DB1FF)
internal val sapHorizonBlue608 = Color(0x141B90FF)
internal val sapHorizonBlue612 = Color(0x1F1B90FF)
internal val sapHorizonBlue750 = Color(0x800070F2)

/**
 * The red, mango and green groups share one pattern: step 6's RGB at alpha 0x14 and 0x1F (about 8%
 * and 12%), and step 7's RGB at 0x29 (about 16%). These are separate literals, so a change to a
 * base step's RGB must be copied into its translucent forms by hand.
 */
internal val sapHorizonRed608 = Color(0x14EE3939)
internal val sapHorizonRed612 = Color(0x1FEE3939)
internal val sapHorizonRed716 = Color(0x29D20A0A)

/**
 * Mango6's RGB (E76500) at about 8% and 12%, then Mango7's (C35500) at about 16%.
 */
internal val sapHorizonMango608 = Color(0x14E76500)
internal val sapHorizonMango612 = Color(0x1FE76500)
internal val sapHorizonMango716 = Color(0x29C35500)

/**
 * Green6's RGB (36A41D) at about 8% and 12%, then Green7's (188918) at about 16%.
 */
internal val sapHorizonGreen608 = Color(0x1436A41D)
internal val sapHorizonGreen612 = Color(0x1F36A41D)
internal val sapHorizonGreen716 = Color(0x29188918)

/**
 * Two opaque colors outside the Horizon scales; the first is a near-black slightly lighter than
 * sapHorizonBaseBlack.
 */
internal val sapFioriAndroidOffBlack = Color(0xFF14171A)
internal val sapFioriAndroidOverlay = Color(0xFF7198BF)
