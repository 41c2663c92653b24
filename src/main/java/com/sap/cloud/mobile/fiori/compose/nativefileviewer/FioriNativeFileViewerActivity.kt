/*
 * Shows a single file full-screen in an activity. onCreate sets themed Compose content that calls
 * open, which reads the file path from the launching intent, creates one viewer state and hands
 * the file name, path and state to Backbone. Backbone lays out a top bar with the file name as a
 * heading and a print action, and puts FioriNativeFileViewer in the body, padded below the bar.
 * The print button and the viewer share the same state object. registerBackInvokedCallback lets a
 * caller run code on back navigation before the activity closes.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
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
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.rememberNativeFileViewerState
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui.FioriNativeFileViewer
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import java.io.File

open class FioriNativeFileViewerActivity : ComponentActivity() {
    companion object{
        /**
         * Intent extra key under which the launching code must put the file path; it is internal,
         * so it is visible only within this module.
         */
        internal const val FILE_PATH = "file_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FioriHorizonTheme {
                open()
            }
        }
    }

    /**
     * Shows the file whose path comes in the [FILE_PATH] intent extra.
     */
    @Composable
    fun open() {
        // A missing extra falls back to an empty path, which also gives File(...).name an empty
        // title.
        val filePath = intent.getStringExtra(FILE_PATH) ?: ""
        val state = rememberNativeFileViewerState()
        Backbone(fileName = File(filePath).name, fullPath = filePath, state = state)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Backbone(fileName: String, fullPath: String, state: FioriNativeFileViewerState) {
        val context  =  LocalContext.current
        Scaffold(
            topBar = {
                TopAppBar(title = {
                    Text(text = fileName,
                        modifier = Modifier.semantics{heading()}) },
                    actions = {
                        if (state.printerAvailable.value) {
                            // The enabled check repeats the visibility condition, so the button is
                            // enabled whenever it is shown; printFile uses the context captured
                            // from the composition.
                            FioriStandardIconButton(onClick = {
                                state.printFile(context)
                            }, enabled = state.printerAvailable.value) { _, _ ->
                                Icon(imageVector = Icons.Filled.Print, contentDescription = Strings.FIORI_NATIVE_FILE_VIEWER_PRINT_ICON_CONTENT_DESCRIPTION)
                            }
                        }
                    })
            }
        ) { paddingValues ->
            FioriNativeFileViewer(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
                file = File(fullPath), state = state)
        }
    }

    // to add a Call Back to Handle the Back Gesture from User
    fun registerBackInvokedCallback(callback: () -> Unit) {
        // Registered enabled and bound to this activity's lifecycle; each call adds another
        // callback, and the dispatcher runs the most recently added enabled one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callback()
                // Finishing always follows the caller's callback, so the callback cannot stop the
                // activity from closing.
                this@FioriNativeFileViewerActivity.finish()
            }
        })
    }

}
