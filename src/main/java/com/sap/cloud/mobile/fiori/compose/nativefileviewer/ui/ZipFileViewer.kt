/*
 * Shows a file in a viewer that can open zip archives. A directory is listed, a zip is extracted
 * on a background thread into a cache folder and its entries are listed, and other files go to the
 * native file viewer. The shown file lives in one saveable MutableState that the list clicks, the
 * alert dialog, the back handler and the extraction effect all share, so changing it re-renders
 * the screen and, for a zip, restarts extraction. A navigator from a composition local tracks the
 * position for back navigation and is re-bound when saved state is restored.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.FioriNativeFileViewerState
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.HandleType
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.ZipFileHandler
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors
import kotlin.io.deleteRecursively
import androidx.compose.material3.MaterialTheme as Material3Theme

private const val TAG = "ZipViewer"

/**
 * The file parameter is only the starting point, because navigation replaces currentFile. Every
 * value remembered with the file.absoluteFile key resets when a different file is passed in.
 */
@Composable
fun ZipFileViewer(
    modifier: Modifier = Modifier,
    file: File,
    state: FioriNativeFileViewerState
) {
    val fileHandler = LocalFileHandler.current
    val context = LocalContext.current
    // The extraction folder is a child of the app cache directory. rememberFile deletes it on a
    // fresh start, and ZipFileViewerInternal creates it again before unzipping.
    val tmpFolder = File(context.cacheDir, LocalZipDestFolder.current)
    val navigator = LocalZipViewNavigator.current
    // Back presses are caught only while the navigator flag is set. After each step up, the flag
    // is recomputed, so at the top level back passes through to the host.
    BackHandler(navigator.backHandlingEnabled) {
        if (navigator.canNavigateUp(context)) {
            navigator.navigateUp(context)
            navigator.backHandlingEnabled = navigator.canNavigateUp(context)
        }
    }
    val currentFile = rememberFile(file, tmpFolder, navigator)
    // These two flags use plain remember, so they are lost on recreation. croppedFile is saved,
    // keyed on the starting file.
    val showEnterZipAlert = remember { mutableStateOf(false) }
    val enterZip = remember { mutableStateOf(true) }
    // croppedFile holds the file that the alert opens on confirm. It is handed to zipFileItemClick
    // together with both alert flags.
    val croppedFile = rememberSaveable(file.absoluteFile) { mutableStateOf(file) }

    // Confirming copies croppedFile into currentFile, which recomposes the screen into the zip or
    // viewer branch. enterZip is set back to true so that a zip is rendered.
    if (showEnterZipAlert.value) {
        FioriAlertDialog(
            title = stringResource(R.string.open_zip_file_alert_dialog_title),
            text = stringResource(R.string.open_zip_file_alert_dialog_content),
            confirmButtonText = stringResource(R.string.open_zip_file_alert_dialog_positive_button),
            dismissButtonText = stringResource(R.string.open_zip_file_alert_dialog_negative_button),
            onConfirmButtonClick = {
                showEnterZipAlert.value = false
                currentFile.value = croppedFile.value
                navigator.backHandlingEnabled = navigator.canNavigateUp(context)
                enterZip.value = true
            },
            onDismissButtonClick = { showEnterZipAlert.value = false },
        )
    }

    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Surface(modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
            ) {
                // A directory is shown as a flat list of its direct children, in the order
                // listFiles returns them.
                if (currentFile.value.isDirectory) {
                    val files = currentFile.value.listFiles()!!.toList()
                    FileListViewer(
                        Modifier
                            .fillMaxSize()
                            .background(Material3Theme.getFioriHorizonAttributes().sapFioriColorBackground),
                        files, zipFileItemClick(fileHandler, croppedFile, currentFile, navigator, context, showEnterZipAlert, enterZip)
                    )
                } else {
                    // For anything other than a directory, the handler's classification picks the
                    // branch. A zip renders only while enterZip is true, and Customized renders
                    // nothing here.
                    when (fileHandler.handleFile(currentFile.value)) {
                        HandleType.Zip -> {
                            if (enterZip.value) {
                                ZipFileViewerInternal(
                                    Modifier
                                        .fillMaxSize()
                                        .background(Material3Theme.getFioriHorizonAttributes().sapFioriColorBackground), currentFile
                                )
                            }
                        }

                        HandleType.Customized -> {}
                        else -> FioriNativeFileViewer(file = currentFile.value, state = state)
                    }
                }
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // This is keyed on the starting file, so disposeZipViewer's effect restarts only when a new
    // file is passed in or the viewer leaves composition, not during inner navigation.
    DisposableEffect(file.absoluteFile) {
        disposeZipViewer(lifecycleOwner, navigator)
    }
}

/**
 * Keeps the current file across recreation by saving its path in a Bundle. When the navigator is
 * bound, the root path is saved too, and restore re-binds the navigator to it. Example: viewing
 * cache/dest/a/b.txt with root cache/dest saves both paths, and restore binds root cache/dest with
 * current file b.txt. Only a fresh init clears tmpFolder, so extracted files survive a restore.
 */
@Composable
private fun rememberFile(file: File, tmpFolder: File, navigator: ZipNavigator): MutableState<File> {
    val context = LocalContext.current
    return rememberSaveable(file.absoluteFile, saver = object : Saver<MutableState<File>, Bundle> {
        val CURRENT_FILE_PATH = "CURRENT_FILE_PATH"
        val ROOT_FILE_PATH = "ROOT_FILE_PATH"
        override fun restore(value: Bundle): MutableState<File> {
            val file = mutableStateOf(File(value.getString(CURRENT_FILE_PATH)!!))
            if (value.containsKey(ROOT_FILE_PATH)) {
                // If the root was saved as a null string, restore falls back to tmpFolder as the
                // root.
                value.getString(ROOT_FILE_PATH)?.let { navigator.bindNavigation(context, File(it), file) } ?: run {
                    navigator.bindNavigation(context, tmpFolder, file)
                }
            }
            return file
        }

        override fun SaverScope.save(value: MutableState<File>): Bundle {
            val bundle = Bundle()
            bundle.putString(CURRENT_FILE_PATH, value.value.absolutePath)
            if (navigator.bound()) {
                // rootFile may be null here. In that case a null string is stored under the key,
                // which restore treats as tmpFolder.
                bundle.putString(ROOT_FILE_PATH, navigator.rootFile?.absolutePath)
            }
            return bundle
        }
    }, init = {
        if (tmpFolder.exists()) {
            tmpFolder.deleteRecursively()
        }
        mutableStateOf(file)
    })
}

/**
 * Extracts the zip held in state and lists the extracted entries. Clicking an entry writes it into
 * the same state, so the parent ZipFileViewer re-renders for it. loadingFailed is saved per
 * archive path, so after recreation a failed archive keeps showing the error without retrying.
 */
@Composable
private fun ZipFileViewerInternal(modifier: Modifier, state: MutableState<File>) {
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(true) }
    val loadingFailed = rememberSaveable(state.value.absolutePath) { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val files = remember { mutableStateOf(listOf<File>()) }
    val zipRecycler = LocalZipRecycler.current
    if (loadingFailed.value) {
        Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
            Text(
                stringResource(R.string.multimedia_zip_loading_failed) + ": " + state.value.path,
                Modifier.align(Alignment.Center)
            )
        }
        // Returning here also skips the LaunchedEffect below, so no extraction starts for an
        // archive that already failed.
        return
    } else if (isLoading.value) {
        Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
            FioriCircularProgressIndicator(
                FioriProgressIndicatorState(), Modifier.align(Alignment.Center),
                messageText = stringResource(R.string.multimedia_zip_loading)
            )
        }
    } else {
        val zipNavigator = LocalZipViewNavigator.current
        FileListViewer(modifier, files.value) {
            state.value = it
            zipNavigator.backHandlingEnabled = zipNavigator.canNavigateUp(context)
        }
    }
    val tmpDestFolder = File(context.cacheDir, LocalZipDestFolder.current)
    val navigator = LocalZipViewNavigator.current
    // Keyed on state.value, so each newly shown file restarts this effect. Extraction runs on a
    // new single-thread executor, away from the composition, and its outcome is posted back
    // through coroutineScope.
    LaunchedEffect(state.value) {
        Log.d(TAG, "trying to unzip")
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            if (!tmpDestFolder.exists()) {
                tmpDestFolder.mkdirs()
            }
            // With the navigator bound, a nested zip is extracted into its own parent folder.
            // Otherwise the top-level archive goes into tmpDestFolder. use closes the handler once
            // unzip returns.
            ZipFileHandler(
                state.value,
                if (navigator.bound()) state.value.parentFile!! else tmpDestFolder
            ).use {
                Log.d(TAG, "unzipping")
                // A null result means the unzip failed and sets loadingFailed. Because that flag
                // is saved, the error persists.
                val resultFolder: File? = it.unzip()
                resultFolder?.also {
                    coroutineScope.launch {
                        unzipSucceeded(navigator, context, resultFolder, state, zipRecycler, files, isLoading)
                    }
                } ?: run {
                    coroutineScope.launch {
                        loadingFailed.value = true
                    }
                }
            }
        }
    }
}

/**
 * An empty list shows a placeholder icon and message, then returns early. Otherwise each file
 * becomes one lazy item, in the given order, and each item forwards its click to onItemClick.
 */
@Composable
private fun FileListViewer(modifier: Modifier = Modifier, files: List<File>, onItemClick: (File) -> Unit = {}) {
    if (files.isEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = R.drawable.ic_sap_empty_folder), contentDescription = "",
                modifier = Modifier.size(92.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.multimedia_zip_file_empty),
                color = Material3Theme.getFioriHorizonAttributes().sapFioriColorT1,
                style = Material3Theme.getFioriHorizonAttributes().textAppearanceSubtitle2
            )
        }
        return
    }
    LazyColumn(modifier = modifier) {
        for (file in files) {
            item {
                FileListViewerItem(onItemClick, file)
            }
        }
    }
}

/**
 * These are static composition locals, so providing a different value recomposes the whole subtree
 * under the provider, not only the readers. LocalZipRecycler is passed on to unzipSucceeded after
 * each successful extraction.
 */
val LocalZipRecycler = staticCompositionLocalOf(LocalZipRecyclerDefault)

/**
 * ZipFileViewer, rememberFile and ZipFileViewerInternal all read this one navigator instance. A
 * back-handling flag set by one of them is therefore seen by the others.
 */
val LocalZipViewNavigator = staticCompositionLocalOf(LocalZipViewNavigatorDefault)

/**
 * Holds the extraction folder's path relative to context.cacheDir. The viewer and the extraction
 * code resolve it the same way.
 */
val LocalZipDestFolder = staticCompositionLocalOf(LocalZipDestFolderDefault)
