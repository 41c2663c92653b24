/*
 * Checks the signature capture dialog and the inline pad: signing enables the submit button, Clear
 * and Re-enter empty the pad, and submitting hands a SignatureInfo to onSubmit. The pad is a
 * SignatureCaptureFormCell view, found by searching every window root, and sign draws on it with
 * raw touch events. Button state is read from semantics by checking for the Disabled property.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.SemanticsProperties
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriSignatureCaptureTest {

    /** The signature form cell shown in any window (the dialog's). */
    private fun cell(): SignatureCaptureFormCell {
        // Returns the view itself if it is the cell, otherwise the first match among its children,
        // searched depth-first, or null when none is found.
        fun find(v: View): SignatureCaptureFormCell? = v as? SignatureCaptureFormCell
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val wm = WindowManagerGlobal.getInstance()
        // Every root window is searched, so a cell inside a dialog window is found too, and
        // firstNotNullOf throws if no window holds one.
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.firstNotNullOf(::find)
    }

    /** Draws one stroke with a finger across the middle of the cell. */
    private fun sign(screen: ComposeScreen) {
        val cell = cell()
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_MOVE to 0.4f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_UP to 0.8f)
            .forEachIndexed { i, (action, x) ->
                val event = MotionEvent.obtain(time, time + i * 20L, action, cell.width * x, cell.height / 2f, 0)
                cell.dispatchTouchEvent(event)
                event.recycle()
            }
        // Idling lets the screen settle before the caller checks the buttons.
        screen.idle()
    }

    /**
     * A button counts as enabled when its clickable node lacks the Disabled semantics property.
     */
    private fun ComposeScreen.enabled(text: String) = !clickable(text).config.contains(SemanticsProperties.Disabled)

    @Test
    fun signingEnablesDoneWhichSubmitsTheSignatureAndClearEmptiesThePad() {
        val submitted = mutableListOf<SignatureInfo>()
        var dismissed = false
        val screen = ComposeScreen { FioriSignatureCapture(onDismissRequest = { dismissed = true }, onSubmit = { submitted += it }) }
        assertFalse(screen.enabled("Done"))

        sign(screen)
        assertTrue(cell().isSigned)
        assertTrue(screen.enabled("Done"))
        screen.click("Clear")
        assertFalse(cell().isSigned)
        assertFalse(screen.enabled("Done"))

        sign(screen)
        screen.click("Done")
        assertEquals(1, submitted.size)
        assertNotNull(submitted[0].bitmap)
        assertTrue(submitted[0].isValid)
        // Done submits the signature once with a valid bitmap, and it also dismisses the dialog.
        assertTrue(dismissed)
    }

    @Test
    fun inlinePadOpensFromItsScrimAndSaveSubmitsTheSignatureWhileClearAndReenterEmptyIt() {
        val submitted = mutableListOf<SignatureInfo?>()
        val screen = ComposeScreen { FioriSignatureCaptureInline(onSubmit = { submitted += it }, modifier = Modifier.height(400.dp)) }
        // The pad opens from its scrim, which is tapped through its "Sign inside the box" text.
        screen.click("Sign inside the box")
        assertFalse(screen.enabled("Save"))

        sign(screen)
        assertTrue(screen.enabled("Save"))
        screen.click("Clear")
        assertFalse(cell().isSigned)
        assertFalse(screen.enabled("Save"))

        sign(screen)
        screen.click("Save")
        assertEquals(1, submitted.size)
        assertTrue(submitted[0]!!.bitmap!!.height > 1)
        screen.click("Re-enter Signature")
        assertFalse(cell().isSigned)
        // After Re-enter the Save button is shown again, and the pad stays empty until a new
        // stroke.
        assertTrue("Save" in screen.texts())

        sign(screen)
        assertTrue("a stroke after Re-enter signs the pad", cell().isSigned)
        screen.click("Save")
        // The second save adds a second entry, and the first stays in the list.
        assertEquals(2, submitted.size)
    }
}
