/*
 * Shows a signature capture fragment over a modal page and turns the drawn signature into a PNG
 * payload for the form cell's model. setModel must run first, because the model supplies the modal
 * page, whose child FragmentManager hosts the fragment, and the activity used for strings.
 * addSignatureCaptureFormCell then stores that manager, which configureToolbar needs in order to
 * find the page toolbar and install a Done item. Tapping Done compresses the bitmap, updates the
 * shared current signature cell, passes a JSON object to the model callback and closes the page.
 */
package com.sap.mdk.client.ui.fiori.formCell.fragmentAdapters

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.adapters.SignatureCaptureAdapter
import com.sap.mdk.client.ui.fiori.formCell.adapters.configureSignatureCell
import com.sap.mdk.client.ui.fiori.formCell.models.SignatureCaptureModel
import java.io.ByteArrayOutputStream
import org.json.JSONException
import org.json.JSONObject

class MDKSignatureCaptureFormCellAdapter {
    private var fragment: SignatureCaptureFragment? = null
    protected var pageToolbar: Toolbar? = null
    protected var gridLayoutFragment: Fragment? = null
    protected var pageFragmentManager: FragmentManager? = null
    private var currentModel: SignatureCaptureModel? = null
    private var _activity: AppCompatActivity? = null

    fun setModel(model: SignatureCaptureModel) {
        currentModel = model
        model.setAdapter(this)
        _activity = model.getForegroundAppCompatActivity()
    }

    fun addSignatureCaptureFormCell() {
        fragment = SignatureCaptureFragment()

        pageFragmentManager = _getPageFragmentManager()
        // If the model has no modal page fragment, nothing is added and pageFragmentManager stays
        // null, which also makes configureToolbar do nothing; the back stack entry lets
        // onNavigatingBack remove the fragment with popBackStack.
        pageFragmentManager?.let {
            val transaction = it.beginTransaction()

            transaction.add(R.id.signature_capture_fragment_layout, fragment!!)
            transaction.setCustomAnimations(
                com.sap.cloud.mobile.fiori.R.anim.slide_in_right,
                com.sap.cloud.mobile.fiori.R.anim.slide_out_left
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun _getPageFragmentManager(): FragmentManager? {
        val modalPageFragment = currentModel?.modalPageFragment
        return modalPageFragment?.childFragmentManager
    }

    fun configureToolbar() {
        pageFragmentManager?.let { gridLayoutFragment = _getGridLayoutFragment(it) }
        gridLayoutFragment?.apply {
            val rootView = view as ViewGroup
            for (i in 0 until rootView.childCount) {
                if (rootView.getChildAt(i) is Toolbar) {
                    pageToolbar = rootView.getChildAt(i) as Toolbar
                    break
                }
            }
        }

        pageToolbar?.let {
            // Pins the minimum height to the current height, so a toolbar laid out at 56 px stays
            // at least 56 px after its menu is replaced; before layout the height is 0 and this
            // has no effect.
            it.minimumHeight = pageToolbar!!.height
            onCreateOptionsMenu()
        }
    }

    private fun _getGridLayoutFragment(fragManager: FragmentManager): Fragment? {
        val fragments = fragManager.fragments
        val size = fragments.size
        for (i in 0 until size) {
            // requireView throws if any fragment in the manager has no view yet, so this must run
            // after the page's fragments exist; the first fragment whose root view is the
            // NativeScript GridLayout wins.
            val className = fragments[i].requireView().javaClass.name
            if (className == "org.nativescript.widgets.GridLayout") {
                return fragments[i]
            }
        }

        return null
    }

    fun onCreateOptionsMenu(): Boolean {

        // Clearing first keeps repeated calls from stacking duplicate submit items; inflateMenu
        // fills this same Menu object, which is why findItem on the earlier reference finds the
        // item.
        val menu = pageToolbar!!.menu
        menu.clear()

        pageToolbar!!.inflateMenu(R.menu.actionbar_submit)

        val item = menu.findItem(R.id.submit_menu_item)
        item.title = _activity!!.getString(R.string.done)

        val thiz = this

        item.setOnMenuItemClickListener {
            val value = thiz.fragment?.formCell!!.value
            value?.let {
                if (value.isValid()) {
                    val bm = value.bitmap
                    val outStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled
                    // right away, and only the byte array is used afterwards.
                    bm!!.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                    val bitmapBytes = outStream.toByteArray()
                    bm.recycle()

                    val capturedStatusText =
                        thiz.currentModel!!.capturedStatusText()
                            ?: _activity!!.getString(R.string.signature_captured)
                    // Falls back to the built-in captured text when the model gives none; the
                    // shared static cell must be non-null here.
                    SignatureCaptureAdapter.currentSignatureCell!!.value =
                        capturedStatusText

                    val returnObject = JSONObject()
                    try {
                        returnObject.put("contentType", "image/png")
                        returnObject.put("content", bitmapBytes)
                    } catch (e: JSONException) {
                        // A put failure is only logged, and the callback still receives whatever
                        // fields were added.
                        mdcError(
                            "Error in %s : %s",
                            TAG,
                            e.message
                        )
                    }

                    thiz.currentModel!!.notifyCallback(returnObject)

                    thiz.currentModel!!.closeSignatureCaptureFragmentPage()
                }
            }
            false
        }

        return true
    }

    fun onNavigatingBack() {
        if (pageFragmentManager == null) return
        // Only pops when an entry exists, so an empty back stack leaves the page as it is.
        if (pageFragmentManager!!.backStackEntryCount > 0) {
            pageFragmentManager!!.popBackStack()
        }
    }

    fun configureSignatureCell() {
        val formCell = fragment?.formCell
        val data = currentModel?.data
        // Both the fragment's form cell and the model data must exist, so this belongs after
        // setModel and addSignatureCaptureFormCell; otherwise the !! throws.
        configureSignatureCell(data!!, formCell!!)
    }

    fun destroy() {
        _activity = null
        gridLayoutFragment = null
        pageFragmentManager = null
        pageToolbar = null

        fragment?.apply {
            destroy()
            fragment = null
        }
    }

    companion object {
        private const val TAG = "MDKSignatureCaptureFormCellAdapter"
    }
}
