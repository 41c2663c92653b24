/*
 * Shows an array of section models as rows of a RecyclerView, one row per section. getItemViewType
 * turns each model's SectionType into its ordinal, and createSectionView turns that ordinal back
 * into a type to inflate the matching layout. When no view comes back, onCreateViewHolder falls
 * back to a plain TextView holder, and onBindViewHolder writes placeholder text into it instead of
 * binding a SectionViewHolder. Every method reads the shared sections array, which redraw replaces
 * and destroy clears. After destroy, the methods that assert it non-null throw. A flag set by
 * notifySectionsOfConfigChange makes later binds repeat layout updates until the last position is
 * bound.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.SectionViewHolder
import com.sap.mdk.client.ui.fiori.sections.views.AnalyticCardCollection
import com.sap.mdk.client.ui.fiori.sections.views.ButtonSection
import com.sap.mdk.client.ui.fiori.sections.views.ChartContentSection
import com.sap.mdk.client.ui.fiori.sections.views.ContactTableSection
import com.sap.mdk.client.ui.fiori.sections.views.DataTableSection
import com.sap.mdk.client.ui.fiori.sections.views.ExtensionSection
import com.sap.mdk.client.ui.fiori.sections.views.FormCellSection
import com.sap.mdk.client.ui.fiori.sections.views.GridTableSection
import com.sap.mdk.client.ui.fiori.sections.views.ISectionView
import com.sap.mdk.client.ui.fiori.sections.views.ImageCollectionSection
import com.sap.mdk.client.ui.fiori.sections.views.ImageSection
import com.sap.mdk.client.ui.fiori.sections.views.KPIHeaderSection
import com.sap.mdk.client.ui.fiori.sections.views.KPISection
import com.sap.mdk.client.ui.fiori.sections.views.KeyValueSection
import com.sap.mdk.client.ui.fiori.sections.views.ObjectCollectionSection
import com.sap.mdk.client.ui.fiori.sections.views.ObjectHeaderSection
import com.sap.mdk.client.ui.fiori.sections.views.ObjectTableSection
import com.sap.mdk.client.ui.fiori.sections.views.ProfileHeaderSection
import com.sap.mdk.client.ui.fiori.sections.views.SimplePropertySection
import com.sap.mdk.client.ui.fiori.sections.views.TimelinePreviewSection
import com.sap.mdk.client.ui.fiori.sections.views.TimelineSection
import com.sap.mdk.client.ui.fiorijc.sections.models.CardCollectionModel
import com.sap.mdk.client.ui.fiorijc.sections.models.ObjectCardCollectionModel
import com.sap.mdk.client.ui.fiorijc.sections.views.CalendarSection
import com.sap.mdk.client.ui.fiorijc.sections.views.CardCollectionSection
import com.sap.mdk.client.ui.fiorijc.sections.views.ObjectCardCollectionSection

/**
 * The array may be null at construction, but getItemCount asserts it non-null, so a null array
 * must be replaced through redraw before the RecyclerView asks for a count.
 */
class SectionedTableAdapter(sections: Array<BaseModel>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var _sections: Array<BaseModel>? = sections
    /**
     * While true, each bind also calls updateLayoutForConfigChange on that section's view; it is
     * cleared once a bind reaches the last index.
     */
    private var _fireNotifySectionsOfConfigChange: Boolean = false

    /**
     * Keeps the given array reference as is, then notifyDataSetChanged makes every row be
     * re-created or rebound against it.
     */
    fun redraw(sections: Array<BaseModel>?) {
        this._sections = sections
        notifyDataSetChanged()
    }

    /**
     * Returns the same array held by the adapter, or null after destroy.
     */
    fun sections(): Array<BaseModel>?{
        return this._sections
    }

    /**
     * viewType is an ordinal produced by getItemViewType. A null view, from an unmapped type or a
     * layout whose root is not the expected class, gets a bare TextView holder so the placeholder
     * branch in onBindViewHolder has somewhere to write.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = createSectionView(parent, viewType)
        view?.let { nonNullView ->
            return createSectionViewHolder(nonNullView)
        }
        return MyViewHolder(TextView(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Throws a NullPointerException if the array was never set or was cleared by destroy.
        val section = this._sections!![position]

        when (section.sectionType()) {

            SectionType.BUTTON_SECTION,
            SectionType.CONTACT_TABLE,
            SectionType.EXTENSION,
            SectionType.GRID_TABLE,
            SectionType.DATA_TABLE,
            SectionType.KEY_VALUE,
            SectionType.OBJECT_COLLECTION,
            SectionType.OBJECT_HEADER,
            SectionType.PROFILE_HEADER,
            SectionType.KPI_HEADER,
            SectionType.KPI_SECTION,
            SectionType.OBJECT_CARD_COLLECTION,
            SectionType.CARD_COLLECTION,
            SectionType.OBJECT_TABLE,
            SectionType.SIMPLE_PROPERTY,
            SectionType.IMAGE_COLLECTION,
            SectionType.CHART_CONTENT,
            SectionType.ANALYTIC_CARD_COLLECTION,
            SectionType.FORMCELL_SECTION,
            SectionType.IMAGE,
            SectionType.TIMELINE,
            SectionType.TIMELINE_PREVIEW,
            SectionType.CALENDAR -> {
                // A listed type can still arrive here with the fallback MyViewHolder if its layout
                // root failed the cast; the row then stays blank rather than failing.
                if (holder is SectionViewHolder) {
                    onBindSectionViewHolder(holder, position)
                }
            }

            // The placeholder text is written only into the fallback holder; a SectionViewHolder
            // reaching this branch is left untouched.
            SectionType.UNIMPLEMENTED -> {
                (holder as? MyViewHolder)?.textView?.text = "Unimplemented Section Type"
            }

            // TODO: handle other custom section types correctly
            else -> {
                (holder as? MyViewHolder)?.textView?.text = "Unimplemented Section Type"
            }
        }

        // for handling device orientation change
        if (this._fireNotifySectionsOfConfigChange) {
            // This calls the method on the view the model returns, not on holder.itemView.
            this._sections!![position].getView()?.updateLayoutForConfigChange()
            // Example: with 5 sections the flag clears only when position 4 is bound; until that
            // row is bound, every bind keeps repeating the update.
            if (position >= this._sections!!.size-1) {
                // we notified all sections, done :)
                this._fireNotifySectionsOfConfigChange = false
            }
        }
    }

    /**
     * Each time a card collection row enters the window, its fragment is attached with false,
     * before the base class is told.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val sectionView = holder.itemView
        if (sectionView is ObjectCardCollectionSection) {
            sectionView.attachFragmentToContainer(false)
        }
        else if (sectionView is CardCollectionSection) {
            sectionView.attachFragmentToContainer(false)
        }

        super.onViewAttachedToWindow(holder)
    }

    /**
     * Throws if the array is null, so the RecyclerView must not be laid out after destroy.
     */
    override fun getItemCount(): Int {
        return this._sections!!.size
    }

    /**
     * createSectionView decodes this value with SectionType.values(), so both sides depend on the
     * enum order. A null array or model yields 0, which is the first SectionType.
     */
    override fun getItemViewType(position: Int): Int {
        return this._sections?.get(position)?.sectionType()?.ordinal ?: 0;
    }

    private fun createSectionViewHolder(sectionView: ISectionView): SectionViewHolder {
        return SectionViewHolder(sectionView)
    }

    /**
     * Throws IllegalArgumentException when the array is null or the position is past its end. Both
     * card collection kinds are set to non-full-page only when the view class and the model class
     * match.
     */
    protected fun onBindSectionViewHolder(holder: SectionViewHolder, position: Int) {
        val sections = this._sections ?: throw IllegalArgumentException("_sections should not be null")
        if (position >= sections.size) {
            throw IllegalArgumentException("position out ot bound")
        }
        this._sections?.get(position)?.let {
            val sectionView = holder.itemView

            if (sectionView is ObjectCardCollectionSection) {
                (it as? ObjectCardCollectionModel)?.let { _it ->
                    _it.setFullPageList(false)
                }
            }
            else if (sectionView is CardCollectionSection) {
                (it as? CardCollectionModel)?.let { _it ->
                    _it.setFullPageList(false)
                }
            }

            // Hands the model to the holder, which builds the section's content before the
            // separator rules below are applied.
            holder.initializeView(it)

            // Example: with 3 sections, position 2 hides its separator. Before that, a form cell
            // section hides its separator only when it has no content.
            if (position == itemCount - 1) {
                holder.hideSeparator()
            }
            else if (it is FormCellSectionModel) {
                if (it.isSectionEmpty()) {
                    holder.hideSeparator()
                }
            }
        }
    }

    /**
     * The flag is raised before every section's view is updated at once; rows bound afterwards
     * repeat the update until the last index is bound.
     */
    fun notifySectionsOfConfigChange() {
        this._fireNotifySectionsOfConfigChange = true
        for (section in this._sections!!) {
            section.getView()?.updateLayoutForConfigChange()
        }
    }

    /**
     * Matches by identity (===), so an equal but distinct model gives -1, as does a model not in
     * the array; throws if the array is null.
     */
    fun getItemIndex(itemSection: BaseModel): Int {
        for ((index, section) in this._sections!!.withIndex()) {
            if (section === itemSection) {
                return index
            }
        }
        return -1
    }

    /**
     * Each model is destroyed and then the array is dropped. A second call does nothing, because
     * the array is then null.
     */
    fun destroy() {
        this._sections?.let { sections ->
            for (section in sections) {
                section.destroy()
            }
            this._sections = null
        }
    }

    /**
     * Fallback holder whose whole item view is the TextView that receives the placeholder text.
     */
    inner class MyViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    companion object {

        /**
         * A viewType outside the enum range makes values()[viewType] throw. Each branch inflates
         * with attachToRoot false, since RecyclerView attaches rows itself, and safe-casts the
         * root to the expected class, giving null on a mismatch. UNIMPLEMENTED and unlisted types
         * also give null.
         */
        fun createSectionView(parent: ViewGroup, viewType: Int): ISectionView? {
            val context = parent.context

            return when (SectionType.values()[viewType]) {
                SectionType.BUTTON_SECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.button_section, parent, false)
                    view as? ButtonSection
                }

                SectionType.CONTACT_TABLE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.contact_table_section, parent, false)
                    view as? ContactTableSection
                }

                SectionType.EXTENSION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.extension_section, parent, false)
                    view as? ExtensionSection
                }

                SectionType.GRID_TABLE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.grid_table_section, parent, false)
                    view as? GridTableSection
                }

                SectionType.DATA_TABLE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.data_table_section, parent, false)
                    (view as? DataTableSection)?.also {
                        // Rows created here are always marked as not paged before being returned.
                        it.setIsPagedSection(false)
                    }
                }

                SectionType.KEY_VALUE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.key_value_section, parent, false)
                    view as? KeyValueSection
                }

                SectionType.OBJECT_COLLECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.object_collection_section, parent, false)
                    view as? ObjectCollectionSection
                }

                SectionType.OBJECT_HEADER -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.object_header_section, parent, false)
                    view as? ObjectHeaderSection
                }

                SectionType.PROFILE_HEADER -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.profile_header_section, parent, false)
                    view as? ProfileHeaderSection
                }

                SectionType.KPI_HEADER -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.kpi_header_section, parent, false)
                    view as? KPIHeaderSection
                }

                SectionType.KPI_SECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.kpi_section, parent, false)
                    view as? KPISection
                }

                SectionType.OBJECT_TABLE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.object_table_section, parent, false)
                    view as? ObjectTableSection
                }

                SectionType.OBJECT_CARD_COLLECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.object_card_collection_section, parent, false)
                    view as? ObjectCardCollectionSection
                }

                SectionType.CARD_COLLECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.card_collection_section, parent, false)
                    view as? CardCollectionSection
                }

                SectionType.TIMELINE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.timeline_section, parent, false)
                    view as? TimelineSection
                }

                SectionType.TIMELINE_PREVIEW -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.timeline_preview_section, parent, false)
                    view as? TimelinePreviewSection
                }
                SectionType.SIMPLE_PROPERTY -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.simple_property_section, parent, false)
                    // Returns from the function directly, which yields the same value the other
                    // branches give as the when result.
                    return view as? SimplePropertySection
                }

                SectionType.IMAGE_COLLECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.image_collection_section, parent, false)
                    return view as? ImageCollectionSection
                }

                SectionType.CHART_CONTENT -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.chart_content_section, parent, false)
                    view as? ChartContentSection
                }
                SectionType.ANALYTIC_CARD_COLLECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.analytic_card_collection, parent, false)
                    view as? AnalyticCardCollection
                }

                SectionType.FORMCELL_SECTION -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.formcell_section, parent, false)
                    view as? FormCellSection
                }

                SectionType.IMAGE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.image_section, parent, false)
                    view as? ImageSection
                }

                SectionType.CALENDAR -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.calendar_section, parent, false)
                    view as? CalendarSection
                }
                else -> null
            }
        }
    }
}
