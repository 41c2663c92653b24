/*
 * Routes presses on the drag handle to a PressGestureHandler, passing the context, coroutine scope
 * and shared isDragHandlerClicked state so the handler can report the press.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * Detects presses on the drag handle and handles them with [dragHandleTapHandler].
 */
internal suspend fun PointerInputScope.dragHandleTapDetector(
    context: Context,
    coroutineScope: CoroutineScope,
    isDragHandlerClicked: MutableState<Boolean>,
) {
    // A new handler is built on every press, and only onPress is supplied, so taps and long
    // presses get no callbacks of their own.
    detectTapGestures(
        onPress = { offset -> PressGestureHandler(context, coroutineScope, isDragHandlerClicked)(this, offset) },
    )
}
