/*
 * Supplies the TextStyle for each text slot of an object cell, and every member is @Composable.
 * Only the headline style depends on an input, isRead, and it is returned as State so read or
 * unread styling can change after composition.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface FioriObjectCellTextStyles {
    @Composable
    fun headlineTextStyle(isRead: Boolean): State<TextStyle>

    @Composable
    fun subheadlineTextStyle(): TextStyle

    @Composable
    fun footnoteTextStyle(): TextStyle

    @Composable
    fun descriptionTextStyle(): TextStyle

    @Composable
    fun statusTextStyle(): TextStyle

    @Composable
    fun tagStyle(): TextStyle

    @Composable
    fun avatarTextStyle(): TextStyle

    @Composable
    fun avatarStackTextStyle(): TextStyle

    @Composable
    fun iconStackTextStyle(): TextStyle

    @Composable
    fun avatarDisplayNumberAvatarStackStyle(): TextStyle

}
