/*
 * Keeps measured vertical positions of the cell's text, status and tag rows as Dp values in
 * snapshot state, and every value starts at 0.dp until it is set. As a ViewModel it outlives
 * configuration changes within its owner. Fields declared with by are read and written as plain
 * Dp, while fields assigned mutableStateOf directly expose the MutableState itself and are
 * accessed through value.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel

internal class PositionViewModel : ViewModel() {
    var headlineTextCenter by mutableStateOf(0.dp)
    var headlineTextBase by mutableStateOf(0.dp)
    var headlineBottomMinusBase by mutableStateOf(0.dp)
    var bottomHeadline by mutableStateOf(0.dp)

    var subheadlineTextCenter by mutableStateOf(0.dp)
    var subheadlineTextBase by mutableStateOf(0.dp)
    var subheadlineBottomMinusBase by mutableStateOf(0.dp)

    var footnoteTextCenter by mutableStateOf(0.dp)
    var footnoteTextBase by mutableStateOf(0.dp)
    var footnoteBottomMinusBase by mutableStateOf(0.dp)

    var statusBottomMinusBase = mutableStateOf(0.dp)
    var substatusBottomMinusBase = mutableStateOf(0.dp)

    var tagBottomMinusBase by mutableStateOf(0.dp)
    var tagsAscent = mutableStateOf(0.dp)
    var tagsHeight = mutableStateOf(0.dp)
    var tagsCenter = mutableStateOf(0.dp)
}
