/*
 * Provides three Compose footers for the inline signature-capture screen. Each one wraps
 * PersistentFooter and passes the caller's modifier and elevation straight through. Clear plus
 * Save is for an active capture. Re-enter starts a new signature. Clear alone has a single action.
 * Default button labels come from string resources, so callers can override them with their own
 * text.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import androidx.compose.foundation.focusable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.footer.ActionMode
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.compose.signaturecapture.SignatureCaptureInlineState
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Both buttons share one enabled rule: they are active only while state equals
 * SignatureCaptureInlineState.Capturing. Every other state disables Save and Clear together. Save
 * is the filled primary button and Clear is the text secondary button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FooterWithClearAndSaveButton(
    state: SignatureCaptureInlineState,
    onSubmit: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    primaryButtonText: String = stringResource(R.string.signature_capture_inline_save),
    secondaryButtonText: String = stringResource(R.string.signature_capture_inline_clear),
    elevation: Dp = 0.dp
) {
    // OpposingActions is the only action mode set explicitly in this file. The callbacks are
    // wrapped in lambdas, so they are invoked on each click rather than captured as button
    // parameters.
    PersistentFooter(
        modifier = modifier,
        primaryButton = {
            FioriFilledButton(
                buttonContent = FioriButtonContent(primaryButtonText),
                enabled = (state == SignatureCaptureInlineState.Capturing),
                onClick = { onSubmit() }
            )
        },
        actionMode = ActionMode.OpposingActions,
        secondaryButton = {
            FioriTextButton(
                buttonContent = FioriButtonContent(secondaryButtonText),
                enabled = (state == SignatureCaptureInlineState.Capturing),
                onClick = { onClear() }
            )
        },
        elevation = elevation
    )
}

/**
 * Uses a plain Material3 Button rather than a Fiori button, coloured from fioriHorizonAttributes.
 * The disabled colours match the enabled ones, so a disabled state would look the same as an
 * active one. A caller can pass its own FocusRequester to move focus onto this button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FooterWithReenterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primaryButtonText: String = stringResource(R.string.signature_capture_inline_reenter),
    elevation: Dp = 0.dp,
    focusRequester: FocusRequester = FocusRequester.Default
) {
    // focusRequester is placed before focusable so that requests reach this button's focus node.
    // No actionMode is passed, so PersistentFooter's default applies.
    PersistentFooter(
        modifier = modifier,
        primaryButton = {
            Button(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .focusable(),
                onClick = { onClick() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
                    contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    disabledContainerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
                    disabledContentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                )
            )
            { Text(primaryButtonText) }
        },
        elevation = elevation
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FooterWithClearButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primaryButtonText: String = stringResource(R.string.signature_capture_inline_clear),
    elevation: Dp = 0.dp
) {
    // No enabled argument is given here, so the button follows FioriTextButton's own default and
    // ignores any capture state.
    PersistentFooter(
        modifier = modifier,
        primaryButton = {
            FioriTextButton(
                buttonContent = FioriButtonContent(primaryButtonText),
                onClick = { onClick() }
            )
        },
        elevation = elevation
    )
}
