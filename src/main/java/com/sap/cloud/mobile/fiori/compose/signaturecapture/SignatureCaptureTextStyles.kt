/*
 * Declares composable getters for signature capture text styles, each returning a Compose
 * State<TextStyle> that an implementation supplies; reading one during composition subscribes the
 * caller to changes.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/*
 *  Text style tokens for signature capture.
 */
interface SignatureCaptureTextStyles {
    @Composable
    fun sectionHeaderTextStyle(): State<TextStyle>

    @Composable
    fun keyTextStyle(): State<TextStyle>

    @Composable
    fun valueTextStyle(): State<TextStyle>

    @Composable
    fun helperTextStyle(): State<TextStyle>

    @Composable
    fun formCellHelperTextStyle(): State<TextStyle>
}
