/*
 * Builds an inline signature capture area in Compose: a header row, a drawing surface, a footer
 * that changes with the capture state, and a tappable scrim that covers the surface until the user
 * dismisses it. SignatureCaptureInline does not own the capture state; the caller passes the state
 * in and moves it forward from the callbacks. FioriSignatureCaptureInline does own the state,
 * moving it ScrimPresent to ReadyToCapture to Capturing to Submitted, and back to ReadyToCapture
 * or ScrimPresent on clear, re-enter or cancel. Values saved inside the inline composable (the
 * drawing adapter, the bitmap taken at save and the pressed flags) let it redraw a submitted
 * signature and move focus after save or cancel.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FioriSignatureCaptureAdapter
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FioriSignatureView
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FooterWithClearAndSaveButton
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FooterWithReenterButton
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.CancelButton
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.HeaderText
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.SignatureCaptureSaver
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.restoreBitmapWithCorrectInkColor
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo
import java.text.DateFormat
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Renders whatever state it is given and reports user actions only through the callbacks, so
 * nothing changes state unless the caller acts on them. The default footers and the cancel button
 * are used only when the matching custom slot is null.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SignatureCaptureInline(
  modifier: Modifier = Modifier,
  signatureBitmap: Bitmap? = null,
  state: SignatureCaptureInlineState = SignatureCaptureInlineState.ScrimPresent,
  bitmapMode: SignatureCaptureFormCell.BitmapMode = SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE,
  dateTimeFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()),
  watermarkText: String? = null,
  onScrimDismiss: () -> Unit = {},
  onSigned: () -> Unit = {},
  onSubmit: ((SignatureInfo?) -> Unit)? = {},
  onClear: () -> Unit = {},
  onCancel: () -> Unit = {},
  onReenter: () -> Unit = {},
  sectionHeaderText: (@Composable () -> Unit)? = null,
  topActionButton: (@Composable () -> Unit)? = null,
  helperText: String = stringResource(R.string.signature_capture_inline_helper),
  footerBeforeSubmit: (@Composable () -> Unit)? = null,
  footerAfterSubmit: (@Composable () -> Unit)? = null,
  showLineGuidance: Boolean = true,
  showXMark: Boolean = true,
  colors: SignatureCaptureColors = SignatureCaptureDefaults.colors(),
  styles: SignatureCaptureStyles = SignatureCaptureDefaults.stylesInline()
) {
  // Holds the drawing adapter, saved through SignatureCaptureSaver. It stays null until
  // FioriSignatureView calls onReady, which is why every later use goes through a safe call.
  val signatureCaptureAdapter = rememberSaveable(stateSaver = SignatureCaptureSaver) {
    mutableStateOf<FioriSignatureCaptureAdapter?>(null)
  }
  // Transparent signature bitmap taken when Save is pressed. Cancel, clear and re-enter set it
  // back to null.
  val bitmap = rememberSaveable { mutableStateOf<Bitmap?>(null) }
  // Becomes true once this instance's scrim is dismissed and false again on cancel. Together with
  // bitmap, it decides whether a submitted signature is rebuilt below.
  val scrimPressed = rememberSaveable {
    mutableStateOf(false)
  }
  // Keys the effect that returns focus to the scrim. The header row sets it back to false whenever
  // capture is possible again.
  val cancelButtonPressed = rememberSaveable {
    mutableStateOf(false)
  }
  // Keys the effect that focuses the re-enter button after a save. It is reset in the same place
  // as cancelButtonPressed.
  val saveButtonPressed = rememberSaveable {
    mutableStateOf(false)
  }
  // The first ref is attached to the default re-enter button and the second to the scrim.
  val (focusRequester, focusRequesterEnableCapture) = remember { FocusRequester.createRefs() }
  Column(
    modifier = modifier
      .background(colors.containerColor().value)
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(styles.sectionHeaderHeight().value),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically) {
      sectionHeaderText?.invoke()
      Spacer(modifier = Modifier.weight(1f))
        // The top action appears only while a signature can be drawn, so it is absent under the
        // scrim and after submit.
        if (state == SignatureCaptureInlineState.ReadyToCapture || state == SignatureCaptureInlineState.Capturing) {
          // The hosting context must be an Activity, because the window size class is computed
          // from it and the cast fails otherwise.
          val activity = LocalContext.current as Activity
          val windowSize = calculateWindowSizeClass(activity = activity)
          // Compact width uses the narrower end padding; medium and expanded widths share the
          // wider one.
          val paddingEnd = if (WindowWidthSizeClass.Compact == windowSize.widthSizeClass)
            styles.sectionHeaderEndPadding().value else styles.sectionHeaderEndPaddingMedium().value
          if (topActionButton == null) {
            CancelButton(onClick = {
              bitmap.value = null
              signatureCaptureAdapter.value?.let { it.clearSignature() }
              cancelButtonPressed.value = true
              scrimPressed.value = false
              onCancel()
            }, modifier = Modifier.padding(end = paddingEnd))
          } else {
            topActionButton()
          }
          // Clearing both flags on every composition in these states means the next cancel or save
          // flips the key from false to true and reruns its effect. For example, pressing cancel
          // sets the flag to true and the state to ScrimPresent in one go. This branch is then
          // skipped, so the flag stays true until the scrim is dismissed and the state becomes
          // ReadyToCapture.
          cancelButtonPressed.value = false
          saveButtonPressed.value = false
        }
    }

    Box {
      Column {
        Box(
          modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
        ) {
          // Rebuilds the submitted signature only when the caller gave no bitmap, the scrim was
          // dismissed here, a bitmap was kept at save, and the state is Submitted. The ink is
          // recoloured for the current day or night mode, so a theme switch after submit still
          // shows the right pen colour.
          val saveButtonClickedBitmap = if (signatureBitmap == null && scrimPressed.value && bitmap.value != null && state == SignatureCaptureInlineState.Submitted) {
            val context = LocalContext.current
            val adjustedColor = if (Utility.isNightMode(context.applicationContext))
              colors.penColorDark().value.toArgb() else colors.penColor().value.toArgb()
            restoreBitmapWithCorrectInkColor(bitmap.value!!,adjustedColor)
          } else null
          // Night mode takes the dark pen colour; otherwise the regular pen colour is used.
          val penColor = if (Utility.isNightMode(LocalContext.current.applicationContext))
            colors.penColorDark().value else colors.penColor().value
          val underlineColor = colors.underlineColor().value.toArgb()
          val xMarkColor = colors.xMarkColor().value
          // The X mark and underline margin is picked from four style values by device type and
          // orientation, then converted to pixels. For example, a phone in landscape uses the
          // landscape compact value.
          val horizontalPadding = if (Utility.isTablet(LocalContext.current)) {
            if (Utility.isLandscapeOrientation(LocalContext.current))
              styles.xMarkAndUnderlineHorizontalPaddingLandscapeMedium().value.toPixels()
            else styles.xMarkAndUnderlineHorizontalPaddingPortraitMedium().value.toPixels()
          } else {
            if (Utility.isLandscapeOrientation(LocalContext.current))
              styles.xMarkAndUnderlineHorizontalPaddingLandscapeCompact().value.toPixels()
            else styles.xMarkAndUnderlineHorizontalPaddingPortraitCompact().value.toPixels()
          }
          // A caller-supplied signatureBitmap takes precedence over the rebuilt one, so the
          // rebuilt bitmap shows only when signatureBitmap is null.
          FioriSignatureView(true,
            modifier = Modifier
              .wrapContentSize()
              .fillMaxSize(),
            onReady = { fioriSignatureCaptureAdapter ->
            signatureCaptureAdapter.value = fioriSignatureCaptureAdapter
            if (state == SignatureCaptureInlineState.ScrimPresent) {
              // Wipes any ink when the view becomes ready under the scrim, so a covered surface
              // starts out empty.
              fioriSignatureCaptureAdapter.clearSignature()
            }
          },
            onSigned = {
              onSigned()
            },
            signatureBitmap = signatureBitmap?: saveButtonClickedBitmap,
            watermarkText = watermarkText,
            showLineGuidance = showLineGuidance,
            showXMark = showXMark,
            state = state,
            bitmapMode = bitmapMode,
            dateTimeFormatter = dateTimeFormatter,
            penColor = penColor,
            horizontalMargin = horizontalPadding,
            underlineColor = underlineColor,
            xMarkColor = xMarkColor
          )
        }
        // Submitted shows the re-enter footer; every other state shows the clear and save footer.
        when (state) {
          SignatureCaptureInlineState.Submitted -> {
            // The custom footer replaces the default only when it is non-null, because its invoke
            // returns Unit and never triggers the elvis operator. Re-enter clears the ink and the
            // kept bitmap before the caller changes the state.
            footerAfterSubmit?.invoke() ?: FooterWithReenterButton({
              signatureCaptureAdapter.value?.clearSignature()
              bitmap.value = null
              onReenter()
            }, focusRequester = focusRequester)
            // Move focus to the re-enter button shortly after saving
            LaunchedEffect(key1 = saveButtonPressed.value) {
              // The effect restarts only when the flag changes value, and it requests focus only
              // for the true value that Save set.
              if (saveButtonPressed.value) {
                delay(timeMillis = 100)
                focusRequester.requestFocus()
              }
            }
          }
          else -> {
            // Save first keeps the transparent bitmap, then hands the adapter value to onSubmit,
            // then sets the flag. Keeping the bitmap first means it already exists when the caller
            // switches to Submitted and the rebuild check runs.
            footerBeforeSubmit?.invoke() ?: FooterWithClearAndSaveButton(state, {
              signatureCaptureAdapter.value?.getTransparentSignatureBitmap(false)?.let { bitmap.value = it }
              onSubmit?.invoke(signatureCaptureAdapter.value?.value)
              saveButtonPressed.value = true
            }, {
              // Clear removes the ink and the kept bitmap, then lets the caller pick the next
              // state.
              signatureCaptureAdapter.value?.clearSignature()
              bitmap.value = null
              onClear()
            })
          }
        }
      }
      // The scrim is drawn after the column inside the same Box, so it lies on top of the surface
      // and footer and takes their taps. The header row stays outside it.
      if (state == SignatureCaptureInlineState.ScrimPresent) {
        ScrimOverlay(
          onDismiss = {
            onScrimDismiss()
            scrimPressed.value = true
          },
          modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequesterEnableCapture)
            .focusable(),
          helperText = helperText,
        )
        // Move focus back to the scrim shortly after cancelling
        LaunchedEffect(key1 = cancelButtonPressed.value) {
          // The scrim only exists in ScrimPresent, so this effect runs after a cancel has moved
          // the state back there with the flag set.
          if (cancelButtonPressed.value) {
            delay(timeMillis = 100)
            focusRequesterEnableCapture.requestFocus()
          }
        }
      }
    }
  }
}

/**
 * Controlled, stateful Compose inline component for capturing a signature.
 *
 * Defaults to `BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE` unless otherwise
 * specified.
 *
 * @param onSubmit Callback when submit button is pressed, returns SignatureInfo data.
 * @param modifier Modifier to be applied to the whole signature area.
 * @param sectionHeaderText Optional text to be displayed on the top of the signature area.
 * @param signatureBitmap Optional bitmap to display.
 * @param bitmapMode Mode used to render the signature bitmap.
 * @param dateTimeFormatter Format date time.
 * @param helperText Optional helper text to override the default message.
 * @param showLineGuidance Show or hide line guidance.
 * @param showXMark Show or hide X sign.
 * @param colors Colors to be applied to signature capture
 * @param styles Styles to be applied..
 */
@Composable
fun FioriSignatureCaptureInline(
  onSubmit: (SignatureInfo?) -> Unit,
  modifier: Modifier = Modifier,
  sectionHeaderText: String = stringResource(R.string.signature),
  signatureBitmap: Bitmap? = null,
  bitmapMode: SignatureCaptureFormCell.BitmapMode = SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE,
  dateTimeFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()),
  watermarkText: String? = null,
  helperText: String = stringResource(R.string.signature_capture_inline_helper),
  showLineGuidance: Boolean = true,
  showXMark: Boolean = true,
  colors: SignatureCaptureColors = SignatureCaptureDefaults.colors(),
  styles: SignatureCaptureStyles = SignatureCaptureDefaults.stylesInline(),
) {
  // The capture state survives configuration changes and starts under the scrim.
  val inlineState = rememberSaveable {
    mutableStateOf(SignatureCaptureInlineState.ScrimPresent)
  }
  // Maps each callback to a state change. onSigned is ignored in Submitted and ScrimPresent, so it
  // cannot pull a finished or covered surface back to Capturing. For example, a stroke reported in
  // ReadyToCapture moves the state to Capturing, but the same stroke in Submitted leaves the state
  // unchanged.
  SignatureCaptureInline(
    modifier = modifier,
    signatureBitmap = signatureBitmap,
    state = inlineState.value,
    bitmapMode = bitmapMode,
    dateTimeFormatter = dateTimeFormatter,
    watermarkText = watermarkText,
    onScrimDismiss = {
      inlineState.value = SignatureCaptureInlineState.ReadyToCapture
    },
    onSigned = {
      if (inlineState.value != SignatureCaptureInlineState.Submitted && inlineState.value != SignatureCaptureInlineState.ScrimPresent)
        inlineState.value = SignatureCaptureInlineState.Capturing
    },
    onSubmit = { result ->
      inlineState.value = SignatureCaptureInlineState.Submitted
      onSubmit(result)
    },
    onClear = {
      inlineState.value = SignatureCaptureInlineState.ReadyToCapture
    },
    onCancel = {
      inlineState.value = SignatureCaptureInlineState.ScrimPresent
    },
    onReenter = {
      inlineState.value = SignatureCaptureInlineState.ReadyToCapture
    },
    sectionHeaderText = {
      HeaderText(text = sectionHeaderText)
    },
    helperText = helperText,
    topActionButton = null,
    footerBeforeSubmit = null,
    footerAfterSubmit = null,
    showLineGuidance = showLineGuidance,
    showXMark = showXMark,
    colors = colors,
    styles = styles
  )
}

/**
 * An overlay that appears when signature capture space is ready to be used.
 * Typically used on top of a signature capture view to indicate readiness to capture.
 *
 * When `helperTextComposable` is not specified, an internal composable that uses `helperText` will be used.
 */
@Composable
fun ScrimOverlay(
  onDismiss: () -> Unit,
  modifier: Modifier = Modifier,
  helperText: String = stringResource(R.string.signature_capture_inline_helper),
  helperTextComposable: (@Composable () -> Unit)? = { ScrimHelperText(text = helperText) },
  scrimColor: Color = SignatureCaptureDefaults.colors().scrimColor().value.copy(alpha = SignatureCaptureDefaults.styles().scrimAlpha().value)
) {
  // clickable comes before background, so a tap anywhere on the filled area calls onDismiss.
  Box(
    modifier = modifier
      .fillMaxSize()
      .clickable(onClick = onDismiss)
      .background(scrimColor),
    contentAlignment = Alignment.Center
  ) {
    // A null helperTextComposable leaves only the tinted scrim with no text.
    helperTextComposable?.invoke()
  }
}

/**
 * Helper text for the scrim, typically prompting the user to capture their signature.
 * This is a simple wrapper around androidx.compose.material3.Text.
 */
@Composable
fun ScrimHelperText(
  modifier: Modifier = Modifier,
  text: String = stringResource(R.string.signature_capture_inline_helper),
  textStyle: TextStyle = SignatureCaptureDefaults.textStyles().helperTextStyle().value
) {
  Text(
    text = text,
    modifier = modifier,
    style = textStyle
  )
}
