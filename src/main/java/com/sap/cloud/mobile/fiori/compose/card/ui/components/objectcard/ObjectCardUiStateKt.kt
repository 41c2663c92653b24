@file:JvmName("ObjectCardUiStateKt")

package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData

/**
 * Composable function to derive the UI state of [ObjectCard].
 *
 * It is using the [remember] API to optimize the recomposition.
 *
 * @param data The [ObjectCardData] to construct the UI state.
 */
@Composable
internal fun rememberObjectCardUiState(data: ObjectCardData): ObjectCardUiState =
    remember(data) { ObjectCardUiState(data) }
