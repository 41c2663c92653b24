/*
 * Labels a text field label node for UI tests.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object TextFieldLabelSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Tests find the label by this exact string.
        semantics.testTag = "Test_Text_Field_Label"
    }
}
