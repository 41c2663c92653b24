package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Simple, note and password text fields: label, helper and error text, typing, the character limit. */
@RunWith(RobolectricTestRunner::class)
class FioriTextFieldsTest {

    private fun ComposeScreen.editors(): List<SemanticsNode> = nodes().filter { it.config.contains(SemanticsActions.SetText) }

    /** What the screen shows and reads out. */
    private fun ComposeScreen.shown() = (texts() + descriptions()).joinToString(" | ")

    private fun ComposeScreen.type(editor: SemanticsNode, text: String) {
        editor.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun simpleAndPasswordFields_showLabelAndHelperAndTypingReachesOnValueChange() {
        val typed = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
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
        assertTrue(screen.shown(), "ID is mandatory" in screen.shown())
        assertFalse(screen.shown(), "Scan or type" in screen.shown())
    }

    @Test
    fun noteField_keepsTypingWithinTheCounterUnlessTypingPastItIsAllowed() {
        val notes = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                var limited by remember { mutableStateOf(TextFieldValue("")) }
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
        screen.type(limited, "Hello")
        screen.type(limited, "Hello world")
        screen.type(free, "Hello world")
        assertEquals(listOf("limited:Hello", "free:Hello world"), notes)
    }
}
