/*
 * Semantics function with an empty body, so invoking it on a SemanticsPropertyReceiver sets no
 * properties at all.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object DescriptionClearSemantics : Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {}
}
