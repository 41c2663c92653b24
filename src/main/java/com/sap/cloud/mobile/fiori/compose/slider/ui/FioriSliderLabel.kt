/*
 * Renders the pieces drawn beside a Fiori slider, which are label icons and label text, and adds
 * two previews. LabelIcon takes its tint, background and shape from either the start or the end
 * set of colors and styles. When the icon is actionable and enabled, LabelIcon pads it out to the
 * touch-target size. FioriSliderLabel draws the label text and, in multi-line mode, tells its
 * caller whether the laid-out text wrapped. triangleShape paints a triangle behind content,
 * pointing left or right.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon

@Composable
fun LabelIcon(
  icon: FioriSliderLabelIcon? = null,
  enabled: Boolean,
  isError: Boolean,
  isFocused: Boolean,
  isStartLabel: Boolean,
  colors: FioriSliderColors,
  styles: FioriSliderStyles,
  onClick: () -> Unit = { },
) {
  // When icon is null nothing is emitted.
  icon?.let {
    val painter = PainterBuilder.build(it.data)
    val contentDescription = it.data.contentDescription
    // A tint set on the icon data wins; only without it does the color come from the start or end
    // label color for the current enabled, focused and error state.
    val contentColor: Color = it.data.tint ?: if (isStartLabel) {
      colors.startLabelIconColor(enabled, isFocused, isError).value
    } else {
      colors.endLabelIconColor(enabled, isFocused, isError).value
    }
    val backgroundColor =
      if (isStartLabel) colors.startLabelIconBackgroundColor().value else colors.endLabelIconBackgroundColor().value
    val shape =
      if (isStartLabel) styles.startLabelIconBackgroundShape().value else styles.endLabelIconBackgroundShape().value
    // Apply background color and shape to the Icon composable
    val iconModifier = Modifier
      .background(backgroundColor, shape)
      .testTag("Test_IconLabel")

    // If the icon is actionable, apply clickable modifier
    val clickableSizeModifier = if (it.actionable && enabled) {
      // Padding fills the gap between icon and touch size, e.g. a 48x48 touch area with a 24x24
      // icon gives 12 on every side. Because clickable and the background come before padding,
      // both cover the whole 48x48 area while the icon stays 24x24.
      val (touchWidth, touchHeight) = styles.iconTouchWidth().value to styles.iconTouchHeight().value
      val (iconWidth, iconHeight) = styles.iconWidth().value to styles.iconHeight().value
      val horizontalPadding = (touchWidth - iconWidth) / 2
      val verticalPadding = (touchHeight - iconHeight) / 2
      Modifier
        .clickable(onClick = onClick)
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        .width(iconWidth)
        .height(iconHeight)
    } else {
      // Disabled or non-actionable icons get neither a click handler nor touch padding, only the
      // icon size.
      Modifier
        .width(styles.iconWidth().value)
        .height(styles.iconHeight().value)
    }

    // Combine the modifiers
    Icon(
      painter = painter,
      contentDescription = contentDescription,
      modifier = iconModifier.then(clickableSizeModifier),
      tint = contentColor
    )
  }
}

@Composable
internal fun FioriSliderLabel(
  modifier: Modifier,
  text: String,
  enabled: Boolean,
  isError: Boolean,
  multiLine: Boolean,
  colors: FioriSliderColors,
  styles: FioriSliderTextStyles,
): Boolean {
  // Remembered across recompositions and returned, so the caller can react to wrapping.
  val hasMultiLine = remember { mutableStateOf(false) }
  if (multiLine) {
    val textLayoutResultState: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
    val textLayoutResult = textLayoutResultState.value
    // Runs again for each new layout result; it is null before the first layout. Writing
    // hasMultiLine causes a recomposition, so the caller first sees true on the composition after
    // the wrapping layout.
    LaunchedEffect(textLayoutResult) {
      if (textLayoutResult != null) {
        hasMultiLine.value = textLayoutResult.lineCount > 1
      }
    }

    // Once this is true, the appended line break keeps the line count above one, so the flag stays
    // true while multiLine holds.
    val textToShow = if (hasMultiLine.value) {
      // This makes this text demand more vertical space when measuring in order not to be placed at the same
      // height as the slider. This is a workaround to avoid the measuring of the two different labels because
      // the slider height is undefined and this text has to demand just the right amount of vertical space.
      "$text \n\r"
    } else {
      text
    }
    Text(
      modifier = modifier,
      text = textToShow,
      color = colors.labelColor(enabled = enabled, isError = isError).value,
      style = styles.labelTextStyle().value,
      onTextLayout = remember { { result: TextLayoutResult -> textLayoutResultState.value = result } }
    )
  } else {
    // This branch never writes hasMultiLine, so the returned value is whatever it last held, false
    // unless multi-line mode set it earlier.
    Text(
      modifier = modifier,
      text = text,
      color = colors.labelColor(enabled = enabled, isError = isError).value,
      style = styles.labelTextStyle().value
    )
  }
  return hasMultiLine.value
}


/**
 * Draws behind the content, so the triangle fills the composable's whole bounds under whatever it
 * holds.
 */
private fun Modifier.triangleShape(color: Color, isLeftLabel: Boolean): Modifier {
  return this.then(
    Modifier.drawBehind {
      val width = size.width
      val height = size.height

      // Define the path for the triangle
      val trianglePath = Path().apply {
        // Left labels get a vertical edge on the right and the tip at the left middle, e.g. a
        // 10x20 area gives the points (10,0), (10,20) and (0,10).
        if (isLeftLabel) {
          moveTo(width, 0f)
          lineTo(width, height)
          lineTo(0f, height / 2f)
        } else {
          // Mirror image: the vertical edge is on the left and the tip is at the right middle.
          moveTo(0f, 0f)
          lineTo(0f, height)
          lineTo(width, height / 2f)
        }
        close()
      }

      // Draw the triangle
      drawPath(
        path = trianglePath,
        color = color
      )
    }
  )
}

/**
 * Shows a slider at 0.3 in the error state, under a red-backed text, in both light and dark
 * themes.
 */
@PreviewLightDark
@Composable
private fun FioriSlider_Preview() {
  FioriHorizonTheme {
    Column(Modifier.padding(vertical = 8.dp, horizontal = 16.dp)) {
      Text(modifier = Modifier.background(Color.Red), text = "Error")
      FioriSlider(
        value = FioriSliderValue(0.3f, 0f..1f),
        onValueChange = {},
        sliderLabel = "Label",
        isError = true,
        enabled = true,
        steps = 0
      )
    }
  }
}

/**
 * Same layout as the preview above, with the single slider value at 0.2.
 */
@PreviewLightDark
@Composable
private fun FioriRangeSlider_Preview() {
  FioriHorizonTheme {
    Column(Modifier.padding(vertical = 8.dp, horizontal = 16.dp)) {
      Text(modifier = Modifier.background(Color.Red), text = "Error")
      FioriSlider(
        value = FioriSliderValue(0.2f, 0f..1f),
        onValueChange = {},
        sliderLabel = "Label",
        enabled = true,
        isError = true,
        steps = 0
      )
    }
  }
}
