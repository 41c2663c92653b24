/*
 * Saves and restores a FioriScaffoldState through rememberSaveable by storing only its toolbar
 * state, using the same Bundle helpers as createToolbarState. On restore, a new scaffold state is
 * built around the recovered toolbar state with 0 as its second argument.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

internal class FioriToolbarScaffoldStateSaver : Saver<MutableState<FioriScaffoldState>, Bundle> {
    override fun restore(value: Bundle): MutableState<FioriScaffoldState> {
        val toolbarState = recoverToToolbarState(value)
        return mutableStateOf(FioriScaffoldState(toolbarState, 0))
    }

    override fun SaverScope.save(value: MutableState<FioriScaffoldState>): Bundle {
       return preserveToolbarState(value.value.toolbarState)
    }

}
