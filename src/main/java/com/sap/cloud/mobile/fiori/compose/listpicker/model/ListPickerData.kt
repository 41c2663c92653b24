package com.sap.cloud.mobile.fiori.compose.listpicker.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Data class to provide information for [com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerComponent] and [com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerDialog]
 * @property enabled Enabled property
 * @property label label text
 * @property displayValue Selected value to display in component
 * @property hint Hint text to show when no display value is detected in component
 * @property pickerTitle Title for ListPicker Dialog
 * @property isSingleSelect ListPicker Dialog selection type
 * @property showExpanded Show expanded dialog view
 * @property showSelectorOnStart Show selection controllers on list items on start
 * @property autoSaveSelection Auto-save selections (boolean)
 * @property anchorButtonText Anchor button text for anchor button when selection hasn't been made (any mode), or multi-mode select
 * @property selectedItems Set of previously selected item ids.
 * @property selectedSectionData Properties for Selected Section Data
 * @property exitDialogData Properties for exit dialog
 * @property footerData Properties for dialog footer
 * @property validationData Properties for component validation
 * @property searchData Properties for search field
 * @property showProgressIndicator Set to display a progress indicator
 * @property resetSelectionsData Properties for dialog reset
 * @property isRequired component required validation
 * @constructor Initialization for properties.
 */
data class ListPickerData(
    val enabled: Boolean = true,
    val label: CharSequence? = null,
    val displayValue: CharSequence? = null,
    val hint: CharSequence? = null,
    val pickerTitle: CharSequence? = null,
    val isSingleSelect: Boolean = false,
    val showExpanded: Boolean = false,
    val showSelectorOnStart: Boolean = true,
    val autoSaveSelection: Boolean = false,
    val anchorButtonText: CharSequence? = null,
    val selectedItems: MutableSet<Int> = LinkedHashSet(),
    val selectedSectionData: SelectedSectionData = SelectedSectionData(),
    val exitDialogData: ExitDialogData = ExitDialogData(),
    val footerData: FooterData = FooterData(),
    val validationData: ValidationData = ValidationData(),
    val searchData: SearchData = SearchData(),
    val showProgressIndicator: Boolean = false,
    val resetSelectionsData: ResetSelectionsData = ResetSelectionsData(),
    val isRequired: Boolean = false
) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that Creator reads back one to one, so any added,
     * removed or reordered write needs the matching read change or later fields shift. Booleans go
     * out as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        // TextUtils.writeToParcel accepts null and CHAR_SEQUENCE_CREATOR reads it back as null, so
        // optional texts need no presence flag.
        TextUtils.writeToParcel(label, out, flags)
        TextUtils.writeToParcel(displayValue, out, flags)
        TextUtils.writeToParcel(hint, out, flags)
        TextUtils.writeToParcel(pickerTitle, out, flags)
        out.writeInt(if (isSingleSelect) 1 else 0)
        out.writeInt(if (showExpanded) 1 else 0)
        out.writeInt(if (showSelectorOnStart) 1 else 0)
        out.writeInt(if (autoSaveSelection) 1 else 0)
        TextUtils.writeToParcel(anchorButtonText, out, flags)
        // The count goes first so the reader knows how many ids follow.
        out.writeInt(selectedItems.size)
        selectedItems.forEach { id -> out.writeInt(id) }
        // Nested objects write inline, so each CREATOR must consume exactly what it wrote.
        selectedSectionData.writeToParcel(out, flags)
        exitDialogData.writeToParcel(out, flags)
        footerData.writeToParcel(out, flags)
        validationData.writeToParcel(out, flags)
        searchData.writeToParcel(out, flags)
        out.writeInt(if (showProgressIndicator) 1 else 0)
        resetSelectionsData.writeToParcel(out, flags)
        out.writeInt(if (isRequired) 1 else 0)
    }

    class Creator : Parcelable.Creator<ListPickerData> {
        override fun createFromParcel(parcel: Parcel): ListPickerData {
            // Kotlin evaluates named arguments in call-site order, so this list must keep the
            // writeToParcel sequence. For selectedItems, (1..n) is empty when n is 0 or less,
            // giving an empty set. A count of 3 reads the next three ints.
            return ListPickerData(
                enabled = parcel.readInt() != 0,
                label = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                displayValue = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                hint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                pickerTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                isSingleSelect = parcel.readInt() != 0,
                showExpanded = parcel.readInt() != 0,
                showSelectorOnStart = parcel.readInt() != 0,
                autoSaveSelection = parcel.readInt() != 0,
                anchorButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                selectedItems = (1..parcel.readInt()).map { parcel.readInt() }.toMutableSet(),
                selectedSectionData = parcelableCreator<SelectedSectionData>().createFromParcel(parcel),
                exitDialogData = ExitDialogData.CREATOR.createFromParcel(parcel),
                footerData = FooterData.CREATOR.createFromParcel(parcel),
                validationData = ValidationData.CREATOR.createFromParcel(parcel),
                searchData = parcelableCreator<SearchData>().createFromParcel(parcel),
                showProgressIndicator = parcel.readInt() != 0,
                resetSelectionsData = parcelableCreator<ResetSelectionsData>().createFromParcel(parcel),
                isRequired = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ListPickerData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListPickerData> = Creator()
    }
}
