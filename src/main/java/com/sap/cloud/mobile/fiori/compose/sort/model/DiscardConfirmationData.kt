/*
 * Holds the texts shown in a discard confirmation: a title, a message and two button labels.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

data class DiscardConfirmationData(val title: String, val message: String, val positiveButtonText: String, val negativeButtonText: String)
