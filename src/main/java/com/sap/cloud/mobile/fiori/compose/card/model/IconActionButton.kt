/*
 * Pairs a CardIcon with the action callback that goes with it.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

@ExperimentalFioriApi
public data class IconActionButton(
    val icon: CardIcon,
    val action: () -> Unit,
)
