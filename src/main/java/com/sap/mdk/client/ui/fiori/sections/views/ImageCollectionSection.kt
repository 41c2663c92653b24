/*
 * LinearLayout section that shows an image collection model in a `CollectionView`, with its own
 * header, footer and empty-state view. `initialize` creates the header and footer helpers, binds
 * the model both ways, finds the collection view and calls `configureView`. `redraw` reruns that
 * configuration and then notifies the adapter. The adapter is created once and then updated in
 * place. Per-row, indicator and progress calls from `ISectionView` do nothing here.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sap.cloud.mobile.fiori.`object`.CollectionView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.adapters.ImageCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ImageCollectionModel
import org.json.JSONObject

class ImageCollectionSection : LinearLayout, ISectionView {
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  var _model: ImageCollectionModel? = null
  var _collectionView: CollectionView? = null
  var _adapter: ImageCollectionSectionAdapter? = null
  var _header: SectionHeader? = null
  var _footer: SectionFooter? = null
  /**
   * Set by reading isInTestMode; it takes effect only if read before initialize.
   */
  private var _isInTestMode: Boolean = false

  protected fun hidesBeforeSectionSpacingIfNoHeader() = true

  /**
   * Needs initialize first, since _model and _collectionView are dereferenced with !!. An empty
   * section hides the collection and skips the adapter and layout setup.
   */
  fun configureView() {
    configureHeaderAndFooter()
    configureEmptySection()
    if (_model!!.hasEmptySection()) {
      _collectionView!!.visibility = View.GONE
    } else {
      _collectionView!!.visibility = View.VISIBLE
      if (_adapter == null) {
        _adapter = ImageCollectionSectionAdapter(_model!!)
        _collectionView!!.setCollectionViewAdapter(_adapter)
      } else {
        _adapter!!.updateAdapter(_model!!)
      }
      configureLayoutType()
    }
  }

  fun configureHeaderAndFooter() {
    if (this._model?.headerModel() != null) {
      configureHeader()
    }

    if (this._model?.footerModel() != null) {
      configureFooter()
    }
  }

  protected fun hidesAfterSectionSpacingIfNoHeader() = true

  fun configureHeader() {
    // The collection's built-in header is hidden because SectionHeader fills this section's own
    // header instead.
    _collectionView?.getHeaderView()?.visibility = View.GONE
    _header?.let {
      this._model?.headerModel()?.let { headerModel ->
        it.configureHeader(this, headerModel)
        // When a header model exists but does not use a header, the spacing above the section is
        // removed.
        if (hidesBeforeSectionSpacingIfNoHeader()
          && !headerModel.usesHeader()) {
          findViewById<View>(R.id.before_section_spacing)?.visibility = View.GONE
        }
      }
    }
  }

  fun configureFooter() {
    // The collection's built-in footer is hidden in favour of SectionFooter.
    _collectionView!!.getFooterView().visibility = View.GONE
    _footer?.let {
      it.configureFooter(this, this._model!!.footerModel())
      // The spacing below is removed when the footer model does not use a footer.
      if (hidesAfterSectionSpacingIfNoHeader()
        && !_model!!.footerModel()!!.usesFooter()) {
        findViewById<View>(R.id.after_section_spacing).visibility = View.GONE
      }
    }
  }

  protected fun configureEmptySection() {
    // The cast requires the layout to contain an EmptySection under empty_section.
    val section = findViewById<View>(R.id.empty_section) as EmptySection
    section.configureSection(_model!!)
  }

  fun configureLayoutType() {
    _collectionView?.let {
      // Matching ignores case, so "VERTICAL" and "vertical" both select GRID. A null or unknown
      // type falls back to LINEAR.
      val type = _model?.layoutType?.lowercase()
      if (type == "Vertical".lowercase()) { // Use GRID layout type for Vertical
        it.setCollectionLayoutType(CollectionView.LayoutType.GRID)
        // Set only for the grid layout type.
        it.removeRecycleOnMeasurementChange(true)
      } else if (type == "HorizontalFit".lowercase()) { // Use LINEAR_NON_SCROLLABLE layout type for HorizontalFit
        it.setCollectionLayoutType(CollectionView.LayoutType.LINEAR_NON_SCROLLABLE)
      } else {
        it.setCollectionLayoutType(CollectionView.LayoutType.LINEAR)
      }
    }
  }

  override fun hideSeparator() {
    findViewById<View>(R.id.separator).visibility = View.GONE
  }

  /**
   * Reading this property returns Unit and switches on test mode.
   */
  val isInTestMode: Unit
    get() {
      _isInTestMode = true
    }

  override fun initialize(model: BaseModel) {
    _header = SectionHeader()
    _footer = SectionFooter()
    if (_isInTestMode) {
      // Only the header helper is put into test mode.
      _header?.isInTestMode()
    }
    _model = model as ImageCollectionModel
    // The model keeps a reference back to this view.
    _model?.setView(this)
    _collectionView = findViewById(R.id.collectionView)
    configureView()
  }

  override fun redraw(data: JSONObject?) {
    configureView()
    if (!_model!!.hasEmptySection()) {
      // Posted so the adapter refreshes after the layout changes made by configureView.
      this.post {
        _adapter?.notifyDataSetChanged()
      }
    }
  }

  /**
   * The remaining ISectionView methods do nothing for this section.
   */
  override fun reloadData(itemCount: Int) {
  }

  override fun reloadRow(index: Int) {
  }

  override fun setIndicatorState(data: JSONObject?) {
  }

  override fun updateRow(index: Int, data: JSONObject?) {
  }

  override fun updateLayoutForConfigChange() {
  }

  override fun updateProgressBar() {
  }

  override fun refreshIndicators() {
  }

  override fun hideLazyLoadingIndicator() {
  }

  override fun destroy() {
    _model = null
    _header = null
    // The adapter is detached from the collection view before it is destroyed.
    _collectionView?.setCollectionViewAdapter(null)
    _collectionView = null
    _adapter?.destroy()
    _adapter = null
  }

  override fun setSelectionMode(mode: String?) {
  }
}
