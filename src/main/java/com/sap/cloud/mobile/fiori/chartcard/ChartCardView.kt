/*
 * Hosts a RecyclerView of chart cards inside a ConstraintLayout and decides how those cards are
 * arranged. In base mode the cards form a vertical list, or a grid of 2 or 3 columns chosen from
 * the screen width in dp. In scrollable mode they form a horizontal snapping list, and a tinted
 * gradient foreground marks the sides where cards are cut off. The layout type comes from XML
 * attributes or the setter, but only setViewLayoutManager builds the matching layout manager. A
 * single replaceable item decoration adds spacing based on whichever manager is current when
 * offsets are asked for.
 */
package com.sap.cloud.mobile.fiori.chartcard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.sap.cloud.mobile.fiori.chart.R
import com.sap.cloud.mobile.fiori.common.FioriItemClickListener
import com.sap.cloud.mobile.fiori.common.FioriItemTouchListener

/** ChartCardView is a View that has a RecyclerView to display the Chart in the page/card type */
class ChartCardView : ConstraintLayout {

  /**
   * Assigned in the constructor from the inflated layout; every method here dereferences it with
   * !!.
   */
  var recyclerView: RecyclerView? = null
  private val mContext: Context
  private var mItemDecorator: RecyclerView.ItemDecoration? = null
  private var mFioriItemClickListener: FioriItemClickListener? = null
  /**
   * Read from the maxCharacterCountXLabel attribute, defaulting to 5; this class only stores it
   * and returns it.
   */
  private var mMaxCharacterCountXLabel: Int = 0

  /** RTL info */
  private var mIsRtl: Boolean = false

  /** the snap helper for the view */
  private lateinit var mSnapHelper: ChartCardSnapHelper

  // The type to indicate how to show the chart
  private var mLayoutType: Int = BASECARD

  /**
   * It determines whether the chart need to scroll horizontally, then LinearLayout should be used.
   * The default value is 0. The valid value is BaseCard (0) and ScrollableCard (1)
   */
  var layoutType: Int
    get() = mLayoutType
    set(type) {
      // Only the stored type and the decoration change here; the layout manager stays as it is
      // until setViewLayoutManager is called.
      mLayoutType = type
      setDecorationAndAnimator()
    }

  /**
   * Horizontal manager used for the scrollable type. After every scroll and every layout pass it
   * swaps the RecyclerView foreground for a gradient drawable that covers the sides where children
   * are not fully visible.
   */
  inner class ChartCardCollectionViewLayoutManager(private val mContext: Context) :
      LinearLayoutManager(mContext) {

    /**
     * Tint for the three gradients: the theme's sap_fiori_color_background, falling back to
     * sap_ui_background_color.
     */
    private var mPartialChildGradient: Int
    private lateinit var mGradientStartOnly: Drawable
    private lateinit var mGradientEndOnly: Drawable
    private lateinit var mGradientBothEnds: Drawable

    /**
     * Shows the two-sided gradient when both flags are set, a one-sided gradient when one is set,
     * and a transparent drawable when neither is set.
     */
    private fun updateChildrenAlpha() {
      val status = fadeAtStartOrEnd()
      val fadeStart: Boolean = status.component1()
      val fadeEnd: Boolean = status.component2()
      when {
        fadeStart and fadeEnd -> {
          recyclerView!!.foreground = mGradientBothEnds
        }
        fadeStart -> {
          recyclerView!!.foreground = mGradientStartOnly
        }
        fadeEnd -> {
          recyclerView!!.foreground = mGradientEndOnly
        }
        else -> {
          recyclerView!!.foreground =
              this@ChartCardView.resources.getDrawable(
                  com.sap.cloud.mobile.fiori.R.color.transparent,
                  this@ChartCardView.context.theme)
        }
      }
    }

    /**
     * With both flags true, isViewPartiallyVisible reports whether a child is completely visible,
     * so any child that is cut off sets a flag. Index 0 sets the leading flag and any other index
     * sets the trailing flag. For example, attached children [cut, full, cut] give (true, true).
     */
    private fun fadeAtStartOrEnd(): Pair<Boolean, Boolean> {
      var fadeAtLeading = false
      var fadeAtTrailing = false

      for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child != null && !isViewPartiallyVisible(child, true, true)) {
          if (i == 0) {
            fadeAtLeading = true
          } else {
            fadeAtTrailing = true
          }
        }
      }

      // In RTL the flags are returned swapped, so the first value comes from the trailing children
      // and the second from child 0.
      return if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        Pair(fadeAtTrailing, fadeAtLeading)
      } else {
        Pair(fadeAtLeading, fadeAtTrailing)
      }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
      // The scroll runs first so the gradient is chosen from the children's new positions.
      val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
      updateChildrenAlpha()
      return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
      super.onLayoutChildren(recycler, state)
      updateChildrenAlpha()
    }

    /**
     * Loads the three gradient drawables through the manager's own context. checkNotNull throws
     * IllegalStateException if a drawable cannot be loaded.
     */
    init {
      mPartialChildGradient =
          MaterialColors.getColor(
              this@ChartCardView.context,
              R.attr.sap_fiori_color_background,
              this@ChartCardView.context.resources.getColor(R.color.sap_ui_background_color, null))
      mGradientStartOnly =
          checkNotNull(
              mContext.getDrawable(
                  com.sap.cloud.mobile.fiori.R.drawable.collection_view_item_gradient_start))
      mGradientStartOnly.setTint(mPartialChildGradient)
      mGradientEndOnly =
          checkNotNull(
              mContext.getDrawable(
                  com.sap.cloud.mobile.fiori.R.drawable.collection_view_item_gradient_end))
      mGradientEndOnly.setTint(mPartialChildGradient)
      mGradientBothEnds =
          checkNotNull(
              mContext.getDrawable(
                  com.sap.cloud.mobile.fiori.R.drawable.collection_view_item_gradient_start_and_end))
      mGradientBothEnds.setTint(mPartialChildGradient)
    }

    /**
     * Retints the same drawable instances that updateChildrenAlpha assigns as the foreground.
     */
    fun setPartialChildGradient(partialChildGradient: Int) {
      mPartialChildGradient = partialChildGradient
      mGradientStartOnly.setTint(mPartialChildGradient)
      mGradientEndOnly.setTint(mPartialChildGradient)
      mGradientBothEnds.setTint(mPartialChildGradient)
    }
  }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  @SuppressLint("ClickableViewAccessibility")
  constructor(
      context: Context,
      attrs: AttributeSet?,
      defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    // Stored before inflation so that later resource lookups use the constructor context.
    mContext = context
    inflate(context, R.layout.chart_card_view, this)
    recyclerView = findViewById(R.id.chart_card_recycler_view)
    // The fading edge length comes from the shared collection_view_fading_edge_length dimension.
    recyclerView!!.setHasFixedSize(true)
    recyclerView!!.setFadingEdgeLength(
        resources
            .getDimension(com.sap.cloud.mobile.fiori.R.dimen.collection_view_fading_edge_length)
            .toInt())
    // layoutStyle defaults to BASECARD (0); the other supported value is SCROLLABLECARD (1).
    val ta = context.obtainStyledAttributes(attrs, R.styleable.ChartCardView, defStyleAttr, 0)
    mLayoutType = ta.getInteger(R.styleable.ChartCardView_layoutStyle, BASECARD)
    mMaxCharacterCountXLabel = ta.getInteger(R.styleable.ChartCardView_maxCharacterCountXLabel, MAX_CHARACTER_COUNT_XLABEL)
    // Needs recyclerView to be set already, because it adds the decoration to it.
    setDecorationAndAnimator()
    // Initial direction comes from the resource configuration; onRtlPropertiesChanged replaces it
    // and the snap helper later.
    mIsRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    val gravity: Int = if (!mIsRtl) Gravity.LEFT else Gravity.RIGHT
    // Initiate a new snapHelper based on rtl and gravity setting.
    mSnapHelper = ChartCardSnapHelper(gravity, mIsRtl)
    // The anonymous listener reads mFioriItemClickListener at click time, so a listener set later,
    // or cleared to null, takes effect without registering again; while it is null, clicks are
    // ignored.
    recyclerView!!.addOnItemTouchListener(
        FioriItemTouchListener(recyclerView!!, object : FioriItemClickListener {
          override fun onClick(view: View, position: Int) {
            mFioriItemClickListener?.onClick(view, position)
          }

          override fun onLongClick(view: View, position: Int) {
            mFioriItemClickListener?.onLongClick(view, position)
          }
        }))
  }

  /**
   * Override the method defined in ViewGroup and called on Layout Direction Changed.
   *
   * @param layoutDirection the layout direction
   */
  override fun onRtlPropertiesChanged(layoutDirection: Int) {
    // Re-initiate the objects used to calculate the layout.
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
      mIsRtl = true
      mSnapHelper = ChartCardSnapHelper(Gravity.RIGHT, mIsRtl)
    } else {
      mIsRtl = false
      mSnapHelper = ChartCardSnapHelper(Gravity.LEFT, mIsRtl)
    }

    // Base cards are not snapped. For scrollable cards, the fling listener left by the previous
    // snap helper is cleared before the new helper attaches itself.
    if (mLayoutType == BASECARD) {
      mSnapHelper.attachToRecyclerView(null)
    } else {
      recyclerView!!.onFlingListener = null
      mSnapHelper.attachToRecyclerView(recyclerView)
    }

    setDecorationAndAnimator()
  }

  /**
   * Specify max character count for x axis labels
   *
   * @param maxCharacterCountXLabel max character count for x axis labels
   */
  fun setMaxCharacterCountXLabel(maxCharacterCountXLabel: Int) {
    // Only stored; nothing in this class passes the value on to the adapter or the charts.
    mMaxCharacterCountXLabel = maxCharacterCountXLabel
  }

  /**
   * Return max character count for x axis labels
   *
   * @return max character count for x axis labels
   */
  fun getMaxCharacterCountXLabel(): Int {
    return mMaxCharacterCountXLabel
  }

  /**
   * Set gradient for partial children
   *
   * @param partialChildGradient gradient color
   */
  fun setPartialChildGradient(partialChildGradient: Int) {
    // Has an effect only while the scrollable manager is installed. A manager created later by
    // setViewLayoutManager starts again with the theme tint.
    val layoutManager = recyclerView!!.layoutManager
    if (layoutManager is ChartCardCollectionViewLayoutManager) {
      layoutManager.setPartialChildGradient(partialChildGradient)
    }
  }

  fun setDecorationAndAnimator() {
    // Removing the previous decoration keeps repeated calls from stacking offsets.
    mItemDecorator?.let { recyclerView!!.removeItemDecoration(it) }
    mItemDecorator =
        object : RecyclerView.ItemDecoration() {
          override fun getItemOffsets(
              outRect: Rect,
              view: View,
              parent: RecyclerView,
              state: RecyclerView.State
          ) {
            // The manager is read on every offset query, so spacing follows manager changes. A
            // manager must be set before items are laid out.
            val currentLayoutManager = recyclerView!!.layoutManager
            val position = parent.getChildLayoutPosition(view)
            calculateItemOffsets(outRect, position, currentLayoutManager!!)
          }
        }
    mItemDecorator?.let { recyclerView!!.addItemDecoration(it) }
    recyclerView!!.itemAnimator = DefaultItemAnimator()
  }

  private fun calculateItemOffsets(
      outRect: Rect,
      position: Int,
      manager: RecyclerView.LayoutManager
  ) {
    // Scrollable list: every item except the first gets a gap on its left (on its right in RTL).
    // Grid: rows after the first get a top margin, and the side margins are split so every column
    // loses the same width. With itemMargin 24 and 3 columns, left/right are 0/16, 8/8 and 16/0,
    // so each gap between columns is 24. Any other manager: a top margin on every item but the
    // first.
    val itemMargin = mContext.resources.getDimension(R.dimen.chart_card_view_item_margin).toInt()
    when (manager) {
      is ChartCardCollectionViewLayoutManager -> {
        if (position > 0) {
          if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            outRect.right = itemMargin
          } else {
            outRect.left = itemMargin
          }
        }
      }
      is GridLayoutManager -> {
        val columns = manager.spanCount
        val column = position % columns
        if (position >= columns) {
          outRect.top = itemMargin
        }
        val right = itemMargin - (column + 1) * itemMargin / columns
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
          outRect.right = column * itemMargin / columns
          outRect.left = right
        } else {
          outRect.left = column * itemMargin / columns
          outRect.right = right
        }
      }
      else -> {
        if (position > 0) {
          outRect.top = itemMargin
        }
      }
    }
  }

  /**
   * Set adapter for the recyclerView
   *
   * @param chartCardViewAdapter chart card adapter
   */
  fun setViewAdapter(chartCardViewAdapter: ChartCardViewAdapter?) {
    // Passing null detaches the current adapter.
    recyclerView!!.adapter = chartCardViewAdapter
  }

  /** Re-initialize the layout manager based on the layout type as the layout may have changed. */
  fun setViewLayoutManager() {
    // Clearing the views and the recycled pool keeps views measured for the old manager from being
    // reused by the new one.
    recyclerView!!.removeAllViews()
    recyclerView!!.recycledViewPool.clear()

    if (mLayoutType == BASECARD) {

      /*
       * Only in BASECARD type of view, the LayoutManager is determined by the screenType of the device.
       */
      val screenType = screenType()
      // Examples: 411 dp wide gives a single list, 700 dp gives 2 columns, and 900 dp or more
      // gives 3 columns.
      val manager: RecyclerView.LayoutManager =
          when (screenType) {
            SMALL -> LinearLayoutManager(mContext)
            MEDIUM -> GridLayoutManager(mContext, 2)
            LARGE -> GridLayoutManager(mContext, 3)
            else -> LinearLayoutManager(mContext)
          }
      recyclerView!!.layoutManager = manager
      recyclerView!!.clipToPadding = false
      recyclerView!!.isVerticalFadingEdgeEnabled = false
      recyclerView!!.isHorizontalFadingEdgeEnabled = false
      mSnapHelper.attachToRecyclerView(null)
    } else if (mLayoutType == SCROLLABLECARD) {
      // Horizontal list with snapping; its gradient foreground is handled by the manager itself.
      val manager = ChartCardCollectionViewLayoutManager(mContext)
      manager.orientation = RecyclerView.HORIZONTAL
      recyclerView!!.layoutManager = manager
      recyclerView!!.isVerticalFadingEdgeEnabled = true
      mSnapHelper.attachToRecyclerView(recyclerView)
    }
  }

  fun setItemClickListener(selectListener: FioriItemClickListener?) {
    mFioriItemClickListener = selectListener
  }

  /**
   * Width in dp is pixels divided by density. For example, 1080 px at density 2.625 is about 411
   * dp, which is SMALL. MEDIUM covers 600 up to but not including 840, and LARGE covers 840 and
   * above.
   */
  private fun screenType(): Int {
    val displayMetrics = mContext.resources.displayMetrics
    val widthDP = (displayMetrics.widthPixels / displayMetrics.density).toDouble()
    return if (widthDP < MEDIUM_WIDTH) {
      SMALL
    } else if (widthDP < LARGE_WIDTH) {
      MEDIUM
    } else {
      LARGE
    }
  }

  /**
   * SMALL, MEDIUM and LARGE are internal codes returned by screenType. MEDIUM_WIDTH and
   * LARGE_WIDTH are width thresholds in dp.
   */
  companion object {
    private const val SMALL = 1
    private const val MEDIUM = 2
    private const val LARGE = 3
    const val MEDIUM_WIDTH = 600
    const val LARGE_WIDTH = 840

    /**
     * These values match the integers read from the layoutStyle attribute and accepted by
     * layoutType.
     */
    private const val SCROLLABLECARD = 1
    private const val BASECARD = 0

    private const val MAX_CHARACTER_COUNT_XLABEL = 5
  }
}
