package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state for the open dialog flag of landscape input dialog.
 *
 */
private val LandscapeInputDialogOpenDialog: () -> MutableState<Boolean> = { mutableStateOf(false) }
