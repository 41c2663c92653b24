/*
 * Renders a list picker field in Compose from a ListPickerState. It draws a label (with an
 * asterisk when required), then the display value or, failing that, an italic hint, then a chevron
 * button, and optionally a validation row with an icon and a message. Focus changes write a
 * remembered border color and width, which the border modifier reads on the next recomposition.
 * When the picker is enabled, a click, a Space key press or the chevron opens the dialog through
 * listPickerOpenPickerDialog. When it is disabled, the column is drawn at disabled alpha and no
 * input handlers are attached.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

// Draws the bordered field with its label, display value or hint, chevron icon, and the
// validation icon and message.
@Composable
fun ListPickerLabelAndValue(
  state: ListPickerState,
  modifier: Modifier = Modifier,
  colors: ListPickerColors = ListPickerDefaults.colors(),
  styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {

  // These are read once per composition. validationError alone decides the label color, but the
  // validation row and the error semantics also require validationEnabled.
  val validationEnabled = state.validationEnabled
  val validationError = state.isValidationError
  val validationSuccess = state.isValidationSuccess

  // Both start transparent and zero-width so no border shows before the first focus. They are
  // remembered so that the focus callback's writes survive recomposition.
  var borderColor by remember { mutableStateOf(Color.Transparent) }
  var borderWidth by remember { mutableStateOf(0.dp) }
  val focusedBorderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected
  val focusedBorderWidth = 2.dp
  val focusManager = LocalFocusManager.current

  // Shows the selected border only while the field has focus
  val onFocusChanged = remember(focusedBorderColor) {
    // The callback is keyed on focusedBorderColor, so a theme change rebuilds it, but an already
    // focused border keeps the old color until the next focus change.
    fun(focusState: FocusState) {
      if (focusState.isFocused) {
        borderColor = focusedBorderColor
        borderWidth = focusedBorderWidth
      } else {
        borderColor = Color.Transparent
        borderWidth = 0.dp
      }
    }
  }
  // onFocusChanged comes before the clickable added by interactableModifier, so it observes that
  // clickable's focus. When the picker is disabled, nothing here is focusable, so the border never
  // appears.
  val focusableModifier = Modifier
    .wrapContentSize()
    .onFocusChanged(onFocusChanged)
    .border(borderWidth, borderColor)

  val interactableModifier =
    if (state.listPickerEnabled) {
      val interactionSource = remember { MutableInteractionSource() }
      // A bounded ripple keeps the press feedback inside the column's bounds.
      val indication = ripple(bounded = true)
      Modifier
        .clickable(
          interactionSource = interactionSource,
          indication = indication,
          onClick = {
            listPickerOpenPickerDialog(state)
            focusManager.clearFocus()
          },
        )
        .onKeyEvent {
          // Only the Space key-down acts, so the matching key-up does not open the dialog a second
          // time.
          if (it.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN &&
            it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_SPACE
          ) {
            listPickerOpenPickerDialog(state)
            focusManager.clearFocus()
          }
          // Returning false leaves the event unconsumed, so later key handlers in the chain still
          // receive it.
          false
        }
    } else {
      // The disabled branch only dims the content and attaches no click, key or focus handling.
      Modifier.alpha(ContentAlpha.disabled)
    }

  val validationMessage = state.validationMessage
  // Null and an empty string both count as having no message.
  val hasValidationMessage = !validationMessage.isNullOrEmpty()
  var wrapperModifier: Modifier = Modifier
  // On error, the error semantics go on the outer column and the message Text's own semantics are
  // cleared. This way screen readers announce the message once, as the error, instead of also
  // reading it as plain text.
  val validatedAndErrorModifier =
    if (validationEnabled && validationError) {
      wrapperModifier = Modifier.semantics(mergeDescendants = false) { error(validationMessage.toString()) }
      Modifier.clearAndSetSemantics {}
    } else Modifier

  Column(
    modifier
      .then(focusableModifier)
      .then(interactableModifier)
      .then(wrapperModifier),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // One padding value, derived from the window width, is shared by the label, value and
    // validation rows so their start edges line up.
    val horizontalPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    val labelTopPadding = 14.dp
    val labelBottomPadding = 0.dp
    val valueTopPadding = 0.dp
    val valueBottomPadding = 14.dp
    val validationMessageTopPadding = 0.dp
    val validationMessageBottomPadding = 24.dp

    var labelText = state.label
    var labelModifier =
      Modifier.padding(start = horizontalPadding, top = labelTopPadding, end = horizontalPadding, bottom = labelBottomPadding)
    val required = state.isRequired
    // For a label "Name", the visible text becomes "Name*". The content description reads "Name"
    // followed by the required-field string, so the asterisk is never spoken. The semantics are
    // prepended, so they sit outside the padding.
    if (required) {
      val requiredFieldContentDescription =
        stringResource(id = R.string.text_input_required_field_content_desc)
      val labelDescription = "$labelText $requiredFieldContentDescription"
      labelModifier = Modifier.semantics(mergeDescendants = false) {
        this.contentDescription = labelDescription
      }.then(labelModifier)
      labelText = "$labelText*"
    }
    // When the field is not required, a null or empty label leaves out the label Text and its 14
    // dp top padding.
    if (!labelText.isNullOrEmpty()) {
      val text = labelText.toString()
      val textStyle = styles.labelStyle().value
      val labelColor = if (validationError) colors.errorColor().value else colors.labelColor().value
      Text(text = text, modifier = labelModifier, color = labelColor, style = textStyle)
    }

    // When a validation message will follow, the value row drops its 14 dp bottom padding so the
    // message sits directly beneath it. The message row then supplies 24 dp below itself.
    val bottomPadding = if (validationEnabled && hasValidationMessage) {
      0.dp
    } else valueBottomPadding
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = horizontalPadding, top = valueTopPadding, end = horizontalPadding, bottom = bottomPadding),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      val displayValue = state.displayValue
      val hint = state.hint
      // weight(1f) lets the text take the remaining width, which keeps the chevron pinned to the
      // end, as SpaceBetween arranges.
      val valueModifier = Modifier.weight(1f)
      // A display value wins over the hint. If both are empty, the row holds only the chevron, or
      // nothing when the picker is disabled.
      if (!displayValue.isNullOrEmpty()) {
        Text(
          text = displayValue.toString(),
          modifier = valueModifier,
          color = colors.valueColor().value,
          style = styles.displayValueStyle().value
        )
      } else if (!hint.isNullOrEmpty()) {
        val text = hint.toString()
        val textColor = colors.hintColor().value
        val textStyle = styles.hintStyle().value
        Text(
          text = text,
          modifier = valueModifier,
          color = textColor,
          fontStyle = FontStyle.Italic,
          style = textStyle
        )
      }

      if (state.listPickerEnabled) {
        val icon = R.drawable.ic_sap_icon_feeder_arrow
        // The chevron cannot take focus, so keyboard focus stays on the column, where the Space
        // key handling lives. Unlike the column's click, pressing the chevron does not clear
        // focus.
        FioriStandardIconButton(
          icon = FioriIcon(IconType.RESOURCE, icon),
          modifier = Modifier
            .testTag(icon.toString())
            .focusProperties { canFocus = false },
          onClick = { listPickerOpenPickerDialog(state) },
          colors = FioriStandardIconButtonDefaults.colors(contentColor = colors.chevronIconColor().value),
          styles = FioriStandardIconButtonDefaults.styles(iconSize = ListPickerDefaults.ListPickerChevronIconSize)
        )
      }
    }

    if (validationEnabled) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = horizontalPadding, top = validationMessageTopPadding, end = horizontalPadding,
            bottom = validationMessageBottomPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Color precedence is error, then success, then the neutral validation color. For example,
        // a state that is both in error and successful is tinted with the error color.
        val tintColor = if (validationError) colors.errorColor().value
        else if (validationSuccess) colors.successColor().value else colors.validationColor().value
        val icon = state.validationIcon
        if (icon != null) {
          val painter =
            when(icon.iconType) {
              // The field matching iconType must be non-null, because each branch asserts it with
              // !!.
              IconType.RESOURCE ->    painterResource(id = icon.resId!!)
              IconType.IMAGEVECTOR -> rememberVectorPainter(image = icon.imageVector!!)
              IconType.BITMAP ->      BitmapPainter(icon.bitmap!!.asImageBitmap())
              IconType.PAINTER ->     icon.painterBuilder!!()
            }
          val iconDescription: String? = icon.contentDescription
          // A tint set on the icon itself overrides the validation color chosen above.
          val resultTintColor = icon.tint ?: tintColor
          Icon(
            painter = painter,
            contentDescription = iconDescription,
            modifier = Modifier
              .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
              .size(ListPickerDefaults.ListPickerValidationIconSize)
              .align(Alignment.CenterVertically),
            tint = resultTintColor
          )
        }

        // The message uses the same tintColor as the icon's default tint, so the icon and the text
        // match unless the icon carries its own tint.
        if (hasValidationMessage) {
          Text(
            text = validationMessage.toString(),
            modifier = validatedAndErrorModifier,
            color = tintColor,
            style = styles.validationMessageStyle().value
          )
        }
      }
    }
  }
}
