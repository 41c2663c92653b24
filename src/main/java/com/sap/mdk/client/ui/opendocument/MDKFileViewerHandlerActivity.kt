/*
 * Shows one local file full screen with a back button, a print button and a file viewer. onCreate
 * reads the file path from the launching intent, builds a viewer state and passes both to
 * Backbone. Backbone lays out a top bar with the file name, a back action and a print action above
 * the Fiori native file viewer. The print action and the viewer share that one state object. The
 * back action uses the zip navigator and recycler supplied through composition locals.
 * registerBackInvokedCallback lets other code handle the system back press while this activity is
 * alive.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.mdk.client.ui.opendocument

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Print
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.FioriNativeFileViewerState
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui.FioriNativeFileViewer
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui.LocalZipRecycler
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui.LocalZipViewNavigator
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import java.io.File

class MDKFileViewerHandlerActivity : ComponentActivity() {
    companion object {
        /**
         * Intent extra key under which the caller passes the path of the file to display.
         */
        const val FILE_PATH = "file_path"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FioriHorizonTheme {
                // Without the extra the path falls back to an empty string, so the activity still
                // composes instead of failing on null.
                val filePath = intent.getStringExtra(FILE_PATH) ?: ""
                val context = this
                val file = File(filePath)
                val state = FioriNativeFileViewerState(context)
                // The title is only the last path segment, so "/data/docs/report.pdf" is shown as
                // "report.pdf".
                Backbone(fileName = file.name, fullPath = filePath, state)
            }
        }
    }

    @Composable
    fun Backbone(
        fileName: String,
        fullPath: String,
        state: FioriNativeFileViewerState,
    ) {
        val context = LocalContext.current
        val recycler = LocalZipRecycler.current
        val navigator = LocalZipViewNavigator.current
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(modifier = Modifier.semantics {
                    // Marks the title as a heading for accessibility services.
                    heading()
                }, text = fileName) },
                    navigationIcon = {
                        // Step up inside an opened archive; at the top level release resources and close
                        IconButton(onClick = {
                            when (navigator.canNavigateUp(context)) {
                                true -> navigator.navigateUp(context)
                                false -> { recycler.recycle(); finish() }
                            }
                        }) {
                            Icon(imageVector = Icons.Outlined.ArrowBack, contentDescription = "Back Button")
                        }
                    }, actions = {
                        if (state.printerAvailable.value) {
                            val printerAvailable = state.printerAvailable.value
                            FioriStandardIconButton(
                                onClick = { state.printFile(context) },
                                enabled = printerAvailable
                            ) { iconModifier, tint ->
                                Icon(imageVector = Icons.Outlined.Print, contentDescription = "Print Button", modifier = iconModifier, tint = tint)
                            }
                        }
                    })
            }
        ) {
            // Applies the Scaffold's content padding so the document is not drawn under the top
            // bar.
            FioriNativeFileViewer(modifier = Modifier
                .fillMaxSize()
                .padding(it), file = File(fullPath), state = state)
        }
    }
    fun registerBackInvokedCallback(callback: () -> Unit) {
        // Tying the callback to this activity's lifecycle removes it when the activity is
        // destroyed. Passing true enables it at once, so it takes the back press before the
        // default handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callback()
            }
        })
    }
}
