package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * Represents the state of a sort component.
 *
 * This class extends `AbstractChipUiState`, which is `Parcelable`, so its state
 * can be saved and restored.
 *
 * @property sortCriteria The active list of sort criteria as `ChipData`. This list represents the
 *                        currently applied sort settings.
 * @property draftSortCriteria The list of sort criteria that is being modified in a draft state.
 *                             This allows users to make changes before applying them to the
 *                             active `sortCriteria`.
 */
class FioriChipSortUiState(
    val sortCriteria: MutableList<ChipData>,
    val draftSortCriteria: MutableList<ChipData>,
    val config: FioriChipSortConfig = FioriChipSortConfig.Builder().build(),
    val defaultSortCriteria: List<ChipData> = sortCriteria.toList()
) : AbstractChipUiState(
    criteria = sortCriteria,
    draftCriteria = draftSortCriteria,
    defaultCriteria = defaultSortCriteria
) {

    /**
     * A unique identifier for this UI state instance.
     */
    override val id: String = "Sort"

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     */
    override fun describeContents(): Int {
        // Returns 0 because only ints and ChipData entries are written, with no file descriptors.
        return 0
    }

    /**
     * Flattens this object in to a Parcel. The config is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write the size of the sortCriteria list, followed by each ChipData item.
        // This pattern is repeated for other list-based properties.
        dest.writeInt(sortCriteria.size)
        sortCriteria.forEach { it.writeToParcel(dest, flags) }
        // The order is sort, draft, default, and createFromParcel reads in the same order, so
        // changing one side alone misaligns every later read.
        dest.writeInt(draftSortCriteria.size)
        draftSortCriteria.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(defaultSortCriteria.size)
        defaultSortCriteria.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * Companion object to create instances of `FioriChipSortUiState`.
     *
     * This object provides the `CREATOR` constant, which is required for a class
     * to be `Parcelable`. It defines how to create an instance of
     * `FioriChipSortUiState` from a `Parcel` and how to create an array of them.
     */
    companion object CREATOR : Parcelable.Creator<FioriChipSortUiState> {
        /**
         * This mirrors writeToParcel with three size-prefixed lists in the same order. A size of
         * zero or less gives an empty list, since repeat then runs no iterations.
         */
        override fun createFromParcel(parcel: Parcel): FioriChipSortUiState {
            // Read the size of the list, then use it to read the correct number of items.
            val sortCriteriaSize = parcel.readInt()
            val sortCriteria = mutableListOf<ChipData>()
            repeat(sortCriteriaSize) {
                sortCriteria.add(parcelableCreator<ChipData>().createFromParcel(parcel))
            }
            val draftSortCriteriaSize = parcel.readInt()
            val draftSortCriteria = mutableListOf<ChipData>()
            repeat(draftSortCriteriaSize) {
                draftSortCriteria.add(parcelableCreator<ChipData>().createFromParcel(parcel))
            }
            val defaultSortCriteriaSize = parcel.readInt()
            val defaultSortCriteria = mutableListOf<ChipData>()
            repeat(defaultSortCriteriaSize) {
                defaultSortCriteria.add(parcelableCreator<ChipData>().createFromParcel(parcel))
            }

            // The config is not parceled, so the default one is used.
            return FioriChipSortUiState(
                sortCriteria,
                draftSortCriteria,
                defaultSortCriteria = defaultSortCriteria
            )
        }

        override fun newArray(size: Int): Array<FioriChipSortUiState?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * defaultSortCriteria defaults to initialSortCriteria as passed, without the copy() applied to the
 * two remembered lists.
 */
@Composable
fun rememberFioriChipSortUiState(
    initialSortCriteria: List<ChipData>,
    config: FioriChipSortConfig = FioriChipSortConfig.Builder().build(),
    defaultSortCriteria: List<ChipData> = initialSortCriteria
): FioriChipSortUiState {
    // Each item passes through copy(), and the draft list below is built from a second, separate
    // copy, so the active and draft lists are filled independently.
    val filterCriteria = initialSortCriteria.map { cell ->
        when (cell) {
            else -> cell.copy()
        }
    }
    // The list is saved as a plain List and restored into a SnapshotStateList, so edits made after
    // a restore still trigger recomposition.
    val sortCriteria = rememberSaveable(saver = listSaver(
        save = { it.toList() },
        restore = { it.toMutableStateList() }
    )) {
        filterCriteria.toMutableStateList()
    }

    val tempFilterCriteria = initialSortCriteria.map { cell ->
        when (cell) {
            else -> cell.copy()
        }
    }
    val draftSortCriteria = rememberSaveable(saver = listSaver(
        save = { it.toList() },
        restore = { it.toMutableStateList() }
    )) {
        tempFilterCriteria.toMutableStateList()
    }

    // With no keys, config and defaultSortCriteria are captured on first composition only, and
    // later argument changes are ignored. The state object itself is not saved; it is rebuilt
    // around the saved lists above.
    return remember {
        FioriChipSortUiState(
            sortCriteria = sortCriteria,
            draftSortCriteria = draftSortCriteria,
            config = config,
            defaultSortCriteria = defaultSortCriteria
        )
    }
}
