package com.sap.cloud.mobile.fiori.compose.text.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class to hold the content of [FioriTextField] in a [FioriTextFieldContentState].
 */
@Parcelize
data class FioriTextFieldContent(
    /**
     * The label of the text field.
     */
    var label: String = "",
    /**
     * Whether the text field is required or not.
     */
    var required: Boolean = false,
    /**
     * The placeholder of the text field.
     */
    var placeholder: String? = null,
    /**
     * The helper text of the text field.
     */
    var helperText: String? = null,
    /**
     * The error message of the text field.
     */
    var errorMessage: String? = null,
    /**
     * The prefix text of the text field.
     */
    var prefixText: String? = null,
    /**
     * The suffix text of the text field.
     */
    var suffixText: String? = null,
    /**
     * The content description of the text field.
     */
    var contentDesc: String? = null,
    /**
     * The content description set to edit text.
     */
    var editTextContentDesc: String? = null,
    /**
     * The limit used by the character counter, or null for none.
     */
    var maxCharacterCounter: Int? = null,
    /**
     * Whether typing is always allowed.
     * Default is true.
     */
    var allowAlwaysTyping: Boolean = true
) : Parcelable
