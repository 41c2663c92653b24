/*
 * Resolves the color of each text field element from the field's state flags. Every method picks
 * one of the fixed constructor colors by testing its flags in a set priority and returns it
 * wrapped in Compose `State`. The priority order differs between elements: the label checks error
 * first, while the placeholder checks read-only first. A change to one order should therefore be
 * checked against the others. The only shared state is the immutable constructor colors, so the
 * methods can be called in any order during composition, and `equals`/`hashCode` let two instances
 * built from the same colors compare as equal.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * [FioriTextFieldColors] implementation holding the specified colors
 */
@Immutable
internal class DefaultFioriTextFieldColors(
    private val labelColor: Color,
    private val focusedLabelColor: Color,
    private val errorLabelColor: Color,
    private val readOnlyLabelColor: Color,
    private val disabledLabelColor: Color,

    private val helperTextColor: Color,
    private val errorHelperTextColor: Color,
    private val readOnlyHelperTextColor: Color,
    private val disabledHelperTextColor: Color,

    private val characterCounterColor: Color,
    private val errorCharacterCounterColor: Color,
    private val readOnlyCharacterCounterColor: Color,
    private val disabledCharacterCounterColor: Color,

    private val placeholderColor: Color,
    private val focusedPlaceholderColor: Color,
    private val errorPlaceholderColor: Color,
    private val readOnlyPlaceholderColor: Color,
    private val disabledPlaceholderColor: Color,

    private val prefixColor: Color,
    private val focusedPrefixColor: Color,
    private val errorPrefixColor: Color,
    private val readOnlyPrefixColor: Color,
    private val disabledPrefixColor: Color,

    private val suffixColor: Color,
    private val focusedSuffixColor: Color,
    private val errorSuffixColor: Color,
    private val readOnlySuffixColor: Color,
    private val disabledSuffixColor: Color,

    private val textInputColor: Color,
    private val focusedTextInputColor: Color,
    private val errorTextInputColor: Color,
    private val readOnlyTextInputColor: Color,
    private val disabledTextInputColor: Color,

    private val textFieldBackgroundColor: Color,
    private val readOnlyTextFieldBackgroundColor: Color,
    private val disabledTextFieldBackgroundColor: Color,

    private val textFieldBorderColor: Color,
    private val focusedTextFieldBorderColor: Color,
    private val errorTextFieldBorderColor: Color,
    private val readOnlyTextFieldBorderColor: Color,
    private val disabledTextFieldBorderColor: Color,

    private val cursorColor: Color,
    private val errorCursorColor: Color,
    private val focusedCursorColor: Color,

    private val trailingIconColor: Color,
    private val errorTrailingIconColor: Color,
    private val readOnlyTrailingIconColor: Color,
    private val disabledTrailingIconColor: Color,

    private val leadingIconColor: Color,
    private val errorLeadingIconColor: Color,
    private val readOnlyLeadingIconColor: Color,
    private val disabledLeadingIconColor: Color,

    private val textSelectionHandleColor: Color,
    private val errorTextSelectionHandleColor: Color,
    private val textSelectionBackgroundColor: Color,
    private val errorTextSelectionBackgroundColor: Color,

    private val focusedTrailingIconBackgroundColor: Color
) : FioriTextFieldColors {
    // Priority is error, then read-only, then disabled, then focused, then the base color, and the
    // first true flag wins. So isError=true with readOnly=true and enabled=false still yields
    // errorLabelColor.
    @Composable
    override fun labelColor(
        enabled: Boolean,
        focused: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        // rememberUpdatedState keeps one State object per call site across recompositions and
        // writes the newly chosen color into it each time. Readers of .value therefore see the
        // current color without a new State being created.
        return rememberUpdatedState(
            if (isError) {
                // Error outranks every other flag for the label, including disabled.
                errorLabelColor
            } else if (readOnly) {
                readOnlyLabelColor
            } else if (!enabled) {
                disabledLabelColor
            } else if (focused) {
                // Focus matters only once the field is enabled, not read-only and not in error, so
                // a focused disabled field gets disabledLabelColor.
                focusedLabelColor
            } else {
                labelColor
            }
        )
    }

    // Helper text ignores focus: error beats read-only, which beats disabled. Example:
    // enabled=false, readOnly=true, isError=false gives readOnlyHelperTextColor.
    @Composable
    override fun helperTextColor(
        enabled: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorHelperTextColor
            } else if (readOnly) {
                readOnlyHelperTextColor
            } else if (!enabled) {
                disabledHelperTextColor
            } else {
                helperTextColor
            }
        )
    }

    // Uses the same priority as helperTextColor, so the counter and the helper text change color
    // under the same conditions.
    @Composable
    override fun characterCounterColor(
        enabled: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorCharacterCounterColor
            } else if (readOnly) {
                readOnlyCharacterCounterColor
            } else if (!enabled) {
                disabledCharacterCounterColor
            } else {
                characterCounterColor
            }
        )
    }

    // Unlike the label, read-only and disabled are checked before error here. A read-only field
    // flagged as an error shows readOnlyPlaceholderColor while its label shows errorLabelColor.
    @Composable
    override fun placeholderTextColor(
        enabled: Boolean,
        focused: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlyPlaceholderColor
            } else if (!enabled) {
                disabledPlaceholderColor
            } else if (isError) {
                errorPlaceholderColor
            } else if (focused) {
                focusedPlaceholderColor
            } else {
                placeholderColor
            }
        )
    }

    // Order is read-only, focused, disabled, error, then base. Focus is tested before the disabled
    // and error flags, so focused=true with isError=true returns focusedPrefixColor.
    // errorPrefixColor is reached only when the field is not read-only, not focused and enabled.
    @Composable
    override fun prefixTextColor(enabled: Boolean, focused: Boolean, readOnly: Boolean, isError: Boolean): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlyPrefixColor
            } else if (focused) {
                focusedPrefixColor
            } else if (!enabled) {
                disabledPrefixColor
            } else if (isError) {
                errorPrefixColor
            } else {
                prefixColor
            }
        )
    }

    // Uses the same order as prefixTextColor (read-only, focused, disabled, error, base), so
    // prefix and suffix pick matching variants for the same flags.
    @Composable
    override fun suffixTextColor(enabled: Boolean, focused: Boolean, readOnly: Boolean, isError: Boolean): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlySuffixColor
            } else if (focused) {
                focusedSuffixColor
            } else if (!enabled) {
                disabledSuffixColor
            } else if (isError) {
                errorSuffixColor
            } else {
                suffixColor
            }
        )
    }

    // Order is read-only, disabled, error, focused, then base. Example: enabled=true,
    // focused=true, isError=true gives errorTextInputColor, because error is checked before focus.
    @Composable
    override fun textInputColor(
        enabled: Boolean,
        focused: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlyTextInputColor
            } else if (!enabled) {
                disabledTextInputColor
            } else if (isError) {
                errorTextInputColor
            } else if (focused) {
                focusedTextInputColor
            } else {
                textInputColor
            }
        )
    }

    // The background depends only on read-only and enabled, with read-only winning over disabled;
    // error and focus never change it.
    @Composable
    override fun textFieldBackgroundColor(
        enabled: Boolean,
        readOnly: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlyTextFieldBackgroundColor
            } else if (!enabled) {
                disabledTextFieldBackgroundColor
            } else {
                textFieldBackgroundColor
            }
        )
    }

    // Uses the same order as textInputColor, so the border and the input text switch together.
    // With readOnly=false, enabled=true, isError=false and focused=true the result is
    // focusedTextFieldBorderColor.
    @Composable
    override fun textFieldBorderColor(
        enabled: Boolean,
        focused: Boolean,
        readOnly: Boolean,
        isError: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (readOnly) {
                readOnlyTextFieldBorderColor
            } else if (!enabled) {
                disabledTextFieldBorderColor
            } else if (isError) {
                errorTextFieldBorderColor
            } else if (focused) {
                focusedTextFieldBorderColor
            } else {
                textFieldBorderColor
            }
        )
    }

    // The cursor takes no enabled or read-only flag, and error beats focus, so a focused field in
    // error uses errorCursorColor.
    @Composable
    override fun cursorColor(isError: Boolean, focused: Boolean): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorCursorColor
            } else if (focused) {
                focusedCursorColor
            } else {
                cursorColor
            }
        )
    }

    // Parameter order here is enabled, isError, readOnly, unlike labelColor's enabled, focused,
    // readOnly, isError, so positional calls must follow this signature. Disabled is checked
    // before read-only, the reverse of the label, so enabled=false with readOnly=true gives
    // disabledTrailingIconColor.
    @Composable
    override fun trailingIconColor(
        enabled: Boolean,
        isError: Boolean,
        readOnly: Boolean
    ): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorTrailingIconColor
            } else if (!enabled) {
                disabledTrailingIconColor
            } else if (readOnly) {
                readOnlyTrailingIconColor
            } else {
                trailingIconColor
            }
        )
    }

    // Same signature and priority as trailingIconColor: error, disabled, read-only, then base.
    @Composable
    override fun leadingIconColor(enabled: Boolean, isError: Boolean, readOnly: Boolean): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorLeadingIconColor
            } else if (!enabled) {
                disabledLeadingIconColor
            } else if (readOnly) {
                readOnlyLeadingIconColor
            } else {
                leadingIconColor
            }
        )
    }

    // Only the error flag affects the selection handles; focus, read-only and enabled have no
    // effect.
    @Composable
    override fun textSelectionHandleColor(isError: Boolean): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorTextSelectionHandleColor
            } else {
                textSelectionHandleColor
            }
        )
    }

    // Same rule as textSelectionHandleColor: the error color when isError is true, otherwise the
    // base color.
    @Composable
    override fun textSelectionBackgroundColor(isError: Boolean): State<Color> {
        return rememberUpdatedState(
            if (isError) {
                errorTextSelectionBackgroundColor
            } else {
                textSelectionBackgroundColor
            }
        )
    }

    // No unfocused color is stored, so an unfocused trailing icon gets Color.Transparent and
    // nothing is painted behind it.
    @Composable
    override fun trailingIconBackgroundColor(focused: Boolean): State<Color> {
        return rememberUpdatedState(
            if (focused) focusedTrailingIconBackgroundColor else Color.Transparent
        )
    }

    // Value equality lets two instances built from the same colors compare equal, and with
    // @Immutable Compose can then treat an equal replacement as unchanged. The comparisons are
    // split between this method and three helpers, and together they must cover the same fields
    // that hashCode folds in.
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without comparing any colors.
        if (this === other) return true
        // Null or a different runtime class is unequal. Comparing javaClass rather than using an
        // is-check keeps a.equals(b) and b.equals(a) in agreement.
        if (other?.javaClass != javaClass) return false

        // The class check above guarantees this cast succeeds, which gives access to the other
        // instance's private colors.
        other as DefaultFioriTextFieldColors

        // The && chain short-circuits, so the first differing color ends the comparison, and the
        // helpers run only when these label, helper and leading icon colors match.
        return (
            labelColor == other.labelColor &&
                focusedLabelColor == other.focusedLabelColor &&
                errorLabelColor == other.errorLabelColor &&
                readOnlyLabelColor == other.readOnlyLabelColor &&
                disabledLabelColor == other.disabledLabelColor &&
                helperTextColor == other.helperTextColor &&
                errorHelperTextColor == other.errorHelperTextColor &&
                leadingIconColor == other.leadingIconColor &&
                errorLeadingIconColor == other.errorLeadingIconColor &&
                disabledLeadingIconColor == other.disabledLeadingIconColor &&
                readOnlyLeadingIconColor == other.readOnlyLeadingIconColor &&
                innerEquals1(other) &&
                innerEquals2(other) &&
                innerEquals3(other)
            )
    }

    // Covers the disabled background, the cursor, border and trailing icon colors, and the base
    // placeholder color.
    private fun innerEquals1(other: DefaultFioriTextFieldColors): Boolean {
        return (
            disabledTextFieldBackgroundColor == other.disabledTextFieldBackgroundColor &&
                cursorColor == other.cursorColor &&
                errorCursorColor == other.errorCursorColor &&
                focusedCursorColor == other.focusedCursorColor &&
                textFieldBorderColor == other.textFieldBorderColor &&
                focusedTextFieldBorderColor == other.focusedTextFieldBorderColor &&
                errorTextFieldBorderColor == other.errorTextFieldBorderColor &&
                readOnlyTextFieldBorderColor == other.readOnlyTextFieldBorderColor &&
                disabledTextFieldBorderColor == other.disabledTextFieldBorderColor &&
                trailingIconColor == other.trailingIconColor &&
                errorTrailingIconColor == other.errorTrailingIconColor &&
                disabledTrailingIconColor == other.disabledTrailingIconColor &&
                readOnlyTrailingIconColor == other.readOnlyTrailingIconColor &&
                placeholderColor == other.placeholderColor
            )
    }

    // Covers the remaining placeholder variants, the text input colors and the prefix colors.
    private fun innerEquals2(other: DefaultFioriTextFieldColors): Boolean {
        return (
            focusedPlaceholderColor == other.focusedPlaceholderColor &&
                errorPlaceholderColor == other.errorPlaceholderColor &&
                disabledPlaceholderColor == other.disabledPlaceholderColor &&
                readOnlyPlaceholderColor == other.readOnlyPlaceholderColor &&
                textInputColor == other.textInputColor &&
                focusedTextInputColor == other.focusedTextInputColor &&
                errorTextInputColor == other.errorTextInputColor &&
                disabledTextInputColor == other.disabledTextInputColor &&
                readOnlyTextInputColor == other.readOnlyTextInputColor &&
                prefixColor == other.prefixColor &&
                focusedPrefixColor == other.focusedPrefixColor &&
                readOnlyPrefixColor == other.readOnlyPrefixColor &&
                disabledPrefixColor == other.disabledPrefixColor &&
                errorPrefixColor == other.errorPrefixColor
            )
    }

    // Covers the remaining helper text, background, suffix and text selection colors.
    private fun innerEquals3(other: DefaultFioriTextFieldColors): Boolean {
        return (
            readOnlyHelperTextColor == other.readOnlyHelperTextColor &&
                disabledHelperTextColor == other.disabledHelperTextColor &&
                textFieldBackgroundColor == other.textFieldBackgroundColor &&
                readOnlyTextFieldBackgroundColor == other.readOnlyTextFieldBackgroundColor &&
                suffixColor == other.suffixColor &&
                focusedSuffixColor == other.focusedSuffixColor &&
                readOnlySuffixColor == other.readOnlySuffixColor &&
                disabledSuffixColor == other.disabledSuffixColor &&
                errorSuffixColor == other.errorSuffixColor &&
                textSelectionHandleColor == other.textSelectionHandleColor &&
                errorTextSelectionHandleColor == other.errorTextSelectionHandleColor &&
                textSelectionBackgroundColor == other.textSelectionBackgroundColor &&
                errorTextSelectionBackgroundColor == other.errorTextSelectionBackgroundColor
            )
    }

    // A 31-multiplier fold: each step multiplies the running value by 31 and adds the next color's
    // hash, and Int overflow wraps silently. Field order changes the number but not correctness.
    // Any field added to the equals comparisons must also be folded in here, so that equal
    // instances get equal hashes.
    override fun hashCode(): Int {
        // Seeds the fold with the first color's hash. Color is compared and hashed by its packed
        // value, so equal colors hash alike.
        var result = labelColor.hashCode()

        // One step worked through: if result is 5 and the next hash is 2, result becomes 31 * 5 +
        // 2 = 157.
        result = 31 * result + focusedLabelColor.hashCode()
        result = 31 * result + errorLabelColor.hashCode()
        result = 31 * result + readOnlyLabelColor.hashCode()
        result = 31 * result + disabledLabelColor.hashCode()
        result = 31 * result + helperTextColor.hashCode()
        result = 31 * result + errorHelperTextColor.hashCode()
        result = 31 * result + readOnlyHelperTextColor.hashCode()
        result = 31 * result + disabledHelperTextColor.hashCode()
        result = 31 * result + textFieldBackgroundColor.hashCode()
        result = 31 * result + readOnlyTextFieldBackgroundColor.hashCode()
        result = 31 * result + disabledTextFieldBackgroundColor.hashCode()
        result = 31 * result + cursorColor.hashCode()
        result = 31 * result + errorCursorColor.hashCode()
        result = 31 * result + focusedCursorColor.hashCode()
        result = 31 * result + textFieldBorderColor.hashCode()
        result = 31 * result + focusedTextFieldBorderColor.hashCode()
        result = 31 * result + errorTextFieldBorderColor.hashCode()
        result = 31 * result + readOnlyTextFieldBorderColor.hashCode()
        result = 31 * result + disabledTextFieldBorderColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + errorTrailingIconColor.hashCode()
        result = 31 * result + disabledTrailingIconColor.hashCode()
        result = 31 * result + readOnlyTrailingIconColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + errorLeadingIconColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + readOnlyLeadingIconColor.hashCode()
        // The placeholder, text input, prefix and suffix groups follow in the same per-group order
        // used by the equals helpers.
        result = 31 * result + placeholderColor.hashCode()
        result = 31 * result + focusedPlaceholderColor.hashCode()
        result = 31 * result + errorPlaceholderColor.hashCode()
        result = 31 * result + disabledPlaceholderColor.hashCode()
        result = 31 * result + readOnlyPlaceholderColor.hashCode()
        result = 31 * result + textInputColor.hashCode()
        result = 31 * result + focusedTextInputColor.hashCode()
        result = 31 * result + errorTextInputColor.hashCode()
        result = 31 * result + disabledTextInputColor.hashCode()
        result = 31 * result + readOnlyTextInputColor.hashCode()
        result = 31 * result + prefixColor.hashCode()
        result = 31 * result + focusedPrefixColor.hashCode()
        result = 31 * result + errorPrefixColor.hashCode()
        result = 31 * result + disabledPrefixColor.hashCode()
        result = 31 * result + readOnlyPrefixColor.hashCode()
        result = 31 * result + suffixColor.hashCode()
        result = 31 * result + focusedSuffixColor.hashCode()
        result = 31 * result + errorSuffixColor.hashCode()
        result = 31 * result + disabledSuffixColor.hashCode()
        result = 31 * result + readOnlySuffixColor.hashCode()
        // The text selection colors are folded in last, matching the end of innerEquals3.
        result = 31 * result + textSelectionHandleColor.hashCode()
        result = 31 * result + errorTextSelectionHandleColor.hashCode()
        result = 31 * result + textSelectionBackgroundColor.hashCode()
        result = 31 * result + errorTextSelectionBackgroundColor.hashCode()

        // After overflow the result can be negative, which hashCode allows.
        return result
    }
}
