/*
 * Composes FioriHorizonTheme in a new activity for light and dark, captures from inside the themed
 * content the dark flag, the Material background and the theme's title colour, and compares the
 * two captures with each other and with the morning palette.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriHorizonThemeTest {

    /**
     * Carries values out of the content lambda, because MaterialTheme's values are only readable
     * from inside a composable.
     */
    private class Seen(val dark: Boolean, val background: Color, val titleColor: Color)

    private fun themed(dark: Boolean): Seen {
        var seen: Seen? = null
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = dark) {
                seen = Seen(
                    MaterialTheme.isUnderFioriDarkTheme,
                    MaterialTheme.colorScheme.background,
                    MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        /**
         * seen is assigned only when the content composes; the main-looper idle above drains the
         * work posted by setContent, and seen!! throws a NullPointerException if composition never
         * ran.
         */
        return seen!!
    }

    @Test
    fun lightAndDark_giveTheirOwnColours() {
        val light = themed(dark = false)
        val dark = themed(dark = true)
        assertFalse(light.dark)
        assertTrue(dark.dark)
        assertNotEquals(light.background, dark.background)
        assertNotEquals(light.titleColor, dark.titleColor)
    }

    @Test
    fun lightTheme_usesTheMorningPalette() {
        assertEquals(fioriHorizonMorningColors.sapFioriColorT1, themed(dark = false).titleColor)
    }
}
