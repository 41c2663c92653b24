/*
 * Holds one fixed set of text field measurements, flags and accessibility and landscape-input
 * strings, and hands each one to composables as a Compose State through rememberUpdatedState. Most
 * getters return a constructor value unchanged, but a few derive it: container padding picks phone
 * or tablet side insets from the screen's smallest width, border width picks one of three widths
 * from the enabled, error and focus flags, the note field limits can be lifted, alpha is halved
 * when disabled, and icon touch sizes are raised to at least 48dp. equals walks its field
 * comparisons through three private helpers, and hashCode folds in the same fields with a
 * multiplier of 31, so equal instances hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

/**
 * Every value is a private val fixed at construction, so a given instance always answers the same
 * way; only the configuration-dependent container padding and the argument-dependent getters can
 * vary between calls.
 */
internal class DefaultFioriTextFieldStyles(
  private val topSpaceHeight: Dp,
  private val bottomSpaceHeight: Dp,
  private val topPadding: Dp,
  private val bottomPadding: Dp,
  private val startPaddingOnPhone: Dp,
  private val endPaddingOnPhone: Dp,
  private val startPaddingOnTablet: Dp,
  private val endPaddingOnTablet: Dp,
  private val labelHeight: Dp,
  private val labelTextFieldGapHeight: Dp,
  private val isLabelVisible: Boolean,
  private val textFieldHelperGapHeight: Dp,
  private val labelPaddingValues: PaddingValues,
  private val helperTextFieldHeight: Dp,
  private val helperTextPaddingValues: PaddingValues,
  private val innerTextFieldPaddingValues: PaddingValues,
  private val noteTextFieldMaxHeight: Dp,
  private val noteTextFieldMinHeight: Dp,
  private val noteTextFieldMaxLines: Int,
  private val noteTextFieldTrailingIconYWeight: Float,
  private val noteTextFieldTrailingIconPaddingValues: PaddingValues,
  private val characterCounterPaddingValues: PaddingValues,
  private val innerTextFieldHeight: Dp,
  private val innerTextFieldCornerRadius: Dp,
  private val innerTextFieldBorderWidth: Dp,
  private val focusedInnerTextFieldBorderWidth: Dp,
  private val inactiveInnerTextFieldBorderWidth: Dp,
  private val trailingIconHeight: Dp,
  private val trailingIconWidth: Dp,
  private val trailingIconTouchHeight: Dp,
  private val trailingIconTouchWidth: Dp,
  private val leadingIconHeight: Dp,
  private val leadingIconWidth: Dp,
  private val leadingIconTouchHeight: Dp,
  private val leadingIconTouchWidth: Dp,
  private val invisibleLabelContentDesc: String?,
  private val invisibleCharacterCountLabelContentDesc: String?,
  private val invisibleCharacterCountMessage: String?,
  private val enableLandscapeInput: Boolean,
  private val landscapeInputPlaceholder: String?,
  private val landscapeInputMaxCharacterCounter: Int?,
) : FioriTextFieldStyles {

  // Each getter wraps its value in rememberUpdatedState, which keeps one State object per call
  // site across recompositions and overwrites its value with the latest argument, so a reader
  // holding the State sees the newest value without the State being recreated.
  @Composable
  override fun topSpaceHeight(): State<Dp> {
    return rememberUpdatedState(topSpaceHeight)
  }

  @Composable
  override fun bottomSpaceHeight(): State<Dp> {
    return rememberUpdatedState(bottomSpaceHeight)
  }

  @Composable
  override fun labelHeight(): State<Dp> {
    return rememberUpdatedState(labelHeight)
  }

  @Composable
  override fun labelTextFieldGapHeight(): State<Dp> {
    return rememberUpdatedState(labelTextFieldGapHeight)
  }

  @Composable
  override fun isLabelVisible(): State<Boolean> {
    return rememberUpdatedState(isLabelVisible)
  }

  @Composable
  override fun textFieldHeight(): State<Dp> {
    return rememberUpdatedState(innerTextFieldHeight)
  }

  @Composable
  override fun textFieldHelperTextGapHeight(): State<Dp> {
    return rememberUpdatedState(textFieldHelperGapHeight)
  }

  @Composable
  override fun helperTextHeight(): State<Dp> {
    return rememberUpdatedState(helperTextFieldHeight)
  }

  @Composable
  override fun textFieldCornerRadius(): State<Dp> {
    return rememberUpdatedState(innerTextFieldCornerRadius)
  }

  @Composable
  override fun containerPadding(): State<PaddingValues> {
    // Screens with a smallest width of at least 600dp use the tablet paddings
    val startPadding = if (LocalConfiguration.current.smallestScreenWidthDp >= 600) startPaddingOnTablet else startPaddingOnPhone
    // Both reads use the same 600dp threshold, so start and end insets always come from the same
    // device class. For example, a smallestScreenWidthDp of 599 gives the phone pair and 600 gives
    // the tablet pair.
    val endPadding = if (LocalConfiguration.current.smallestScreenWidthDp >= 600) endPaddingOnTablet else endPaddingOnPhone

    // Top and bottom padding do not depend on screen width. Reading LocalConfiguration makes this
    // composable recompose when the configuration changes, and the rebuilt PaddingValues then
    // replaces the State's value.
    return rememberUpdatedState(PaddingValues(start = startPadding, top = topPadding, end = endPadding, bottom = bottomPadding))
  }

  @Composable
  override fun borderWidth(isEnabled: Boolean, isError: Boolean, isFocused: Boolean): State<Dp> {
    // The focused width needs all three conditions: focused, enabled and no error. Any error or a
    // disabled field falls to the inactive width, even while focused. For example, isFocused=true
    // with isError=true gives inactiveInnerTextFieldBorderWidth, and isFocused=false,
    // isEnabled=true, isError=false gives innerTextFieldBorderWidth.
    val borderWidth =
      if (isFocused && !isError && isEnabled) {
        focusedInnerTextFieldBorderWidth
      } else if (!isError && isEnabled) {
        innerTextFieldBorderWidth
      } else {
        inactiveInnerTextFieldBorderWidth
      }
    return rememberUpdatedState(borderWidth)
  }

  @Composable
  override fun helperTextPadding(): State<PaddingValues> {
    return rememberUpdatedState(helperTextPaddingValues)
  }

  @Composable
  override fun characterCounterPadding(): State<PaddingValues> {
    return rememberUpdatedState(characterCounterPaddingValues)
  }

  @Composable
  override fun labelPadding(): State<PaddingValues> {
    return rememberUpdatedState(labelPaddingValues)
  }

  @Composable
  override fun innerTextFieldPadding(): State<PaddingValues> {
    return rememberUpdatedState(innerTextFieldPaddingValues)
  }

  @Composable
  override fun noteTextFieldMaxHeight(isUnbounded: Boolean): State<Dp> {
    // When isUnbounded is true, Int.MAX_VALUE.dp acts as no upper height limit. Otherwise the
    // configured maximum applies.
    return rememberUpdatedState(if (isUnbounded) Int.MAX_VALUE.dp else noteTextFieldMaxHeight)
  }

  @Composable override fun noteTextFieldMinHeight(isUnbounded: Boolean): State<Dp> {
    // The minimum height is the same whether or not the field is unbounded; isUnbounded only
    // affects the maximum height and the line limit.
    return rememberUpdatedState(noteTextFieldMinHeight)
  }

  @Composable
  override fun noteTextFieldMaxLine(isUnbounded: Boolean): State<Int> {
    // Pairs with noteTextFieldMaxHeight: an unbounded note field lifts both the line cap and the
    // height cap, so neither one stops growth by itself.
    return rememberUpdatedState(if (isUnbounded) Int.MAX_VALUE else noteTextFieldMaxLines)
  }

  @Composable
  override fun noteTextFieldTrailingIconYWeight(): State<Float> {
    return rememberUpdatedState(noteTextFieldTrailingIconYWeight)
  }

  @Composable
  override fun noteTextFieldTrailingIconPaddingValues(): State<PaddingValues> {
    return rememberUpdatedState(noteTextFieldTrailingIconPaddingValues)
  }

  @Composable
  override fun alpha(isEnabled: Boolean): State<Float> {
    // Enabled fields draw fully opaque, and disabled fields at half opacity. No other alpha value
    // is produced.
    return rememberUpdatedState(if (isEnabled) 1.0f else 0.5f)
  }

  @Composable
  override fun trailingIconWidth(): State<Dp> {
    return rememberUpdatedState(trailingIconWidth)
  }

  @Composable
  override fun trailingIconHeight(): State<Dp> {
    return rememberUpdatedState(trailingIconHeight)
  }

  // Touch targets are never smaller than 48dp
  @Composable
  override fun trailingIconTouchWidth(): State<Dp> {
    // The configured value is a request that can only be raised: 40dp becomes 48dp, while 56dp
    // stays 56dp. The visual icon size from trailingIconWidth is not raised, so the touch area can
    // be larger than the drawn icon.
    return rememberUpdatedState(trailingIconTouchWidth.coerceAtLeast(48.dp))
  }

  @Composable
  override fun trailingIconTouchHeight(): State<Dp> {
    return rememberUpdatedState(trailingIconTouchHeight.coerceAtLeast(48.dp))
  }

  @Composable
  override fun leadingIconWidth(): State<Dp> {
    return rememberUpdatedState(leadingIconWidth)
  }

  @Composable
  override fun leadingIconHeight(): State<Dp> {
    return rememberUpdatedState(leadingIconHeight)
  }

  @Composable
  override fun leadingIconTouchWidth(): State<Dp> {
    // Leading icon touch sizes use the same 48dp floor as the trailing ones, independent of
    // leadingIconWidth and leadingIconHeight.
    return rememberUpdatedState(leadingIconTouchWidth.coerceAtLeast(48.dp))
  }

  @Composable
  override fun leadingIconTouchHeight(): State<Dp> {
    return rememberUpdatedState(leadingIconTouchHeight.coerceAtLeast(48.dp))
  }

  @Composable
  override fun invisibleLabelContentDesc(): State<String?> {
    // These nullable strings are passed through as given, so a null description stays null in the
    // returned State.
    return rememberUpdatedState(invisibleLabelContentDesc)
  }

  @Composable
  override fun invisibleCharacterCountLabelContentDesc(): State<String?> {
    return rememberUpdatedState(invisibleCharacterCountLabelContentDesc)
  }

  @Composable
  override fun invisibleCharacterCountMessage(): State<String?> {
    return rememberUpdatedState(invisibleCharacterCountMessage)
  }

  @Composable
  override fun enableLandscapeInput(): State<Boolean> {
    return rememberUpdatedState(enableLandscapeInput)
  }

  @Composable
  override fun landscapeInputPlaceholder(): State<String?> {
    return rememberUpdatedState(landscapeInputPlaceholder)
  }

  @Composable
  override fun landscapeInputMaxCharacterCounter(): State<Int?> {
    // A null counter limit is kept as null, not turned into zero.
    return rememberUpdatedState(landscapeInputMaxCharacterCounter)
  }

  // The identity check returns early for the same instance. The javaClass check rejects null and
  // any other type before the cast below. Field checks run in sequence and stop at the first
  // difference.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) {
      return false
    }
    // The cast always succeeds here because the class was checked just above; it lets the helpers
    // take a typed argument.
    other as DefaultFioriTextFieldStyles
    if (topPadding != other.topPadding) {
      return false
    }
    if (bottomPadding != other.bottomPadding) {
      return false
    }
    if (labelHeight != other.labelHeight) {
      return false
    }
    if (helperTextFieldHeight != other.helperTextFieldHeight) {
      return false
    }

    if (helperTextPaddingValues != other.helperTextPaddingValues) {
      return false
    }

    if (isLabelVisible != other.isLabelVisible) {
      return false
    }
    // The comparisons are spread over three helpers, and all three must agree. Any field added to
    // the constructor has to be compared in one of them and also mixed into hashCode.
    if (!innerEquals1(other)) {
      return false
    }
    if (!innerEquals2(other)) {
      return false
    }

    if (!innerEquals3(other)) {
      return false
    }

    return true
  }

  // Compares the phone and tablet side paddings and the note field limits, including the trailing
  // icon padding and vertical weight.
  private fun innerEquals1(other: DefaultFioriTextFieldStyles): Boolean {

    if (startPaddingOnPhone != other.startPaddingOnPhone) {
      return false
    }
    if (endPaddingOnPhone != other.endPaddingOnPhone) {
      return false
    }

    if (startPaddingOnTablet != other.startPaddingOnTablet) {
      return false
    }
    if (endPaddingOnTablet != other.endPaddingOnTablet) {
      return false
    }

    if (noteTextFieldMaxHeight != other.noteTextFieldMaxHeight) {
      return false
    }
    if (noteTextFieldMinHeight != other.noteTextFieldMinHeight) {
      return false
    }
    if (noteTextFieldMaxLines != other.noteTextFieldMaxLines) {
      return false
    }

    if (noteTextFieldTrailingIconPaddingValues != other.noteTextFieldTrailingIconPaddingValues) {
      return false
    }

    if (noteTextFieldTrailingIconYWeight != other.noteTextFieldTrailingIconYWeight) {
      return false
    }

    return true
  }

  // Compares the inner field size, corner radius, trailing icon visual and touch sizes, and the
  // inner and label paddings. The touch sizes are compared as configured, before the 48dp floor is
  // applied.
  private fun innerEquals2(other: DefaultFioriTextFieldStyles): Boolean {
    if (innerTextFieldHeight != other.innerTextFieldHeight) {
      return false
    }
    if (innerTextFieldCornerRadius != other.innerTextFieldCornerRadius) {
      return false
    }
    if (trailingIconHeight != other.trailingIconHeight) {
      return false
    }
    if (trailingIconWidth != other.trailingIconWidth) {
      return false
    }
    if (trailingIconTouchHeight != other.trailingIconTouchHeight) {
      return false
    }
    if (trailingIconTouchWidth != other.trailingIconTouchWidth) {
      return false
    }
    if (innerTextFieldPaddingValues != other.innerTextFieldPaddingValues) {
      return false
    }
    if (labelPaddingValues != other.labelPaddingValues) {
      return false
    }
    return true
  }

  // Compares the border widths, the vertical gaps and the nullable strings. The strings are
  // compared by content, and two nulls count as equal.
  private fun innerEquals3(other: DefaultFioriTextFieldStyles): Boolean {
    if (innerTextFieldBorderWidth != other.innerTextFieldBorderWidth) {
      return false
    }
    if (focusedInnerTextFieldBorderWidth != other.focusedInnerTextFieldBorderWidth) {
      return false
    }
    if (inactiveInnerTextFieldBorderWidth != other.inactiveInnerTextFieldBorderWidth) {
      return false
    }
    if (labelTextFieldGapHeight != other.labelTextFieldGapHeight) {
      return false
    }
    if (textFieldHelperGapHeight != other.textFieldHelperGapHeight) {
      return false
    }
    if (invisibleLabelContentDesc != other.invisibleLabelContentDesc) {
      return false
    }
    if (invisibleCharacterCountLabelContentDesc != other.invisibleCharacterCountLabelContentDesc) {
      return false
    }
    if (invisibleCharacterCountMessage != other.invisibleCharacterCountMessage) {
      return false
    }

    if (enableLandscapeInput != other.enableLandscapeInput) {
      return false
    }

    if (landscapeInputPlaceholder != other.landscapeInputPlaceholder) {
      return false
    }

    if (landscapeInputMaxCharacterCounter != other.landscapeInputMaxCharacterCounter) {
      return false
    }

    return true
  }

  // Seeds the result with topPadding's hash times 31 plus bottomPadding's hash, then for each
  // further field multiplies by 31 and adds that field's hash. Overflow wraps around silently. The
  // order changes the number, but equal instances still match because both sides use the same
  // order.
  override fun hashCode(): Int {
    var result =
      topPadding.hashCode() * 31 + bottomPadding.hashCode()
    result = 31 * result + helperTextPaddingValues.hashCode()
    result = 31 * result + labelHeight.hashCode()
    result = 31 * result + helperTextFieldHeight.hashCode()
    result = 31 * result + labelPaddingValues.hashCode()
    result = 31 * result + isLabelVisible.hashCode()
    result = 31 * result + (startPaddingOnPhone.hashCode())
    result = 31 * result + (endPaddingOnPhone.hashCode())
    result = 31 * result + (startPaddingOnTablet.hashCode())
    result = 31 * result + (endPaddingOnTablet.hashCode())
    result = 31 * result + (noteTextFieldMaxHeight.hashCode())
    result = 31 * result + (noteTextFieldMinHeight.hashCode())
    result = 31 * result + (noteTextFieldMaxLines.hashCode())
    result = 31 * result + (noteTextFieldTrailingIconPaddingValues.hashCode())
    result = 31 * result + (noteTextFieldTrailingIconYWeight.hashCode())
    result = 31 * result + (innerTextFieldHeight.hashCode())
    result = 31 * result + (innerTextFieldCornerRadius.hashCode())
    result = 31 * result + ( innerTextFieldPaddingValues.hashCode())
    result = 31 * result + ( innerTextFieldBorderWidth.hashCode())
    result = 31 * result + ( focusedInnerTextFieldBorderWidth.hashCode())
    result = 31 * result + ( inactiveInnerTextFieldBorderWidth.hashCode())
    result = 31 * result + ( trailingIconHeight.hashCode())
    result = 31 * result + ( trailingIconWidth.hashCode())
    result = 31 * result + ( trailingIconTouchHeight.hashCode())
    result = 31 * result + ( trailingIconTouchWidth.hashCode())
    result = 31 * result + ( labelTextFieldGapHeight.hashCode())
    result = 31 * result + ( textFieldHelperGapHeight.hashCode())
    // A null string adds 0, so nulls hash consistently with the null-equals-null rule in
    // innerEquals3.
    result = 31 * result + ( invisibleLabelContentDesc?.hashCode() ?: 0)
    result = 31 * result + ( invisibleCharacterCountLabelContentDesc?.hashCode() ?: 0)
    result = 31 * result + ( invisibleCharacterCountMessage?.hashCode() ?: 0)
    result = 31 * result + ( enableLandscapeInput.hashCode())
    result = 31 * result + ( landscapeInputPlaceholder?.hashCode() ?: 0)
    result = 31 * result + ( landscapeInputMaxCharacterCounter?.hashCode() ?: 0)
    return result
  }
}
