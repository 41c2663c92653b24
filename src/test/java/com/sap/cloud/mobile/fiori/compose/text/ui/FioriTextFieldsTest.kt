/*
 * Renders the text-field composables in a ComposeScreen under Robolectric and drives them only
 * through semantics: editors() collects the nodes that accept SetText, type() fires that action,
 * and shown() joins visible texts and content descriptions for assertions. Every test records what
 * onValueChange receives in a list, then compares that list and the screen. The barcode test
 * answers the scanner dialog's gallery request with a PNG of a QR code drawn by ZXing and expects
 * the decoded text to come back through onValueChange.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Simple, note and password text fields: label, helper and error text, typing, the character limit. */
@RunWith(RobolectricTestRunner::class)
class FioriTextFieldsTest {

    /**
     * The tests destructure this list by position, so they depend on nodes() listing the editable
     * fields in the order they are composed.
     */
    private fun ComposeScreen.editors(): List<SemanticsNode> = nodes().filter { it.config.contains(SemanticsActions.SetText) }

    /** What the screen shows and reads out. */
    private fun ComposeScreen.shown() = (texts() + descriptions()).joinToString(" | ")

    private fun ComposeScreen.type(editor: SemanticsNode, text: String) {
        // SetText replaces the whole text rather than appending, so typing "Hello world" after
        // "Hello" offers an 11-character value; the !! throws if the action has no lambda.
        editor.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun simpleAndPasswordFields_showLabelAndHelperAndTypingReachesOnValueChange() {
        // One list is shared by both fields, so the expected two entries check that each SetText
        // produced exactly one callback, and in which order.
        val typed = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                // The value is fed back from remembered state; without the assignment in
                // onValueChange the field would keep showing the empty string.
                var name by remember { mutableStateOf("") }
                FioriSimpleTextField(
                    value = name, onValueChange = { name = it; typed += it },
                    content = FioriTextFieldContent(label = "Name", helperText = "Your full name")
                )
                var secret by remember { mutableStateOf("") }
                FioriPasswordTextField(value = secret, onValueChange = { secret = it; typed += it }, content = FioriTextFieldContent(label = "Password"))
            }
        }
        listOf("Name", "Your full name", "Password").forEach { assertTrue(screen.shown(), it in screen.shown()) }
        // Destructuring throws IndexOutOfBoundsException if fewer than two editors are found.
        val (nameField, passwordField) = screen.editors()
        screen.type(nameField, "Ada")
        screen.type(passwordField, "s3cret")
        assertEquals(listOf("Ada", "s3cret"), typed)
        assertTrue("Ada" in screen.texts())
        assertFalse("a password is not shown as typed", "s3cret" in screen.texts())
    }

    @Test
    fun errorState_showsTheErrorMessageInPlaceOfTheHelperText() {
        val screen = ComposeScreen {
            FioriSimpleTextField(
                value = "", onValueChange = {}, isError = true,
                content = FioriTextFieldContent(label = "ID", helperText = "Scan or type", errorMessage = "ID is mandatory")
            )
        }
        // With isError set, the error message takes the helper text's place rather than joining
        // it.
        assertTrue(screen.shown(), "ID is mandatory" in screen.shown())
        assertFalse(screen.shown(), "Scan or type" in screen.shown())
    }

    @Test
    fun noteField_keepsTypingWithinTheCounterUnlessTypingPastItIsAllowed() {
        // Each entry is prefixed with its field, so one list shows which callback fired and in
        // what order.
        val notes = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                var limited by remember { mutableStateOf(TextFieldValue("")) }
                // With the limit at 5 and allowAlwaysTyping false, a longer value is expected
                // never to reach onValueChange.
                FioriNoteTextField(
                    value = limited, onValueChange = { limited = it; notes += "limited:" + it.text },
                    content = FioriTextFieldContent(label = "Short note", maxCharacterCounter = 5, allowAlwaysTyping = false)
                )
                var free by remember { mutableStateOf(TextFieldValue("")) }
                FioriNoteTextField(
                    value = free, onValueChange = { free = it; notes += "free:" + it.text },
                    content = FioriTextFieldContent(label = "Long note", maxCharacterCounter = 5)
                )
            }
        }
        listOf("Short note", "Long note").forEach { assertTrue(screen.shown(), it in screen.shown()) }
        val (limited, free) = screen.editors()
        // "Hello" has exactly 5 characters and is reported; "Hello world" has 11 and the limited
        // field drops it, while the free field reports it: two entries, not three.
        screen.type(limited, "Hello")
        screen.type(limited, "Hello world")
        screen.type(free, "Hello world")
        assertEquals(listOf("limited:Hello", "free:Hello world"), notes)
    }

    /**
     * Robolectric's MediaStore.Images.Media.getBitmap answers a blank 100x100 bitmap for any picture; this does what the
     * platform's own method does (decode the stream the content resolver opens), so ML Kit's InputImage.fromFilePath
     * reads the picture's pixels.
     */
    @Implements(MediaStore.Images.Media::class)
    class PlatformMediaStoreBitmaps {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(cr: ContentResolver, url: Uri): Bitmap? = cr.openInputStream(url)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    /** The scanner dialog reads a picture chosen from the gallery (real pixels: native graphics); no camera on this device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [PlatformMediaStoreBitmaps::class])
    fun barcodeField_isFilledWithTheCodeTheScannerDialogReadsFromAGalleryPicture() {
        // Robolectric creates manifest providers only when first resolved: start ML Kit as its start-up provider does
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val values = mutableListOf<String>()
        val screen = ComposeScreen {
            var code by remember { mutableStateOf("") }
            FioriBarcodeScannerTextField(value = code, onValueChange = { code = it; values += it }, content = FioriTextFieldContent(label = "Serial"))
        }
        screen.tap("Scan barcode")
        // first throws NoSuchElementException when no node carries the tag; its OnClick is invoked
        // directly rather than through a touch.
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "GALLERY_BUTTON" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()

        // True matrix cells are dark modules and are painted black, all others white.
        val matrix = QRCodeWriter().encode("SN-4711", BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // The file only has to exist before the result is delivered, not before the click.
        val picture = File(screen.activity.cacheDir, "code.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The request the gallery button started; if nothing was started this is null and the next
        // line fails.
        val pick = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers with RESULT_OK and a file Uri, which the dialog reads through MediaStore and so
        // through the shadow above.
        shadowOf(screen.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        screen.idle()
        assertEquals(listOf("SN-4711"), values)
        assertTrue(screen.texts().toString(), "SN-4711" in screen.texts())
    }
}
