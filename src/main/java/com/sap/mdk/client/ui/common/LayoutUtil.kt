/*
 * Configures a RecyclerView's layout manager, adapter and item decorations from a section model.
 * It also keeps divider decorations in step with the model's separator flags.
 * configureRecyclerViewWithLayoutManager picks a linear, flex-wrap or grid setup, and each setup
 * decides whether the model may show a control separator by writing
 * model.isControlSeparatorAllowed. configureControlSeparator and updateGridRecyclerView later read
 * that flag and adjust decorations on a container that has already been configured, so that
 * initial configuration has to run first.
 */
package com.sap.mdk.client.ui.common

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.layout.LinearLayoutScrollable
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.adapters.ContactTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import java.util.Locale

class LayoutUtil private constructor() {

    companion object {

        /**
         * One eagerly created instance; the class holds no fields, so callers share no state
         * through it.
         */
        private val instance = LayoutUtil()

        fun getInstance(): LayoutUtil = instance

    }

    /**
     * Separator permission is reset to false here, and only the grid, vertical or contact-table
     * paths turn it back on, so a model moved to another layout does not keep a stale permission.
     */
    fun configureRecyclerViewWithLayoutManager(container: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, context: Context, model: BaseModel) {
        model.isControlSeparatorAllowed = false
        val layout = model.layout
        when {
            // Linear is used when there is no layout, when the section is empty, when a
            // HorizontalScroll section is an extension-based object collection or a button
            // section, or when a Vertical section uses no extensions. For example, Vertical with
            // extensions reaches the grid branch, and Horizontal button sections get the flex
            // layout.
            layout == null || model.hasEmptySection() || ("HorizontalScroll" == model.layoutType && (model.sectionType() == SectionType.OBJECT_COLLECTION && model.usesExtensions() || model.sectionType() == SectionType.BUTTON_SECTION)) || "Vertical" == model.layoutType && !model.usesExtensions() -> instance.configureRecyclerViewWithLinearLayout(container, adapter, context, model)
            "Horizontal" == model.layoutType && model.sectionType() == SectionType.BUTTON_SECTION -> instance.configureRecyclerViewWithFlexLayout(container, adapter, context, model)
            else -> instance.configureRecyclerViewWithGrid(container, adapter, context, model)
        }
    }

    private fun configureRecyclerViewWithFlexLayout(container: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, context: Context, model: BaseModel) {
        val layout = model.layout
        // Rows wrap, so buttons flow onto as many lines as needed; center maps to CENTER, trailing
        // to FLEX_END, and any other alignment to FLEX_START.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        if (layout != null) {
            when (layout.horizontalAlignment()) {
                "center" -> layoutManager.justifyContent = JustifyContent.CENTER
                "trailing" -> layoutManager.justifyContent = JustifyContent.FLEX_END
                else -> layoutManager.justifyContent = JustifyContent.FLEX_START
            }
        }

        container.layoutManager = layoutManager
        container.adapter = adapter

        val padding = container.context.resources.getDimension(R.dimen.section_button_horizontal_layout_recycle_view_padding).toInt()
        // Only start and end padding change; relative padding swaps sides in right-to-left
        // layouts.
        container.setPaddingRelative(padding, container.paddingTop, padding, container.paddingBottom)
    }

    private fun configureRecyclerViewWithGrid(container: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, context: Context, model: BaseModel) {

        // Grid Layout
        val layout = model.layout
        // Phones always get one column, and tablets take the count from the layout; with a null
        // layout the count is null and no GridLayoutManager is created.
        val columnCount = if (!Utility.isTablet(context)) 1 else layout?.numberOfColumns()

        container.setHasFixedSize(true)
        container.adapter = adapter

        var gridLayoutManager : GridLayoutManager? = null
        columnCount?.let {
            gridLayoutManager = GridLayoutManager(context, it)
        }
        gridLayoutManager?.isSmoothScrollbarEnabled = true
        container.layoutManager = gridLayoutManager
        // Every decoration is cleared before spacing is added, so rebinding the same container
        // does not stack spacing or dividers.
        while (container.itemDecorationCount > 0) {
            container.removeItemDecorationAt(0)
        }

        if (layout != null) {
            columnCount?.let {
                val space = dpToPixel(layout.itemSpacing())
                container.addItemDecoration(GridSpacingItemDecoration(space, it, layout.applyTopSpacing()))
            }
        }

        if (layout != null) {
            // A divider is allowed only when the layout supports one, and is drawn only when
            // controlSeparator is also set.
            if (layout.hasDivider()) {
                model.isControlSeparatorAllowed = true
                if (layout.controlSeparator()) {
                    container.addItemDecoration(DividerItemDecoration(container.context))
                }
            }
        }
    }

    fun configureRecyclerViewWithLinearLayout(container: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, context: Context, model: BaseModel) {
        val layoutType = model.layoutType
        val maxItemCount = model.maxItemCount()
        val controlSeparator = model.controlSeparator()

        container.setHasFixedSize(true)
        var layoutManager: LinearLayoutManager
        // HorizontalScroll gets a horizontal scrollable manager with a fixed 16dp gap, and
        // maxItemCount is passed as the spacing decoration's span count.
        if ("HorizontalScroll" == layoutType) {
            layoutManager = LinearLayoutScrollable(context, container)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            while (container.itemDecorationCount > 0) {
                container.removeItemDecorationAt(0)
            }
            val space = dpToPixel(16)
            container.addItemDecoration(GridSpacingItemDecoration(space, maxItemCount, false))
        } else if ("Vertical" == layoutType) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            model.isControlSeparatorAllowed = true
            if (controlSeparator) {
                container.addItemDecoration(DividerItemDecoration(container.context))
            }
        } else {
            // Other layouts use a default vertical manager, and among these only contact tables
            // may have a separator.
            layoutManager = LinearLayoutManager(context)
            if (adapter is ContactTableAdapter) {
                model.isControlSeparatorAllowed = true
                if (controlSeparator) {
                    container.addItemDecoration(DividerItemDecoration(container.context))
                }
            }
        }

        layoutManager.isSmoothScrollbarEnabled = true
        container.layoutManager = layoutManager
        container.adapter = adapter
    }

    /**
     * When the layout itself changed, dividers are only removed and the change flag is left set.
     * Otherwise a pending separator change is applied only if the current setup allowed it, and
     * the flag is then cleared.
     */
    fun configureControlSeparator(container: RecyclerView, model: BaseModel) {
        if (model.isLayoutChanged) {
            removeControlSeparator(container)
        } else {
            if (model.isControlSeparatorChanged && model.isControlSeparatorAllowed) {
                if (model.controlSeparator()) {
                    container.addItemDecoration(DividerItemDecoration(container.context))
                } else {
                    removeControlSeparator(container)
                }
            }
            model.resetControlSeparatorChanged()
        }
    }

    private fun removeControlSeparator(container: RecyclerView) {
        // Dividers are collected first and removed afterwards, because removing by index while
        // looping would shift later decorations.
        val removeDividerItemDecorationList = ArrayList<DividerItemDecoration>()
        for (i in 0 until container.itemDecorationCount) {
            if (container.getItemDecorationAt(i) is DividerItemDecoration) {
                removeDividerItemDecorationList.add(container.getItemDecorationAt(i) as DividerItemDecoration)
            }
        }
        for (divider in removeDividerItemDecorationList) {
            container.removeItemDecoration(divider)
        }
    }

    /**
     * Update the column count of the GridLayoutManager
     */
    fun updateGridRecyclerView(container: RecyclerView?, model: BaseModel) {
        val layout = model.layout
        // This acts only on grid managers. For example, a tablet layout going from 2 to 3 columns
        // rebuilds the spacing with span 3, while an unchanged count leaves the decorations alone.
        if (layout != null && container != null && container.layoutManager is GridLayoutManager) {
            val gridLayoutManager = container.layoutManager as GridLayoutManager
            val columnCount = if (!Utility.isTablet(container.context)) 1 else layout.numberOfColumns()
            if (columnCount != gridLayoutManager.spanCount) {
                gridLayoutManager.spanCount = columnCount
                while (container.itemDecorationCount > 0) {
                    container.removeItemDecorationAt(0)
                }
                val space = dpToPixel(layout.itemSpacing())
                container.addItemDecoration(GridSpacingItemDecoration(space, columnCount, layout.applyTopSpacing()))
            }

            if (layout.hasDivider()) {
                model.isControlSeparatorAllowed = true
                if (layout.controlSeparator()) {
                    // Old dividers are removed first, so repeated updates keep a single divider.
                    removeControlSeparator(container)
                    container.addItemDecoration(DividerItemDecoration(container.context))
                }
            }
        }
    }

    fun dpToPixel(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        // System metrics are used rather than the context's, scaled by densityDpi over 160 and
        // rounded; for example, 16dp at 480dpi gives 48px.
        return Math.round(dp * (metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
    }

    fun pxToDp(px: Int): Int {
        return Utility.pxToDp(px)
    }

    fun getSystemLayoutDirection() : Int {
        // This follows the JVM default locale, which LocaleManager changes through
        // Locale.setDefault.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
    }

}
