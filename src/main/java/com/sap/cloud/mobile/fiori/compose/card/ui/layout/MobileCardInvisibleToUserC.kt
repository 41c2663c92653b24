/*
 * A semantics block that removes its node from what accessibility services such as screen readers
 * see.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

private object MobileCardInvisibleToUserC : ((SemanticsPropertyReceiver) -> Unit) {
    /**
     * The opt-in is needed because invisibleToUser is experimental.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
