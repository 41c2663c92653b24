/*
 * Hosts a single view, supplied by the model's callback, inside a placeholder layout between a
 * header and a footer. initialize and redraw both ask the callback for the view at index -1 and
 * pass it to configureExtensionView. That method detaches the view from any other parent, swaps it
 * in when it differs from the current one, sizes it to match the parent's width with the model's
 * height, and wires taps back to the callback. The other section operations do nothing, and
 * destroy clears the references and the view's click listener.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ExtensionSectionModel

import org.json.JSONObject

internal class ExtensionSection : LinearLayout, ISectionView {
  @JvmField var _extensionPlaceholder: LinearLayout? = null
  @JvmField var _extensionView: View? = null
  @JvmField var _model: ExtensionSectionModel? = null
  @JvmField var _header: SectionHeader? = null
  @JvmField var _footer: SectionFooter? = null
  var _clickListener: View.OnClickListener? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  fun configureExtensionView(vw: View?) {
    configureHeaderAndFooter()
    // This stays null when there is no model, and the extension view then gets null layout params.
    var layoutParams: LayoutParams? = null
    _model?.apply {
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height())
    }
    val parent = vw?.parent
    // A view that is still attached to another parent must be removed first, because Android does
    // not allow a view to have two parents.
    if (vw != null && parent != null && parent is ViewGroup && parent != _extensionPlaceholder) {
      parent.removeView(vw)
    }

    when {
      _extensionView != null && _extensionView !== vw -> {
        _extensionPlaceholder?.also {
          it.removeView(_extensionView)
        }
        _setExtensionView(vw)
      }
      _extensionView == null -> {
        _setExtensionView(vw)
      }
    }

    _extensionView?.also {
      it.layoutParams = layoutParams
    }
  }

  fun configureHeaderAndFooter() {
    configureHeader()
    configureFooter()
  }

  protected fun configureFooter() {
    _footer?.configureFooter(this, _model?.footerModel())
  }

  fun configureHeader() {
    _header?.configureHeader(this, _model?.headerModel())
  }

  override fun hideSeparator() {
    val separator = findViewById<View>(R.id.separator)
    separator.visibility = View.GONE
  }

  override fun initialize(model: BaseModel) {
      // The cast throws if the model is not an ExtensionSectionModel.
      with(model as ExtensionSectionModel) {
          this@ExtensionSection._model = this
          setView(this@ExtensionSection)
      }
      _header = SectionHeader()
      _footer = SectionFooter()
      // The placeholder must be found before configureExtensionView, because _setExtensionView
      // adds the view into it.
      _extensionPlaceholder = findViewById(R.id.extension_placeholder)
      this._model.let {
          val view = it?.callback?.getView(-1)
          configureExtensionView(view)
      }
  }


  override fun updateLayoutForConfigChange() {
    // no op for extension section.
  }

  override fun hideLazyLoadingIndicator() {
    // not applicable
  }

  override fun reloadData(itemCount: Int) {
    // not applicable
  }

  override fun reloadRow(index: Int) {
    // not applicable
  }

  override fun updateProgressBar() {
    // not applicable
  }

  override fun updateRow(index: Int, data: JSONObject?) {
    // not applicable
  }

  override fun refreshIndicators() {
    // not applicable
  }

  override fun setIndicatorState(data: JSONObject?) {
    // not applicable
  }

  override fun setSelectionMode(mode: String?) {
    // not applicable
  }

  /**
   * The data is ignored; the view is fetched again from the callback.
   */
  override fun redraw(data: JSONObject?) {
    val vw = _model?.callback?.getView(-1)
    configureExtensionView(vw)
  }

  override fun destroy() {
    _model = null
    _header = null
    _footer = null
    _extensionPlaceholder = null
    _extensionView?.apply {
      setOnClickListener(null)
    }
    _extensionView = null
    _clickListener = null
  }

  /**
   * If the placeholder is null, the view is recorded but never added, and no click listener is
   * set.
   */
  private fun _setExtensionView(vw: View?) {
    _extensionView = vw
    vw?.also {
      _extensionPlaceholder?.also {
        it.addView(_extensionView)
        _model?.callback?.also { callback ->
          val idx = _extensionPlaceholder!!.indexOfChild(_extensionView)
          _clickListener = View.OnClickListener { v -> callback.onPress(idx, v) }
          _extensionView!!.setOnClickListener(_clickListener)
        }
      }
    }
  }
}
