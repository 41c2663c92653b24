@file:JvmName("FioriObjectHeaderLabelItemDataKt")

package com.sap.cloud.mobile.fiori.compose.objectheader.model

/**
 * The separator of each label item.
 */
internal const val SEPARATOR = "\u00b7"
