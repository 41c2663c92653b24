/*
 * Defines three private composable lambdas held as top-level values: two emit nothing, and one
 * draws a close icon.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R

private val lambda1: @Composable () -> Unit = { }

/**
 * Its content description is read from the cancel_button string resource during composition.
 */
private val lambda2: @Composable () -> Unit = { Icon(Icons.Default.Close, stringResource(R.string.cancel_button)) }

private val lambda3: @Composable () -> Unit = { }
