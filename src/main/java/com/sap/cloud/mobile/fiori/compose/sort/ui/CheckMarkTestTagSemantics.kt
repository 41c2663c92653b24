package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/** Semantic declaration for a sort item in the Android Accessibility API of a test tag for a check mark element. */
internal class CheckMarkTestTagSemantics(
    private val item: MutableState<FioriMultiSortData>
) : Function1<SemanticsPropertyReceiver, Unit> {
    /** Test tag declaration on the check mark of the sort criteria itself.
     * @param clearAndSetSemantics of the test tag declaration
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        // The tag is the item id plus a fixed suffix; for example, id "price" gives
        // "price_CHECK_MARK". Tags are distinct only if item ids are.
        clearAndSetSemantics.testTag = item.value.id + MULTI_SORT_CHECK_MARK_TEST_TAG
    }
}
