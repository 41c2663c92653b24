package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state for rotating to landscape of landscape input dialog.
 *
 */
private val LandscapeInputDialogToLandscape: () -> MutableState<Boolean> = { mutableStateOf(false) }
