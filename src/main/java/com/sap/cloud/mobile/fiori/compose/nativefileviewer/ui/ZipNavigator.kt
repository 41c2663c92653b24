/*
 * Tracks browsing inside an extracted folder tree. bindNavigation stores the root folder and a
 * Compose state holding the current file, and navigateUp replaces that state's value with its
 * parent while canNavigateUp allows it. backHandlingEnabled is computed from canNavigateUp at bind
 * time. unbind clears both references, after which every check reports false.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

/**
 * A class to navigate unzipped file
 */
class ZipNavigator {
    /**
     * Non-null only between bindNavigation and unbind.
     */
    internal var rootFile: File? = null

    internal fun bound() = rootFile !== null

    /**
     * Owned by the caller; navigateUp writes its value, so readers of that state see the new
     * folder.
     */
    internal var currentFileState: MutableState<File>? = null

    private val backHandlingEnabledState = mutableStateOf(false)

    /**
     * Set from canNavigateUp in bindNavigation; navigateUp does not change it.
     */
    internal var backHandlingEnabled: Boolean
        get() = backHandlingEnabledState.value
        set(value) {
            backHandlingEnabledState.value = value
        }

    internal fun unbind() {
        rootFile = null
        currentFileState = null
    }

    internal fun bindNavigation(
        context: Context,
        rootFile: File,
        currentFileState: MutableState<File>
    ) {

        Log.d("ZipViewer", "rootFile is ${rootFile.absolutePath}")
        Log.d("ZipViewer", "currentFileState is ${currentFileState.value.absolutePath}")

        this.rootFile = rootFile
        this.currentFileState = currentFileState
        // Runs after both fields are stored, since canNavigateUp reads them.
        backHandlingEnabled = canNavigateUp(context)
    }

    /**
     * Returns `true` if [navigateUp] will navigate.
     */
    fun canNavigateUp(context: Context): Boolean {
        val currentFile = currentFileState
        val rootFile = rootFile
        if (currentFile == null || rootFile == null) {
            return false
        }
        if(currentFile.value.absolutePath == rootFile.absolutePath){
            return false
        }
        // Paths are compared as substrings: if the root's parent path contains the current file's
        // parent path, the current file sits at or above the root's level. The !! operators throw
        // if either file has no parent.
        if (rootFile.parentFile!!.absolutePath.contains(currentFile.value.parentFile!!.absolutePath)) {
            return false
        }
        // Navigation is allowed only while the current file's parent path contains the app cache
        // directory path.
        if (!currentFile.value.parentFile!!.absolutePath.contains(context.cacheDir.absolutePath)) {
            return false
        }
        return true
    }

    /**
     * Navigate up to the parent directory. The parent of the root directory is the root directory.
     */
    fun navigateUp(context: Context) {
        if (!canNavigateUp(context)) {
            return
        }
        val currentFile = currentFileState!!
        // The check above guarantees the state is bound and the parent is non-null.
        currentFile.value = currentFile.value.parentFile!!
    }
}
