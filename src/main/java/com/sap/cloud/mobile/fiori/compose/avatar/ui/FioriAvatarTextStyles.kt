/*
 * Supplies the stack count style and a text style; FioriAvatarDefaults.textStyles builds one.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

interface FioriAvatarTextStyles {

    @Composable
    fun displayNumberAvatarStackStyle(): TextStyle

    @Composable
    fun textTextStyle(): TextStyle

}
