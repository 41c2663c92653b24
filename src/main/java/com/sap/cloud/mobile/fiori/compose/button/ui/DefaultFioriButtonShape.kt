package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp

/**
 * Defaults used in [FioriButtonShape].
 *
 * @param buttonShape Defaults to [RoundedCornerShape] `4.dp`. The shape of the button.
 */
class DefaultFioriButtonShape(
    val buttonShape: CornerBasedShape = RoundedCornerShape(4.dp)
) : FioriButtonShape {

    @Composable
    override fun buttonShape(): State<CornerBasedShape> {
        return rememberUpdatedState(buttonShape)
    }
}
