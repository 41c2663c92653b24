package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/** Semantic declaration for the order direction of a sort item in the Android Accessibility API of a test tag and a content description. */
internal class OrderDirectionSemantics(
    private val item: MutableState<FioriMultiSortData>
) : Function1<SemanticsPropertyReceiver, Unit> {
    /** Test tag declaration and content description on the current order direction of the sort criteria itself.
     * @param semantics of the test tag declaration
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The tag is the item id plus a suffix; for example, id "price" gives
        // "price_ORDER_DIRECTION".
        semantics.testTag = item.value.id + MULTI_SORT_ORDER_DIRECTION_TEST_TAG
        // Unlike the item row's content description, this is set whether or not the item is
        // selected.
        semantics.contentDescription = if (item.value.isAscendingOrder) {
            item.value.ascendingOrderLabel
        } else {
            item.value.descendingOrderLabel
        }
    }
}
