package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcelable

/**
 * Defines the interface for a filter cell's UI state.
 *
 * This interface is `Parcelable` to facilitate saving and restoring its state,
 * and it provides a contract for managing the state of a filter option within the UI.
 * It distinguishes between an active filter state and a draft state, allowing for
 * temporary modifications before they are applied.
 */
interface FioriFilterCellUiState : Parcelable {
    /**
     * The unique identifier for the filter cell.
     */
    val id: String

    /**
     * Copies the active filter state to the draft state.
     */
    fun copyToDraft()

    /**
     * Saves the draft state to the active filter state.
     */
    fun saveDraft()

    /**
     * Resets the draft state to the last saved active state, effectively discarding any changes.
     */
    fun resetDraft()

    /**
     * Converts the UI state to an executable `FioriFilterCondition`.
     * The `useDraft` flag determines whether the condition should be built from the active or draft state.
     *
     * @param useDraft If `true`, the condition is built from the `draft` state; otherwise, from the `active` state.
     * @return A `FioriFilterCondition` object representing the filter.
     */
    fun toFioriFilterCondition(useDraft: Boolean = false): FioriFilterCondition<*>

    /**
     * The type of the filter cell.
     */
    val cellType: FilterCellType

    /**
     * A flag indicating whether the current draft state differs from the active state.
     */
    fun isDirty(): Boolean

    /**
     * A flag indicating whether the filter is currently active.
     */
    fun isActive(): Boolean
}
