/*
 * Shows an object card collection inside a table section by placing an
 * ObjectCardCollectionFragment in the section's fragment container and routing reload, row update,
 * redraw and lazy-loading calls to that fragment's view model. While no fragment exists,
 * initialize configures the model, header, footer and search, and once one exists it only redraws.
 * Full-page lists get their fragment during initialize, and other lists depend on an outside call
 * to attachFragmentToContainer. Forwarded calls are skipped while the fragment or its view model
 * is null. destroy removes the fragment with whichever manager added it, either a dialog's child
 * manager or the activity's.
 */
package com.sap.mdk.client.ui.fiorijc.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel
import com.sap.mdk.client.ui.fiori.sections.views.BaseTableSection
import com.sap.mdk.client.ui.fiori.sections.views.SectionFooter
import com.sap.mdk.client.ui.fiori.sections.views.SectionHeader
import com.sap.mdk.client.ui.fiorijc.sections.fragments.ObjectCardCollectionFragment

import org.json.JSONObject

/**
 * Table section that shows an object card collection through a fragment hosted in its fragment container.
 */
class ObjectCardCollectionSection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseTableSection(context, attrs) {
        private var _fragment:  ObjectCardCollectionFragment? = null
        private var _parentFragment: Fragment? = null

    override fun initialize(model: BaseModel, sectionedTableModel: SectionedTableModel?) {
        // The null fragment marks the section as unset, so a non-full-page section that was never
        // attached goes through this setup again on each call.
        if (_fragment == null) {
            _model = model
            _model?.setView(this)
            _sectionedTableModel = sectionedTableModel
            _header = SectionHeader()
            _footer = SectionFooter()

            configureHeaderAndFooter()
            configureSearch(true)

            // This cast requires the model to be a BaseTableModel.
            if ((_model as BaseTableModel).isFullPageList()) {
                attachFragmentToContainer(true)
            }
        } else {
            redraw()
        }
    }

    override fun reloadData(itemCount: Int) {
        _fragment?.viewModel?.reloadData(itemCount)
    }

    override fun updateRow(index: Int, data: JSONObject?) {
        // Null row data is ignored instead of being sent to the view model.
        if (data == null) return
        _fragment?.viewModel?.updateRow(index, data)
    }

    override fun redraw() {
        configureHeaderAndFooter()
        configureSearch(false)
        _fragment?.viewModel?.redraw()
    }

    override fun redraw(data: JSONObject?) {
        _model?.setData(data)
        redraw()
    }

    override fun redrawLayout() {
        // do nothing
    }

    override fun hideLazyLoadingIndicator() {
        _fragment?.viewModel?.hideLazyLoadingIndicator()
    }

    override fun destroy() {
        super.destroy()

        if (_fragment != null) {
            // This picks the manager in the same way as attachFragmentToContainer, using the
            // _parentFragment stored there.
            val fragmentManager =
                if (_parentFragment is DialogFragment) {
                    (_parentFragment as DialogFragment).childFragmentManager
                } else {
                    (this.context as FragmentActivity).supportFragmentManager
                }

            if (fragmentManager == null) return

            // remove fragment from its parent context
            if (_fragment!!.isAdded) {
                // Only a fragment that is currently added is removed, and commitAllowingStateLoss
                // avoids the exception a plain commit raises after the state is saved.
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(_fragment!!)
                transaction.commitAllowingStateLoss()
            }
            // With the reference cleared, the next initialize performs the full setup again.
            _fragment = null
        }
    }

    /**
     * Attaches a new collection fragment to the section's fragment container.
     */
    fun attachFragmentToContainer(isFullPageList: Boolean) {
        // The method is a no-op unless the context is a FragmentActivity and no fragment is held
        // yet.
        if (this.context is FragmentActivity && _fragment == null) {
            val view: FragmentContainerView = this.findViewById(R.id.fragmentContainer)
            // Each container gets its own generated id, so sections inflated from the same layout
            // do not collide on R.id.fragmentContainer when replace() looks up the target.
            view.id = View.generateViewId()

            // A visible DialogFragment on top makes the new fragment a child of that dialog, and
            // otherwise it goes to the activity's manager.
            _parentFragment = this.getCurrentFragment(this.context as FragmentActivity)
            val transaction: FragmentTransaction? =
                if (_parentFragment is DialogFragment) {
                    (_parentFragment as DialogFragment).childFragmentManager.beginTransaction()
                } else {
                    (this.context as FragmentActivity).supportFragmentManager.beginTransaction()
                }

            _fragment = ObjectCardCollectionFragment(this._model as BaseTableModel)
            transaction!!.replace(view.id, _fragment!!)

            // When called from initialize for a full-page list, the commit is queued, while
            // commitNow attaches the fragment synchronously for the other callers.
            if (isFullPageList) transaction.commit() else transaction.commitNow()
        }
    }

    // Returns the last visible fragment
    private fun getCurrentFragment(activity: FragmentActivity?): Fragment? {
        if (activity == null) return null

        val fragments = activity.supportFragmentManager.fragments

        // Scanning from the end returns the last added fragment that is visible, so with [list,
        // dialog] both visible the dialog wins, and with none visible the result is null.
        for (i in fragments.indices.reversed()) {
            val fragment = fragments[i]
            if (fragment != null && fragment.isVisible) {
                return fragment
            }
        }

        return null
    }

    override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        // No adapter is created, because row data is handled through the fragment's view model.
        return null
    }
}
