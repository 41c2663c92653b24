package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

/**
 * FioriListPickerFilterUiState is a dataclass representing the state of a Fiori list picker filter
 * cell.
 */
class FioriListPickerFilterUiState
/**
 * Internal, so outside code gets instances through this module or the Parcelable CREATOR.
 */
internal constructor(
  override val id: String,
  val filterCriteria: MutableList<Int>,
  val draftFilterCriteria: MutableList<Int>,
  val initialDisplayValue: String,
  val config: FioriListPickerFilterConfig = FioriListPickerFilterConfig.Builder().build(),
) : FioriFilterCellUiState {
  // Compose state, so assigning it triggers recomposition of readers.
  var displayValue by mutableStateOf(initialDisplayValue)
  override val cellType: FilterCellType = FilterCellType.LIST_PICKER

  // Active depends only on committed criteria, and an unsaved draft does not count.
  override fun isActive(): Boolean = filterCriteria.size > 0

  /**
   * Updates the display value and draft filter criteria when selection is made
   * in the list picker.
   *
   * @param selectedItems The set of selected indexes.
   */
  fun onSelectionUpdated(selectedItems: Set<Int>) {
    // The display text follows the passed selection, and the draft is replaced to match.
    refreshDisplayValue(selectedItems)
    draftFilterCriteria.clear()
    draftFilterCriteria.addAll(selectedItems)
  }

  override fun copyToDraft() {
    // Copies first so clearing the draft cannot empty the source if both lists are the same
    // instance.
    val actualCriteriaCopy = ArrayList<Int>(filterCriteria)
    draftFilterCriteria.clear()
    draftFilterCriteria.addAll(actualCriteriaCopy)
    refreshDisplayValue(draftFilterCriteria.toSet())
  }

  // Does not change displayValue, which already reflects the draft.
  override fun saveDraft() {
    filterCriteria.clear()
    filterCriteria.addAll(draftFilterCriteria)
  }

  // Clears only the draft and display text. Committed criteria stay until saveDraft.
  override fun resetDraft() {
    draftFilterCriteria.clear()
    displayValue = ""
  }

  /**
   * Returns true if the current draft filter criteria differs from the actual
   * filter criteria, by adding or removing any criteria. Otherwise, returns
   * false; indicating no modifications to the actual filter criteria.
   */
  override fun isDirty(): Boolean =
    draftFilterCriteria.toSet() != filterCriteria.toSet()

  // Copies into a new list so later edits to the criteria do not change the returned condition.
  override fun toFioriFilterCondition(useDraft: Boolean): FioriFilterCondition<Int> =
    FioriFilterCondition(
      id = id,
      values = (if (useDraft) draftFilterCriteria else filterCriteria).let { sourceCriteria ->
        ArrayList<Int>(sourceCriteria.size).also { it.addAll(sourceCriteria) }
      },
    )

  /**
   * Refreshes the display value of the list picker based on the current config data.
   *
   * @param selectedItems The set of selected indexes.
   */
  private fun refreshDisplayValue(selectedItems: Set<Int>) {
    // Flat items win over sections. Sections are flattened in order, so with sections of 2 and 3
    // items, index 3 is the second item of the second section. If both lists are empty,
    // displayValue stays as it was.
    if (config.listPickerItems.isNotEmpty()) {
      displayValue = getDisplayValueByListPickerItems(
        config.listPickerItems,
        selectedItems,
      )
    } else if (config.sections.isNotEmpty()) {
      val allItems = mutableListOf<ListPickerItem>()
      config.sections.forEach { section -> allItems.addAll(section.items) }
      displayValue = getDisplayValueByListPickerItems(
        allItems,
        selectedItems,
      )
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  // Field order must match createFromParcel: id, each list as a size then its ints, then
  // initialDisplayValue. Config and displayValue are not written.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.apply {
      writeString(id)

      writeInt(filterCriteria.size)
      filterCriteria.forEach { writeInt(it) }

      writeInt(draftFilterCriteria.size)
      draftFilterCriteria.forEach { writeInt(it) }

      writeString(initialDisplayValue)
    }
  }

  companion object CREATOR : Parcelable.Creator<FioriListPickerFilterUiState> {
    override fun createFromParcel(parcel: Parcel): FioriListPickerFilterUiState {
      // Throws if the parcel holds a null string here.
      val id = parcel.readString()!!
      val filterCriteriaSize = parcel.readInt()
      val filterCriteria = mutableListOf<Int>().also { list ->
        repeat(filterCriteriaSize) { list.add(parcel.readInt()) }
      }
      val draftFilterCriteriaSize = parcel.readInt()
      val draftFilterCriteria = mutableListOf<Int>().also { list ->
        repeat(draftFilterCriteriaSize) { list.add(parcel.readInt()) }
      }
      val initialDisplayValue = parcel.readString()!!

      // A restored instance gets the default config, and its displayValue starts at
      // initialDisplayValue.
      return FioriListPickerFilterUiState(
        id,
        filterCriteria,
        draftFilterCriteria,
        initialDisplayValue
      )
    }

    override fun newArray(size: Int): Array<FioriListPickerFilterUiState?> {
      return arrayOfNulls(size)
    }
  }
}
