/*
 * Ignores the index and yields null for every index.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

private object ListPickerListNoKey1: (Int) -> Nothing? {
    override fun invoke(@Suppress("UNUSED_PARAMETER") i: Int): Nothing? = null
}
