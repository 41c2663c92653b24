/*
 * Holds an ordered list of step data with a selected index, plus running pixel offsets per step
 * that are used to test visibility and to scroll to the selected step. resetScrollPosition must
 * run before addScrollPosition, because each new offset adds to the entry at the given index.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

class StepList {
    var currentDataItem: Int = 0
    var stepDataList = ArrayList<StepsNodeData>()
    var isDirty = mutableStateOf(true)
    /**
     * Throws if the list is empty or currentDataItem is out of range.
     */
    val currentData: StepsNodeData get() = stepDataList[currentDataItem]

    private val scrollPositionList = ArrayList<Float>()

    fun addNodeData(nodeData: StepsNodeData) {
        stepDataList.add(nodeData)
    }

    fun updateList() {
        isDirty.value = true
    }

    @Composable
    fun ObserveDataChange(body: @Composable () -> Unit) {
        if (isDirty.value) {
            isDirty.value = false
        }
        body()
    }

    internal fun resetScrollPosition() {
        scrollPositionList.clear()
        scrollPositionList.add(0f)
    }

    internal fun addScrollPosition(index: Int, pixel: Float) {
        // Offsets are running sums: after a reset to [0], adding 40 at index 0 and then 60 at
        // index 1 gives [0, 40, 100].
        scrollPositionList.add(scrollPositionList[index] + pixel)
    }

    fun isDataVisible(index: Int): Boolean {
        // True only when the step's offset is past the current scroll value and at most one window
        // width beyond it.
        if (index < scrollPositionList.size && index >= 0) dataScrollState?.let {
            if (
            (scrollPositionList[index] - it.value
                    <= windowSize.value.width) && it.value < scrollPositionList[index]
            ) return true
        }
        return false
    }

    fun scrollToDataItem(index: Int) {
        if (index != currentDataItem) {
            if (stepDataList.size == 0)
                return
            // Out-of-range input is clamped, so 7 on a five-step list selects 4.
            currentDataItem = when {
                index < 0 -> 0
                index >= stepDataList.size -> stepDataList.size - 1
                else -> index
            }
            updateList()
        }
        coroutineScope.launch {
            if (currentDataItem in 0 until scrollPositionList.size)
                dataScrollState?.scrollTo(scrollPositionList[currentDataItem].toInt() - StepProgressNode.padding.toInt())
        }
    }
}
