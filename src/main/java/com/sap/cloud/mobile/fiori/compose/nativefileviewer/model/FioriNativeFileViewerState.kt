package com.sap.cloud.mobile.fiori.compose.nativefileviewer.model

import android.content.Context
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.io.File

/**
 * State of the native file viewer: the file shown and, when it can be printed, its print adapter.
 */
class FioriNativeFileViewerState(private val context: Context) {
    /**
     * The file currently shown, or null when nothing printable is shown.
     */
    var currentFile: File? = null

    /**
     * Adapter that prints the current file; null when the current file is not printable.
     */
    var documentAdapter: PrintDocumentAdapter? = null

    private val printerAvailableState = mutableStateOf(false)

    /**
     * True while the current file can be printed.
     */
    val printerAvailable: State<Boolean> = printerAvailableState

    fun enablePrinter() {
        printerAvailableState.value = documentAdapter != null
    }

    fun disablePrinter() {
        printerAvailableState.value = false
    }

    /**
     * Hands the current file to the device's print service.
     */
    fun printFile(context: Context = this.context) {
        val adapter = documentAdapter ?: return
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(currentFile?.name ?: "", adapter, null)
    }

    fun dispose() {
        documentAdapter = null
        currentFile = null
        disablePrinter()
    }
}

@Composable
fun rememberNativeFileViewerState(): FioriNativeFileViewerState {
    val context = LocalContext.current
    return remember { FioriNativeFileViewerState(context) }
}
