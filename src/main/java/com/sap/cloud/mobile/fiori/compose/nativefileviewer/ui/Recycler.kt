/*
 * Collects file paths and later deletes each one that still exists, removing directories together
 * with their contents.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import java.io.File

/**
 * Deletes temporary cached files
 */
class Recycler {
    private val recycleBin = mutableListOf<String>()
    internal fun addToRecycler(files: List<String>) {
        recycleBin.addAll(files)
    }

    fun recycle() {
        recycleBin.forEach {
            val toRecycle = File(it)
            // Paths that are already gone are skipped, so duplicate paths do no harm.
            if (toRecycle.exists()) {
                toRecycle.deleteRecursively()
            }
        }
    }
}
