package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData
import kotlin.jvm.internal.Ref

/** Semantic declaration for a sort item in the Android Accessibility API of a state description. */
internal class ItemStateDescriptionSemantics(
    private val stateDesc: Ref.ObjectRef<String>,
    private val item: MutableState<FioriMultiSortData>
) : Function1<SemanticsPropertyReceiver, Unit> {
    /** Semantic declaration on the selection state of the sort criteria itself (default state descriptions for the selection of items). */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // State description
        semantics.stateDescription = stateDesc.element

        // Content description
        semantics.contentDescription = if (item.value.isSelected) {
            // Selected items announce the label for their current direction; unselected items get
            // an empty content description, so only the state description speaks for them.
            if (item.value.isAscendingOrder) {
                item.value.ascendingOrderLabel
            } else {
                item.value.descendingOrderLabel
            }
        } else {
            ""
        }
    }
}
