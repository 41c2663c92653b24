/*
 * Holds the zip viewer's helpers: a click handler that opens an entry or asks before entering a
 * nested archive, the step that shows an extracted folder, the navigator's disposal and one list
 * row. The helpers have no fields of their own. They write to MutableState holders owned by the
 * caller, so each change recomposes whatever reads that holder.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.HandleType
import java.io.File

/** Defaults of the zip viewer locals: one recycler and one navigator, and the cache sub-folder unzipped into. */
internal val LocalZipRecyclerDefault: () -> Recycler = { Recycler() }

internal val LocalZipViewNavigatorDefault: () -> ZipNavigator = { ZipNavigator() }

internal val LocalZipDestFolderDefault: () -> String = { "native_zip_tmp" }

/**
 * A zip entry asks for confirmation before it is opened; any other entry becomes current at once.
 */
internal fun zipFileItemClick(
    fileHandler: FileHandler,
    croppedFile: MutableState<File>,
    currentFile: MutableState<File>,
    navigator: ZipNavigator,
    context: Context,
    showEnterZipAlert: MutableState<Boolean>,
    enterZip: MutableState<Boolean>
): (File) -> Unit = { file ->
    if (!file.isDirectory && fileHandler.handleFile(file) == HandleType.Zip) {
        // A zip entry waits in croppedFile. enterZip is set back to false before the alert is
        // raised, so the alert always starts unconfirmed.
        croppedFile.value = file
        enterZip.value = false
        showEnterZipAlert.value = true
    } else {
        // Directories and non-zip files become current at once. Back handling is then set from
        // whether the navigator reports it can go up from the new location.
        currentFile.value = file
        navigator.backHandlingEnabled = navigator.canNavigateUp(context)
    }
}

/**
 * The extracted folder becomes current; the first one becomes the navigation root.
 */
internal fun unzipSucceeded(
    navigator: ZipNavigator,
    context: Context,
    resultFolder: File,
    state: MutableState<File>,
    zipRecycler: Recycler,
    files: MutableState<List<File>>,
    isLoading: MutableState<Boolean>
) {
    zipRecycler.addToRecycler(listOf(resultFolder.absolutePath))
    // listFiles() returns null when the folder cannot be listed, and that case gives an empty
    // list. Loading is cleared only once the list is set.
    files.value = resultFolder.listFiles()?.toList() ?: listOf()
    isLoading.value = false
    // Navigation is bound only on the first extraction, so a nested archive opened later becomes
    // current but the first folder stays bound as root.
    if (!navigator.bound()) {
        navigator.bindNavigation(context, resultFolder, state)
    }
    state.value = resultFolder
    navigator.backHandlingEnabled = navigator.canNavigateUp(context)
}

/**
 * Releases the shared navigator when the viewer leaves composition or its owner is destroyed.
 */
internal fun DisposableEffectScope.disposeZipViewer(
    lifecycleOwner: LifecycleOwner,
    navigator: ZipNavigator
): DisposableEffectResult {
    // Both the ON_DESTROY observer and onDispose call unbind(), so whichever comes first releases
    // the navigator, and the other may call it again. onDispose also removes the observer so that
    // it does not outlive the effect.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            navigator.unbind()
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        navigator.unbind()
    }
}

@Composable
internal fun FileListViewerItem(onItemClick: (File) -> Unit, file: File) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(file) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Directories get a folder icon and every other file a document icon. The description is
        // null because the file name in the same row already labels it.
        Icon(
            imageVector = if (file.isDirectory) Icons.Filled.Folder else Icons.Outlined.InsertDriveFile,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.onBackground
        )
        Text(
            text = file.name,
            modifier = Modifier.padding(start = 16.dp),
            color = MaterialTheme.colors.onBackground
        )
    }
}
