/*
 * Provides the Compose pieces of the signature capture header area: a section title and a text
 * cancel button. HeaderText picks its start padding from the window width class, which it reads
 * from the hosting Activity, so an Activity must sit somewhere in the LocalContext wrapper chain.
 * CancelButton just passes its label and click handler to FioriTextButton.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.signaturecapture.SignatureCaptureDefaults
import com.sap.cloud.mobile.fiori.compose.signaturecapture.SignatureCaptureStyles

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun HeaderText(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.signature),
    color: Color = SignatureCaptureDefaults.colors().sectionHeaderTextColor().value,
    textStyle: TextStyle = SignatureCaptureDefaults.textStyles().sectionHeaderTextStyle().value,
    styles: SignatureCaptureStyles = SignatureCaptureDefaults.styles()
) {
    // The header also shows inside the signature dialog, whose context wraps the activity: unwrap it.
    val activity = LocalContext.current.getActivity()!!
    // The !! on the previous line throws when the context chain holds no Activity;
    // calculateWindowSizeClass needs one to measure the window.
    val widthSizeClass = calculateWindowSizeClass(activity).widthSizeClass
    // Only Compact width uses the regular start padding; Medium and Expanded widths both take the
    // medium padding value.
    val headerStartPadding = when (widthSizeClass) {
        WindowWidthSizeClass.Compact -> styles.sectionHeaderStartPadding().value
        else -> styles.sectionHeaderStartPaddingMedium().value
    }
    // The test tag is fixed, so UI tests can find the header whatever text is passed in.
    Text(
        text = text,
        modifier = modifier
            .padding(start = headerStartPadding)
            .testTag("signature_section_header"),
        color = color,
        style = textStyle
    )
}

@Composable
fun CancelButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonText: String = stringResource(id = R.string.signature_capture_inline_cancel)
) {
    FioriTextButton(
        modifier = modifier,
        buttonContent = FioriButtonContent(buttonText),
        onClick = onClick
    )
}
