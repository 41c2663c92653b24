/*
 * Builds a Fiori-styled alert dialog on top of Material 3 AlertDialog. Two overloads differ only
 * in the body: one takes a composable slot and the other takes a plain string. Both map three
 * style bundles (colors, text styles and button styles) onto FioriTextButton and Text content. The
 * title and each button are drawn only when their string is neither null nor empty, and each drawn
 * element gets a test tag. Previews under FioriHorizonTheme render default, composable-body, icon
 * and customized variants in light and dark mode.
 */
package com.sap.cloud.mobile.fiori.compose.dialog

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PREVIEW_DARK_MODE
import com.sap.cloud.mobile.fiori.compose.common.PREVIEW_LIGHT_MODE
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Test tags attached to the dialog's title, string body, dismiss button and confirm button. Being
 * internal, they are visible only inside this module. Only the string overload applies the
 * description tag. With the composable overload, tagging the body is up to the caller's content.
 */
internal const val ALERT_DIALOG_TITLE_TEST_TAG = "Test_Alert_Dialog_TITLE"
internal const val ALERT_DIALOG_DESC_TEST_TAG = "Test_Alert_Dialog_DESC"
internal const val ALERT_DIALOG_NEGATIVE_BUTTON_TEST_TAG = "Test_Alert_Dialog_Negative_Button"
internal const val ALERT_DIALOG_POSITIVE_BUTTON_TEST_TAG = "Test_Alert_Dialog_Positive_Button"


/**
 * Overload whose body is a composable slot, passed straight to AlertDialog; a null text leaves
 * that slot out. The titleContentColor and textContentColor defaults read the colors parameter. A
 * custom colors bundle therefore changes them too, unless they are passed explicitly. The
 * confirmButton lambda is always supplied, because AlertDialog requires it. When confirmButtonText
 * is null or empty, that lambda draws nothing.
 */
@Composable
public fun FioriAlertDialog(
  modifier: Modifier = Modifier,
  title: String? = null,
  text: @Composable (() -> Unit)? = null,
  confirmButtonText: String? = null,
  dismissButtonText: String? = null,
  onConfirmButtonClick: () -> Unit = {},
  onDismissButtonClick: () -> Unit = {},
  onDismissRequest: () -> Unit = {},
  colors: FioriAlertDialogColors = FioriAlertDialogDefaults.colors(),
  textStyles: FioriAlertDialogTextStyles = FioriAlertDialogDefaults.textStyles(),
  styles: FioriAlertDialogStyles = FioriAlertDialogDefaults.styles(),
  icon: @Composable (() -> Unit)? = null,
  shape: Shape = MaterialTheme.shapes.medium,
  containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
  titleContentColor: Color = colors.titleColor().value,
  textContentColor: Color = colors.descriptionColor().value,
  iconContentColor: Color = AlertDialogDefaults.iconContentColor,
  tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
  properties: DialogProperties = DialogProperties(),
) = AlertDialog(
  onDismissRequest = onDismissRequest,
  confirmButton = {
    if (!confirmButtonText.isNullOrEmpty()) {
      // Takes the confirm entries from all three bundles. Nothing here closes the dialog:
      // onConfirmButtonClick must remove it from composition, or it stays shown.
      FioriTextButton(
        modifier = Modifier.testTag(ALERT_DIALOG_POSITIVE_BUTTON_TEST_TAG),
        buttonContent = FioriButtonContent(confirmButtonText),
        fonts = textStyles.confirmButtonTextStyles(),
        colors = colors.confirmButtonColors(),
        styles = styles.confirmButtonStyles(),
        onClick = { onConfirmButtonClick() })
    }
  },
  modifier = modifier,
  dismissButton = {
    if (!dismissButtonText.isNullOrEmpty()) {
      // onDismissButtonClick runs only when this button is tapped. Back presses and outside taps
      // go through onDismissRequest instead, as governed by properties, so a caller that wants
      // both to close the dialog must handle both callbacks.
      FioriTextButton(
        modifier = Modifier.testTag(ALERT_DIALOG_NEGATIVE_BUTTON_TEST_TAG),
        buttonContent = FioriButtonContent(dismissButtonText),
        fonts = textStyles.dismissButtonTextStyles(),
        colors = colors.dismissButtonColors(),
        styles = styles.dismissButtonStyles(),
        onClick = { onDismissButtonClick() })
    }
  },
  icon = icon,
  title = {
    if (!title.isNullOrEmpty()) {
      // heightIn sets only a floor from styles.titleHeight(). With the 32.dp used in the custom
      // previews, a short one-line title is still at least 32dp tall, and a long title can grow
      // past it. The color is set here and is also handed to AlertDialog as titleContentColor.
      Text(
        text = title,
        modifier = Modifier
          .testTag(ALERT_DIALOG_TITLE_TEST_TAG)
          .heightIn(min = styles.titleHeight().value),
        color = titleContentColor, style = textStyles.titleTextStyle().value
      )
    }
  },
  text = text,
  shape = shape,
  containerColor = containerColor,
  iconContentColor = iconContentColor,
  titleContentColor = titleContentColor,
  textContentColor = textContentColor,
  tonalElevation = tonalElevation,
  properties = properties
)

/**
 * String-body overload. It matches the composable overload except for the text slot, so any change
 * to button, title or default wiring has to be made in both functions to keep them alike. The text
 * lambda is always non-null here. For a null or empty string it draws nothing.
 */
@Composable
public fun FioriAlertDialog(
  modifier: Modifier = Modifier,
  title: String? = null,
  text: String? = null,
  confirmButtonText: String? = null,
  dismissButtonText: String? = null,
  onConfirmButtonClick: () -> Unit = {},
  onDismissButtonClick: () -> Unit = {},
  onDismissRequest: () -> Unit = {},
  colors: FioriAlertDialogColors = FioriAlertDialogDefaults.colors(),
  textStyles: FioriAlertDialogTextStyles = FioriAlertDialogDefaults.textStyles(),
  styles: FioriAlertDialogStyles = FioriAlertDialogDefaults.styles(),
  icon: @Composable (() -> Unit)? = null,
  shape: Shape = MaterialTheme.shapes.medium,
  containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
  titleContentColor: Color = colors.titleColor().value,
  textContentColor: Color = colors.descriptionColor().value,
  iconContentColor: Color = AlertDialogDefaults.iconContentColor,
  tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
  properties: DialogProperties = DialogProperties(),
) = AlertDialog(
  onDismissRequest = onDismissRequest,
  confirmButton = {
    if (!confirmButtonText.isNullOrEmpty()) {
      // Same confirm-button wiring as the composable overload, reading the confirm entries of each
      // bundle.
      FioriTextButton(
        modifier = Modifier.testTag(ALERT_DIALOG_POSITIVE_BUTTON_TEST_TAG),
        buttonContent = FioriButtonContent(confirmButtonText),
        fonts = textStyles.confirmButtonTextStyles(),
        colors = colors.confirmButtonColors(),
        styles = styles.confirmButtonStyles(),
        onClick = { onConfirmButtonClick() })
    }
  },
  modifier = modifier,
  dismissButton = {
    if (!dismissButtonText.isNullOrEmpty()) {
      // Same dismiss-button wiring as the composable overload, reading the dismiss entries of each
      // bundle.
      FioriTextButton(
        modifier = Modifier.testTag(ALERT_DIALOG_NEGATIVE_BUTTON_TEST_TAG),
        buttonContent = FioriButtonContent(dismissButtonText),
        fonts = textStyles.dismissButtonTextStyles(),
        colors = colors.dismissButtonColors(),
        styles = styles.dismissButtonStyles(),
        onClick = { onDismissButtonClick() })
    }
  },
  icon = icon,
  title = {
    if (!title.isNullOrEmpty()) {
      // The title logic is duplicated from the composable overload, including the titleHeight
      // minimum and the explicit titleContentColor.
      Text(
        text = title,
        modifier = Modifier
          .testTag(ALERT_DIALOG_TITLE_TEST_TAG)
          .heightIn(min = styles.titleHeight().value),
        color = titleContentColor, style = textStyles.titleTextStyle().value
      )
    }
  },
  text = {
    if (!text.isNullOrEmpty()) {
      // The body gets descriptionTextStyle, the description test tag and textContentColor.
      // Composable bodies in the other overload receive none of these.
      Text(
        text = text,
        modifier = Modifier.testTag(ALERT_DIALOG_DESC_TEST_TAG),
        color = textContentColor, style = textStyles.descriptionTextStyle().value
      )
    }
  },
  shape = shape,
  containerColor = containerColor,
  iconContentColor = iconContentColor,
  titleContentColor = titleContentColor,
  textContentColor = textContentColor,
  tonalElevation = tonalElevation,
  properties = properties
)

/**
 * Renders every bundle at its FioriAlertDialogDefaults value, with title, body and both button
 * labels from string resources. No callbacks are given, so the buttons and dismiss requests do
 * nothing.
 */
@Preview(group = PREVIEW_LIGHT_MODE)
@Preview(group = PREVIEW_DARK_MODE, uiMode = Configuration.UI_MODE_NIGHT_YES)
@GeneratedOrTest
@Composable
private fun PreviewDefaultFioriAlertDialog() {
  // The default containerColor and the default bundles read theme values such as
  // MaterialTheme.fioriHorizonAttributes, so the dialog is wrapped in FioriHorizonTheme to resolve
  // them.
  FioriHorizonTheme {
    FioriAlertDialog(
      title = stringResource(id = R.string.title),
      text = stringResource(id = R.string.desc),
      confirmButtonText = stringResource(id = R.string.C),
      dismissButtonText = stringResource(id = R.string.D)
    )
  }
}

/**
 * Exercises the composable-body overload. The caller styles its own Text with textAppearanceBody2,
 * because that overload applies no description style.
 */
@Preview(group = PREVIEW_LIGHT_MODE)
@Preview(group = PREVIEW_DARK_MODE, uiMode = Configuration.UI_MODE_NIGHT_YES)
@GeneratedOrTest
@Composable
private fun PreviewComposeTextFioriAlertDialog() {
  FioriHorizonTheme {
    FioriAlertDialog(
      title = stringResource(id = R.string.title),
      text = { Text(text = stringResource(id = R.string.desc), style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2) },
      confirmButtonText = stringResource(id = R.string.C),
      dismissButtonText = stringResource(id = R.string.D)
    )
  }
}

/**
 * Fills the icon slot with a 24dp Icon. It is tinted by the default iconContentColor taken from
 * AlertDialogDefaults.
 */
@Preview(group = PREVIEW_LIGHT_MODE)
@Preview(group = PREVIEW_DARK_MODE, uiMode = Configuration.UI_MODE_NIGHT_YES)
@GeneratedOrTest
@Composable
private fun PreviewIconFioriAlertDialog() {
  FioriHorizonTheme {
    FioriAlertDialog(
      title = stringResource(id = R.string.title),
      text = stringResource(id = R.string.desc),
      confirmButtonText = stringResource(id = R.string.C),
      dismissButtonText = stringResource(id = R.string.D),
      icon = {
        Icon(modifier = Modifier.size(24.dp), painter = painterResource(id = R.drawable.ic_fiori_new), contentDescription = "24")
      }
    )
  }
}

/**
 * Overrides the button colors, fonts and paddings (8dp label start and end) and a 32dp title
 * minimum height. Long title and body strings show wrapping. Parameters left out of each defaults
 * call keep their default values.
 */
@Preview(group = PREVIEW_LIGHT_MODE)
@Preview(group = PREVIEW_DARK_MODE, uiMode = Configuration.UI_MODE_NIGHT_YES)
@GeneratedOrTest
@Composable
private fun PreviewCustomFioriAlertDialog() {
  FioriHorizonTheme {
    FioriAlertDialog(
      title = stringResource(id = R.string.title_with_long_text),
      text = stringResource(id = R.string.desc_with_long_text),
      confirmButtonText = stringResource(id = R.string.custom_button_text),
      dismissButtonText = stringResource(id = R.string.custom_button_text),
      colors = FioriAlertDialogDefaults.colors(
        confirmButtonColor = FioriTextButtonDefault.color(),
        dismissButtonColor = FioriTextButtonDefault.color(),
      ),
      textStyles = FioriAlertDialogDefaults.textStyles(
        confirmButtonTextStyle = FioriTextButtonDefault.font(),
        dismissButtonTextStyle = FioriTextButtonDefault.font(),
      ),
      styles = FioriAlertDialogDefaults.styles(
        confirmButtonStyles = FioriTextButtonDefault.styles(labelStartPadding = 8.dp, labelEndPadding = 8.dp),
        dismissButtonStyles = FioriTextButtonDefault.styles(labelStartPadding = 8.dp, labelEndPadding = 8.dp),
        titleHeight = 32.dp,
      )
    )
  }
}

/**
 * Same customization as the previous preview, but through the composable-body overload. Here the
 * body's style comes from the caller rather than from textStyles.
 */
@Preview(group = PREVIEW_LIGHT_MODE)
@Preview(group = PREVIEW_DARK_MODE, uiMode = Configuration.UI_MODE_NIGHT_YES)
@GeneratedOrTest
@Composable
private fun PreviewCustomComposeTextFioriAlertDialog() {
  FioriHorizonTheme {
    FioriAlertDialog(
      title = stringResource(id = R.string.title_with_long_text),
      text = { Text(text = stringResource(id = R.string.desc_with_long_text), style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2) },
      confirmButtonText = stringResource(id = R.string.custom_button_text),
      dismissButtonText = stringResource(id = R.string.custom_button_text),
      colors = FioriAlertDialogDefaults.colors(
        confirmButtonColor = FioriTextButtonDefault.color(),
        dismissButtonColor = FioriTextButtonDefault.color(),
      ),
      textStyles = FioriAlertDialogDefaults.textStyles(
        confirmButtonTextStyle = FioriTextButtonDefault.font(),
        dismissButtonTextStyle = FioriTextButtonDefault.font(),
      ),
      styles = FioriAlertDialogDefaults.styles(
        confirmButtonStyles = FioriTextButtonDefault.styles(labelStartPadding = 8.dp, labelEndPadding = 8.dp),
        dismissButtonStyles = FioriTextButtonDefault.styles(labelStartPadding = 8.dp, labelEndPadding = 8.dp),
        titleHeight = 32.dp,
      )
    )
  }
}
