package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

private class ListPickerFooterOffset(
    private val state: ListPickerState,
    private val footerHeight: MutableState<Dp>
) : (Density) -> IntOffset {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(density: Density): IntOffset {
        // Stays 0 unless the sheet state is initialized and heading to partially expanded.
        var y = 0
        if (state.isBottomSheetStateInitialized) {
            // While the sheet is partially expanded, shift the footer by its height minus the sheet offset
            if (state.bottomSheetState.targetValue == SheetValue.PartiallyExpanded) {
                // The height is turned into pixels first and the fraction is truncated toward zero,
                // e.g. a height of 56 dp at density 2 and an offset of 20.5 px give 91.
                y = (with(density) { footerHeight.value.toPx() } - state.bottomSheetState.requireOffset()).toInt()
            }
        }
        return IntOffset(0, y)
    }
}
