package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stores the centers of text at the left side of the cell for alignment purposes.
 *
 * FioriCellContentState.headlineTextCenter stores the center of the content area of the headline left view.  This is
 * the center of the headline text, if present.
 *
 * FioriCellContentState.headlineTextBase stores the first baseline of the text in the headline left view.
 *
 * FioriCellContentState.headlineBottomMinusBase stores the distance from the bottom of the headline left view to the
 * first baseline of the headline text.
 *
 * FioriCellContentState.bottomHeadline stores the bottom of the headline left view.
 *
 * FioriCellContentState.subheadlineTextCenter stores the center of the subhead line text.
 *
 * FioriCellContentState.footnoteTextCenter stores the center of the foot note text.
 *
 * FioriCellContentState.statusBottomMinusBase stores the distance from the bottom of the status text to its baseline.
 */
data class FioriCellContentState(
    var headlineTextCenter: MutableState<Dp> = mutableStateOf(0.dp),
    var headlineTextBase: MutableState<Dp> = mutableStateOf(0.dp),
    var headlineBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var bottomHeadline: MutableState<Dp> = mutableStateOf(0.dp),
    var subheadlineTextCenter: MutableState<Dp> = mutableStateOf(0.dp),
    var subheadlineTextBase: MutableState<Dp> = mutableStateOf(0.dp),
    var subheadlineBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var footnoteTextCenter: MutableState<Dp> = mutableStateOf(0.dp),
    var footnoteTextBase: MutableState<Dp> = mutableStateOf(0.dp),
    var footnoteBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var statusBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var substatusBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var tagBottomMinusBase: MutableState<Dp> = mutableStateOf(0.dp),
    var tagsAscent: MutableState<Dp> = mutableStateOf(0.dp),
    var tagsHeight: MutableState<Dp> = mutableStateOf(0.dp),
    var tagsCenter: MutableState<Dp> = mutableStateOf(0.dp),
    var headlineCount: MutableState<Int> = mutableIntStateOf(0),
    var subheadLineCount: MutableState<Int> = mutableIntStateOf(0),
    var footNoteCount: MutableState<Int> = mutableIntStateOf(0),
)
