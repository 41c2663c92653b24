/*
 * Checks custom colour parsing. A JSON mapping yields colour entries in their given order, and
 * each hex value becomes a Color. A three-digit hex is widened to six digits, and an unparseable
 * value gives Color.Unspecified. A colour named without a dark suffix is also applied by
 * FioriCustomTheme in the dark theme.
 */
package com.sap.cloud.mobile.fiori.compose.customization

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomColorsTest {

    @Test
    fun mappingJson_parsesToColours() {
        val colors = parseCustomColorsFromJson(
            """{"mapping":[{"color":"sapFioriColorT4","value":"#00f"},{"color":"sapFioriColorS1","value":"#112233"}]}"""
        )
        assertEquals(listOf("sapFioriColorT4", "sapFioriColorS1"), colors.colorList.map { it.color })
        // #00f widens to #0000ff, so with full alpha it equals 0xFF0000FF.
        assertEquals(Color(0xFF0000FF), parseCustomColor(colors.colorList[0]))
        assertEquals(Color(0xFF112233), parseCustomColor(colors.colorList[1]))
    }

    @Test
    fun aColourNamedWithoutDarkSuffix_reachesTheDarkThemeToo() {
        val colors = parseCustomColorsFromJson("""{"mapping":[{"color":"sapFioriColorS2","value":"#112233"}]}""")
        var s2 = Color.Unspecified
        // s2 is written from inside composition, so the value read once ComposeScreen returns is
        // the one the theme provided.
        ComposeScreen { FioriCustomTheme(colors, null, darkTheme = true) { s2 = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2 } }
        assertEquals(Color(0xFF112233), s2)
    }

    @Test
    fun unknownColourValue_givesUnspecified() {
        assertEquals(Color.Unspecified, parseCustomColor(CustomColor("sapFioriColorT1", "not-a-colour")))
    }

    @Test
    fun threeDigitHex_isExpanded() {
        // Each digit is doubled, and a value that already has six digits comes back unchanged.
        assertEquals("#aabbcc", convert3To6Hex("#abc"))
        assertEquals("#123456", convert3To6Hex("#123456"))
    }
}
