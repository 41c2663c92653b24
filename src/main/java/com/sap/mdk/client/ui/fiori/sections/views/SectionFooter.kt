/*
 * Builds or hides a section's footer from a FooterModel. When the model uses no footer,
 * configureFooter hides the footer layout and its separator. Otherwise it inflates the footer
 * layout from its stub, or finds the existing layout, and creates a title or helper TextView. The
 * attribute style also adds a footnote TextView. These views are styled and added to the layout,
 * and the separator is then shown or hidden. footerTextHeight and, in test mode, footerViewArray
 * build up across calls.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.models.FooterModel
import com.sap.mdk.client.ui.styling.StylingHelper

class SectionFooter {

    private var _isInTestMode = false
    /**
     * Filled only in test mode and never cleared, so it keeps views from every configureFooter
     * call.
     */
    private val _footerViewArray = mutableListOf<View>()
    val footerViewArray: List<View>
        get() = _footerViewArray

    /**
     * Running maximum of the added views' line heights; it is never reset, so it can only grow.
     */
    var footerTextHeight = 0
        private set

    /**
     * Turns test mode on for good; call it before configureFooter, or earlier views are not
     * recorded.
     */
    fun isInTestMode() {
        _isInTestMode = true
    }

    fun configureFooter(view: View?, model: FooterModel?) {
        // With a null view or model nothing changes, including the separator.
        if (view == null || model == null) {
            return
        }

        if (!model.usesFooter()) {
            hideAllFooters(view)
            return
        }

        // ViewStub.inflate removes the stub from the hierarchy, so only the first call finds it;
        // later calls look up section_footer_layout instead.
        val footerStub = view.findViewById<ViewStub>(R.id.footer_stub)
        val footerLayout: ViewGroup? = if (footerStub == null) {
            view.findViewById<ViewGroup>(R.id.section_footer_layout)
        } else {
            footerStub.layoutResource = R.layout.section_footer_layout
            val inflatedView = footerStub.inflate()
            // If the inflated root is not a ViewGroup, footerLayout is null: views are still
            // created but never added.
            inflatedView as? ViewGroup
        }

        val inflater = LayoutInflater.from(view.context)

        // Footnote view, only set for the attribute style
        var footnoteView: TextView? = null

        // Initialize footer view
        val footerView = when (model.footerStyle()) {
            "title" -> {
                // The click listener is set even when there is no title and so no view.
                when {
                    !TextUtils.isEmpty(model.footerTitle()) -> {
                        (inflater.inflate(R.layout.section_footer_title, null) as TextView).apply {
                            text = model.footerTitle()
                        }
                    }
                    else -> null
                }.also {
                    // Configure the callback
                    footerLayout?.setOnClickListener { model.callback?.footerPressed() }
                }
            }
            "attribute" -> {
                val attributeTitle = when {
                    !TextUtils.isEmpty(model.footerTitle()) -> {
                        (inflater.inflate(R.layout.section_footer_attribute, null) as? TextView)?.apply {
                            text = model.footerTitle()
                            // End padding is zeroed and the footnote's start padding halved (16
                            // becomes 8), so the footnote sits close after the title.
                            setPaddingRelative(paddingStart, paddingTop, 0, paddingBottom)
                        }
                    }
                    else -> null
                }
                footnoteView = when {
                    !TextUtils.isEmpty(model.footerAttributeLabel()) -> {
                        (inflater.inflate(R.layout.section_footer_attribute, null) as? TextView)?.apply {
                            // A label such as 3 items is shown as (3 items).
                            text = "(" + model.footerAttributeLabel() + ")"
                            setPaddingRelative(paddingStart / 2, paddingTop, paddingEnd, paddingBottom)
                        }
                    }
                    else -> null
                }
                // Configure the callback
                footerLayout?.setOnClickListener { model.callback?.footerPressed() }
                attributeTitle
            }
            "help" -> {
                val title = model.footerTitle()
                // A null or empty title gives no view. This style sets no click listener, but it
                // centres a LinearLayout footer.
                val footerHelper = if (title?.length ?: 0 > 0) title else null
                when {
                    footerHelper != null -> {
                        val inflatedView = inflater.inflate(R.layout.section_footer_helper, null)
                        (inflatedView as? TextView)?.apply {
                            text = footerHelper
                        }
                    }
                    else -> null
                }.also {
                    (footerLayout as? LinearLayout)?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }
            }
            else -> {
                // Any unrecognised style behaves like the title style.
                when {
                    !TextUtils.isEmpty(model.footerTitle()) -> {
                        (inflater.inflate(R.layout.section_footer_title, null) as TextView).apply {
                            text = model.footerTitle()
                        }
                    }
                    else -> null
                }.also {// Configure the callback
                    footerLayout?.setOnClickListener { model.callback?.footerPressed() }
                }
            }
        }

        // Setup footer layout
        footerLayout?.apply layout@{
            // Joins title and footnote text with no separator, for example Orders and (3) give
            // Orders(3); with neither, it is empty.
            val footerContentDescription = (footerView?.text?.toString() ?: "") + (footnoteView?.text ?: "")
            contentDescription = footerContentDescription

            // apply styling
            StylingHelper.applyStyle(this, model.getStyle("Footer"))

            // Remove older footer views (footer title and footnote)
            if (this is LinearLayout && this.childCount > 0){
                (this as ViewGroup).removeAllViews()
            }

            // Add footer title
            footerView?.apply {
                // Styling happens before the view is added, and lineHeight is read afterwards, so
                // the styled height is what is measured.
                StylingHelper.applyStyle(this, model.getStyle("Caption"))
                this@layout.addView(this)
                footerTextHeight = maxOf(footerTextHeight, lineHeight)

                if (_isInTestMode) {
                    _footerViewArray.add(this)
                }
            }

            // Add footer footnote
            footnoteView?.apply {
                StylingHelper.applyStyle(this, model.getStyle("AttributeLabel"))
                this@layout.addView(this)
                footerTextHeight = maxOf(footerTextHeight, lineHeight)

                if (_isInTestMode) {
                    _footerViewArray.add(this)
                }
            }

            // Apply visibility
            visibility = View.VISIBLE
        }

        // Runs on every path that reaches the layout setup, so the separator follows the current
        // model.
        configureFooterSeparator(view, model)
    }

    fun configureFooterSeparator(view: View, model: FooterModel?) {
        val footerSeparatorView = view.findViewById<View>(R.id.separator_above_footer)
        footerSeparatorView?.apply {
            // Shown only when the model asks for a separator and also uses a footer; a null model
            // hides it.
            val isVisible = model?.footerSeparator() == true && model.usesFooter()
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Used when the model has no footer, so stale footers from earlier calls disappear.
     */
    private fun hideAllFooters(view: View) {
        hideFooter(view, R.id.section_footer_layout)
        hideFooter(view, R.id.separator_above_footer)
    }

    private fun hideFooter(view: View, footerRId: Int) {
        view.findViewById<View>(footerRId)?.apply {
            visibility = View.GONE
        }
    }
}
