/*
 * Preview samples for FioriSimpleTextField. Each internal preview function passes a
 * FioriTextFieldContent and a few flags to the private SampleTextField. SampleTextField keeps the
 * typed text in remembered state and hands it, with the flags, to FioriSimpleTextField. The
 * samples differ only in their arguments: label, helper and error texts, the enabled, readOnly and
 * isError flags, trailing icons from a drawable or a bitmap, and custom colours and text styles
 * from FioriTextFieldDefaults.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/* The sample fields shown by the previews of FioriSimpleTextField.kt. */

@GeneratedOrTest
@Composable
private fun SampleTextField(
    content: FioriTextFieldContent,
    initialValue: String = "",
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    trailingIcon: FioriTextFieldIcon? = null,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
) {
    // remember keeps the typed text across recompositions. initialValue is read only on first
    // composition, so changing it later does not alter a field already shown.
    var value by remember { mutableStateOf(initialValue) }
    // onValueChange writes back into value, which makes the field editable in an interactive
    // preview. Without it the field would keep showing initialValue.
    FioriSimpleTextField(
        value = value,
        onValueChange = { value = it },
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        content = content,
        trailingIcon = trailingIcon,
        colors = colors,
        textStyles = textStyles,
    )
}

/**
 * FioriTextFieldContent gets five positional arguments here. The trailing icon is a scan icon
 * taken from a drawable resource.
 */
@GeneratedOrTest
@Composable
internal fun SimplePropertyTextFieldDemo() = SampleTextField(
    FioriTextFieldContent("ID", true, "000-000-0000", "Scan or type", "ID was mandatory"),
    trailingIcon = FioriTextFieldIcon(FioriIcon(R.drawable.ic_sap_icon_scan))
)

/**
 * Only an error message is given, and isError is set, so the field is drawn in its error state
 * with no label.
 */
@GeneratedOrTest
@Composable
internal fun ErrorTextField() = SampleTextField(FioriTextFieldContent(errorMessage = "Error Message"), isError = true)

/**
 * A label with a drawable trailing icon and no helper or error text.
 */
@GeneratedOrTest
@Composable
internal fun LabelTrailingIconTextField() = SampleTextField(
    FioriTextFieldContent(label = "Name"),
    trailingIcon = FioriTextFieldIcon(FioriIcon(R.drawable.ic_sap_icon_scan))
)

/**
 * The same label and helper text is reused by the read-only and disabled samples below, so those
 * samples differ only in their flags.
 */
@GeneratedOrTest
@Composable
internal fun LabelPlaceholderTextField() = SampleTextField(FioriTextFieldContent(label = "Email", helperText = "sample@email.com"))

/**
 * readOnly alone. The field stays enabled and not in error.
 */
@GeneratedOrTest
@Composable
internal fun ReadOnlyTextField() = SampleTextField(FioriTextFieldContent(label = "Email", helperText = "sample@email.com"), readOnly = true)

/**
 * Overrides three colours and three text styles. All other colours and styles keep the
 * FioriTextFieldDefaults values. The styles are read from MaterialTheme.fioriHorizonAttributes
 * inside composition, so they follow the current theme.
 */
@GeneratedOrTest
@Composable
internal fun ReadOnlyCustomTextField() = SampleTextField(
    FioriTextFieldContent(label = "Email", helperText = "sample@email.com"),
    readOnly = true,
    colors = FioriTextFieldDefaults.colors(
        helperTextColor = Color.Green,
        textFieldBorderColor = Color.Blue,
        errorHelperTextColor = Color.Red
    ),
    textStyles = FioriTextFieldDefaults.textStyles(
        labelTextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
        textInputTextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        helperTextTextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2
    )
)

/**
 * The content is given positionally, and a long initialValue shows how long text lays out in a
 * read-only field.
 */
@GeneratedOrTest
@Composable
internal fun ReadOnlyComplexTextField() = SampleTextField(
    FioriTextFieldContent("Email"),
    initialValue = "This is a simple property text field complex readonly preview test case. It will show long text in the text field and present the UI state",
    readOnly = true
)

/**
 * readOnly and isError together, with both helper and error texts present.
 */
@GeneratedOrTest
@Composable
internal fun ReadOnlyErrorTextField() = SampleTextField(
    FioriTextFieldContent(label = "Email", helperText = "sample@email.com", errorMessage = "Error message"),
    readOnly = true,
    isError = true
)

/**
 * enabled is false, while readOnly and isError keep their defaults.
 */
@GeneratedOrTest
@Composable
internal fun DisabledTextField() = SampleTextField(FioriTextFieldContent(label = "Email", helperText = "sample@email.com"), enabled = false)

/**
 * Disabled and in error at once, with both helper and error texts.
 */
@GeneratedOrTest
@Composable
internal fun DisabledErrorTextField() = SampleTextField(
    FioriTextFieldContent(label = "Email", helperText = "sample@email.com", errorMessage = "Error message"),
    enabled = false,
    isError = true
)

/**
 * The trailing icon is built from a 24x24 RGB_565 Bitmap created in code rather than from a
 * drawable. errorMessage is set while isError keeps its default of false.
 */
@GeneratedOrTest
@Composable
internal fun BitmapTextField() = SampleTextField(
    FioriTextFieldContent(label = "Email", helperText = "sample@email.com", errorMessage = "Error message"),
    enabled = false,
    trailingIcon = FioriTextFieldIcon(FioriIcon(Bitmap.createBitmap(24, 24, Bitmap.Config.RGB_565)))
)
