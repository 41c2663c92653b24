/*
 * Declares a private file-level constant of three for this file's code.
 */
@file:JvmName("MobileCardUiStateKt")

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

private const val MAX_LINES_EXT_HEADER = 3
