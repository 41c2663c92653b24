/*
 * Persists a cell's measured layout values across activity or process recreation by flattening a
 * FioriCellContentState into a Bundle and rebuilding it later. Saving unwraps each of the sixteen
 * Dp states to its raw Float and each of the three counts to an Int, stored under keys matching
 * the property names. Restoring reads the same keys and wraps every value in a new mutable state.
 * The save and restore key strings must match exactly, since a missing key reads back as 0, giving
 * 0.dp or a count of 0.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp

/**
 * Saves and restores a [FioriCellContentState] through a [Bundle].
 */
public val FioriCellContentStateSaver: Saver<FioriCellContentState, Bundle> = Saver(

    restore = { bundle ->
        FioriCellContentState(
            headlineTextCenter = mutableStateOf(bundle.getFloat("headlineTextCenter").dp),
            headlineTextBase = mutableStateOf(bundle.getFloat("headlineTextBase").dp),
            headlineBottomMinusBase = mutableStateOf(bundle.getFloat("headlineBottomMinusBase").dp),
            bottomHeadline = mutableStateOf(bundle.getFloat("bottomHeadline").dp),
            subheadlineTextCenter= mutableStateOf(bundle.getFloat("subheadlineTextCenter").dp),
            subheadlineTextBase = mutableStateOf(bundle.getFloat("subheadlineTextBase").dp),
            subheadlineBottomMinusBase = mutableStateOf(bundle.getFloat("subheadlineBottomMinusBase").dp),
            footnoteTextCenter= mutableStateOf(bundle.getFloat("footnoteTextCenter").dp),
            footnoteTextBase = mutableStateOf(bundle.getFloat("footnoteTextBase").dp),
            footnoteBottomMinusBase = mutableStateOf(bundle.getFloat("footnoteBottomMinusBase").dp),
            statusBottomMinusBase = mutableStateOf(bundle.getFloat("statusBottomMinusBase").dp),
            substatusBottomMinusBase = mutableStateOf(bundle.getFloat("substatusBottomMinusBase").dp),
            tagBottomMinusBase = mutableStateOf(bundle.getFloat("tagBottomMinusBase").dp),
            tagsAscent = mutableStateOf(bundle.getFloat("tagsAscent").dp),
            tagsHeight = mutableStateOf(bundle.getFloat("tagsHeight").dp),
            tagsCenter = mutableStateOf(bundle.getFloat("tagsCenter").dp),
            headlineCount = mutableIntStateOf(bundle.getInt("headlineCount")),
            subheadLineCount = mutableIntStateOf(bundle.getInt("subheadLineCount")),
            footNoteCount = mutableIntStateOf(bundle.getInt("footNoteCount"))
        )
    },

    save = { value ->
        val bundle = Bundle()
        bundle.putFloat("headlineTextCenter", value.headlineTextCenter.value.value)
        bundle.putFloat("headlineTextBase", value.headlineTextBase.value.value)
        bundle.putFloat("headlineBottomMinusBase", value.headlineBottomMinusBase.value.value)
        bundle.putFloat("bottomHeadline", value.bottomHeadline.value.value)
        bundle.putFloat("subheadlineTextCenter", value.subheadlineTextCenter.value.value)
        bundle.putFloat("subheadlineTextBase", value.subheadlineTextBase.value.value)
        bundle.putFloat("subheadlineBottomMinusBase", value.subheadlineBottomMinusBase.value.value)
        bundle.putFloat("footnoteTextCenter", value.footnoteTextCenter.value.value)
        bundle.putFloat("footnoteTextBase", value.footnoteTextBase.value.value)
        bundle.putFloat("footnoteBottomMinusBase", value.footnoteBottomMinusBase.value.value)
        bundle.putFloat("statusBottomMinusBase", value.statusBottomMinusBase.value.value)
        bundle.putFloat("substatusBottomMinusBase", value.substatusBottomMinusBase.value.value)
        bundle.putFloat("tagBottomMinusBase", value.tagBottomMinusBase.value.value)
        bundle.putFloat("tagsAscent", value.tagsAscent.value.value)
        bundle.putFloat("tagsHeight", value.tagsHeight.value.value)
        bundle.putFloat("tagsCenter", value.tagsCenter.value.value)
        bundle.putInt("headlineCount", value.headlineCount.value)
        bundle.putInt("subheadLineCount", value.subheadLineCount.value)
        bundle.putInt("footNoteCount", value.footNoteCount.value)
        bundle
    }
)


/**
 * Gives a composable one state object that survives recomposition and saved-state restore. The
 * default argument builds a fresh FioriCellContentState on every call, but that object is used
 * only when nothing is already remembered or saved.
 */
@Composable
public fun rememberFioriCellContentState(state: FioriCellContentState = FioriCellContentState()): FioriCellContentState {
    // The init block runs only on first composition. Later recompositions return the remembered
    // object, and after recreation the saver rebuilds the object from the Bundle, so a different
    // state passed in then is ignored.
    return rememberSaveable(saver = FioriCellContentStateSaver) {
        // The caller's own instance is what gets remembered, so the caller and the composable
        // share one set of mutable states.
        state
    }

}
