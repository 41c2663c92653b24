/*
 * Holds eleven text styles fixed at construction and hands each one to composables through a
 * getter. Each getter wraps its field in rememberUpdatedState, so a caller gets a State whose
 * value follows whichever instance it was most recently given across recompositions. equals and
 * hashCode compare every style field, so two instances built from equal styles count as the same
 * value.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Default implementation of the [ListPickerTextStyles] interface, providing styles for various Text elements
 */
internal class DefaultListPickerTextStyles internal constructor(
    private val labelStyle: TextStyle,
    private val displayValueStyle: TextStyle,
    private val hintStyle: TextStyle,
    private val titleStyle: TextStyle,
    private val allItemsLabelStyle: TextStyle,
    private val selectedItemsLabelStyle: TextStyle,
    private val sectionHeaderLabelStyle: TextStyle,
    private val exitDialogTitleStyle: TextStyle,
    private val exitDialogMessageStyle: TextStyle,
    private val validationMessageStyle: TextStyle,
    private val promptStyle: TextStyle,
) : ListPickerTextStyles {

    /**
     * rememberUpdatedState keeps one State object at this call site across recompositions and sets
     * its value to the current field. Readers of that State therefore see the new style when a
     * different instance is passed in, without the State itself being replaced.
     */
    @Composable
    override fun labelStyle(): State<TextStyle> = rememberUpdatedState(labelStyle)

    @Composable
    override fun displayValueStyle(): State<TextStyle> = rememberUpdatedState(displayValueStyle)

    @Composable
    override fun hintStyle(): State<TextStyle> = rememberUpdatedState(hintStyle)

    /**
     * The interface method pickerTitleStyle is backed by the field named titleStyle, not by a
     * field of the same name.
     */
    @Composable
    override fun pickerTitleStyle(): State<TextStyle> = rememberUpdatedState(titleStyle)

    @Composable
    override fun allItemsLabelStyle(): State<TextStyle> = rememberUpdatedState(allItemsLabelStyle)

    @Composable
    override fun selectedItemsLabelStyle(): State<TextStyle> = rememberUpdatedState(selectedItemsLabelStyle)

    @Composable
    override fun sectionHeaderLabelStyle(): State<TextStyle> = rememberUpdatedState(sectionHeaderLabelStyle)

    @Composable
    override fun exitDialogTitleStyle(): State<TextStyle> = rememberUpdatedState(exitDialogTitleStyle)

    @Composable
    override fun exitDialogMessageStyle(): State<TextStyle> = rememberUpdatedState(exitDialogMessageStyle)

    @Composable
    override fun validationMessageStyle(): State<TextStyle> = rememberUpdatedState(validationMessageStyle)

    @Composable
    override fun promptStyle(): State<TextStyle> = rememberUpdatedState(promptStyle)

    /**
     * The javaClass check rejects null and any other ListPickerTextStyles implementation, even one
     * holding identical styles. After that, equality is structural over all eleven TextStyle
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultListPickerTextStyles

        if (labelStyle != other.labelStyle) return false
        if (displayValueStyle != other.displayValueStyle) return false
        if (hintStyle != other.hintStyle) return false
        if (titleStyle != other.titleStyle) return false
        if (allItemsLabelStyle != other.allItemsLabelStyle) return false
        if (selectedItemsLabelStyle != other.selectedItemsLabelStyle) return false
        if (sectionHeaderLabelStyle != other.sectionHeaderLabelStyle) return false
        if (exitDialogTitleStyle != other.exitDialogTitleStyle) return false
        if (exitDialogMessageStyle != other.exitDialogMessageStyle) return false
        if (validationMessageStyle != other.validationMessageStyle) return false
        if (promptStyle != other.promptStyle) return false

        return true
    }

    /**
     * Folds the same eleven fields in the same order as equals, using the usual multiplier of 31,
     * so equal instances always hash equally; Int overflow simply wraps. A new style field must be
     * added to both equals and hashCode.
     */
    override fun hashCode(): Int {
        var result = labelStyle.hashCode()
        result = 31 * result + displayValueStyle.hashCode()
        result = 31 * result + hintStyle.hashCode()
        result = 31 * result + titleStyle.hashCode()
        result = 31 * result + allItemsLabelStyle.hashCode()
        result = 31 * result + selectedItemsLabelStyle.hashCode()
        result = 31 * result + sectionHeaderLabelStyle.hashCode()
        result = 31 * result + exitDialogTitleStyle.hashCode()
        result = 31 * result + exitDialogMessageStyle.hashCode()
        result = 31 * result + validationMessageStyle.hashCode()
        result = 31 * result + promptStyle.hashCode()
        return result
    }
}
