/*
 * Holds eleven composable lambdas, each rendering FioriSimpleTextField in one fixed state: plain,
 * with an icon, with an error, read-only, disabled, or with custom styling. Each is a val of an
 * object, so it is built once and reused. Every case passes a TextFieldValue that never changes
 * and an onValueChange that does nothing, so edits are discarded. The cases vary only the content,
 * the icon and the readOnly, enabled, isError, colors and textStyles arguments.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Fiori simple text field showcase
 *
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
object ComposableSingletonsFioriSimpleTextFieldKt {
    /**
     * FioriTextFieldContent is filled by position here, so which slot gets each string depends on
     * that class's parameter order. Reordering its constructor would silently move these values.
     * The trailing scan icon comes from a drawable resource.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(770739369, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(
                "ID",
                true,
                "000-000-0000",
                "Scan or type",
                "ID was mandatory"
            ),
            trailingIcon = FioriTextFieldIcon(FioriIcon(R.drawable.ic_sap_icon_scan))
        )
    } as (Composer, Int) -> Unit

    /**
     * Error state with no label. Only errorMessage is set on the content, and isError is true.
     */
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(896615521, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(errorMessage = "Error Message"),
            isError = true
        )
    } as (Composer, Int) -> Unit

    /**
     * Label plus the same drawable scan icon as the first case, with no helper or error text.
     */
    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(584599808, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(label = "Name"),
            trailingIcon = FioriTextFieldIcon(FioriIcon(R.drawable.ic_sap_icon_scan))
        )
    } as (Composer, Int) -> Unit

    /**
     * Baseline editable email field with helper text, using default colors and text styles.
     */
    internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(-1644940882, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(label = "Email", helperText = "sample@email.com")
        )
    } as (Composer, Int) -> Unit

    /**
     * Same content as the previous case, but with readOnly = true, so the two can be compared side
     * by side.
     */
    internal val lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(-1023546037, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(label = "Email", helperText = "sample@email.com"),
            readOnly = true
        )
    } as (Composer, Int) -> Unit

    /**
     * Read-only case with custom colors and text styles built through FioriTextFieldDefaults. The
     * style values are read from MaterialTheme.fioriHorizonAttributes inside the lambda, so they
     * are looked up each time it runs.
     */
    internal val lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(1029389082, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(label = "Email", helperText = "sample@email.com"),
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
    } as (Composer, Int) -> Unit

    /**
     * Starts with a long prefilled value to show how a read-only field presents text that exceeds
     * its width. The label is passed by position.
     */
    internal val lambda_7: (Composer, Int) -> Unit = composableLambdaInstance(965939515, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue("This is a simple property text field complex readonly preview test case. It will show long text in the text field and present the UI state"),
            onValueChange = {},
            content = FioriTextFieldContent("Email"),
            readOnly = true
        )
    } as (Composer, Int) -> Unit

    /**
     * Combines readOnly with isError, and supplies both helper text and an error message.
     */
    internal val lambda_8: (Composer, Int) -> Unit = composableLambdaInstance(-830561053, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(
                label = "Email",
                helperText = "sample@email.com", errorMessage = "Error message"
            ),
            readOnly = true,
            isError = true
        )
    } as (Composer, Int) -> Unit

    /**
     * Disabled case. Editing is turned off with enabled = false, not readOnly.
     */
    internal val lambda_9: (Composer, Int) -> Unit = composableLambdaInstance(314930417, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(label = "Email", helperText = "sample@email.com"),
            enabled = false
        )
    } as (Composer, Int) -> Unit

    /**
     * Disabled and in error at the same time, with both helper and error text supplied.
     */
    internal val lambda_10: (Composer, Int) -> Unit = composableLambdaInstance(-1130892035, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {}, content =
            FioriTextFieldContent(
                label = "Email",
                helperText = "sample@email.com", errorMessage = "Error message"
            ),
            enabled = false,
            isError = true
        )
    } as (Composer, Int) -> Unit

    /**
     * Disabled case with a bitmap icon instead of a drawable. The 24 by 24 RGB_565 bitmap is
     * created inside the lambda, so a new one is allocated on every run. An error message is
     * supplied, but isError is not set.
     */
    internal val lambda_11: (Composer, Int) -> Unit = composableLambdaInstance(-418812194, false) @Composable {
        FioriSimpleTextField(
            value = TextFieldValue(),
            onValueChange = {},
            content = FioriTextFieldContent(
                label = "Email",
                helperText = "sample@email.com", errorMessage = "Error message"
            ),
            enabled = false,
            trailingIcon = FioriTextFieldIcon(FioriIcon(Bitmap.createBitmap(24, 24, Bitmap.Config.RGB_565)))
        )
    } as (Composer, Int) -> Unit
}
