/*
 * Default request set, where each call returns a new, empty mutable set.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

internal object LocalRequestSetsDefault : () -> Set<Request> {
    override fun invoke(): Set<Request> {
        return mutableSetOf()
    }
}
