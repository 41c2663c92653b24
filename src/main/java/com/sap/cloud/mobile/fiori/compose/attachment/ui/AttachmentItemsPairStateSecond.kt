package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Object instance that creates another mutable state holding a pair of integers, both initially 0,
 * separate from the one created by [AttachmentItemsPairStateFirst].
 */
internal object AttachmentItemsPairStateSecond: () -> MutableState<Pair<Int, Int>> {
    /**
     * Creates the state holding the pair (0, 0).
     *
     * @return [MutableState<Pair<Int, Int>>] instance
     */
    override operator fun invoke(): MutableState<Pair<Int, Int>> = mutableStateOf(Pair(0, 0))
}
