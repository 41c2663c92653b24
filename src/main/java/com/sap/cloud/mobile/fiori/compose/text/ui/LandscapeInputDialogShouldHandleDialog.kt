package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state for shouldHandleDialog of landscape input dialog.
 *
 */
private val LandscapeInputDialogShouldHandleDialog: () -> MutableState<Boolean> = { mutableStateOf(false) }
