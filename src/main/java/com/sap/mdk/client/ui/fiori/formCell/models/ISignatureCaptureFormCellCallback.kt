/*
 * Opens and closes the signature page and gives its frame tag.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

interface ISignatureCaptureFormCellCallback {
    fun createSignatureCaptureFragmentPage()
    fun closeSignatureCaptureFragmentPage()
    fun getModalFrameTag(): String
}
