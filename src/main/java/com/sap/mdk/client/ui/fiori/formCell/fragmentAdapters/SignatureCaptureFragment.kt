/*
 * Creates one SignatureCaptureFormCell as the fragment's whole view and exposes it through
 * formCell, which is null before onCreateView runs and after destroy.
 */
package com.sap.mdk.client.ui.fiori.formCell.fragmentAdapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell

/**
 * The signature capture page: a fragment whose view is one signature capture form cell.
 */
class SignatureCaptureFragment : Fragment() {
    var formCell: SignatureCaptureFormCell? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cell = SignatureCaptureFormCell(requireContext())
        cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        formCell = cell
        return cell
    }

    fun destroy() {
        // Only the reference is dropped; the view itself stays with the fragment.
        formCell = null
    }
}
